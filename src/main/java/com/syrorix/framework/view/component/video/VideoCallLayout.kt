package com.syrorix.framework.view.component.video

import android.content.Context
import android.support.v4.app.FragmentActivity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import b.c.a.d_2
import com.daimajia.easing.Skill
import com.syrorix.framework.DimenIds
import com.syrorix.framework.Id
import com.syrorix.framework.LayoutIds
import com.syrorix.framework.action.ActivityState
import com.syrorix.framework.action.CallEvent
import com.syrorix.framework.action.ChangeSessionStatus
import com.syrorix.framework.action.ConnectToLocalVideoTrack
import com.syrorix.framework.action.ControlEvent
import com.syrorix.framework.action.DisconnectRemote
import com.syrorix.framework.action.DisplayEvent
import com.syrorix.framework.action.LayoutEvent
import com.syrorix.framework.action.LockMode
import com.syrorix.framework.action.NoOpEvent
import com.syrorix.framework.action.NoOpEventB
import com.syrorix.framework.action.RendererConfig
import com.syrorix.framework.action.SendMediaStatus
import com.syrorix.framework.action.SessionEvent
import com.syrorix.framework.action.StatusEvent
import com.syrorix.framework.action.UpdateCallStatus
import com.syrorix.framework.action.UpdateLocalMediaStatus
import com.syrorix.framework.action.UpdateRemoteMediaStatus
import com.syrorix.framework.action.ViewKind
import com.syrorix.framework.action.ViewType
import com.syrorix.framework.action.VisibilityCommand
import com.syrorix.framework.action.WhiteBoardBackground
import com.syrorix.framework.animation.animateBottomMargin
import com.syrorix.framework.animation.animateHeight
import com.syrorix.framework.animation.animateLeftMargin
import com.syrorix.framework.animation.animateTopMargin
import com.syrorix.framework.animation.animateWidth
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
    private var viewCache3: HashMap<Int, View>? = null

    init {
        // The constructor requires a FragmentActivity context; any other context fails this cast.
        val activity = context as FragmentActivity
        activity.layoutInflater.inflate(LayoutIds.video_portrait, this)

        // Runs after inflation, so the control views already exist.
        setupControls()
    }

    /**
     * Runs only when the controls are hidden. The flag is cleared first, so repeated calls do not
     * restart the animation.
     */
    override fun showControls() {
        if (!hideButtons) {
            return
        }

        hideButtons = false

        findCachedView<LocalVideoView>(Id.localVideoView).animateControlsIn()
        findCachedView<RemoteVideoView>(Id.remoteVideoView).animateIn()

        // Raised before the buttons animate in, and again through BringHeaderFrontAction once the
        // animation ends.
        findCachedView<RelativeLayout>(Id.header).bringToFront()

        val set = d_2()
        showFromTop(findCachedView(Id.switchCamera), set)
        showFromTop(findCachedView(Id.toggleLight), set)
        showFromBottom(findCachedView(Id.screenShare), set)
        showFromTop(findCachedView(Id.rotateLock), set)
        showFromTop(findCachedView(Id.toggleGrid), set)
        showFromTop(findCachedView(Id.mapButtonWrapper), set)
        showFromTop(findCachedView(Id.termination), set)
        showFromBottom(findCachedView(Id.drawButtonWrapper), set)
        showFromBottom(findCachedView(Id.chatButtonWrapper), set)
        showFromBottom(findCachedView(Id.capture), set)
        set.a_6(400)
        set.a(TransitionAdapter.onEnd {
            postEvent(BringHeaderFrontAction(this))
        })
        set.c()
    }

    /**
     * Lookups are cached per id and never cleared, so views must not be replaced after their first
     * lookup. The cast is unchecked, so the caller's type must match the view.
     */
    override fun <T : View> findCachedView(id: Int): T {
        if (viewCache3 == null) {
            viewCache3 = HashMap<Int, View>()
        }

        var r: View? = viewCache3!!.get(id)
        // A missing id stores null, so the lookup is retried on every later call.
        if (r == null) {
            r = findViewById<T>(id)
            viewCache3!!.put(id, r)
        }

        return r as T
    }

    /**
     * Swaps roles: the local view grows to fill the content area and the remote view shrinks to
     * the small box. Nothing happens, and the callback is never called, while this layout is
     * hidden.
     */
    override fun animateIn(callback: () -> Unit) {
        if (!isVisible(this)) {
            return
        }

        // With animations off, the callback runs at once and the views keep their current
        // geometry.
        if (disableAnimation) {
            callback()
            return
        }

        val headerHeight = findCachedView<RelativeLayout>(Id.header).measuredHeight.toFloat()
        val footerHeight = findCachedView<RelativeLayout>(Id.footer).measuredHeight.toFloat()

        val duration = 400f

        val easing = Skill.QuadEaseOut

        val maxSize = smallVideoMaxSize
        // Fits the small box to the first remote session's video size; with no service bound, the
        // square maximum is used unchanged.
        val smallSize = service?.let { fitToMaxSize(maxSize, it.getRemoteSessions()[0].getVideoSize()) } ?: maxSize

        val set = d_2()
        set.a(animateTopMargin(findCachedView(Id.localVideoView), easing, duration, 0f))
        set.a(animateLeftMargin(findCachedView(Id.localVideoView), easing, duration, 0f))

        set.a(animateWidth(findCachedView(Id.localVideoView), easing, duration, findCachedView<FrameLayout>(Id.content).measuredWidth.toFloat()))
        set.a(animateHeight(findCachedView(Id.localVideoView), easing, duration, findCachedView<FrameLayout>(Id.content).measuredHeight.toFloat()))
        // The local header and footer are pushed in by the bar heights so that, at full size, they
        // sit clear of the call header and footer.
        set.a(animateTopMargin(findCachedView<LocalVideoView>(Id.localVideoView).findCachedView<LinearLayout>(Id.localHeader), easing, duration, headerHeight))
        set.a(animateBottomMargin(findCachedView<LocalVideoView>(Id.localVideoView).findCachedView<LinearLayout>(Id.localFooter), easing, duration, footerHeight))

        set.a(animateTopMargin(findCachedView(Id.remoteVideoView), easing, duration, headerHeight))
        val rightMargin = context.resources.getDimension(DimenIds.video_margin)
        set.a(animateLeftMargin(findCachedView(Id.remoteVideoView), easing, duration, rightMargin))
        set.a(animateWidth(findCachedView(Id.remoteVideoView), easing, duration, smallSize.x.toFloat()))
        set.a(animateHeight(findCachedView(Id.remoteVideoView), easing, duration, smallSize.y.toFloat()))
        set.a(animateTopMargin(findCachedView<RemoteVideoView>(Id.remoteVideoView).findCachedView<LinearLayout>(Id.remoteHeader), easing, duration, 0f))
        set.a_6(duration.toLong())
        set.a(TransitionAdapter.onEnd {
            callback()
        })
        set.c()
    }

    /**
     * Tints the toggle first, then either applies the grid config or clears the grid; config is
     * used only when status is true.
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
     * Mirror of animateIn: the remote view fills the content area and the local view becomes the
     * small box, sized from the local video.
     */
    override fun animateOut(callback: () -> Unit) {
        if (!isVisible(this)) {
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
        val smallSize = service?.let { fitToMaxSize(maxSize, it.getLocalVideoSize()) } ?: maxSize

        val set = d_2()
        set.a(animateTopMargin(findCachedView(Id.remoteVideoView), easing, duration, 0f))
        set.a(animateLeftMargin(findCachedView(Id.remoteVideoView), easing, duration, 0f))

        set.a(animateWidth(findCachedView(Id.remoteVideoView), easing, duration, findCachedView<FrameLayout>(Id.content).measuredWidth.toFloat()))
        set.a(animateHeight(findCachedView(Id.remoteVideoView), easing, duration, findCachedView<FrameLayout>(Id.content).measuredHeight.toFloat()))
        set.a(animateTopMargin(findCachedView<RemoteVideoView>(Id.remoteVideoView).findCachedView<LinearLayout>(Id.remoteHeader), easing, duration, headerHeight))

        set.a(animateTopMargin(findCachedView(Id.localVideoView), easing, duration, headerHeight))
        val rightMargin = context.resources.getDimension(DimenIds.video_margin)
        set.a(animateLeftMargin(findCachedView(Id.localVideoView), easing, duration, rightMargin))
        set.a(animateWidth(findCachedView(Id.localVideoView), easing, duration, smallSize.x.toFloat()))
        set.a(animateHeight(findCachedView(Id.localVideoView), easing, duration, smallSize.y.toFloat()))
        set.a(animateTopMargin(findCachedView<LocalVideoView>(Id.localVideoView).findCachedView<LinearLayout>(Id.localHeader), easing, duration, 0f))
        set.a(animateBottomMargin(findCachedView<LocalVideoView>(Id.localVideoView).findCachedView<LinearLayout>(Id.localFooter), easing, duration, 0f))
        set.a_6(duration.toLong())
        set.a(TransitionAdapter.onEnd {
            callback()
        })
        set.c()
    }

    /**
     * Each handler only forwards to CallLayout; the annotation is the only difference from the
     * inherited method.
     */
    override @b.d.a.k fun on(event: CallEvent) = super.on(event)
    override @b.d.a.k fun on(event: SessionEvent) = super.on(event)
    override @b.d.a.k fun on(event: ControlEvent) = super.on(event)
    override @b.d.a.k fun on(event: DisplayEvent) = super.on(event)
    override @b.d.a.k fun on(event: StatusEvent) = super.on(event)
    override @b.d.a.k fun on(event: LayoutEvent) = super.on(event)
    override @b.d.a.k fun on(event: NoOpEvent) = super.on(event)
    @Throws(JSONException::class)
    override @b.d.a.k fun on(event: SendMediaStatus) = super.on(event)
    override @b.d.a.k fun on(event: LockMode) = super.on(event)
    override @b.d.a.k fun on(event: ViewType) = super.on(event)
    override @b.d.a.k fun on(event: ActivityState) = super.on(event)
    override @b.d.a.k fun on(event: ChangeSessionStatus) = super.on(event)
    override @b.d.a.k fun on(event: NoOpEventB) = super.on(event)
    override @b.d.a.k fun on(event: VisibilityCommand) = super.on(event)
    override @b.d.a.k fun on(event: ConnectToLocalVideoTrack) = super.on(event)
    override @b.d.a.k fun on(event: UpdateCallStatus) = super.on(event)
    override @b.d.a.k fun on(event: RendererConfig) = super.on(event)
    override @b.d.a.k fun on(event: UpdateLocalMediaStatus) = super.on(event)
    override @b.d.a.k fun on(event: UpdateRemoteMediaStatus) = super.on(event)
    override @b.d.a.k fun on(event: DisconnectRemote) = super.on(event)
    override @b.d.a.k fun on(event: WhiteBoardBackground) = super.on(event)
    override @b.d.a.k fun on(event: ViewKind) = super.on(event)

    /**
     * The timer is replaced on every call, even when the controls are already hidden; a cancelled
     * java.util.Timer cannot take new tasks.
     */
    override fun updateCallUi() {
        autoHideTimer.cancel()
        autoHideTimer = Timer()

        // Controls that are already hidden are not animated again.
        if (hideButtons) {
            return
        }

        hideButtons = true

        val set = d_2()
        hideToTop(findCachedView(Id.switchCamera), set)
        hideToTop(findCachedView(Id.toggleLight), set)
        // Screen share, draw, chat and capture leave through the bottom; the rest leave through
        // the top, matching showControls.
        hideToBottom(findCachedView<IconButtonView>(Id.screenShare), set)
        hideToTop(findCachedView(Id.rotateLock), set)
        hideToTop(findCachedView(Id.toggleGrid), set)
        hideToTop(findCachedView(Id.mapButtonWrapper), set)
        hideToTop(findCachedView(Id.termination), set)
        hideToBottom(findCachedView<FrameLayout>(Id.drawButtonWrapper), set)
        hideToBottom(findCachedView<FrameLayout>(Id.chatButtonWrapper), set)
        hideToBottom(findCachedView(Id.capture), set)
        set.a_6(400)
        set.c()

        findCachedView<LocalVideoView>(Id.localVideoView).animateControlsOut()
        findCachedView<RemoteVideoView>(Id.remoteVideoView).animateOut()
    }

    override fun onPostLayout() {
        val size = DeviceInfo.getDisplaySize(context)
        measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        layout(0, 0, measuredWidth, measuredHeight)
        val headerHeight = findCachedView<RelativeLayout>(Id.header).measuredHeight

        val localParams = findCachedView<LocalVideoView>(Id.localVideoView).layoutParams as FrameLayout.LayoutParams
        // Both sizes derive from the display width: a 1080 x 1920 display gives a local view 432
        // high and 324 wide.
        localParams.height = (size.x / 2.5).toInt()
        localParams.width = (localParams.height * (3.0f / 4.0f)).toInt()
        localParams.leftMargin = context.resources.getDimension(DimenIds.video_margin).toInt()
        localParams.topMargin = headerHeight

        findCachedView<LocalVideoView>(Id.localVideoView).layoutParams = localParams

        val remoteParams = findCachedView<RemoteVideoView>(Id.remoteVideoView).layoutParams as FrameLayout.LayoutParams
        remoteParams.width = size.x
        // The remote view spans the full width at a 4:3 ratio and is centred vertically: 1080 wide
        // gives 810 high and a top margin of 960 - 405 = 555.
        remoteParams.height = (remoteParams.width * (3.0f / 4.0f)).toInt()
        remoteParams.leftMargin = 0
        remoteParams.topMargin = size.y / 2 - remoteParams.height / 2

        findCachedView<RemoteVideoView>(Id.remoteVideoView).layoutParams = remoteParams

        // Brought to front after the remote view is resized so the small local preview stays drawn
        // above the full-width remote view.
        findCachedView<LocalVideoView>(Id.localVideoView).bringToFront()

        findCachedView<LocalVideoView>(Id.localVideoView).showSwitchScreenButton()
        findCachedView<RemoteVideoView>(Id.remoteVideoView).showSwitchScreen()
    }

    override fun resetUi() {
        val size = DeviceInfo.getDisplaySize(context)
        // Both bounds come from the display width, so the box is square: 1080 wide gives 432 x
        // 432, later narrowed by fitToMaxSize to the video's shape.
        smallVideoMaxSize.x = (size.x / 2.5).toInt()
        smallVideoMaxSize.y = (size.x / 2.5).toInt()
    }
}
