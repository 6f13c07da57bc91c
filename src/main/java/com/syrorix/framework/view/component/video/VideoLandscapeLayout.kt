package com.syrorix.framework.view.component.video

import android.content.Context
import android.support.v4.app.FragmentActivity
import android.view.View
import android.widget.FrameLayout
import com.daimajia.easing.Skill
import com.syrorix.framework.DimenIds
import com.syrorix.framework.LayoutIds
import com.syrorix.framework.action.ActivityState
import com.syrorix.framework.action.ChangeSessionStatus
import com.syrorix.framework.action.ConnectToLocalVideoTrack
import com.syrorix.framework.action.DisconnectRemote
import com.syrorix.framework.action.LoadLatLng
import com.syrorix.framework.action.LockMode
import com.syrorix.framework.action.Marker
import com.syrorix.framework.action.NoOpEvent
import com.syrorix.framework.action.NoOpEventB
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
import com.syrorix.framework.animation.animateBottomMargin
import com.syrorix.framework.animation.animateHeight
import com.syrorix.framework.animation.animateLeftMargin
import com.syrorix.framework.animation.animateTopMargin
import com.syrorix.framework.animation.animateWidth
import com.syrorix.framework.animation.hideToBottom
import com.syrorix.framework.animation.isVisible
import com.syrorix.framework.animation.showFromBottom
import com.syrorix.framework.config.grid.GridConfig
import com.syrorix.framework.network.DeviceInfo
import com.syrorix.framework.save.listener.TransitionAdapter
import kotlinx.android.synthetic.main.local_video_view.view.localFooter
import kotlinx.android.synthetic.main.local_video_view.view.localHeader
import kotlinx.android.synthetic.main.remote_video_view.view.remoteHeader
import kotlinx.android.synthetic.main.video_landscape.view.*
import org.json.JSONException
import java.util.Timer

class VideoLandscapeLayout(context: Context) : CallLayout(context) {


    init {
        (context as FragmentActivity).layoutInflater.inflate(LayoutIds.video_landscape, this)
        setupControls()
    }


    override fun animateIn(callback: () -> Unit) {
        if (!isVisible()) return

        // With animation disabled the callback runs at once and no margins or sizes change here;
        // when the layout is not visible the callback is not called at all.
        if (disableAnimation) return callback()

        val header = header
        val headerHeight = header.measuredHeight.toFloat()
        val footer = footer
        val footerHeight = footer.measuredHeight.toFloat()
        val type = Skill.QuadEaseOut
        // The remote thumbnail takes the first peer's video size fitted into smallVideoMaxSize, so
        // a service that is set must hold at least one peer or this index throws.
        val videoSize = service?.let { fitSize(smallVideoMaxSize, it.peers[0].videoSize) } ?: smallVideoMaxSize
        val duration = 400f

        (b.c.a.d_2() as b.c.a.d_2).apply {
            // The local view grows to fill the content area while its header and footer are pushed
            // out by the header and footer heights.
            val editor = localVideoView
            a(editor.animateTopMargin(type, duration, 0f))
            a(editor.animateLeftMargin(type, duration, 0f))
            a(editor.animateWidth(type, duration, content.measuredWidth.toFloat()))
            a(editor.animateHeight(type, duration, content.measuredHeight.toFloat()))

            a(editor.localHeader.animateTopMargin(type, duration, headerHeight))
            a(editor.localFooter.animateBottomMargin(type, duration, footerHeight))

            // The remote view shrinks to a thumbnail placed just below the header and inset by
            // video_margin.
            var editor2 = remoteVideoView
            a(editor2.animateTopMargin(type, duration, headerHeight))
            a(editor2.animateLeftMargin(type, duration, context.resources.getDimension(DimenIds.video_margin).toFloat()))
            a(editor2.animateWidth(type, duration, videoSize.x.toFloat()))
            a(editor2.animateHeight(type, duration, videoSize.y.toFloat()))

            a(editor2.remoteHeader.animateTopMargin(type, duration, 0f))

            a_6(400)
            a(TransitionAdapter.create(SwapToRemoteAction(this@VideoLandscapeLayout, type, duration, headerHeight, footerHeight, videoSize, callback)))
            c()
        }
    }

    override fun animateOut(callback: () -> Unit) {
        // The callback is skipped when hidden and runs at once when animation is disabled, the
        // same as in animateIn.
        if (!isVisible()) return
        if (disableAnimation) return callback()

        val header = header
        val headerHeight = header.measuredHeight.toFloat()
        val footer = footer
        val footerHeight = footer.measuredHeight
        val type = Skill.QuadEaseOut
        val duration = 400f
        // The local thumbnail is sized from the local video, while animateIn sizes its thumbnail
        // from the remote peer.
        val videoSize = service?.let { fitSize(smallVideoMaxSize, it.localVideoSize) } ?: smallVideoMaxSize

        (b.c.a.d_2() as b.c.a.d_2).apply {
            var editor = remoteVideoView
            a(editor.animateTopMargin(type, duration, 0f))
            a(editor.animateLeftMargin(type, duration, 0f))
            a(editor.animateWidth(type, duration, content.measuredWidth.toFloat()))
            a(editor.animateHeight(type, duration, content.measuredHeight.toFloat()))

            a(editor.remoteHeader.animateTopMargin(type, duration, headerHeight))

            val editor2 = localVideoView
            a(editor2.animateTopMargin(type, duration, headerHeight))
            a(editor2.animateLeftMargin(type, duration, context.resources.getDimension(DimenIds.video_margin).toFloat()))
            a(editor2.animateWidth(type, duration, videoSize.x.toFloat()))
            a(editor2.animateHeight(type, duration, videoSize.y.toFloat()))

            a(editor2.localHeader.animateTopMargin(type, duration, 0f))
            a(editor2.localFooter.animateBottomMargin(type, duration, 0f))

            a_6(400)
            a(TransitionAdapter.create(SwapToLocalAction(this@VideoLandscapeLayout, type, duration, headerHeight, videoSize, callback)))
            c()
        }
    }

    /**
     * Each handler below passes the event to CallLayout unchanged; only the annotation is added
     * here.
     */
    @b.d.a.k
    override fun on(e: NoOpEventB) {
        super.on(e)
    }

    @b.d.a.k
    override fun on(e: PointVideo) {
        super.on(e)
    }

    @b.d.a.k
    override fun on(e: ReceiveClear) {
        super.on(e)
    }

    @b.d.a.k
    override fun on(e: ReceiveDrawPath) {
        super.on(e)
    }

    @b.d.a.k
    override fun on(e: ReceiveMessage) {
        super.on(e)
    }

    @b.d.a.k
    override fun on(e: RendererConfig) {
        super.on(e)
    }

    @b.d.a.k
    override fun on(e: SendMediaStatus) {
        super.on(e)
    }

    @b.d.a.k
    @Throws(JSONException::class)
    override fun on(e: UpdateCallStatus) {
        super.on(e)
    }

    @b.d.a.k
    override fun on(e: ActivityState) {
        super.on(e)
    }

    @b.d.a.k
    override fun on(e: ChangeSessionStatus) {
        super.on(e)
    }

    @b.d.a.k
    override fun on(e: ConnectToLocalVideoTrack) {
        super.on(e)
    }

    @b.d.a.k
    override fun on(e: DisconnectRemote) {
        super.on(e)
    }

    @b.d.a.k
    override fun on(e: UpdateLocalMediaStatus) {
        super.on(e)
    }

    @b.d.a.k
    override fun on(e: UpdateRemoteMediaStatus) {
        super.on(e)
    }

    @b.d.a.k
    override fun on(e: LoadLatLng) {
        super.on(e)
    }

    @b.d.a.k
    override fun on(e: ViewKind) {
        super.on(e)
    }

    @b.d.a.k
    override fun on(e: LockMode) {
        super.on(e)
    }

    @b.d.a.k
    override fun on(e: ViewType) {
        super.on(e)
    }

    @b.d.a.k
    override fun on(e: VisibilityCommand) {
        super.on(e)
    }

    @b.d.a.k
    override fun on(e: Marker) {
        super.on(e)
    }

    @b.d.a.k
    override fun on(e: WhiteBoardBackground) {
        super.on(e)
    }

    @b.d.a.k
    override fun on(e: NoOpEvent) {
        super.on(e)
    }


    override fun resetUi() {

        DeviceInfo.run {
            val view = this@VideoLandscapeLayout
            val size = getDisplaySize(view.context)
            // The small video box is square with a side of display height / 2.5, for example 1080
            // / 2.5 = 432.
            smallVideoMaxSize.x = (size.y / 2.5).toInt()
            smallVideoMaxSize.y = (size.y / 2.5).toInt()
        }

    }

    override fun updateCallUi() {

        // A cancelled java.util.Timer cannot schedule again, so a fresh one replaces it on every
        // call, even when the buttons are already hidden.
        autoHideTimer.cancel()
        autoHideTimer = Timer()

        // hideButtons makes hiding run once until showControls clears the flag again.
        if (hideButtons) return
        hideButtons = true

        (b.c.a.d_2() as b.c.a.d_2).apply {
            hideToBottom(switchCamera, this)
            hideToBottom(toggleLight, this)
            hideToBottom(screenShare, this)
            hideToBottom(rotateLock, this)
            hideToBottom(toggleGrid, this)
            hideToBottom(termination, this)
            hideToBottom(drawButtonWrapper, this)
            hideToBottom(chatButtonWrapper, this)
            hideToBottom(capture, this)
            hideToBottom(mapButtonWrapper, this)
            a_6(400)
            c()
        }

        localVideoView.run { animateControlsOut() }
        remoteVideoView.run { animateOut() }

    }

    override fun showControls() {
        if (!hideButtons) return
        hideButtons = false

        localVideoView.run { animateControlsIn() }
        remoteVideoView.run { animateIn() }

        val anim = b.c.a.d_2()
        showFromBottom(switchCamera, anim)
        showFromBottom(toggleLight, anim)
        showFromBottom(screenShare, anim)
        showFromBottom(rotateLock, anim)
        showFromBottom(toggleGrid, anim)
        showFromBottom(termination, anim)
        showFromBottom(drawButtonWrapper, anim)
        showFromBottom(chatButtonWrapper, anim)
        showFromBottom(capture, anim)
        showFromBottom(mapButtonWrapper, anim)
        anim.a_6(400)
        // The layout is refreshed only after the show transition ends, so it sees the final button
        // positions.
        anim.a(TransitionAdapter.create(RefreshLayoutAction(this@VideoLandscapeLayout)))
        anim.c()

    }

    fun setGridEnabled(enabled: Boolean, grid: GridConfig) {
        // The toggle tint follows the flag in both branches.
        tintGridToggle(enabled)

        if (enabled) {
            localVideoView.run { setGridConfig(grid) }
        } else {
            localVideoView.run { clearGrid() }
        }
    }

    override fun onPostLayout() {
        val size = DeviceInfo.getDisplaySize(context)
        // A spec of 0 is UNSPECIFIED with size 0, so children measure at their natural size, and
        // footer.measuredHeight is valid below.
        measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0))
        layout(0, 0, measuredWidth, measuredHeight)

        val height = footer.measuredHeight
        val localVideoView = localVideoView
        var rootParams = localVideoView.run { layoutParams as FrameLayout.LayoutParams }
        rootParams = rootParams!!.apply {
            // The local view is a quarter of the display width, and the integer division comes
            // before the multiply: width 480 gives 360, width 270 gives 67 * 3 = 201.
            width = size.x / 4
            this.height = width / 4 * 3
            leftMargin = context.resources.getDimension(DimenIds.video_margin).toInt()
            topMargin = context.resources.getDimension(DimenIds.video_margin).toInt()
        }
        localVideoView.run { layoutParams = rootParams }
        val remoteVideoView = remoteVideoView
        rootParams =
                remoteVideoView.run { layoutParams as FrameLayout.LayoutParams }
        rootParams = rootParams!!.apply {
            // The remote view fills the height left above the footer at a 4:3 ratio. For a
            // 1920x1080 display and a 120 px footer, height 960 gives width 320 * 4 = 1280.
            this.height = size!!.y - height
            width = this.height / 3 * 4
            // This centres the view horizontally: 1920 / 2 - 1280 / 2 = 320. When the width
            // exceeds the display the margin goes negative.
            leftMargin = size!!.x / 2 - width / 2
            topMargin = 0
        }
        remoteVideoView.run { layoutParams = rootParams }
        // The local thumbnail overlaps the remote view, so it is raised to stay drawn on top.
        localVideoView.run { bringToFront() }
    }


}
