/*
 * An abstract call-screen panel that reacts to Otto bus events: it keeps unread badges for chat
 * and the whiteboard, and routes each participant's events to a remote video tile chosen by index.
 * allVideoViews holds the ordered tiles, with the local view first after clearLayout, followed by
 * remote tiles as addRemoteVideoView appends them. layoutVideos hands a copy of that list to the
 * subclass's layoutGrid or layoutBigVideo, then expands only the first tile in big mode.
 * initialize must run once the child views exist, because every lookup goes through findCachedView
 * by id. Subclasses supply showControls, hideControls and the two layout methods.
 */
package com.syrorix.framework.view.component.controls

import android.support.transition.Transition
import android.support.transition.TransitionManager
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.daimajia.easing.Skill
import com.syrorix.framework.AppEventBus
import com.syrorix.framework.CallInfo
import com.syrorix.framework.CallSettings
import com.syrorix.framework.R
import com.syrorix.framework.action.ActivityState
import com.syrorix.framework.action.ChangeBlind
import com.syrorix.framework.action.ChangeOwner
import com.syrorix.framework.action.ConnectToLocalVideoTrack
import com.syrorix.framework.action.DisconnectRemote
import com.syrorix.framework.action.CallScreenPaused
import com.syrorix.framework.action.NoOpEvent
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
import com.syrorix.framework.action.WhiteBoardBackground
import com.syrorix.framework.animation.animationHeight
import com.syrorix.framework.animation.animationX
import com.syrorix.framework.animation.animationY
import com.syrorix.framework.animation.animationWidth
import com.syrorix.framework.animation.hide
import com.syrorix.framework.animation.isVisible
import com.syrorix.framework.animation.setGone
import com.syrorix.framework.animation.show
import com.syrorix.framework.network.DeviceInfo
import com.syrorix.framework.rtc.CallState
import com.syrorix.framework.rtc.RemoteMedia
import com.syrorix.framework.rtc.RendererState
import com.syrorix.framework.handlers.VideoService
import com.syrorix.framework.room.RoomManager
import com.syrorix.framework.view.component.ExpandableLayout
import com.syrorix.framework.view.component.IconButtonView
import com.syrorix.framework.view.component.LocalVideoView
import com.syrorix.framework.view.component.RemoteVideoView
import java.util.ArrayList
import java.util.HashMap
import java.util.Timer
import org.json.JSONException

/**
 *
 * 메뉴, 채팅, 화이트보드 등 모든 컨트롤을 담는 View
 */
abstract class ControlsPanel(context: Context) : FrameLayout(context) {

    var config: CallInfo? = null
    var setting: CallSettings? = null

    var service: VideoService? = null

    @com.squareup.otto.Subscribe
    open fun on(e: ReceiveMessage) {
        // Messages are counted only while another screen is shown; switching to ViewType.Chat
        // hides the badge and empties its text.
        if (current !== ViewType.Chat) {
            (findCachedView(R.id.chatNotification) as TextView).show()

            (findCachedView(R.id.chatNotification) as TextView).text = ((findCachedView(R.id.chatNotification) as TextView).text.toString().let {
                // The badge text is the counter itself: empty text means no unread messages yet,
                // so the first message shows "1" and the next turns "1" into "2".
                if (it == "") "1" else (it.toInt() + 1).toString()
            })

            if(hideButtons)
                hideControls()
        }
    }

    @com.squareup.otto.Subscribe
    open fun on(e: ReceiveDrawPath) {
        // Whiteboard events (draw path, clear and background) set a fixed "N" mark instead of
        // counting, and only while the whiteboard is not the current screen.
        if (current !== ViewType.WhiteBoard) {
            (findCachedView(R.id.drawNotification) as TextView).show()
            (findCachedView(R.id.drawNotification) as TextView).text = "N"
            if(hideButtons)
                hideControls()
        }
    }

    @com.squareup.otto.Subscribe
    open fun on(e: ReceiveClear) {
        if (current !== ViewType.WhiteBoard) {
            (findCachedView(R.id.drawNotification) as TextView).show()
            (findCachedView(R.id.drawNotification) as TextView).text = "N"
            if(hideButtons)
                hideControls()
        }
    }

    @com.squareup.otto.Subscribe
    open fun on(e: WhiteBoardBackground) {
        if (current !== ViewType.WhiteBoard) {
            (findCachedView(R.id.drawNotification) as TextView).show()
            (findCachedView(R.id.drawNotification) as TextView).text = "N"
            if(hideButtons)
                hideControls()
        }
    }

    @com.squareup.otto.Subscribe
    open fun on(e: CallScreenPaused) {

    }

    @com.squareup.otto.Subscribe
    open fun on(e: NoOpEvent) {

    }

    @com.squareup.otto.Subscribe
    @Throws(JSONException::class)
    open fun on(e: SendMediaStatus) {
        // Media status is forwarded only while the panel is visible; if no service is attached,
        // the safe call drops it.
        if(isNotVisible())
            return

        service?.sendMessage(e)
    }


    /* 비디오 설정을 통제하는 뷰 */
    private val allRemoteVideoViews = ArrayList<RemoteVideoView>()
    /**
     * Tiles enter allRemoteVideoViews and remoteVideoViews together, but removeRemoteVideoView
     * drops a tile only from this list and allVideoViews. allRemoteVideoViews therefore keeps
     * every slot, so event indexes still line up with tile positions after a disconnect.
     */
    var remoteVideoViews = ArrayList<RemoteVideoView>()
    /**
     * The order of this list is the layout order; swapVideoViews reorders it so that the big tile
     * sits at position 0.
     */
    private val allVideoViews = ArrayList<ExpandableLayout>()

    /**
     * Created lazily on the first findCachedView call.
     */
    private var viewCache: HashMap<Int, View?>? = null

    @com.squareup.otto.Subscribe
    open fun on(e: ChangeBlind) {
        // The participant is looked up by e.to, and its render session index selects the tile; the
        // cast expects mainService to be a RoomManager. The size check skips indexes that have no
        // tile.
        RoomManager.findParticipant(service?.mainService as RoomManager, e.to)?.rtc?.renderSession?.index?.let {
            if (allRemoteVideoViews.size > it)
                allRemoteVideoViews[it].onBlindEvent(e)
        }
    }


    @com.squareup.otto.Subscribe
    open fun on(e: ChangeOwner) {
        // Unlike blind changes, an owner change goes to every tile still in remoteVideoViews, so
        // disconnected tiles are skipped.
        remoteVideoViews.forEach {
            it.onBlindVisibilityEvent(e)
        }
    }

    /**
     * Lets clearLayout run only once. Since initialize already calls it, later remote status
     * events reuse or append tiles instead of wiping them.
     */
    private var layoutCleared: Boolean = false

    // region 화면 전환

    var current = ViewType.Camera

    /**
     * Read by refreshButtons and by the badge handlers to decide whether controls stay hidden.
     */
    var hideButtons: Boolean = false

    @com.squareup.otto.Subscribe
    open fun on(e: ViewType) {

        // Stored before the switch, so the badge handlers compare against the new screen.
        current = e

        // Camera hides the controls, while WhiteBoard and Chat clear their own badge and show
        // them; any other ViewType changes only current.
        when (e) {
            ViewType.Camera -> {
                hideControls()
            }
            ViewType.WhiteBoard -> {
                (findCachedView(R.id.drawNotification) as TextView).hide()
                showControls()
            }
            ViewType.Chat -> {
                (findCachedView(R.id.chatNotification) as TextView).hide()
                (findCachedView(R.id.chatNotification) as TextView).text = ""
                showControls()
            }
            else -> {}
        }
    }
    // endregion

    // region 공유 화면 커스텀

    @com.squareup.otto.Subscribe
    open fun on(e: ActivityState) {
        // The screen share button turns blue when inactive and green on START or ACTIVE; other
        // states leave its colour as is.
        when (e) {
            ActivityState.INACTIVE -> {
                (findCachedView(R.id.screenShare) as IconButtonView).setTextColor(android.support.v4.content.ContextCompat.getColor(context, R.color.blue))
            }
            ActivityState.START, ActivityState.ACTIVE -> {
                (findCachedView(R.id.screenShare) as IconButtonView).setTextColor(android.support.v4.content.ContextCompat.getColor(context, R.color.green))
            }
            else -> {

            }
        }
    }
    // endregion

    // region 비디오 설정

    @com.squareup.otto.Subscribe
    open fun on(e: ConnectToLocalVideoTrack) {
        if(isNotVisible())
            return

        // A participant whose index is still -1 has no tile yet. If it has a video track, the
        // local view is attached to that participant's sinkProxy with the remote kind instead of
        // the requested renderer.
        val session = findUnassignedSession()
        var request = e

        if (session != null && session.videoTrack != null)
            request = ConnectToLocalVideoTrack(session.sinkProxy, e.scalingType, ViewKind.getRemote())

        (findCachedView(R.id.localVideoView) as LocalVideoView?)?.attachRenderer(request)
    }


    @com.squareup.otto.Subscribe
    open fun on(e: UpdateCallStatus) {
        // Index -1 means the local side; any other value is a remote tile position.
        when (e.index) {
            -1 -> {
                (findCachedView(R.id.localVideoView) as LocalVideoView?)?.updateCallState(e)

                when (e.callStatus) {
                    // Only StartSignaling goes on to the relayout at the end. InCall binds the
                    // button listeners once and returns, and other local states just update the
                    // local view.
                    CallState.StartSignaling -> {
                        // continues to layoutVideos() below
                    }
                    CallState.InCall -> {
                        bindInCallControls()

                        return
                    }
                    else -> {
                        return
                    }
                }
            }
            else -> {
                // After initialize this returns at once, so the placeholder tile keeps position 0.
                // An event for index 0 reuses it without a relayout, while an event for index 1
                // with one tile appends a new tile whose index is 1.
                clearLayout()
                if (e.index < allRemoteVideoViews.size) {
                    allRemoteVideoViews[e.index].onCallStatusEvent(e)
                    return
                }
                addRemoteVideoView().onCallStatusEvent(e)
            }
        }

        // 초기화 후 적절한 크기로 변경
        layoutVideos()
    }

    @com.squareup.otto.Subscribe
    open fun on(e: RendererConfig) {
        if(isNotVisible())
            return

        // The local case is reposted as ConnectToLocalVideoTrack, which this panel also subscribes
        // to and passes to the local view.
        when (e.index) {
            -1 -> AppEventBus.post(
                ConnectToLocalVideoTrack(
                    e.renderer,
                    e.scalingType,
                    ViewKind.getRemote()
                )
            )
            else -> if (allRemoteVideoViews.size > e.index)
                allRemoteVideoViews[e.index].onRemoteVideoEvent(e)
        }
    }

    @com.squareup.otto.Subscribe
    open fun on(e: UpdateLocalMediaStatus) {
        (findCachedView(R.id.localVideoView) as LocalVideoView?)?.updateMediaStatus(e)
    }

    @com.squareup.otto.Subscribe
    open fun on(e: UpdateRemoteMediaStatus) {
        // The local case is reposted as UpdateLocalMediaStatus, which the handler above passes to
        // the local view.
        when (e.index) {
            -1 -> AppEventBus.post(
                UpdateLocalMediaStatus(
                    e.videoStatus,
                    e.audioStatus
                )
            )
            else -> if (allRemoteVideoViews.size > e.index)
                allRemoteVideoViews[e.index].updateVideoStatus(e)
        }
    }


    @com.squareup.otto.Subscribe
    open fun on(e: DisconnectRemote) {
        // The tile is reset and removed from the layout lists and the container, but its slot in
        // allRemoteVideoViews stays, so other participants keep their indexes.
        if (allRemoteVideoViews.size > e.index) {
            allRemoteVideoViews[e.index].resetCall()
            removeRemoteVideoView(allRemoteVideoViews[e.index])

            service?.notifyParticipants()

            // At least one remote tile always stays on screen as a placeholder.
            if(remoteVideoViews.isEmpty())
                addRemoteVideoView()
            layoutVideos()
        }
    }

    /**
     * Mirroring is on only for the local kind.
     */
    @com.squareup.otto.Subscribe
    open fun on(e: ViewKind) {
        (findCachedView(R.id.localVideoView) as LocalVideoView).localVideoRenderer?.setMirror(e == ViewKind.getLocal())
    }

    // endregion

    abstract fun showControls()

    abstract fun hideControls()

    fun layoutVideos() {
        // The AutoTransition on the videos container animates the layout changes made below over
        // 500 ms.
        val transition: Transition = android.support.transition.AutoTransition()
        transition.setDuration(500L)

        TransitionManager.beginDelayedTransition(findCachedView(R.id.videos) as FrameLayout, transition)

        // The subclass gets a snapshot, so its layout code is not working on the live list.
        val videos = ArrayList<ExpandableLayout>(allVideoViews.size)

        allVideoViews.forEach { videos.add(it) }
        DeviceInfo.instance.logDebug("LAYOUT: ${allRemoteVideoViews.size} videos")

        if (bigVideo)
            layoutBigVideo(videos)
        else
            layoutGrid(videos)


        // All tiles collapse, and then only position 0 expands in big mode.
        updateExpandState()
    }

    var bigVideo: Boolean = false

    /**
     * With null, only the mode flag is cleared and the order is kept; otherwise the chosen view is
     * swapped into position 0, which needs allVideoViews to be non-empty.
     */
    private fun setBigVideoView(view: ExpandableLayout?) {
        if (view === null) {
            bigVideo = false
        } else {
            bigVideo = true
            swapVideoViews(view, allVideoViews[0])
        }
    }

    private fun refreshButtons() {
        if (hideButtons)
            hideControls()
        else
            showControls()
    }

    private fun updateExpandState() {
        allVideoViews.forEach {
            it.setExpanded(false)
        }

        if (bigVideo)
            allVideoViews[0].setExpanded(true)
    }

    /**
     * The container is found with findViewById, not the cache; the same view is returned to the
     * caller.
     */
    private fun removeRemoteVideoView(view: RemoteVideoView): RemoteVideoView {
        remoteVideoViews.remove(view)
        allVideoViews.remove(view)

        findViewById<ViewGroup>(R.id.videos).removeView(view)

        return view
    }

    /**
     * Both views are removed and then reinserted lower index first, so the positions stay valid.
     * Swapping R2 and L in [L, R1, R2] gives [R1], then [R2, R1], then [R2, R1, L].
     */
    private fun swapVideoViews(a: ExpandableLayout, b: ExpandableLayout) {
        val aIndex = allVideoViews.indexOf(a)
        val bIndex = allVideoViews.indexOf(b)

        allVideoViews.remove(a)
        allVideoViews.remove(b)

        if (aIndex < bIndex) {
            allVideoViews.add(aIndex, b)
            allVideoViews.add(bIndex, a)
        } else {
            allVideoViews.add(bIndex, a)
            allVideoViews.add(aIndex, b)
        }
    }

    /**
     * Runs when the local side reaches InCall, so the media buttons do nothing before the call is
     * connected.
     */
    private fun bindClickListeners() {
        (findCachedView(R.id.localCamera) as IconButtonView).setOnClickListener(CameraToggleListener(this))
        (findCachedView(R.id.localMic) as IconButtonView).setOnClickListener(MicToggleListener(this))
        (findCachedView(R.id.switchCamera) as IconButtonView).setOnClickListener(SwitchCameraClickListener.INSTANCE)
        (findCachedView(R.id.toggleLight) as IconButtonView).setOnClickListener(ToggleLightClickListener(this))
        (findCachedView(R.id.screenShare) as IconButtonView).setOnClickListener(ScreenShareClickListener(this))
        (findCachedView(R.id.chat) as IconButtonView).setOnClickListener(ChatClickListener.INSTANCE)
        (findCachedView(R.id.draw) as IconButtonView).setOnClickListener(WhiteBoardClickListener.INSTANCE)
    }

    /**
     * Removes every remote tile from the container, empties all three lists and seeds
     * allVideoViews with the local view at position 0. It throws NullPointerException if that view
     * cannot be found.
     */
    private fun clearLayout() {
        if (layoutCleared) {
            return
        }

        DeviceInfo.instance.logDebug("LAYOUT: CLEAR")
        layoutCleared = true

        remoteVideoViews.clear()
        allRemoteVideoViews.forEach {
            findViewById<ViewGroup>(R.id.videos).removeView(it)
        }

        allRemoteVideoViews.clear()
        allVideoViews.clear()
        allVideoViews.add((findCachedView(R.id.localVideoView) as LocalVideoView? ?: throw NullPointerException()))
    }

    /* view cache */
    fun findCachedView(id: Int): View? {

        // A null lookup result is also stored, but the elvis falls through on null, so that id is
        // searched again on the next call.
        if (viewCache === null)
            viewCache = HashMap()

        return viewCache!![id] ?: findViewById<View>(id).also { viewCache!![id] = it }
    }

    fun attachService(service: VideoService?) {
        this.service = service
    }


    /**
     * The settings are kept so that tiles created later by addRemoteVideoView get them; existing
     * tiles get them here.
     */
    fun bindSettings(config: CallInfo, setting: CallSettings) {
        (findCachedView(R.id.localVideoView) as LocalVideoView).setAvatar(setting)

        this.config = config
        this.setting = setting

        allRemoteVideoViews.forEach {
            it.applyRemoteSetting(config, setting)
        }
    }

    private fun findUnassignedSession(): RemoteMedia? {
        // Index -1 marks a participant not yet bound to a tile.
        return service?.participants?.find { it.index === -1 }
    }

    /**
     * 비디오를 해당 레이아웃에 맞게 생성
     *
     * @param videos 영상 컬랙션
     */
    abstract fun layoutGrid(videos: List<View>)


    /**
     * 비디오를 해당 레이아웃에 맞게 생성
     *
     * @param videos 영상 컬렉션
     */
    abstract fun layoutBigVideo(videos: List<View>)

    /**
     * bind buttons to service after successful connection to the room
     *
     */
    private fun bindInCallControls() {
        bindClickListeners()
    }

    /**
     * Position and size are animated together, inset by the margin on every side. With a margin of
     * 8 and a cell at x 0 and width 200, the view moves to x 8 with width 184. All four animations
     * use QuadEaseOut with 400 as the duration argument.
     */
    fun layoutVideo(view: View, x: Int, y: Int, width: Int, height: Int) {

        val easing = Skill.QuadEaseOut
        val animatorSet = com.nineoldandroids.animation.AnimatorSet()

        val videoMarginPx = resources.getDimension(R.dimen.nvideo_margin)

        animatorSet.playTogether(
            view.animationY(
                easing,
                400f,
                view.y,
                y + videoMarginPx
            )
        )

        animatorSet.playTogether(
            view.animationX(
                easing,
                400f,
                view.x,
                x + videoMarginPx
            )
        )

        val animators = arrayOf(view.animationWidth(easing, 400f, (width - videoMarginPx * 2)))
        animatorSet.playTogether(*animators)

        animatorSet.playTogether(view.animationHeight(easing, 400f, (height - videoMarginPx * 2)))
        animatorSet.start()

        DeviceInfo.instance.logDebug("LAYOUT(" + x + ", " + y + ", " + width + ", " + height + ")")
    }

    /**
     * A new tile starts blinded and expanded with an empty spinner message. Its index is the
     * number of slots in allRemoteVideoViews, which matches the position where it is appended.
     */
    private fun addRemoteVideoView(): RemoteVideoView {

        val view = RemoteVideoView(context)

        view.setSpinnerMessage("")

        view.showBlind()
        view.index = allRemoteVideoViews.size

        (view.findCachedViewById(R.id.remoteBlind) as IconButtonView).setOnClickListener(RemoteBlindToggleListener(this, view))

        view.setExpanded(true)

        (view.findCachedViewById(R.id.remoteSwitchScreen) as IconButtonView).setOnClickListener(RemoteVideoClickListener(this, view))

        // Settings are applied only if bindSettings has already supplied both values.
        config?.let { callInfo ->
            setting?.let { settings -> view.applyRemoteSetting(callInfo, settings) }
        }

        allRemoteVideoViews.add(view)
        remoteVideoViews.add(view)
        allVideoViews.add(view)

        findViewById<ViewGroup>(R.id.videos).addView(view)

        return view
    }

    /**
     * All auto-hide tasks share this one Timer.
     */
    var autoHideTimer: Timer = Timer()

    private fun isNotVisible() : Boolean {
        return !isVisible()
    }

    fun hideChatButton() {
        (findCachedView(R.id.chatButtonWrapper) as FrameLayout).setGone()
    }

    fun hideDrawButton() {
        (findCachedView(R.id.drawButtonWrapper) as FrameLayout).setGone()
    }

    fun hideSwitchCamera() {
        (findCachedView(R.id.switchCamera) as IconButtonView).setGone()
    }

    fun hideTermination() {
        (findCachedView(R.id.termination) as IconButtonView).setGone()
    }

    fun hideToggleLight() {
        (findCachedView(R.id.toggleLight) as IconButtonView).setGone()
    }

    fun hideScreenShare() {
        (findCachedView(R.id.screenShare) as IconButtonView).setGone()
    }

    fun showScreenShare(){
        (findCachedView(R.id.screenShare) as IconButtonView).show()
    }

    fun hideLocalCamera() {
        (findCachedView(R.id.localCamera) as IconButtonView).setGone()
    }

    fun hideLocalMic() {
        (findCachedView(R.id.localMic) as IconButtonView).setGone()
    }

    /**
     * Scaling defaults to aspect fit, both badges start hidden, and the termination, panel and
     * local switch listeners are bound. Then the layout is cleared once, one placeholder remote
     * tile is added and the first auto-hide is scheduled.
     */
    fun initialize() {
        RendererState.updateDefaultScalingType(org.webrtc.RendererCommon.ScalingType.SCALE_ASPECT_FIT)

        (findCachedView(R.id.chatNotification) as TextView).hide()
        (findCachedView(R.id.drawNotification) as TextView).hide()

        (findCachedView(R.id.termination) as IconButtonView).setOnClickListener(TerminationClickListener(this))
        setOnClickListener(PanelToggleClickListener(this))

        (findCachedView(R.id.localVideoView) as LocalVideoView).setExpanded(true)
        ((findCachedView(R.id.localVideoView) as LocalVideoView).findCachedView(R.id.localSwitchScreen) as IconButtonView)
            .setOnClickListener(LocalVideoClickListener(this))

        clearLayout()
        addRemoteVideoView()
        scheduleAutoHide()
    }

    fun scheduleAutoHide() {
        // Fires after 5000 ms; each call queues another task on the same timer.
        autoHideTimer.schedule(AutoHideTimerTask(this), 5000)
    }

    /**
     * Resets every slot in allRemoteVideoViews, including tiles already removed after a
     * disconnect, and then clears the local video.
     */
    fun clearVideos() {
        allRemoteVideoViews.forEach {
            it.resetCall()
        }

        (findCachedView(R.id.localVideoView) as LocalVideoView?)?.clearVideo()
    }

    fun refreshVideos() {
        clearVideos()
    }

    /**
     * These give code that holds a panel instance access to private members, such as the listener
     * objects built here with this.
     */
    companion object {
        fun getAllVideoViews(instance: ControlsPanel): ArrayList<ExpandableLayout> {
            return instance.allVideoViews
        }

        fun setBigVideoView(instance: ControlsPanel, view: ExpandableLayout?) {
            instance.setBigVideoView(view)
        }

        fun refreshButtons(instance: ControlsPanel) {
            instance.refreshButtons()
        }
    }
}
