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

    /**
     * Equal only when both the target and the enable flag match.
     */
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
        String s = to;
        byte byte0 = 0;
        byte byte1;
        int i;
        if (s != null)
            i = s.hashCode();
        else
            i = 0;
        i *= 31;
        byte1 = byte0;
        if (enable)
            byte1 = 1;
        // Example: to "a" gives 97 * 31 = 3007, plus 1 when enable is true.
        return i + byte1;
    }

    public String toString()
    {
        return (new StringBuilder()).append("ChangeBlind(to=").append(to).append(", enable=").append(enable).append(")").toString();
    }

    private final String to;
    private final boolean enable;
}
