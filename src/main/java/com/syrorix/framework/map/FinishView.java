/*
 * Inflates the finish layout into itself. Each time it is attached to a window, it wires the call
 * button to a listener that hides this view and posts a quit event. findCachedView memoizes view
 * lookups by id in a map created on first use.
 */
package com.syrorix.framework.map;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.syrorix.framework.Id;
import com.syrorix.framework.R;

import java.util.HashMap;

public final class FinishView extends FrameLayout {
    private HashMap viewCache;

    public FinishView(Context context) {
        super(context);
        // The context must be a FragmentActivity, because the inflater is taken through that cast
        // and any other context fails with a ClassCastException.
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(context, "context");
        ((FragmentActivity) context).getLayoutInflater().inflate(R.layout.finish_view, this);
    }

    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        // A missing view is stored as null, and since null reads as a miss it is looked up again
        // on every later call.
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ((TextView) findCachedView(Id.call)).setOnClickListener(new EndCallClickListener(this));
    }
}
