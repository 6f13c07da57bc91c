/*
 * Runs once on its Timer's thread when a StartTimer expires. It posts to AppEventBus a dialog with
 * an OK button whose message states the elapsed time, formatted from that timer.
 */
package com.syrorix.framework.action;

import com.syrorix.framework.AppEventBus;

import java.util.TimerTask;

public final class TimeoutTask extends TimerTask
{
    @Override
    public void run()
    {
        ShowDialog dialog = new ShowDialog("ビデオ通話開始から" + StartTimer.describe(startTimer) + "経過しました。まもなく通話終了時刻となります。");
        dialog.withPositiveButton("OK", NoOpOkCallback.instance);
        AppEventBus.post(dialog);
    }

    public TimeoutTask(StartTimer timer)
    {
        startTimer = timer;
    }

    final StartTimer startTimer;
}
