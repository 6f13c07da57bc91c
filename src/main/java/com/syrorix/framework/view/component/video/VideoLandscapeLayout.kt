/*
 * Lays out a video call in landscape and animates swaps between a full-screen video and a small
 * corner video, on top of CallLayout. onPostLayout sets the starting layout: a small local video
 * in the corner and a centred remote video. swapToLocal and swapToRemote then animate between that
 * layout and its reverse. resetUi sets smallVideoMaxSize, the bound used when fitting the small
 * video. hideControls and showControls slide the bottom buttons out and in, with hideButtons
 * guarding against repeats. The bus event overrides only forward to CallLayout.
 */
package com.syrorix.framework.view.component.video

import android.content.Context
import android.support.v4.app.FragmentActivity
import android.view.View
import android.widget.FrameLayout
import com.daimajia.easing.Skill
import com.nineoldandroids.animation.AnimatorSet
import com.syrorix.framework.R
import com.syrorix.framework.action.ActivityState
import com.syrorix.framework.action.ChangeSessionStatus
import com.syrorix.framework.action.ConnectToLocalVideoTrack
import com.syrorix.framework.action.DisconnectRemote
import com.syrorix.framework.action.LoadLatLng
import com.syrorix.framework.action.LockMode
import com.syrorix.framework.action.CallScreenPaused
import com.syrorix.framework.action.NoOpEvent
import com.syrorix.framework.action.SwapVideos
import com.syrorix.framework.action.PointVideo
import com.syrorix.framework.action.ReceiveClear
import com.syrorix.framework.action.ReceiveDrawPath
import com.syrorix.framework.action.ReceiveMessage
import com.syrorix.framework.action.RendererConfig
import com.syrorix.framework.action.SendMediaStatus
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
import com.syrorix.framework.animation.isVisible
import com.syrorix.framework.animation.showFromBottom
import com.syrorix.framework.config.MediaSettings
import com.syrorix.framework.network.DeviceInfo
import com.syrorix.framework.save.listener.TransitionAdapter
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.syrorix.framework.view.component.LocalVideoView
import com.syrorix.framework.view.component.RemoteVideoView
import org.json.JSONException
import java.util.Timer

class VideoLandscapeLayout(context: Context) : CallLayout(context) {


    /**
     * Inflates the landscape layout before setupControls, so the controls it looks up by id
     * already exist.
     */
    init {
        (context as FragmentActivity).layoutInflater.inflate(R.layout.video_landscape, this)
        setupControls()
    }


    /**
     * Invisible layouts return without ever running the callback. With animation disabled, the
     * callback runs at once and no views move.
     */
    override fun swapToLocal(callback: () -> Unit) {
        if (!isVisible()) return

        if (disableAnimation) return callback()

        val header = findViewById<RelativeLayout>(R.id.header)
        val headerHeight = header.measuredHeight.toFloat()
        val footer = findViewById<RelativeLayout>(R.id.footer)
        val footerHeight = footer.measuredHeight.toFloat()
        val easing = Skill.QuadEaseOut
        // The small remote video is smallVideoMaxSize fitted to the first participant's view size.
        // Without a service it falls back to the unfitted maximum.
        val videoSize = service?.let { fitSize(smallVideoMaxSize, it.participants[0].viewSize) } ?: smallVideoMaxSize
        val duration = 400f

        // Local video grows to fill the content frame while the remote video shrinks to the
        // corner. All these animators run together.
        AnimatorSet().apply {
            val localVideoView = findViewById<LocalVideoView>(R.id.localVideoView)
            playTogether(localVideoView.animationTop(easing, duration, 0f))
            playTogether(localVideoView.animationLeft(easing, duration, 0f))
            playTogether(localVideoView.animationWidth(easing, duration, findViewById<FrameLayout>(R.id.content).measuredWidth.toFloat()))
            playTogether(localVideoView.animationHeight(easing, duration, findViewById<FrameLayout>(R.id.content).measuredHeight.toFloat()))

            // The local header and footer are pushed in by the bar heights, so they sit inside the
            // header and footer bars once the local video is full screen.
            playTogether(localVideoView.findViewById<LinearLayout>(R.id.localHeader).animationTop(easing, duration, headerHeight))
            playTogether(localVideoView.findViewById<LinearLayout>(R.id.localFooter).animationBottom(easing, duration, footerHeight))

            var remoteVideoView = findViewById<RemoteVideoView>(R.id.remoteVideoView)
            playTogether(remoteVideoView.animationTop(easing, duration, headerHeight))
            // The small video sits one video_margin from the left and just below the header bar.
            playTogether(remoteVideoView.animationLeft(easing, duration, context.resources.getDimension(R.dimen.video_margin).toFloat()))
            playTogether(remoteVideoView.animationWidth(easing, duration, videoSize.x.toFloat()))
            playTogether(remoteVideoView.animationHeight(easing, duration, videoSize.y.toFloat()))

            playTogether(remoteVideoView.findViewById<LinearLayout>(R.id.remoteHeader).animationTop(easing, duration, 0f))

            // The set's duration is applied to every child animator, so all of them take 400 ms
            // whatever their own setting.
            setDuration(400)
            // The end action gets the same easing, duration, bar heights, size and callback, so it
            // can finish the swap once the animation ends.
            addListener(TransitionAdapter.FACTORY.create(SwapToLocalEndAction(this@VideoLandscapeLayout, easing, duration, headerHeight, footerHeight, videoSize, callback)))
            start()
        }
    }

    override fun swapToRemote(callback: () -> Unit) {
        // The callback is skipped when hidden and runs at once when animation is disabled, the
        // same as in swapToLocal.
        if (!isVisible()) return
        if (disableAnimation) return callback()

        val header = findViewById<RelativeLayout>(R.id.header)
        val headerHeight = header.measuredHeight.toFloat()
        val footer = findViewById<RelativeLayout>(R.id.footer)
        val footerHeight = footer.measuredHeight
        val easing = Skill.QuadEaseOut
        val duration = 400f
        // The local thumbnail is sized from the local video, while swapToLocal sizes its thumbnail
        // from the remote peer.
        val videoSize = service?.let { fitSize(smallVideoMaxSize, it.videoSize) } ?: smallVideoMaxSize

        AnimatorSet().apply {
            // Mirrors swapToLocal. The remote video fills the content frame and its header moves
            // down by the header height.
            var remoteVideoView = findViewById<RemoteVideoView>(R.id.remoteVideoView)
            playTogether(remoteVideoView.animationTop(easing, duration, 0f))
            playTogether(remoteVideoView.animationLeft(easing, duration, 0f))
            playTogether(remoteVideoView.animationWidth(easing, duration, findViewById<FrameLayout>(R.id.content).measuredWidth.toFloat()))
            playTogether(remoteVideoView.animationHeight(easing, duration, findViewById<FrameLayout>(R.id.content).measuredHeight.toFloat()))

            playTogether(remoteVideoView.findViewById<LinearLayout>(R.id.remoteHeader).animationTop(easing, duration, headerHeight))

            val localVideoView = findViewById<LocalVideoView>(R.id.localVideoView)
            playTogether(localVideoView.animationTop(easing, duration, headerHeight))
            playTogether(localVideoView.animationLeft(easing, duration, context.resources.getDimension(R.dimen.video_margin).toFloat()))
            playTogether(localVideoView.animationWidth(easing, duration, videoSize.x.toFloat()))
            playTogether(localVideoView.animationHeight(easing, duration, videoSize.y.toFloat()))

            // The local header and footer return to offset 0 because the local video becomes the
            // small corner video.
            playTogether(localVideoView.findViewById<LinearLayout>(R.id.localHeader).animationTop(easing, duration, 0f))
            playTogether(localVideoView.findViewById<LinearLayout>(R.id.localFooter).animationBottom(easing, duration, 0f))

            setDuration(400)
            // No footer height is passed here, unlike SwapToLocalEndAction.
            addListener(TransitionAdapter.FACTORY.create(SwapToRemoteEndAction(this@VideoLandscapeLayout, easing, duration, headerHeight, videoSize, callback)))
            start()
        }
    }

    @com.squareup.otto.Subscribe
    override fun on(e: SwapVideos) {
        super.on(e)
    }

    @com.squareup.otto.Subscribe
    override fun on(e: PointVideo) {
        super.on(e)
    }

    @com.squareup.otto.Subscribe
    override fun on(e: ReceiveClear) {
        super.on(e)
    }

    @com.squareup.otto.Subscribe
    override fun on(e: ReceiveDrawPath) {
        super.on(e)
    }

    @com.squareup.otto.Subscribe
    override fun on(e: ReceiveMessage) {
        super.on(e)
    }

    @com.squareup.otto.Subscribe
    override fun on(e: RendererConfig) {
        super.on(e)
    }

    @com.squareup.otto.Subscribe
    override fun on(e: SendMediaStatus) {
        super.on(e)
    }

    @com.squareup.otto.Subscribe
    @Throws(JSONException::class)
    override fun on(e: UpdateCallStatus) {
        super.on(e)
    }

    @com.squareup.otto.Subscribe
    override fun on(e: ActivityState) {
        super.on(e)
    }

    @com.squareup.otto.Subscribe
    override fun on(e: ChangeSessionStatus) {
        super.on(e)
    }

    @com.squareup.otto.Subscribe
    override fun on(e: ConnectToLocalVideoTrack) {
        super.on(e)
    }

    @com.squareup.otto.Subscribe
    override fun on(e: DisconnectRemote) {
        super.on(e)
    }

    @com.squareup.otto.Subscribe
    override fun on(e: UpdateLocalMediaStatus) {
        super.on(e)
    }

    @com.squareup.otto.Subscribe
    override fun on(e: UpdateRemoteMediaStatus) {
        super.on(e)
    }

    @com.squareup.otto.Subscribe
    override fun on(e: LoadLatLng) {
        super.on(e)
    }

    @com.squareup.otto.Subscribe
    override fun on(e: ViewKind) {
        super.on(e)
    }

    @com.squareup.otto.Subscribe
    override fun on(e: LockMode) {
        super.on(e)
    }

    @com.squareup.otto.Subscribe
    override fun on(e: ViewType) {
        super.on(e)
    }

    @com.squareup.otto.Subscribe
    override fun on(e: VisibilityCommand) {
        super.on(e)
    }

    @com.squareup.otto.Subscribe
    override fun on(e: CallScreenPaused) {
        super.on(e)
    }

    @com.squareup.otto.Subscribe
    override fun on(e: WhiteBoardBackground) {
        super.on(e)
    }

    @com.squareup.otto.Subscribe
    override fun on(e: NoOpEvent) {
        super.on(e)
    }


    /**
     * Makes the small-video bound a square whose side is the display height divided by 2.5. For a
     * 1080-pixel-high display, both sides become 432.
     */
    override fun resetUi() {

        DeviceInfo.instance.run {
            val view = this@VideoLandscapeLayout
            val size = getDisplaySize(view.context)
            // Both axes use the height on purpose, since in landscape the height is the shorter
            // side.
            smallVideoMaxSize.x = (size.y / 2.5).toInt()
            smallVideoMaxSize.y = (size.y / 2.5).toInt()
        }

    }

    override fun hideControls() {

        // Any pending auto-hide is cancelled. A cancelled java.util.Timer cannot schedule again,
        // so a fresh one replaces it.
        autoHideTimer.cancel()
        autoHideTimer = Timer()

        // Repeated calls while already hidden stop here, after the timer reset but before any
        // animation.
        if (hideButtons) return
        hideButtons = true

        // Every bottom button slides down inside one set, so they move in step over 400 ms.
        AnimatorSet().apply {
            findViewById<View>(R.id.switchCamera).hideToBottom(this)
            findViewById<View>(R.id.toggleLight).hideToBottom(this)
            findViewById<View>(R.id.screenShare).hideToBottom(this)
            findViewById<View>(R.id.rotateLock).hideToBottom(this)
            findViewById<View>(R.id.toggleGrid).hideToBottom(this)
            findViewById<View>(R.id.termination).hideToBottom(this)
            findViewById<View>(R.id.drawButtonWrapper).hideToBottom(this)
            findViewById<View>(R.id.chatButtonWrapper).hideToBottom(this)
            findViewById<View>(R.id.capture).hideToBottom(this)
            findViewById<View>(R.id.mapButtonWrapper).hideToBottom(this)
            setDuration(400)
            start()
        }

        // The overlays on both video views hide together with the buttons.
        findViewById<LocalVideoView>(R.id.localVideoView).run { animateControlsOut() }
        findViewById<RemoteVideoView>(R.id.remoteVideoView).run { animateOut() }

    }

    override fun showControls() {
        // Returns when the controls are already shown, so the show animation never restarts
        // midway.
        if (!hideButtons) return
        hideButtons = false

        findViewById<LocalVideoView>(R.id.localVideoView).run { animateControlsIn() }
        findViewById<RemoteVideoView>(R.id.remoteVideoView).run { animateIn() }

        val anim = AnimatorSet()
        findViewById<View>(R.id.switchCamera).showFromBottom(anim)
        findViewById<View>(R.id.toggleLight).showFromBottom(anim)
        findViewById<View>(R.id.screenShare).showFromBottom(anim)
        findViewById<View>(R.id.rotateLock).showFromBottom(anim)
        findViewById<View>(R.id.toggleGrid).showFromBottom(anim)
        findViewById<View>(R.id.termination).showFromBottom(anim)
        findViewById<View>(R.id.drawButtonWrapper).showFromBottom(anim)
        findViewById<View>(R.id.chatButtonWrapper).showFromBottom(anim)
        findViewById<View>(R.id.capture).showFromBottom(anim)
        findViewById<View>(R.id.mapButtonWrapper).showFromBottom(anim)
        anim.setDuration(400)
        // The auto-hide timer is scheduled only after the show transition ends, so the buttons stay
        // for the full delay once in place.
        anim.addListener(TransitionAdapter.FACTORY.create(ScheduleAutoHideAction(this@VideoLandscapeLayout)))
        anim.start()

    }

    /**
     * The toggle is tinted first. Then the grid is drawn on the local video, or cleared from it.
     */
    fun setGridEnabled(enabled: Boolean, grid: MediaSettings.GridLine) {
        tintGridToggle(enabled)

        if (enabled) {
            findViewById<LocalVideoView>(R.id.localVideoView).run { setGridConfig(grid) }
        } else {
            findViewById<LocalVideoView>(R.id.localVideoView).run { clearGrid() }
        }
    }

    /**
     * Measures with UNSPECIFIED specs and lays out at the measured size, so the footer has a
     * measured height before it is read.
     */
    override fun onPostLayout() {
        val size = DeviceInfo.instance.getDisplaySize(context)
        measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        layout(0, 0, measuredWidth, measuredHeight)

        val footerHeight = findViewById<RelativeLayout>(R.id.footer).measuredHeight
        val localVideoView = findViewById<LocalVideoView>(R.id.localVideoView)
        var params = localVideoView.run { layoutParams as FrameLayout.LayoutParams }
        // The local video is a quarter of the display width, at 4:3 with integer division. For
        // width 1920, width is 480 and height is 480/4*3 = 360.
        params = params!!.apply {
            width = size.x / 4
            this.height = width / 4 * 3
            leftMargin = context.resources.getDimension(R.dimen.video_margin).toInt()
            topMargin = context.resources.getDimension(R.dimen.video_margin).toInt()
        }
        localVideoView.run { layoutParams = params }
        val remoteVideoView = findViewById<RemoteVideoView>(R.id.remoteVideoView)
        params =
                remoteVideoView.run { layoutParams as FrameLayout.LayoutParams }
        params = params!!.apply {
            // The remote video takes the display height minus the footer, at 4:3, centred
            // horizontally. For 1920x1080 with a 120 footer: height 960, width 960/3*4 = 1280,
            // leftMargin 960-640 = 320.
            this.height = size!!.y - footerHeight
            width = this.height / 3 * 4
            leftMargin = size!!.x / 2 - width / 2
            topMargin = 0
        }
        remoteVideoView.run { layoutParams = params }
        // Raising the local video after both are placed draws it above the remote video, which it
        // overlaps.
        localVideoView.run { bringToFront() }
    }


}
