/*
 * Stacks snackbar views in one content layout and animates them. show adds a snackbar, fades it in
 * over 300 ms and starts its timer. hide fades it out and attaches an animator listener wrapping
 * SnackbarRemoveAction, which takes the snackbar out of both the layout and the tracking list.
 * dismissAll cancels every tracked snackbar's timer and removes it at once, with no animation.
 */
package com.syrorix.framework.map;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.daimajia.easing.Skill;
import com.syrorix.framework.Id;
import com.syrorix.framework.R;
import com.syrorix.framework.save.listener.TransitionAdapter;
import com.syrorix.framework.animation.ViewAnimationsKt;
import com.syrorix.framework.view.component.SnackbarView;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;

import java.util.ArrayList;
import java.util.HashMap;

public final class SnackbarContainer extends FrameLayout {
    /**
     * Snackbars added by show and not yet removed, in show order. dismissAll uses it to cancel
     * timers, and SnackbarRemoveAction deletes entries from it.
     */
    private final ArrayList<SnackbarView> snackbars;
    /**
     * The fade time in milliseconds. It is passed as a float to the fade helpers and cast to long
     * for the AnimatorSet, so 300.0F becomes 300.
     */
    private final float durationMs;
    private HashMap viewCache;

    public SnackbarContainer(Context context) {
        super(context);

        this.durationMs = 300.0F;
        this.snackbars = new ArrayList<>();

        LayoutInflater inflater = ((FragmentActivity)context).getLayoutInflater();
        inflater.inflate(R.layout.snackbar_view, this);
    }

    public final void dismissAll() {
        // Each timer is cancelled before its view is removed, so no timer is left running for a
        // removed snackbar.
        for (SnackbarView snackbar : this.snackbars) {
            snackbar.cancelTimer();
            ((LinearLayout) this.findCachedView(Id.snackbarContent)).removeView(snackbar);
        }
        // The list is cleared after the loop instead of inside it, because removing during a
        // for-each would throw ConcurrentModificationException.
        this.snackbars.clear();
    }

    public final void show(SnackbarView snackbar) {
        snackbar.setParent(this);

        ((LinearLayout) findCachedView(Id.snackbarContent)).addView(snackbar);
        this.snackbars.add(snackbar);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(new Animator[]{ViewAnimationsKt.createFadeIn(snackbar, Skill.QuadEaseIn, this.durationMs)});
        animatorSet.setDuration((long)this.durationMs);
        animatorSet.start();
        // The timer starts together with the fade-in, not after it ends.
        snackbar.startTimer();
    }

    /**
     * Does not cancel the timer or touch the list itself; both the view and the list entry are
     * left to the listener built from SnackbarRemoveAction.
     */
    public final void hide(SnackbarView snackbar) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(new Animator[]{ViewAnimationsKt.createFadeOut(snackbar, Skill.QuadEaseOut, this.durationMs)});
        animatorSet.setDuration((long)this.durationMs);
        Animator.AnimatorListener listener = TransitionAdapter.FACTORY.create(new SnackbarRemoveAction(this, snackbar));
        animatorSet.addListener(listener);
        animatorSet.start();
    }

    /**
     * Same lazy id-to-view cache as the preview views: the first lookup stores the findViewById
     * result, and a null result is searched again on every call.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        HashMap cache = this.viewCache;
        View view = (View)cache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            cache = this.viewCache;
            cache.put(id, view);
        }

        return view;
    }

    /**
     * Static accessor that lets SnackbarRemoveAction reach the private list.
     */
    public static final ArrayList snackbarsOf(SnackbarContainer container) {
        return container.snackbars;
    }
}
