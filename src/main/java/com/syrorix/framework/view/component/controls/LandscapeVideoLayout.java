/*
 * Landscape call-screen panel that inflates its own layout, then positions video views and shows
 * or hides the call buttons. Views are found through a lazily built id-to-view cache that every
 * layout and animation step goes through. Two layouts are offered: one large view on the left half
 * with a three-wide grid of the others on the right, or an even grid of at most two rows sized by
 * how many remote videos are visible. hideControls and showControls share the inherited
 * hideButtons flag, so each runs its animation only when the other ran last. Both build one
 * AnimatorSet that moves and fades every button together over 400 ms. Bus events reach the
 * inherited handlers through thin overrides.
 */
package com.syrorix.framework.view.component.controls;

import android.content.Context;
import android.graphics.Point;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.squareup.otto.Subscribe;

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

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;

public final class LandscapeVideoLayout extends ControlsPanel {
    /**
     * Lookup cache keyed by boxed view id, created on the first getView call. A null lookup result
     * is stored too, but because get then returns null the lookup is simply repeated on the next
     * call.
     */
    private HashMap viewCache;

    public LandscapeVideoLayout(Context context) {
        super(context);
        // Throws if context is null. The inflate call below then casts it to FragmentActivity, so
        // any other Context fails with ClassCastException.
        Intrinsics.checkParameterIsNotNull(context, "context");
        ((FragmentActivity) context).getLayoutInflater().inflate(R.layout.n_video_landscape, this);
        // Inflation comes first so the child views are in place before initialize runs.
        initialize();
    }

    /**
     * Returns the cached view for an id, falling back to findViewById on a miss and remembering
     * the result for later calls.
     */
    public View getView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    /** Shows the first view on the left half and tiles the others, three per row, on the right half. */
    @Override
    public void layoutBigVideo(List<? extends View> list) {
        // The list must hold at least one view, because element 0 is read without a size check and
        // an empty list throws.
        Intrinsics.checkParameterIsNotNull(list, "views");
        FrameLayout videosForWidth = (FrameLayout) getView(Id.videos);
        Intrinsics.checkExpressionValueIsNotNull(videosForWidth, "videos");
        // Uses the measured size of the videos container, so this only gives useful positions
        // after that container has been measured.
        int measuredWidth = videosForWidth.getMeasuredWidth();
        FrameLayout videosForHeight = (FrameLayout) getView(Id.videos);
        Intrinsics.checkExpressionValueIsNotNull(videosForHeight, "videos");
        int measuredHeight = videosForHeight.getMeasuredHeight();
        // The first view takes the whole left half at full height. With a 1200 by 600 container it
        // gets 600 by 600 at the origin.
        layoutVideo(list.get(0), 0, 0, measuredWidth / 2, measuredHeight);
        int halfWidth = measuredWidth / 2;
        // Cells are a third of the half width and a third of the height, so nine other views fill
        // three rows. A tenth other view would start at y equal to the full height, below the
        // container.
        Point cellSize = new Point(halfWidth / 3, measuredHeight / 3);
        // Number of views besides the first. It can be zero, in which case gridWidth is 0 and the
        // loop below places nothing.
        double size = (double) (list.size() - 1);
        // gridWidth is min(others, 3) cells wide and is used to centre the grid in the right
        // half; with 2 other views and 200-pixel cells it is 400, so gridLeft is 600 + (600 - 400)
        // / 2 = 700.
        int gridWidth = ((int) Math.min(size, 3.0d)) * cellSize.x;
        // From three other views upward gridWidth is capped at three cells, so the grid fills the
        // right half exactly and gridLeft equals halfWidth.
        int gridLeft = halfWidth + ((halfWidth - gridWidth) / 2);
        int count = list.size() - 1;
        for (int i = 0; i < count; i++) {
            // i % 3 picks the column and i / 3 the row. With the 200-pixel cells above and
            // gridLeft 600, the fifth other view (i = 4) lands at x = 800, y = 200.
            layoutVideo(list.get(i + 1), (i % 3 * cellSize.x) + gridLeft, (i / 3) * cellSize.y, cellSize.x, cellSize.y);
        }
    }

    /** Tiles the views in a grid with at most two rows, sized by the visible remote videos plus the local one. */
    @Override
    public void layoutGrid(List<? extends View> list) {
        Intrinsics.checkParameterIsNotNull(list, "views");
        // The grid size comes only from remote views that are currently visible, not from the
        // length of the list passed in.
        Iterable<RemoteVideoView> remoteVideoViews = getRemoteVideoViews();
        Collection visibleRemoteVideoViews = new ArrayList();
        for (RemoteVideoView remoteVideoView : remoteVideoViews) {
            if (ViewAnimationsKt.isVisible(remoteVideoView)) {
                visibleRemoteVideoViews.add(remoteVideoView);
            }
        }
        // Plus one for the local view. For example, 4 visible remotes give 5 cells, which the next
        // lines turn into 3 columns and 2 rows.
        int size = visibleRemoteVideoViews.size() + 1;
        int rows = 1;
        // Up to two views share one row of two columns. Beyond that the views are split over two
        // rows, rounding the column count up so an odd count still fits.
        int columns = (size <= 2 ? 2 : (int) Math.ceil(((double) size) / 2.0d));
        if (size > 2) {
            rows = 2;
        }
        FrameLayout videosForWidth = (FrameLayout) getView(Id.videos);
        Intrinsics.checkExpressionValueIsNotNull(videosForWidth, "videos");
        // With a 1200-pixel-wide container and 3 columns each cell is 400 wide. Integer division
        // drops any remainder, leaving a thin unused strip at the right.
        int cellWidth = videosForWidth.getMeasuredWidth() / columns;
        FrameLayout videosForHeight = (FrameLayout) getView(Id.videos);
        Intrinsics.checkExpressionValueIsNotNull(videosForHeight, "videos");
        int cellHeight = videosForHeight.getMeasuredHeight() / rows;
        Iterator<? extends View> it = list.iterator();
        int index = 0;
        while (it.hasNext()) {
            View view = it.next();
            // index only turns negative after int overflow. The Kotlin helper then throws, and the
            // throw null after it is never reached.
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            // Fills row by row. Index 4 with 3 columns goes to column 1, row 1. Views beyond rows
            // times columns would be placed below the container, since the cell size ignores the
            // list length.
            layoutVideo(view, (index % columns) * cellWidth, cellHeight * (index / columns), cellWidth, cellHeight);
            index++;
        }
    }

    @Override
    public void hideControls() {
        // A cancelled java.util.Timer cannot schedule tasks again, so a fresh one replaces it.
        // This happens on every call, even when the buttons are already hidden.
        getAutoHideTimer().cancel();
        setAutoHideTimer(new Timer());
        // hideButtons makes repeated calls skip the animation. showControls clears the flag again.
        if (!getHideButtons()) {
            setHideButtons(true);
            Context context = getContext();
            Intrinsics.checkExpressionValueIsNotNull(context, "context");
            // Vertical travel distance, read as a dimension resource in pixels and shared by every
            // button.
            float buttonOffsetY = context.getResources().getDimension(R.dimen.button_animation_move_y);
            // Movement eases in while fading eases out. showControls uses the opposite pair.
            Skill moveSkill = Skill.QuadEaseIn;
            Skill fadeSkill = Skill.QuadEaseOut;
            AnimatorSet animationSet = new AnimatorSet();
            Animator[] switchCameraMove = new Animator[1];
            IconButtonView switchCamera = (IconButtonView) getView(Id.switchCamera);
            Intrinsics.checkExpressionValueIsNotNull(switchCamera, "switchCamera");
            // Animates from 0.0f to buttonOffsetY. showControls passes the same two values in
            // reverse order.
            switchCameraMove[0] = ViewAnimationsKt.animationY(switchCamera, moveSkill, 400.0f, 0.0f, buttonOffsetY);
            // Each playTogether call adds one more animator to the same set with no ordering, so
            // all of them start together when the set starts.
            animationSet.playTogether(switchCameraMove);
            Animator[] toggleLightMove = new Animator[1];
            IconButtonView toggleLight = (IconButtonView) getView(Id.toggleLight);
            Intrinsics.checkExpressionValueIsNotNull(toggleLight, "toggleLight");
            toggleLightMove[0] = ViewAnimationsKt.animationY(toggleLight, moveSkill, 400.0f, 0.0f, buttonOffsetY);
            animationSet.playTogether(toggleLightMove);
            Animator[] screenShareMove = new Animator[1];
            IconButtonView screenShare = (IconButtonView) getView(Id.screenShare);
            Intrinsics.checkExpressionValueIsNotNull(screenShare, "screenShare");
            screenShareMove[0] = ViewAnimationsKt.animationY(screenShare, moveSkill, 400.0f, 0.0f, buttonOffsetY);
            animationSet.playTogether(screenShareMove);
            Animator[] terminationMove = new Animator[1];
            IconButtonView termination = (IconButtonView) getView(Id.termination);
            Intrinsics.checkExpressionValueIsNotNull(termination, "termination");
            terminationMove[0] = ViewAnimationsKt.animationY(termination, moveSkill, 400.0f, 0.0f, buttonOffsetY);
            animationSet.playTogether(terminationMove);
            FrameLayout drawButtonWrapper = (FrameLayout) getView(Id.drawButtonWrapper);
            Intrinsics.checkExpressionValueIsNotNull(drawButtonWrapper, "drawButtonWrapper");
            // The draw and chat wrappers are only moved and faded when they are not GONE, so
            // buttons removed from the layout stay untouched.
            if (ViewAnimationsKt.isNotGone(drawButtonWrapper)) {
                Animator[] drawButtonMove = new Animator[1];
                FrameLayout movingDrawButtonWrapper = (FrameLayout) getView(Id.drawButtonWrapper);
                Intrinsics.checkExpressionValueIsNotNull(movingDrawButtonWrapper, "drawButtonWrapper");
                drawButtonMove[0] = ViewAnimationsKt.animationY(movingDrawButtonWrapper, moveSkill, 400.0f, 0.0f, buttonOffsetY);
                animationSet.playTogether(drawButtonMove);
            }
            FrameLayout chatButtonWrapper = (FrameLayout) getView(Id.chatButtonWrapper);
            Intrinsics.checkExpressionValueIsNotNull(chatButtonWrapper, "chatButtonWrapper");
            if (ViewAnimationsKt.isNotGone(chatButtonWrapper)) {
                Animator[] chatButtonMove = new Animator[1];
                FrameLayout movingChatButtonWrapper = (FrameLayout) getView(Id.chatButtonWrapper);
                Intrinsics.checkExpressionValueIsNotNull(movingChatButtonWrapper, "chatButtonWrapper");
                chatButtonMove[0] = ViewAnimationsKt.animationY(movingChatButtonWrapper, moveSkill, 400.0f, 0.0f, buttonOffsetY);
                animationSet.playTogether(chatButtonMove);
            }
            Animator[] switchCameraFade = new Animator[1];
            IconButtonView fadingSwitchCamera = (IconButtonView) getView(Id.switchCamera);
            Intrinsics.checkExpressionValueIsNotNull(fadingSwitchCamera, "switchCamera");
            // The fades use the same 400 duration as the moves, so each button slides and fades
            // out over the same span.
            switchCameraFade[0] = ViewAnimationsKt.createFadeOut(fadingSwitchCamera, fadeSkill, 400.0f);
            animationSet.playTogether(switchCameraFade);
            Animator[] toggleLightFade = new Animator[1];
            IconButtonView fadingToggleLight = (IconButtonView) getView(Id.toggleLight);
            Intrinsics.checkExpressionValueIsNotNull(fadingToggleLight, "toggleLight");
            toggleLightFade[0] = ViewAnimationsKt.createFadeOut(fadingToggleLight, fadeSkill, 400.0f);
            animationSet.playTogether(toggleLightFade);
            Animator[] screenShareFade = new Animator[1];
            IconButtonView fadingScreenShare = (IconButtonView) getView(Id.screenShare);
            Intrinsics.checkExpressionValueIsNotNull(fadingScreenShare, "screenShare");
            screenShareFade[0] = ViewAnimationsKt.createFadeOut(fadingScreenShare, fadeSkill, 400.0f);
            animationSet.playTogether(screenShareFade);
            Animator[] terminationFade = new Animator[1];
            IconButtonView fadingTermination = (IconButtonView) getView(Id.termination);
            Intrinsics.checkExpressionValueIsNotNull(fadingTermination, "termination");
            terminationFade[0] = ViewAnimationsKt.createFadeOut(fadingTermination, fadeSkill, 400.0f);
            animationSet.playTogether(terminationFade);
            FrameLayout drawButtonWrapperForFade = (FrameLayout) getView(Id.drawButtonWrapper);
            Intrinsics.checkExpressionValueIsNotNull(drawButtonWrapperForFade, "drawButtonWrapper");
            if (ViewAnimationsKt.isNotGone(drawButtonWrapperForFade)) {
                Animator[] drawButtonFade = new Animator[1];
                FrameLayout fadingDrawButtonWrapper = (FrameLayout) getView(Id.drawButtonWrapper);
                Intrinsics.checkExpressionValueIsNotNull(fadingDrawButtonWrapper, "drawButtonWrapper");
                drawButtonFade[0] = ViewAnimationsKt.createFadeOut(fadingDrawButtonWrapper, fadeSkill, 400.0f);
                animationSet.playTogether(drawButtonFade);
            }
            FrameLayout chatButtonWrapperForFade = (FrameLayout) getView(Id.chatButtonWrapper);
            Intrinsics.checkExpressionValueIsNotNull(chatButtonWrapperForFade, "chatButtonWrapper");
            if (ViewAnimationsKt.isNotGone(chatButtonWrapperForFade)) {
                Animator[] chatButtonFade = new Animator[1];
                FrameLayout fadingChatButtonWrapper = (FrameLayout) getView(Id.chatButtonWrapper);
                Intrinsics.checkExpressionValueIsNotNull(fadingChatButtonWrapper, "chatButtonWrapper");
                chatButtonFade[0] = ViewAnimationsKt.createFadeOut(fadingChatButtonWrapper, fadeSkill, 400.0f);
                animationSet.playTogether(chatButtonFade);
            }
            // setDuration on the set applies 400 ms to every child animator, overriding their own
            // durations.
            animationSet.setDuration((long) 400.0f);
            animationSet.start();
            ((LocalVideoView) getView(Id.localVideoView)).animateControlsOut();
            // The video views animate their own overlays out after the button set has started. No
            // listener is attached here, unlike showControls.
            for (RemoteVideoView remoteVideoView : getRemoteVideoViews()) {
                remoteVideoView.animateOut();
            }
        }
    }

    @Override
    @Subscribe
    public void on(CallScreenPaused callScreenPaused) {
        // Throws IllegalArgumentException from the Kotlin runtime when the bus delivers null.
        // Every handler below uses the same check.
        Intrinsics.checkParameterIsNotNull(callScreenPaused, "e");
        super.on(callScreenPaused);
    }

    @Override
    @Subscribe
    public void on(ReceiveClear receiveClear) {
        Intrinsics.checkParameterIsNotNull(receiveClear, "e");
        super.on(receiveClear);
    }

    @Override
    @Subscribe
    public void on(ReceiveDrawPath receiveDrawPath) {
        Intrinsics.checkParameterIsNotNull(receiveDrawPath, "e");
        super.on(receiveDrawPath);
    }

    @Override
    @Subscribe
    public void on(ReceiveMessage receiveMessage) {
        Intrinsics.checkParameterIsNotNull(receiveMessage, "e");
        super.on(receiveMessage);
    }

    @Override
    @Subscribe
    public void on(NoOpEvent noOpEvent) {
        Intrinsics.checkParameterIsNotNull(noOpEvent, "e");
        super.on(noOpEvent);
    }

    @Override
    @Subscribe
    public void on(SendMediaStatus sendMediaStatus) throws JSONException {
        Intrinsics.checkParameterIsNotNull(sendMediaStatus, "e");
        super.on(sendMediaStatus);
    }

    @Override
    @Subscribe
    public void on(ChangeBlind changeBlind) {
        Intrinsics.checkParameterIsNotNull(changeBlind, "e");
        super.on(changeBlind);
    }

    @Override
    @Subscribe
    public void on(ChangeOwner changeOwner) {
        Intrinsics.checkParameterIsNotNull(changeOwner, "e");
        super.on(changeOwner);
    }

    @Override
    @Subscribe
    public void on(ViewType viewType) {
        Intrinsics.checkParameterIsNotNull(viewType, "e");
        // Event handling here is left entirely to the parent, so changes to how a view type is
        // applied belong there.
        super.on(viewType);
    }

    @Override
    @Subscribe
    public void on(ActivityState activityState) {
        Intrinsics.checkParameterIsNotNull(activityState, "e");
        super.on(activityState);
    }

    @Override
    @Subscribe
    public void on(ConnectToLocalVideoTrack connectToLocalVideoTrack) {
        Intrinsics.checkParameterIsNotNull(connectToLocalVideoTrack, "e");
        super.on(connectToLocalVideoTrack);
    }

    @Override
    @Subscribe
    public void on(UpdateCallStatus updateCallStatus) {
        Intrinsics.checkParameterIsNotNull(updateCallStatus, "e");
        super.on(updateCallStatus);
    }

    @Override
    @Subscribe
    public void on(RendererConfig rendererConfig) {
        Intrinsics.checkParameterIsNotNull(rendererConfig, "e");
        super.on(rendererConfig);
    }

    @Override
    @Subscribe
    public void on(UpdateLocalMediaStatus updateLocalMediaStatus) {
        Intrinsics.checkParameterIsNotNull(updateLocalMediaStatus, "e");
        super.on(updateLocalMediaStatus);
    }

    @Override
    @Subscribe
    public void on(UpdateRemoteMediaStatus updateRemoteMediaStatus) {
        Intrinsics.checkParameterIsNotNull(updateRemoteMediaStatus, "e");
        super.on(updateRemoteMediaStatus);
    }

    @Override
    @Subscribe
    public void on(DisconnectRemote disconnectRemote) {
        Intrinsics.checkParameterIsNotNull(disconnectRemote, "e");
        super.on(disconnectRemote);
    }

    @Override
    @Subscribe
    public void on(WhiteBoardBackground whiteBoardBackground) {
        Intrinsics.checkParameterIsNotNull(whiteBoardBackground, "e");
        super.on(whiteBoardBackground);
    }

    @Override
    @Subscribe
    public void on(ViewKind viewKind) {
        Intrinsics.checkParameterIsNotNull(viewKind, "e");
        // Last of the delegating handlers. Like the others, it adds nothing beyond the null check.
        super.on(viewKind);
    }

    @Override
    public void showControls() {
        // Runs only while the buttons are flagged hidden, so calling it twice in a row animates
        // once.
        if (getHideButtons()) {
            setHideButtons(false);
            Context context = getContext();
            Intrinsics.checkExpressionValueIsNotNull(context, "context");
            float buttonOffsetY = context.getResources().getDimension(R.dimen.button_animation_move_y);
            // Movement eases out and fading eases in, the reverse of hideControls.
            Skill moveSkill = Skill.QuadEaseOut;
            Skill fadeSkill = Skill.QuadEaseIn;
            ((LocalVideoView) getView(Id.localVideoView)).animateControlsIn();
            // The video views animate back in before the button set is built, the reverse of the
            // order used when hiding.
            for (RemoteVideoView remoteVideoView : getRemoteVideoViews()) {
                remoteVideoView.animateIn();
            }
            AnimatorSet animationSet = new AnimatorSet();
            Animator[] switchCameraMove = new Animator[1];
            IconButtonView switchCamera = (IconButtonView) getView(Id.switchCamera);
            Intrinsics.checkExpressionValueIsNotNull(switchCamera, "switchCamera");
            // Moves each button from buttonOffsetY back to 0.0f, undoing the offset applied in
            // hideControls.
            switchCameraMove[0] = ViewAnimationsKt.animationY(switchCamera, moveSkill, 400.0f, buttonOffsetY, 0.0f);
            animationSet.playTogether(switchCameraMove);
            Animator[] toggleLightMove = new Animator[1];
            IconButtonView toggleLight = (IconButtonView) getView(Id.toggleLight);
            Intrinsics.checkExpressionValueIsNotNull(toggleLight, "toggleLight");
            toggleLightMove[0] = ViewAnimationsKt.animationY(toggleLight, moveSkill, 400.0f, buttonOffsetY, 0.0f);
            animationSet.playTogether(toggleLightMove);
            Animator[] screenShareMove = new Animator[1];
            IconButtonView screenShare = (IconButtonView) getView(Id.screenShare);
            Intrinsics.checkExpressionValueIsNotNull(screenShare, "screenShare");
            screenShareMove[0] = ViewAnimationsKt.animationY(screenShare, moveSkill, 400.0f, buttonOffsetY, 0.0f);
            animationSet.playTogether(screenShareMove);
            Animator[] terminationMove = new Animator[1];
            IconButtonView termination = (IconButtonView) getView(Id.termination);
            Intrinsics.checkExpressionValueIsNotNull(termination, "termination");
            terminationMove[0] = ViewAnimationsKt.animationY(termination, moveSkill, 400.0f, buttonOffsetY, 0.0f);
            animationSet.playTogether(terminationMove);
            FrameLayout drawButtonWrapper = (FrameLayout) getView(Id.drawButtonWrapper);
            Intrinsics.checkExpressionValueIsNotNull(drawButtonWrapper, "drawButtonWrapper");
            // Only wrappers that are not GONE are animated back, matching the check made when
            // hiding.
            if (ViewAnimationsKt.isNotGone(drawButtonWrapper)) {
                Animator[] drawButtonMove = new Animator[1];
                FrameLayout movingDrawButtonWrapper = (FrameLayout) getView(Id.drawButtonWrapper);
                Intrinsics.checkExpressionValueIsNotNull(movingDrawButtonWrapper, "drawButtonWrapper");
                drawButtonMove[0] = ViewAnimationsKt.animationY(movingDrawButtonWrapper, moveSkill, 400.0f, buttonOffsetY, 0.0f);
                animationSet.playTogether(drawButtonMove);
            }
            FrameLayout chatButtonWrapper = (FrameLayout) getView(Id.chatButtonWrapper);
            Intrinsics.checkExpressionValueIsNotNull(chatButtonWrapper, "chatButtonWrapper");
            if (ViewAnimationsKt.isNotGone(chatButtonWrapper)) {
                Animator[] chatButtonMove = new Animator[1];
                FrameLayout movingChatButtonWrapper = (FrameLayout) getView(Id.chatButtonWrapper);
                Intrinsics.checkExpressionValueIsNotNull(movingChatButtonWrapper, "chatButtonWrapper");
                chatButtonMove[0] = ViewAnimationsKt.animationY(movingChatButtonWrapper, moveSkill, 400.0f, buttonOffsetY, 0.0f);
                animationSet.playTogether(chatButtonMove);
            }
            Animator[] switchCameraFade = new Animator[1];
            IconButtonView fadingSwitchCamera = (IconButtonView) getView(Id.switchCamera);
            Intrinsics.checkExpressionValueIsNotNull(fadingSwitchCamera, "switchCamera");
            // Fade-ins are added to the same set as the moves, so each button slides and fades at
            // once.
            switchCameraFade[0] = ViewAnimationsKt.createFadeIn(fadingSwitchCamera, fadeSkill, 400.0f);
            animationSet.playTogether(switchCameraFade);
            Animator[] toggleLightFade = new Animator[1];
            IconButtonView fadingToggleLight = (IconButtonView) getView(Id.toggleLight);
            Intrinsics.checkExpressionValueIsNotNull(fadingToggleLight, "toggleLight");
            toggleLightFade[0] = ViewAnimationsKt.createFadeIn(fadingToggleLight, fadeSkill, 400.0f);
            animationSet.playTogether(toggleLightFade);
            Animator[] screenShareFade = new Animator[1];
            IconButtonView fadingScreenShare = (IconButtonView) getView(Id.screenShare);
            Intrinsics.checkExpressionValueIsNotNull(fadingScreenShare, "screenShare");
            screenShareFade[0] = ViewAnimationsKt.createFadeIn(fadingScreenShare, fadeSkill, 400.0f);
            animationSet.playTogether(screenShareFade);
            Animator[] terminationFade = new Animator[1];
            IconButtonView fadingTermination = (IconButtonView) getView(Id.termination);
            Intrinsics.checkExpressionValueIsNotNull(fadingTermination, "termination");
            terminationFade[0] = ViewAnimationsKt.createFadeIn(fadingTermination, fadeSkill, 400.0f);
            animationSet.playTogether(terminationFade);
            FrameLayout drawButtonWrapperForFade = (FrameLayout) getView(Id.drawButtonWrapper);
            Intrinsics.checkExpressionValueIsNotNull(drawButtonWrapperForFade, "drawButtonWrapper");
            if (ViewAnimationsKt.isNotGone(drawButtonWrapperForFade)) {
                Animator[] drawButtonFade = new Animator[1];
                FrameLayout fadingDrawButtonWrapper = (FrameLayout) getView(Id.drawButtonWrapper);
                Intrinsics.checkExpressionValueIsNotNull(fadingDrawButtonWrapper, "drawButtonWrapper");
                drawButtonFade[0] = ViewAnimationsKt.createFadeIn(fadingDrawButtonWrapper, fadeSkill, 400.0f);
                animationSet.playTogether(drawButtonFade);
            }
            FrameLayout chatButtonWrapperForFade = (FrameLayout) getView(Id.chatButtonWrapper);
            Intrinsics.checkExpressionValueIsNotNull(chatButtonWrapperForFade, "chatButtonWrapper");
            if (ViewAnimationsKt.isNotGone(chatButtonWrapperForFade)) {
                Animator[] chatButtonFade = new Animator[1];
                FrameLayout fadingChatButtonWrapper = (FrameLayout) getView(Id.chatButtonWrapper);
                Intrinsics.checkExpressionValueIsNotNull(fadingChatButtonWrapper, "chatButtonWrapper");
                chatButtonFade[0] = ViewAnimationsKt.createFadeIn(fadingChatButtonWrapper, fadeSkill, 400.0f);
                animationSet.playTogether(chatButtonFade);
            }
            animationSet.setDuration((long) 400.0f);
            // Attaches a listener created by TransitionAdapter.FACTORY around a
            // ScheduleAutoHideAction. That action receives this panel and the same easing,
            // duration and offset used for this animation.
            animationSet.addListener(TransitionAdapter.FACTORY.create(new ScheduleAutoHideAction(this, moveSkill, 400.0f, buttonOffsetY, fadeSkill)));
            // Started after the listener is attached, so the listener is already on the set when
            // the set begins running.
            animationSet.start();
        }
    }
}
