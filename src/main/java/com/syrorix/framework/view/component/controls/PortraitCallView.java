/*
 * Builds the portrait layout of a call screen on top of ControlsPanel. The constructor inflates
 * the portrait layout into this view, two layout methods place video views inside the measured
 * videos frame, and a pair of methods slides and fades the control buttons out and back in. Both
 * layouts read measured sizes, so they only give useful rectangles after the videos frame has been
 * measured; before that every size is zero. The inherited hideButtons flag is shared by
 * hideControls and showControls, so each animation runs only when the state actually flips. Every
 * bus event handler forwards unchanged to the parent class.
 */
package com.syrorix.framework.view.component.controls;

import android.content.Context;
import android.graphics.Point;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.daimajia.easing.Skill;
import com.syrorix.framework.R;
import com.syrorix.framework.Id;
import com.syrorix.framework.action.ChangeBlind;
import com.syrorix.framework.action.ChangeOwner;
import com.syrorix.framework.action.ConnectToLocalVideoTrack;
import com.syrorix.framework.action.DisconnectRemote;
import com.syrorix.framework.action.CallScreenPaused;
import com.syrorix.framework.action.NoOpEvent;
import com.syrorix.framework.action.ReceiveClear;
import com.syrorix.framework.action.ReceiveDrawPath;
import com.syrorix.framework.action.ReceiveMessage;
import com.syrorix.framework.action.RendererConfig;
import com.syrorix.framework.action.SendMediaStatus;
import com.syrorix.framework.action.UpdateCallStatus;
import com.syrorix.framework.action.UpdateLocalMediaStatus;
import com.syrorix.framework.action.UpdateRemoteMediaStatus;
import com.syrorix.framework.action.ViewKind;
import com.syrorix.framework.action.ViewType;
import com.syrorix.framework.action.ActivityState;
import com.syrorix.framework.action.WhiteBoardBackground;
import com.syrorix.framework.animation.ViewAnimationsKt;
import com.syrorix.framework.save.listener.TransitionAdapter;
import com.syrorix.framework.view.component.IconButtonView;
import com.syrorix.framework.view.component.LocalVideoView;
import com.syrorix.framework.view.component.RemoteVideoView;

import java.util.HashMap;
import java.util.List;
import java.util.Timer;

import org.json.JSONException;
import org.jetbrains.annotations.NotNull;

/**
 * Child views are reached through getView, which caches lookups. layoutVideo, the auto-hide timer,
 * the hideButtons flag and the remote video view list come from ControlsPanel.
 */
public final class PortraitCallView extends ControlsPanel {
    // Views looked up by id, cached after the first lookup
    private HashMap<Integer, View> viewCache;

    public PortraitCallView(@NotNull Context context) {
        super(context);

        // The context must be a FragmentActivity, or this cast throws ClassCastException. Its
        // inflater adds the portrait layout's children directly under this panel.
        FragmentActivity activity = (FragmentActivity) context;
        LayoutInflater inflater = activity.getLayoutInflater();
        inflater.inflate(R.layout.n_video_portrait, this);

        // Called after inflation, so the layout's children already exist by the time initialize
        // runs.
        initialize();
    }

    /**
     * Creates the cache on the first call. A null result from findViewById is stored too, but a
     * stored null reads the same as a miss, so that id is searched again on every later call.
     */
    public View getView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    // The first view fills the top half; the others form a three-column grid centered in the bottom half.
    @Override
    public void layoutBigVideo(@NotNull List<? extends View> views) {
        // Both dimensions are the videos frame's measured size. The first view takes the full
        // width and half the height, and each thumbnail cell is a third of that in each direction.
        int availableWidth = ((FrameLayout) getView(Id.videos)).getMeasuredWidth();

        int availableHeight = ((FrameLayout) getView(Id.videos)).getMeasuredHeight();
        int primaryHeight = availableHeight / 2;
        int primaryWidth = availableWidth;

        // The list must hold at least one view, or get(0) throws IndexOutOfBoundsException.
        layoutVideo(views.get(0), 0, 0, primaryWidth, primaryHeight);

        Point cellSize = new Point(primaryWidth / 3, primaryHeight / 3);
        // Example: a 900 by 1200 frame gives a 900 by 600 main view and 300 by 200 cells. Five
        // views leave four thumbnails, so rows is ceil(4 / 3) = 2, the grid is 400 tall,
        // extraSpace is 200 and the first row starts at y = 600 + 100 = 700.
        int rows = (int) Math.ceil((views.size() - 1) / 3.0);
        int totalThumbnailHeight = rows * cellSize.y;
        // With ten or more thumbnails there are over three rows, so extraSpace is negative and the
        // grid's first row starts above the frame's midpoint.
        int extraSpace = primaryHeight - totalThumbnailHeight;

        int y = primaryHeight + extraSpace / 2;
        // len counts thumbnails only. Thumbnail i goes to column i % 3 of row i / 3, so in the
        // example above i = 3 lands at x = 0, y = 900.
        for (int i = 0, len = views.size() - 1; i < len; ++i) {
            int x = i % 3 * cellSize.x;
            // y is raised by the row offset just for this call and lowered again after it, so at
            // the start of each iteration it always holds the first row's top.
            y += i / 3 * cellSize.y;

            layoutVideo(views.get(i + 1), x, y, cellSize.x, cellSize.y);

            y -= i / 3 * cellSize.y;
        }
    }

    @Override
    public void layoutGrid(@NotNull List<? extends View> views) {
        // Up to two views stack in one column of two rows, so a single view fills only the top
        // half. From three views on there are two columns and ceil(n / 2) rows.
        int columnCount = (views.size() <= 2) ? 1 : 2;
        int rowCount = (views.size() <= 2) ? 2 : (int) Math.ceil(views.size() / 2.0);

        int availableWidth = ((FrameLayout) getView(Id.videos)).getMeasuredWidth();
        int availableHeight = ((FrameLayout) getView(Id.videos)).getMeasuredHeight();
        int primaryHeight = availableHeight / rowCount;
        int primaryWidth = availableWidth / columnCount;
        // Example: five views in a 900 by 1200 frame give 2 columns by 3 rows of 450 by 400 cells.
        // View i sits at column i % 2, row i / 2, so the fifth (i = 4) is at x = 0, y = 800. An
        // empty list lays out nothing.
        int i = 0;
        for (View view : views) {
            int x = i % columnCount * primaryWidth;
            int y = i / columnCount * primaryHeight;
            layoutVideo(view, x, y, primaryWidth, primaryHeight);
            i++;
        }
    }

    @Override
    public void hideControls() {
        // A cancelled java.util.Timer can never schedule again, so a fresh one replaces it. This
        // reset happens even when the controls are already hidden.
        getAutoHideTimer().cancel();
        setAutoHideTimer(new Timer());


        // Returns early when already hidden, so repeated calls don't replay the animation.
        if (getHideButtons()) {
            return;
        }
        setHideButtons(true);

        // The four icon buttons slide up by this offset while the two wrappers slide down by it,
        // so the controls leave toward the top and bottom edges.
        float buttonOffsetY = getContext().getResources().getDimension(R.dimen.button_animation_move_y);

        Skill moveSkill = Skill.QuadEaseIn;
        Skill fadeSkill = Skill.QuadEaseOut;

        com.nineoldandroids.animation.AnimatorSet animators = new com.nineoldandroids.animation.AnimatorSet();
        animators.playTogether(ViewAnimationsKt.animationY((IconButtonView) getView(Id.switchCamera), moveSkill, 400.0F, 0.0F, -buttonOffsetY));
        animators.playTogether(ViewAnimationsKt.animationY((IconButtonView) getView(Id.toggleLight), moveSkill, 400.0F, 0.0F, -buttonOffsetY));
        animators.playTogether(ViewAnimationsKt.animationY((IconButtonView) getView(Id.screenShare), moveSkill, 400.0F, 0.0F, -buttonOffsetY));
        animators.playTogether(ViewAnimationsKt.animationY((IconButtonView) getView(Id.termination), moveSkill, 400.0F, 0.0F, -buttonOffsetY));
        // A wrapper joins the set only if it is visible when hiding starts; a wrapper that is not
        // visible is neither moved nor faded.
        if (ViewAnimationsKt.isVisible((FrameLayout) getView(Id.drawButtonWrapper))) {
            animators.playTogether(ViewAnimationsKt.animationY((FrameLayout) getView(Id.drawButtonWrapper), moveSkill, 400.0F, 0.0F, buttonOffsetY));
        }
        if (ViewAnimationsKt.isVisible((FrameLayout) getView(Id.chatButtonWrapper))) {
            animators.playTogether(ViewAnimationsKt.animationY((FrameLayout) getView(Id.chatButtonWrapper), moveSkill, 400.0F, 0.0F, buttonOffsetY));
        }
        animators.playTogether(ViewAnimationsKt.createFadeOut((IconButtonView) getView(Id.switchCamera), fadeSkill, 400.0F));
        animators.playTogether(ViewAnimationsKt.createFadeOut((IconButtonView) getView(Id.toggleLight), fadeSkill, 400.0F));
        animators.playTogether(ViewAnimationsKt.createFadeOut((IconButtonView) getView(Id.screenShare), fadeSkill, 400.0F));
        animators.playTogether(ViewAnimationsKt.createFadeOut((IconButtonView) getView(Id.termination), fadeSkill, 400.0F));
        if (ViewAnimationsKt.isVisible((FrameLayout) getView(Id.drawButtonWrapper))) {
            animators.playTogether(ViewAnimationsKt.createFadeOut((FrameLayout) getView(Id.drawButtonWrapper), fadeSkill, 400.0F));
        }
        if (ViewAnimationsKt.isVisible((FrameLayout) getView(Id.chatButtonWrapper))) {
            animators.playTogether(ViewAnimationsKt.createFadeOut((FrameLayout) getView(Id.chatButtonWrapper), fadeSkill, 400.0F));
        }


        // The duration on the set applies to every child animation, keeping them all in step at
        // 400 ms.
        animators.setDuration(400);
        animators.start();

        // The local and remote video views animate on their own, starting right after the button
        // set rather than as part of it.
        LocalVideoView localVideoView = (LocalVideoView) getView(Id.localVideoView);
        localVideoView.animateControlsOut();

        for (RemoteVideoView remoteVideoView : getRemoteVideoViews()) {
            remoteVideoView.animateOut();
        }
    }

    @Override
    public void showControls() {
        // Mirrors hideControls with the flag check reversed, but leaves the auto-hide timer
        // untouched.
        if (!getHideButtons()) {
            return;
        }

        setHideButtons(false);

        float buttonOffsetY = getContext().getResources().getDimension(R.dimen.button_animation_move_y);
        // The easings are swapped relative to hiding, so the buttons decelerate into place while
        // their fade speeds up.
        Skill moveSkill = Skill.QuadEaseOut;
        Skill fadeSkill = Skill.QuadEaseIn;

        LocalVideoView localVideoView = (LocalVideoView) getView(Id.localVideoView);
        localVideoView.animateControlsIn();

        for (RemoteVideoView remoteVideoView : getRemoteVideoViews()) {
            remoteVideoView.animateIn();
        }
        ((RelativeLayout) getView(Id.header)).bringToFront();

        com.nineoldandroids.animation.AnimatorSet animators = new com.nineoldandroids.animation.AnimatorSet();
        // Start and end values reverse those in hideControls: buttons come down from
        // -buttonOffsetY to 0, and wrappers come up from +buttonOffsetY.
        animators.playTogether(ViewAnimationsKt.animationY((IconButtonView) getView(Id.switchCamera), moveSkill, 400.0F, -buttonOffsetY, 0.0F));
        animators.playTogether(ViewAnimationsKt.animationY((IconButtonView) getView(Id.toggleLight), moveSkill, 400.0F, -buttonOffsetY, 0.0F));
        animators.playTogether(ViewAnimationsKt.animationY((IconButtonView) getView(Id.screenShare), moveSkill, 400.0F, -buttonOffsetY, 0.0F));
        animators.playTogether(ViewAnimationsKt.animationY((IconButtonView) getView(Id.termination), moveSkill, 400.0F, -buttonOffsetY, 0.0F));
        // Visibility is checked again here, so a wrapper is handled by its current state, not by
        // its state when the controls were hidden.
        if (ViewAnimationsKt.isVisible((FrameLayout) getView(Id.drawButtonWrapper))) {
            animators.playTogether(ViewAnimationsKt.animationY((FrameLayout) getView(Id.drawButtonWrapper), moveSkill, 400.0F, buttonOffsetY, 0.0F));
        }
        if (ViewAnimationsKt.isVisible((FrameLayout) getView(Id.chatButtonWrapper))) {
            animators.playTogether(ViewAnimationsKt.animationY((FrameLayout) getView(Id.chatButtonWrapper), moveSkill, 400.0F, buttonOffsetY, 0.0F));
        }
        animators.playTogether(ViewAnimationsKt.createFadeIn((IconButtonView) getView(Id.switchCamera), fadeSkill, 400.0F));
        animators.playTogether(ViewAnimationsKt.createFadeIn((IconButtonView) getView(Id.toggleLight), fadeSkill, 400.0F));
        animators.playTogether(ViewAnimationsKt.createFadeIn((IconButtonView) getView(Id.screenShare), fadeSkill, 400.0F));
        animators.playTogether(ViewAnimationsKt.createFadeIn((IconButtonView) getView(Id.termination), fadeSkill, 400.0F));
        if (ViewAnimationsKt.isVisible((FrameLayout) getView(Id.drawButtonWrapper))) {
            animators.playTogether(ViewAnimationsKt.createFadeIn((FrameLayout) getView(Id.drawButtonWrapper), fadeSkill, 400.0F));
        }
        if (ViewAnimationsKt.isVisible((FrameLayout) getView(Id.chatButtonWrapper))) {
            animators.playTogether(ViewAnimationsKt.createFadeIn((FrameLayout) getView(Id.chatButtonWrapper), fadeSkill, 400.0F));
        }

        animators.setDuration(400);
        // The listener gets the same skills, duration and offset used for the buttons and is
        // notified of the set's transitions.
        animators.addListener(TransitionAdapter.FACTORY.create(new HeaderRaiseCallback(this, moveSkill, 400.0F, buttonOffsetY, fadeSkill)));
        animators.start();
    }

    @Override
    @com.squareup.otto.Subscribe
    public void on(CallScreenPaused event) {
        super.on(event);
    }
    @Override
    @com.squareup.otto.Subscribe
    public void on(ReceiveClear event) {
        super.on(event);
    }
    @Override
    @com.squareup.otto.Subscribe
    public void on(ReceiveDrawPath event) {
        super.on(event);
    }
    @Override
    @com.squareup.otto.Subscribe
    public void on(ReceiveMessage event) {
        super.on(event);
    }
    @Override
    @com.squareup.otto.Subscribe
    public void on(NoOpEvent event) {
        super.on(event);
    }
    /**
     * Declares the parent's JSONException so the override can pass it through.
     */
    @Override
    @com.squareup.otto.Subscribe
    public void on(SendMediaStatus event) throws JSONException {
        super.on(event);
    }

    @Override
    @com.squareup.otto.Subscribe
    public void on(ChangeBlind event) {
        super.on(event);
    }

    @Override
    @com.squareup.otto.Subscribe
    public void on(ChangeOwner event) {
        super.on(event);
    }
    @Override
    @com.squareup.otto.Subscribe
    public void on(ViewType event) {
        super.on(event);
    }
    @Override
    @com.squareup.otto.Subscribe
    public void on(ActivityState event) {
        super.on(event);
    }
    @Override
    @com.squareup.otto.Subscribe
    public void on(ConnectToLocalVideoTrack event) {
        super.on(event);
    }
    @Override
    @com.squareup.otto.Subscribe
    public void on(UpdateCallStatus event) {
        super.on(event);
    }
    @Override
    @com.squareup.otto.Subscribe
    public void on(RendererConfig event) {
        super.on(event);
    }
    @Override
    @com.squareup.otto.Subscribe
    public void on(UpdateLocalMediaStatus event) {
        super.on(event);
    }
    @Override
    @com.squareup.otto.Subscribe
    public void on(UpdateRemoteMediaStatus event) {
        super.on(event);
    }
    @Override
    @com.squareup.otto.Subscribe
    public void on(DisconnectRemote event) {
        super.on(event);
    }
    @Override
    @com.squareup.otto.Subscribe
    public void on(WhiteBoardBackground event) {
        super.on(event);
    }
    /**
     * Any new event handled in ControlsPanel needs a matching annotated override in this class
     * too, or this panel will not receive it.
     */
    @Override
    @com.squareup.otto.Subscribe
    public void on(ViewKind event) {
        super.on(event);
    }



}
