package com.syrorix.framework.action;

/**
 * 【[Action]】ストリートビューを配置し直し、ホワイトボードを中央に戻す。
 *
 * 通知内容：
 *   なし。
 */
public final class LayoutStreetViewBoard
{
}
