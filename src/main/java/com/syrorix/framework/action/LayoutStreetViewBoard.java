package com.syrorix.framework.action;

/**
 * 【[Action]】何もしない。
 *
 * 通知内容：
 *   なし。
 */
public final class LayoutStreetViewBoard
{
}
