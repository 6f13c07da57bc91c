/*
 * Describes a modal alert dialog: a message, optional positive and negative button texts, and a
 * callback for each button that starts as a no-op. Callers chain withPositiveButton, then call
 * show with a Context, which builds and displays an AlertDialog. The click listeners fetch the
 * callbacks through the static accessors only when clicked, so whichever callback is stored at the
 * click is the one run.
 */
package com.syrorix.framework.action;

import android.app.AlertDialog;
import android.content.Context;

/**
 * 【[Action]】ダイアログを表示する。
 *
 * 通知内容：
 *   [message] ダイアログのメッセージ
 */
public final class ShowDialog
{
    public ShowDialog(String message)
    {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(message, "message");

        this.message = message;
        // These defaults keep both callbacks invokable even when no button was configured.
        positiveCallback = NoOpAcceptCallback.instance;
        negativeCallback = NoOpRejectCallback.instance;
    }

    /**
     * These static accessors let the package-private listener classes reach the private callback
     * fields.
     */
    public static final kotlin.jvm.functions.Function0 getNegativeCallback(ShowDialog showDialog)
    {
        return showDialog.negativeCallback;
    }

    public static final kotlin.jvm.functions.Function0 getPositiveCallback(ShowDialog showDialog)
    {
        return showDialog.positiveCallback;
    }

    /**
     * Returns this for chaining. The text only shows if it is set before show.
     */
    public final ShowDialog withPositiveButton(String text, kotlin.jvm.functions.Function0<kotlin.Unit> callback)
    {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(text, "text");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(callback, "callback");
        positiveText = text;
        positiveCallback = callback;
        return this;
    }

    public final void show(Context context)
    {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(context, "context");
        // setCancelable(false) stops a back press or an outside tap from dismissing the dialog. A
        // button is added only when its text is non-null, so with neither text set the dialog has
        // no button.
        AlertDialog.Builder builder = (new AlertDialog.Builder(context)).setCancelable(false).setMessage(message);
        String positiveText = this.positiveText;
        if (positiveText != null)
            builder.setPositiveButton(positiveText, new PositiveClickListener(ShowDialog.this, builder));
        positiveText = this.negativeText;
        if (positiveText != null)
            builder.setNegativeButton(positiveText, new NegativeClickListener(ShowDialog.this, builder));
        builder.create().show();
    }

    /**
     * Equality and hashing look only at the message, so dialogs with different buttons or
     * callbacks compare equal.
     */
    public boolean equals(Object other)
    {
        if (this != other)
        {
            if (!(other instanceof ShowDialog))
                return false;
            ShowDialog that = (ShowDialog)other;
            if (!kotlin.jvm.internal.Intrinsics.areEqual(message, that.message))
                return false;
        }
        return true;
    }

    public int hashCode()
    {
        String value = message;
        if (value != null)
            return value.hashCode();
        else
            return 0;
    }

    public String toString()
    {
        return (new StringBuilder()).append("ShowDialog(message=").append(message).append(")").toString();
    }

    private final String message;
    private String positiveText;
    private String negativeText;
    private kotlin.jvm.functions.Function0<kotlin.Unit> positiveCallback;
    private kotlin.jvm.functions.Function0<kotlin.Unit> negativeCallback;
}
