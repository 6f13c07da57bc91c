/*
 * Carries an error message to display and an optional no-argument callback; the message is
 * required and the callback may be null. Equality and hashing cover both, comparing callbacks with
 * their own equals.
 */
package com.syrorix.framework.action;

/**
 * 【[Action]】エラーを表示する。
 *
 * 通知内容：
 * [message] 表示文字列
 * [callback] 実行する対象 (null 可)
 */
public final class ShowError
{
    public ShowError(String message, kotlin.jvm.functions.Function0<kotlin.Unit> callback)
    {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(message, "message");

        this.message = message;
        this.callback = callback;
    }

    /**
     * When bit 2 of mask is set, callback becomes null whatever was passed.
     */
    public ShowError(String message, kotlin.jvm.functions.Function0 callback, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker)
    {
        // Other mask bits are ignored and marker is unused, so mask 2 always yields an error with
        // no callback.
        this(message, ((mask & 2) != 0) ? null : callback);
    }

    /**
     * May return null, so callers must check before invoking it.
     */
    public final kotlin.jvm.functions.Function0<kotlin.Unit> getCallback()
    {
        return callback;
    }

    public final String getMessage()
    {
        return message;
    }

    public boolean equals(Object other)
    {
        if (this != other)
        {
            if (!(other instanceof ShowError))
                return false;
            ShowError that = (ShowError)other;
            if (!kotlin.jvm.internal.Intrinsics.areEqual(message, that.message))
                return false;
            if (!kotlin.jvm.internal.Intrinsics.areEqual(callback, that.callback))
                return false;
        }
        return true;
    }

    public int hashCode()
    {
        String value = message;
        int hash;
        if (value != null)
            hash = value.hashCode();
        else
            hash = 0;
        // The result is 31 * hash(message) + hash(callback), with 0 for a missing callback, so an
        // error with no callback hashes to 31 times its message hash.
        int result = hash * 31;
        kotlin.jvm.functions.Function0<kotlin.Unit> function = callback;
        if (function != null)
            hash = function.hashCode();
        else
            hash = 0;
        return result + hash;
    }

    public String toString()
    {
        return (new StringBuilder()).append("ShowError(message=").append(message).append(", callback=").append(callback).append(")").toString();
    }

    private final String message;
    private final kotlin.jvm.functions.Function0<kotlin.Unit> callback;
}
