/*
 * Pairs an Intent with a request code so that a FragmentActivity can launch it for a result; the
 * result returns to that activity's onActivityResult with the same code. Equality and hashing use
 * both fields.
 */
package com.syrorix.framework.action;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

public final class StartActivityForResult
{
    public final void start(FragmentActivity activity)
    {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(activity, "activity");
        // The activity is supplied at call time, so the same action can be started from whichever
        // activity handles it.
        activity.startActivityForResult(intent, requestCode);
    }

    public boolean equals(Object other)
    {
        if (this != other)
        {
            if (!(other instanceof StartActivityForResult))
                return false;
            StartActivityForResult that = (StartActivityForResult)other;
            if (!kotlin.jvm.internal.Intrinsics.areEqual(intent, that.intent))
                return false;
            if (requestCode != that.requestCode)
                return false;
        }
        return true;
    }

    public int hashCode()
    {
        Intent current = intent;
        // Integer.hashCode of an int is the int itself, so this is 31 * intent.hashCode() +
        // requestCode; a code of 7 adds 7.
        return (current != null ? current.hashCode() : 0) * 31 + Integer.hashCode(requestCode);
    }

    public String toString()
    {
        return (new StringBuilder()).append("StartActivityForResult(intent=").append(intent).append(", requestCode=").append(requestCode).append(")").toString();
    }

    public StartActivityForResult(Intent intent, int code)
    {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(intent, "intent");
        this.intent = intent;
        requestCode = code;
    }

    private final Intent intent;
    private final int requestCode;
}
