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

    public static final String describe(StartTimer starttimer)
    {
        return starttimer.formatTime();
    }

    private final String formatTime()
    {
        // Example: 3725000 ms is 3725 s, which gives 1時間2分5秒. Units that are zero are skipped, so
        // 3600000 gives 1時間.
        long l = timeMillis / 1000L;
        long l1 = l / 60L;
        long l2 = l - 60L * l1;
        long l3 = l1 / 60L;
        long l4 = l1 - 60L * l3;
        String s = "";
        if (l3 != 0L)
            s = (new StringBuilder()).append(s).append(l3).append("時間").toString();
        if (l4 != 0L)
            s = (new StringBuilder()).append(s).append(l4).append("分").toString();
        if (l2 != 0L)
            s = (new StringBuilder()).append(s).append(l2).append("秒").toString();
        return s;
    }

    public final TimerTask schedule()
    {
        // Each call creates a new Timer and fires TimeoutTask once after timeMillis. A negative
        // time makes Timer.schedule throw IllegalArgumentException.
        TimerTask timertask1 = new TimeoutTask(this);
        (new Timer()).schedule(timertask1, timeMillis);
        return timertask1;
    }

    public boolean equals(Object other)
    {
        if (this != other)
        {
            if (!(other instanceof StartTimer))
                return false;
            StartTimer starttimer = (StartTimer)other;
            if (timeMillis != starttimer.timeMillis)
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
