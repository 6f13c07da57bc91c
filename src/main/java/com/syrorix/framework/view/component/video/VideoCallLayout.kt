/*
 * Builds and drives the portrait video-call screen: it inflates video_portrait, sizes a small
 * local preview over a full-width remote video, and animates the call controls and the swapping of
 * the two videos. showControls and hideControls use the hideButtons flag from CallLayout to slide
 * every button in or out together through one AnimatorSet. swapToLocal and swapToRemote move one
 * video to fill the content area and shrink the other into a box bounded by smallVideoMaxSize,
 * which resetUi computes. All of these look up children through findCachedView, which stores each
 * lookup in viewCache. The Otto handlers each carry @Subscribe on this class and only delegate to
 * CallLayout.
 */
package com.syrorix.framework.view.component.video

import android.content.Context
import android.support.v4.app.FragmentActivity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.nineoldandroids.animation.AnimatorSet
import com.daimajia.easing.Skill
import com.syrorix.framework.R
import com.syrorix.framework.Id
import com.syrorix.framework.action.ActivityState
import com.syrorix.framework.action.CallScreenPaused
import com.syrorix.framework.action.ChangeSessionStatus
import com.syrorix.framework.action.ConnectToLocalVideoTrack
import com.syrorix.framework.action.ReceiveMessage
import com.syrorix.framework.action.DisconnectRemote
import com.syrorix.framework.action.ReceiveClear
import com.syrorix.framework.action.PointVideo
import com.syrorix.framework.action.LockMode
import com.syrorix.framework.action.NoOpEvent
import com.syrorix.framework.action.SwapVideos
import com.syrorix.framework.action.RendererConfig
import com.syrorix.framework.action.SendMediaStatus
import com.syrorix.framework.action.LoadLatLng
import com.syrorix.framework.action.ReceiveDrawPath
import com.syrorix.framework.action.UpdateCallStatus
import com.syrorix.framework.action.UpdateLocalMediaStatus
import com.syrorix.framework.action.UpdateRemoteMediaStatus
import com.syrorix.framework.action.ViewKind
import com.syrorix.framework.action.ViewType
import com.syrorix.framework.action.VisibilityCommand
import com.syrorix.framework.action.WhiteBoardBackground
import com.syrorix.framework.animation.animationBottom
import com.syrorix.framework.animation.animationHeight
import com.syrorix.framework.animation.animationLeft
import com.syrorix.framework.animation.animationTop
import com.syrorix.framework.animation.animationWidth
import com.syrorix.framework.animation.hideToBottom
import com.syrorix.framework.animation.hideToTop
import com.syrorix.framework.animation.isVisible
import com.syrorix.framework.animation.showFromBottom
import com.syrorix.framework.animation.showFromTop
import com.syrorix.framework.config.MediaSettings.GridLine
import com.syrorix.framework.network.DeviceInfo
import com.syrorix.framework.save.listener.TransitionAdapter
import com.syrorix.framework.view.component.IconButtonView
import com.syrorix.framework.view.component.LocalVideoView
import com.syrorix.framework.view.component.RemoteVideoView
import java.util.Timer
import org.json.JSONException

class VideoCallLayout(
        context: Context) : CallLayout(context) {
    /**
     * Created on first use by findCachedView and keyed by view id; a null result is stored too, so
     * that id is searched again on the next call.
     */
    private var viewCache: HashMap<Int, View>? = null

    init {
        // The context must be a FragmentActivity, or construction fails with a ClassCastException.
        val activity = context as FragmentActivity
        activity.layoutInflater.inflate(R.layout.video_portrait, this)

        // Runs after inflation because the controls it sets up are children of the inflated
        // layout.
        setupControls()
    }

    override fun showControls() {
        // Only acts when the controls are hidden, so repeated calls do nothing until hideControls
        // runs again.
        if (!hideButtons) {
            return
        }

        hideButtons = false

        findCachedView<LocalVideoView>(Id.localVideoView).animateControlsIn()
        findCachedView<RemoteVideoView>(Id.remoteVideoView).animateIn()

        findCachedView<RelativeLayout>(Id.header).bringToFront()

        // Every button animation joins one set so they share the 400 ms duration and start
        // together.
        val set = AnimatorSet()
        findCachedView<View>(Id.switchCamera).showFromTop(set)
        findCachedView<View>(Id.toggleLight).showFromTop(set)
        findCachedView<View>(Id.screenShare).showFromBottom(set)
        findCachedView<View>(Id.rotateLock).showFromTop(set)
        findCachedView<View>(Id.toggleGrid).showFromTop(set)
        findCachedView<View>(Id.mapButtonWrapper).showFromTop(set)
        findCachedView<View>(Id.termination).showFromTop(set)
        findCachedView<View>(Id.drawButtonWrapper).showFromBottom(set)
        findCachedView<View>(Id.chatButtonWrapper).showFromBottom(set)
        findCachedView<View>(Id.capture).showFromBottom(set)
        set.setDuration(400)
        // The header is raised again once the animation ends, on top of the bringToFront call
        // before it.
        set.addListener(TransitionAdapter.FACTORY.create {
            BringHeaderFrontAction(this).invoke()
        })
        set.start()
    }

    /**
     * Returns the child with this id, searching the hierarchy only on the first request and
     * reusing the stored view afterwards.
     */
    override fun <T : View> findCachedView(id: Int): T {
        if (viewCache == null) {
            viewCache = HashMap<Int, View>()
        }

        var view: View? = viewCache!!.get(id)
        if (view == null) {
            view = findViewById<T>(id)
            viewCache!!.put(id, view)
        }

        // The cast is unchecked, so asking for the wrong type for an id fails where the caller
        // uses the result.
        return view as T
    }

    override fun swapToLocal(callback: () -> Unit) {
        // When the layout is not visible, the method returns without calling the callback.
        if (!isVisible()) {
            return
        }

        // With animations off, the callback runs at once and no view is moved or resized.
        if (disableAnimation) {
            callback()
            return
        }

        // Measured heights are used as target offsets, so the header and footer must already have
        // been measured, as onPostLayout ensures.
        val headerHeight = findCachedView<RelativeLayout>(Id.header).measuredHeight.toFloat()
        val footerHeight = findCachedView<RelativeLayout>(Id.footer).measuredHeight.toFloat()

        val duration = 400f

        val easing = Skill.QuadEaseOut

        val maxSize = smallVideoMaxSize
        // The small box is fitted to the first participant's view size, so at least one
        // participant must exist when a service is set; with no service the full max size is used.
        val smallSize = service?.let { fitSize(maxSize, it.getParticipants()[0].getViewSize()) } ?: maxSize

        val set = AnimatorSet()
        // The local view moves to the top-left corner and grows to the content area's measured
        // size.
        set.playTogether(findCachedView<View>(Id.localVideoView).animationTop(easing, duration, 0f))
        set.playTogether(findCachedView<View>(Id.localVideoView).animationLeft(easing, duration, 0f))

        set.playTogether(findCachedView<View>(Id.localVideoView).animationWidth(easing, duration, findCachedView<FrameLayout>(Id.content).measuredWidth.toFloat()))
        set.playTogether(findCachedView<View>(Id.localVideoView).animationHeight(easing, duration, findCachedView<FrameLayout>(Id.content).measuredHeight.toFloat()))
        // The local header moves down by the header height and the local footer up by the footer
        // height.
        set.playTogether(findCachedView<LocalVideoView>(Id.localVideoView).findCachedView(Id.localHeader).animationTop(easing, duration, headerHeight))
        set.playTogether(findCachedView<LocalVideoView>(Id.localVideoView).findCachedView(Id.localFooter).animationBottom(easing, duration, footerHeight))

        // The remote view shrinks into the small box, placed below the header and inset by
        // video_margin from the left edge.
        set.playTogether(findCachedView<View>(Id.remoteVideoView).animationTop(easing, duration, headerHeight))
        val rightMargin = context.resources.getDimension(R.dimen.video_margin)
        set.playTogether(findCachedView<View>(Id.remoteVideoView).animationLeft(easing, duration, rightMargin))
        set.playTogether(findCachedView<View>(Id.remoteVideoView).animationWidth(easing, duration, smallSize.x.toFloat()))
        set.playTogether(findCachedView<View>(Id.remoteVideoView).animationHeight(easing, duration, smallSize.y.toFloat()))
        set.playTogether(findCachedView<RemoteVideoView>(Id.remoteVideoView).findCachedViewById(Id.remoteHeader).animationTop(easing, duration, 0f))
        // This duration is applied to every child animator in the set, so all targets are reached
        // together.
        set.setDuration(duration.toLong())
        // The callback runs only when the whole set has ended.
        set.addListener(TransitionAdapter.FACTORY.create {
            callback()
        })
        set.start()
    }

    /**
     * Tints the grid toggle first, then either applies the given grid config to the local video or
     * clears its grid.
     */
    fun updateGrid(status: Boolean, config: GridLine) {
        tintGridToggle(status)
        if (status) {
            findCachedView<LocalVideoView>(Id.localVideoView).setGridConfig(config)
        } else {
            findCachedView<LocalVideoView>(Id.localVideoView).clearGrid()
        }
    }

    /**
     * Mirror of swapToLocal: the remote view fills the content area and the local view becomes the
     * small box, sized from the local video.
     */
    override fun swapToRemote(callback: () -> Unit) {
        if (!isVisible()) {
            return
        }

        if (disableAnimation) {
            callback()
            return
        }

        val headerHeight = findCachedView<RelativeLayout>(Id.header).measuredHeight.toFloat()
        val footerHeight = findCachedView<RelativeLayout>(Id.footer).measuredHeight.toFloat()

        val duration = 400f

        val easing = Skill.QuadEaseOut

        val maxSize = smallVideoMaxSize
        // Unlike swapToLocal, the box is fitted to the service's own video size rather than a
        // participant's.
        val smallSize = service?.let { fitSize(maxSize, it.getVideoSize()) } ?: maxSize

        val set = AnimatorSet()
        set.playTogether(findCachedView<View>(Id.remoteVideoView).animationTop(easing, duration, 0f))
        set.playTogether(findCachedView<View>(Id.remoteVideoView).animationLeft(easing, duration, 0f))

        set.playTogether(findCachedView<View>(Id.remoteVideoView).animationWidth(easing, duration, findCachedView<FrameLayout>(Id.content).measuredWidth.toFloat()))
        set.playTogether(findCachedView<View>(Id.remoteVideoView).animationHeight(easing, duration, findCachedView<FrameLayout>(Id.content).measuredHeight.toFloat()))
        set.playTogether(findCachedView<RemoteVideoView>(Id.remoteVideoView).findCachedViewById(Id.remoteHeader).animationTop(easing, duration, headerHeight))

        set.playTogether(findCachedView<View>(Id.localVideoView).animationTop(easing, duration, headerHeight))
        val rightMargin = context.resources.getDimension(R.dimen.video_margin)
        set.playTogether(findCachedView<View>(Id.localVideoView).animationLeft(easing, duration, rightMargin))
        set.playTogether(findCachedView<View>(Id.localVideoView).animationWidth(easing, duration, smallSize.x.toFloat()))
        set.playTogether(findCachedView<View>(Id.localVideoView).animationHeight(easing, duration, smallSize.y.toFloat()))
        // Local header and footer offsets return to zero while the local view is the small box.
        set.playTogether(findCachedView<LocalVideoView>(Id.localVideoView).findCachedView(Id.localHeader).animationTop(easing, duration, 0f))
        set.playTogether(findCachedView<LocalVideoView>(Id.localVideoView).findCachedView(Id.localFooter).animationBottom(easing, duration, 0f))
        set.setDuration(duration.toLong())
        set.addListener(TransitionAdapter.FACTORY.create {
            callback()
        })
        set.start()
    }

    override @com.squareup.otto.Subscribe fun on(event: CallScreenPaused) = super.on(event)
    override @com.squareup.otto.Subscribe fun on(event: LoadLatLng) = super.on(event)
    override @com.squareup.otto.Subscribe fun on(event: ReceiveMessage) = super.on(event)
    override @com.squareup.otto.Subscribe fun on(event: ReceiveClear) = super.on(event)
    override @com.squareup.otto.Subscribe fun on(event: ReceiveDrawPath) = super.on(event)
    override @com.squareup.otto.Subscribe fun on(event: PointVideo) = super.on(event)
    override @com.squareup.otto.Subscribe fun on(event: NoOpEvent) = super.on(event)
    /**
     * A JSONException thrown by the inherited handler propagates to the caller.
     */
    @Throws(JSONException::class)
    override @com.squareup.otto.Subscribe fun on(event: SendMediaStatus) = super.on(event)
    override @com.squareup.otto.Subscribe fun on(event: LockMode) = super.on(event)
    override @com.squareup.otto.Subscribe fun on(event: ViewType) = super.on(event)
    override @com.squareup.otto.Subscribe fun on(event: ActivityState) = super.on(event)
    override @com.squareup.otto.Subscribe fun on(event: ChangeSessionStatus) = super.on(event)
    override @com.squareup.otto.Subscribe fun on(event: SwapVideos) = super.on(event)
    override @com.squareup.otto.Subscribe fun on(event: VisibilityCommand) = super.on(event)
    override @com.squareup.otto.Subscribe fun on(event: ConnectToLocalVideoTrack) = super.on(event)
    override @com.squareup.otto.Subscribe fun on(event: UpdateCallStatus) = super.on(event)
    override @com.squareup.otto.Subscribe fun on(event: RendererConfig) = super.on(event)
    override @com.squareup.otto.Subscribe fun on(event: UpdateLocalMediaStatus) = super.on(event)
    override @com.squareup.otto.Subscribe fun on(event: UpdateRemoteMediaStatus) = super.on(event)
    override @com.squareup.otto.Subscribe fun on(event: DisconnectRemote) = super.on(event)
    override @com.squareup.otto.Subscribe fun on(event: WhiteBoardBackground) = super.on(event)
    override @com.squareup.otto.Subscribe fun on(event: ViewKind) = super.on(event)

    override fun hideControls() {
        // The timer is replaced on every call, even when the controls are already hidden, because
        // a cancelled java.util.Timer cannot schedule new tasks.
        autoHideTimer.cancel()
        autoHideTimer = Timer()

        // Only the first call after showing the controls animates them out.
        if (hideButtons) {
            return
        }

        hideButtons = true

        val set = AnimatorSet()
        findCachedView<View>(Id.switchCamera).hideToTop(set)
        findCachedView<View>(Id.toggleLight).hideToTop(set)
        findCachedView<IconButtonView>(Id.screenShare).hideToBottom(set)
        findCachedView<View>(Id.rotateLock).hideToTop(set)
        findCachedView<View>(Id.toggleGrid).hideToTop(set)
        findCachedView<View>(Id.mapButtonWrapper).hideToTop(set)
        findCachedView<View>(Id.termination).hideToTop(set)
        findCachedView<FrameLayout>(Id.drawButtonWrapper).hideToBottom(set)
        findCachedView<FrameLayout>(Id.chatButtonWrapper).hideToBottom(set)
        findCachedView<View>(Id.capture).hideToBottom(set)
        // Unlike showControls, no end listener is attached here.
        set.setDuration(400)
        set.start()

        // The video overlays animate out separately from the set and start straight away.
        findCachedView<LocalVideoView>(Id.localVideoView).animateControlsOut()
        findCachedView<RemoteVideoView>(Id.remoteVideoView).animateOut()
    }

    override fun onPostLayout() {
        val size = DeviceInfo.instance.getDisplaySize(context)
        // Measuring with UNSPECIFIED specs and laying out at the measured size gives the header a
        // measuredHeight before it is read below.
        measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        layout(0, 0, measuredWidth, measuredHeight)
        val headerHeight = findCachedView<RelativeLayout>(Id.header).measuredHeight

        val localParams = findCachedView<LocalVideoView>(Id.localVideoView).layoutParams as FrameLayout.LayoutParams
        // The local preview's height is the display width divided by 2.5 and its width is three
        // quarters of that: a 1080-wide display gives 432 tall and 324 wide.
        localParams.height = (size.x / 2.5).toInt()
        localParams.width = (localParams.height * (3.0f / 4.0f)).toInt()
        localParams.leftMargin = context.resources.getDimension(R.dimen.video_margin).toInt()
        localParams.topMargin = headerHeight

        findCachedView<LocalVideoView>(Id.localVideoView).layoutParams = localParams

        val remoteParams = findCachedView<RemoteVideoView>(Id.remoteVideoView).layoutParams as FrameLayout.LayoutParams
        remoteParams.width = size.x
        // The remote view spans the full width with a 4:3 height and is centred vertically: 1080
        // wide gives 810 tall, and a 1920-high display gives a top margin of 960 - 405 = 555.
        remoteParams.height = (remoteParams.width * (3.0f / 4.0f)).toInt()
        remoteParams.leftMargin = 0
        remoteParams.topMargin = size.y / 2 - remoteParams.height / 2

        findCachedView<RemoteVideoView>(Id.remoteVideoView).layoutParams = remoteParams

        // Raising the local view keeps the small preview drawn over the remote video.
        findCachedView<LocalVideoView>(Id.localVideoView).bringToFront()

        // The switch-screen buttons on both videos are hidden in this layout.
        findCachedView<LocalVideoView>(Id.localVideoView).hideSwitchScreenButton()
        findCachedView<RemoteVideoView>(Id.remoteVideoView).hideSwitchScreen()
    }

    override fun resetUi() {
        val size = DeviceInfo.instance.getDisplaySize(context)
        // Both bounds come from the display width, so the box is square: 1080 wide gives 432 x
        // 432, later narrowed by fitSize to the video's shape.
        smallVideoMaxSize.x = (size.x / 2.5).toInt()
        smallVideoMaxSize.y = (size.x / 2.5).toInt()
    }
}
