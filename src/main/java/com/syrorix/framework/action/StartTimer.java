/*
 * Holds a delay in milliseconds and does two things with it. schedule runs a TimeoutTask once
 * after that delay. formatTime renders the delay as hours, minutes and seconds for that task's
 * message, reached through the static describe.
 */
package com.syrorix.framework.action;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 【[Action]】タイマー処理を開始する
 *
 * 通知内容：
 * time ... ミリ秒の時間
 */
public final class StartTimer
{
    public StartTimer(long time)
    {
        timeMillis = time;
    }

    public static final String describe(StartTimer timer)
    {
        return timer.formatTime();
    }

    private final String formatTime()
    {
        // Example: 3,725,000 ms is 3725 s, which is 62 min and 5 s, then 1 h and 2 min, giving
        // 1時間2分5秒. Units that are zero are skipped and leftover milliseconds are dropped, so 1500
        // ms shows only 1秒.
        long totalSeconds = timeMillis / 1000L;
        long totalMinutes = totalSeconds / 60L;
        long seconds = totalSeconds - 60L * totalMinutes;
        long hours = totalMinutes / 60L;
        long minutes = totalMinutes - 60L * hours;
        String text = "";
        if (hours != 0L)
            text = (new StringBuilder()).append(text).append(hours).append("時間").toString();
        if (minutes != 0L)
            text = (new StringBuilder()).append(text).append(minutes).append("分").toString();
        if (seconds != 0L)
            text = (new StringBuilder()).append(text).append(seconds).append("秒").toString();
        return text;
    }

    public final TimerTask schedule()
    {
        // Each call makes a new Timer for this one task. The returned task can be cancelled before
        // it fires, and a negative time makes schedule throw IllegalArgumentException.
        TimerTask task = new TimeoutTask(this);
        (new Timer()).schedule(task, timeMillis);
        return task;
    }

    public boolean equals(Object other)
    {
        if (this != other)
        {
            if (!(other instanceof StartTimer))
                return false;
            StartTimer that = (StartTimer)other;
            if (timeMillis != that.timeMillis)
                return false;
        }
        return true;
    }

    public int hashCode()
    {
        return Long.hashCode(timeMillis);
    }

    public String toString()
    {
        return (new StringBuilder()).append("StartTimer(time=").append(timeMillis).append(")").toString();
    }

    private final long timeMillis;
}
