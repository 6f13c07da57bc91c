/*
 * Carries a message to show as an alert, a flag choosing a snackbar, and a mutable duration. The
 * factory always builds a snackbar alert and then stores the duration; its static overload
 * substitutes -1 when bit 2 of the mask is set. Equality, hashing and toString use only message
 * and snackbar, so alerts that differ only in duration are equal.
 */
package com.syrorix.framework.action;

/**
 * 【[Action]】アラートを表示する。
 *
 * 通知内容：
 * [message] 表示文字列
 * [snackbar] スナックバーで表示するか
 */
public final class ShowAlert
{
    public ShowAlert(String message, boolean snackbar)
    {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(message, "message");

        this.message = message;
        this.snackbar = snackbar;
    }

    /**
     * When bit 2 of mask is set, snackbar is forced to false whatever snackbar holds.
     */
    public ShowAlert(String message, boolean snackbar, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker)
    {
        this(message, ((mask & 2) != 0) ? false : snackbar);
    }

    public final String getMessage()
    {
        return message;
    }

    /**
     * This is the only mutable field and no getter for it appears here. It stays 0 when a
     * constructor is used directly.
     */
    public final void setDuration(int duration)
    {
        this.duration = duration;
    }

    public final boolean isSnackbar()
    {
        return snackbar;
    }

    public boolean equals(Object other)
    {
        if (this != other)
        {
            if (!(other instanceof ShowAlert))
                return false;
            ShowAlert that = (ShowAlert)other;
            if (!kotlin.jvm.internal.Intrinsics.areEqual(message, that.message))
                return false;
            if (snackbar != that.snackbar)
                return false;
        }
        return true;
    }

    public int hashCode()
    {
        String value = message;
        byte noFlag = 0;
        byte flag;
        int hash;
        if (value != null)
            hash = value.hashCode();
        else
            hash = 0;
        // The hash is 31 * hash(message) plus 1 for a snackbar, so one message shown as a snackbar
        // and as a plain alert hashes one apart.
        hash *= 31;
        flag = noFlag;
        if (snackbar)
            flag = 1;
        return hash + flag;
    }

    public String toString()
    {
        return (new StringBuilder()).append("ShowAlert(message=").append(message).append(", snackbar=").append(snackbar).append(")").toString();
    }

    private final String message;
    private final boolean snackbar;
    private int duration;
    public static final ShowAlertFactory factory = new ShowAlertFactory(null);

    public static final class ShowAlertFactory
    {
        /**
         * Always builds a snackbar alert, then sets its duration.
         */
        public final ShowAlert create(String message, int duration)
        {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(message, "message");

            ShowAlert alert = new ShowAlert(message, true);
            alert.setDuration(duration);
            return alert;
        }

        /**
         * Mask bits other than 2 are ignored and marker is unused; mask 2 with duration 5000
         * yields a snackbar whose duration is -1.
         */
        public static ShowAlert create(ShowAlertFactory factory, String message, int duration, int mask, Object marker)
        {
            // When bit 2 of mask is set, the duration becomes -1 instead of duration.
            return factory.create(message, ((mask & 2) != 0) ? -1 : duration);
        }

        private ShowAlertFactory()
        {
        }

        public ShowAlertFactory(kotlin.jvm.internal.DefaultConstructorMarker marker)
        {
            this();
        }
    }

}
