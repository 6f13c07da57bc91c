package com.syrorix.framework.action;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

public final class StartActivityForResult
{
    public final void start(FragmentActivity activity)
    {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(activity, "activity");
        // Launches through the given activity, so the result comes back to that activity's
        // onActivityResult with requestCode.
        activity.startActivityForResult(intent, requestCode);
    }

    public boolean equals(Object other)
    {
        if (this != other)
        {
            if (!(other instanceof StartActivityForResult))
                return false;
            StartActivityForResult startactivityforresult = (StartActivityForResult)other;
            // Intent does not override equals, so this matches only when both actions hold the
            // same Intent instance.
            if (!kotlin.jvm.internal.Intrinsics.areEqual(intent, startactivityforresult.intent))
                return false;
            if (requestCode != startactivityforresult.requestCode)
                return false;
        }
        return true;
    }

    public int hashCode()
    {
        Intent intent1 = intent;
        return (intent1 != null ? intent1.hashCode() : 0) * 31 + Integer.hashCode(requestCode);
    }

    public String toString()
    {
        return (new StringBuilder()).append("StartActivityForResult(intent=").append(intent).append(", requestCode=").append(requestCode).append(")").toString();
    }

    public StartActivityForResult(Intent intent, int i)
    {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(intent, "intent");
        this.intent = intent;
        requestCode = i;
    }

    private final Intent intent;
    private final int requestCode;
}
