package com.syrorix.framework.action;

/**
 * 【[Action]】通話画面を閉じる。リンクから始めた通話なら MainActivity を終了し、それ以外は前の画面へ戻る。
 *
 * 通知内容：
 *   なし。
 */
public final class QuitEvent
{
}
