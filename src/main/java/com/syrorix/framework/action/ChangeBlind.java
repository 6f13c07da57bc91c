/*
 * Immutable pair of a target string and a hide flag, with value equality over both fields.
 * toString prints both fields for logging.
 */
package com.syrorix.framework.action;

/**
 * 【[Action]】カメラ画像を隠す状態に変化する
 *
 * 通知内容：
 *   [to] ブラインド対象
 *   [enable] true なら 隠す。false なら戻す
 */
public final class ChangeBlind
{
    public ChangeBlind(String to, boolean enable)
    {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(to, "to");

        this.to = to;
        this.enable = enable;
    }

    public final boolean isEnable()
    {
        return enable;
    }

    public final String getTo()
    {
        return to;
    }

    public boolean equals(Object other)
    {
        if (this != other)
        {
            if (!(other instanceof ChangeBlind))
                return false;
            ChangeBlind that = (ChangeBlind)other;
            if (!kotlin.jvm.internal.Intrinsics.areEqual(to, that.to))
                return false;
            if (enable != that.enable)
                return false;
        }
        return true;
    }

    public int hashCode()
    {
        String value = to;
        byte noFlag = 0;
        byte flag;
        int hash;
        if (value != null)
            hash = value.hashCode();
        else
            hash = 0;
        // The hash is 31 * hash(to) + (enable ? 1 : 0). For a target whose hash is 10, enable true
        // gives 311 and false gives 310, so the two states of one target hash differently.
        hash *= 31;
        flag = noFlag;
        if (enable)
            flag = 1;
        return hash + flag;
    }

    public String toString()
    {
        return (new StringBuilder()).append("ChangeBlind(to=").append(to).append(", enable=").append(enable).append(")").toString();
    }

    private final String to;
    private final boolean enable;
}
