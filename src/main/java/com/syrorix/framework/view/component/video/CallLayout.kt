/*
 * Runs the in-call screen: a FrameLayout that holds a local and a remote video view, a row of
 * control buttons and the chat, draw and map badges, and reacts to Otto bus events through its
 * @Subscribe handlers. Subclasses provide the swap, reset, layout and show/hide-controls hooks,
 * and this class decides when to call them. A typical order is attachService, applyCallSettings
 * and setupControls, then an InCall status binds the buttons and touch dragging and starts the
 * auto-hide timer. localVideoSmall, current, hideButtons and disableAnimation are state shared by
 * most handlers, and the companion exposes private members to the listener and task objects built
 * with this layout.
 */
package com.syrorix.framework.view.component.video

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Point
import android.os.Build
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.syrorix.framework.CallInfo
import com.syrorix.framework.CallSettings
import com.syrorix.framework.R
import com.syrorix.framework.action.ActivityState
import com.syrorix.framework.action.ConnectToLocalVideoTrack
import com.syrorix.framework.action.ChangeSessionStatus
import com.syrorix.framework.action.DisconnectRemote
import com.syrorix.framework.action.LoadLatLng
import com.syrorix.framework.action.LockMode
import com.syrorix.framework.action.CallScreenPaused
import com.syrorix.framework.action.NoOpEvent
import com.syrorix.framework.action.PointVideo
import com.syrorix.framework.action.ReceiveClear
import com.syrorix.framework.action.ReceiveDrawPath
import com.syrorix.framework.action.ReceiveMessage
import com.syrorix.framework.action.RendererConfig
import com.syrorix.framework.action.SendMediaStatus
import com.syrorix.framework.action.SwapVideos
import com.syrorix.framework.action.UpdateCallStatus
import com.syrorix.framework.action.UpdateLocalMediaStatus
import com.syrorix.framework.action.UpdateRemoteMediaStatus
import com.syrorix.framework.action.ViewKind
import com.syrorix.framework.action.ViewType
import com.syrorix.framework.action.VisibilityCommand
import com.syrorix.framework.action.WhiteBoardBackground
import com.syrorix.framework.animation.hide
import com.syrorix.framework.animation.isVisible
import com.syrorix.framework.animation.setGone
import com.syrorix.framework.animation.show
import com.syrorix.framework.model.MapType
import com.syrorix.framework.handlers.VideoService
import com.syrorix.framework.network.DeviceInfo
import com.syrorix.framework.network.ZoomPanHandler
import com.syrorix.framework.rtc.CallState
import com.syrorix.framework.view.component.IconButtonView
import com.syrorix.framework.view.component.LocalVideoView
import com.syrorix.framework.view.component.PointerView
import com.syrorix.framework.view.component.RemoteVideoView
import java.util.Timer
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONException

abstract class CallLayout(context: Context) : FrameLayout(context) {

	/**
	 * Every use goes through ?., so service calls are skipped until attachService supplies one.
	 */
	var service: VideoService? = null
	private var animator: ObjectAnimator? = null
	/**
	 * Zoom handler currently driven by touch; it is read and written only through the companion
	 * accessors.
	 */
	private var activeHandler: ZoomPanHandler? = null
	/**
	 * localBounds tracks the active video view's margins and size; remoteBounds holds the fitted
	 * zoom of the remote video.
	 */
	private var localBounds = ZoomPanHandler()
	private var remoteBounds = ZoomPanHandler()
	/**
	 * Timer runs its tasks on its own background thread, not the main thread.
	 */
	var autoHideTimer = Timer()
	/**
	 * Decides which view getActiveVideoView returns, which view setupControls expands, which swap
	 * hook SwapVideos calls and the flag passed to the pointer.
	 */
	private var localVideoSmall: Boolean = true
	var localMediaStatus: UpdateLocalMediaStatus? = null
	var remoteMediaStatus: UpdateRemoteMediaStatus? = null
	var smallVideoMaxSize = Point(0, 0)
	/**
	 * Set from setting.isFlipped in applyCallSettings; when true, touch dragging, zoom setup,
	 * button refresh and auto-hide all return early, and each checks the flag at call time.
	 */
	var disableAnimation: Boolean = false
	/**
	 * When true, badge and lock events call showControls to bring the controls back.
	 */
	var hideButtons: Boolean = false

	/**
	 * Last ViewType received; a badge is not raised for the view that is already open.
	 */
	var current = ViewType.Camera
	/**
	 * Stored by the ViewKind handler so pointer positions use the same mirroring as the local
	 * renderer.
	 */
	private var localMirror = true
	private var videoVisible = true

	/**
	 * Some listeners are shared INSTANCE singletons and others are built with this layout.
	 * setupControls also sets a listener on switchCamera, and whichever call runs later is the one
	 * kept.
	 */
	private fun bindButtons() {
		findViewById<LocalVideoView>(R.id.localVideoView).findViewById<View>(R.id.localCamera).setOnClickListener(CameraToggleListener(this))
		findViewById<LocalVideoView>(R.id.localVideoView).findViewById<View>(R.id.localMic).setOnClickListener(MicToggleListener(this))
		findViewById<View>(R.id.switchCamera).setOnClickListener(SwitchCameraClickListener.INSTANCE)
		findViewById<View>(R.id.toggleLight).setOnClickListener(ToggleLightClickListener(this))
		findViewById<View>(R.id.screenShare).setOnClickListener(ScreenShareClickListener(this))
		findViewById<View>(R.id.rotateLock).setOnClickListener(ToggleClickListener.INSTANCE)
		findViewById<View>(R.id.toggleGrid).setOnClickListener(VisibilityClickListener.INSTANCE)
		findViewById<View>(R.id.chat).setOnClickListener(ChatClickListener.INSTANCE)
		findViewById<View>(R.id.draw).setOnClickListener(WhiteBoardClickListener.INSTANCE)
		findViewById<View>(R.id.map).setOnClickListener(GoogleMapClickListener.INSTANCE)
		findViewById<View>(R.id.capture).setOnClickListener(CaptureClickListener(this))
		findViewById<LocalVideoView>(R.id.localVideoView).findViewById<View>(R.id.localSwitchScreen).setOnClickListener(LocalSwitchScreenClickListener.INSTANCE)
		findViewById<RemoteVideoView>(R.id.remoteVideoView).findViewById<View>(R.id.remoteSwitchScreen).setOnClickListener(RemoteSwitchScreenClickListener.INSTANCE)
	}

	/**
	 * Touch on the content view is only bound when dragging and zoom are allowed.
	 */
	private fun bindTouch() {
		if (disableAnimation) return

		findViewById<View>(R.id.content).setOnTouchListener(TouchDragListener(this))
	}

	/**
	 * Runs on every InCall status, so the listeners are rebound and swapToRemote runs again each
	 * time. Touch is bound last, after the swap hook has been called.
	 */
	private fun initViews() {
		bindButtons()
		swapToRemote(ExpandTriggerAction(this))
		bindTouch()
	}

	/**
	 * True if the layout is not visible or updateVideoVisibility(false) was called.
	 * RendererConfig, SendMediaStatus and ConnectToLocalVideoTrack are ignored while this holds.
	 */
	private fun isHidden(): Boolean {
		return !isVisible() || !videoVisible
	}

	/**
	 * end() moves the animation to its final values; clearing the field makes a second call do
	 * nothing.
	 */
	private fun cancelAnimator() {
		animator?.end()
		animator = null
	}

	private fun getActiveVideoView(): View {
		return when (localVideoSmall) {
			true -> findViewById<LocalVideoView>(R.id.localVideoView)
			else -> findViewById<RemoteVideoView>(R.id.remoteVideoView)
		}
	}

	/**
	 * GlobalScope ties the coroutine to no lifecycle, so it can outlive the layout; it runs on the
	 * main dispatcher.
	 */
	private fun startCapture() {
		GlobalScope.launch(Dispatchers.Main, block = TakeRemoteViewCoroutine(this))
	}

	/**
	 * It does not change hideButtons itself: a true flag shows the controls and a false flag hides
	 * them.
	 */
	private fun refreshButtons() {
		if (disableAnimation) return

		when (hideButtons) {
			true -> showControls()
			else -> hideControls()
		}
	}

	// Fits the first remote video into the display and sets the resulting zoom scale
	private fun initZoom(zoom: ZoomPanHandler) {
		if (disableAnimation) return

		service?.let {
			// Expects at least one entry in getParticipants().
			val videoSize = it.getParticipants()[0].getViewSize()
			val displaySize = DeviceInfo.instance.getDisplaySize(context)
			// With a 1080x1920 display and a 640x480 video, widthScale is 1.6875 and heightScale
			// is 4.0. The width fits first, fittedSize is 480*1.6875=810 and the scale is
			// 1920/810, about 2.37, so the fitted video fills the height. A zero video dimension
			// gives an infinite scale because this is float division, not an exception.
			val widthScale = displaySize.x.toFloat() / videoSize.x
			val heightScale = displaySize.y.toFloat() / videoSize.y
			val fittedSize: Float
			val displayLength: Float
			if (widthScale < heightScale) {
				fittedSize = videoSize.y * widthScale
				displayLength = displaySize.y.toFloat()
			} else {
				fittedSize = videoSize.x * heightScale
				displayLength = displaySize.x.toFloat()
			}
			// Passes the whole display rectangle and the computed scale.
			zoom.init(context, 0, 0, displaySize.x, displaySize.y, displayLength / fittedSize)
		}
	}

	/**
	 * The cast needs FrameLayout.LayoutParams. Assigning the params back makes the view lay out
	 * again with the zoom's translation as margins and its scaled size.
	 */
	private fun applyBounds(zoom: ZoomPanHandler, view: View) {
		val params = view.layoutParams as FrameLayout.LayoutParams
		params.leftMargin = zoom.translationX.toInt()
		params.topMargin = zoom.translationY.toInt()
		params.width = zoom.scaledWidth.toInt()
		params.height = zoom.scaledHeight.toInt()
		view.layoutParams = params
	}

	/**
	 * Seeds the handler from the view's current margins and measured size with a scale of 0.0f;
	 * before the first measure pass, the measured size is 0x0.
	 */
	private fun captureBounds(zoom: ZoomPanHandler, view: View) {
		if (disableAnimation) return

		val params = view.layoutParams as FrameLayout.LayoutParams
		zoom.init(context, params.leftMargin, params.topMargin, view.measuredWidth, view.measuredHeight, 0.0f)
	}

	/**
	 * Hit test in parent coordinates that includes the edges: with leftMargin 100 and width 200,
	 * x=300 is inside and x=300.5 is outside.
	 */
	private fun containsPoint(view: View, x: Float, y: Float): Boolean {
		val params = view.layoutParams as FrameLayout.LayoutParams
		if (params.leftMargin > x) return false
		if (x > (params.leftMargin + view.measuredWidth)) return false
		if (params.topMargin > y) return false
		if (y > (params.topMargin + view.measuredHeight)) return false
		return true
	}

	/**
	 * Each call adds another 5-second task; tasks already pending are not cancelled.
	 */
	fun scheduleAutoHide() {
		if (disableAnimation) return
		autoHideTimer.schedule(AutoHideTimerTask(this), 5000L)
	}

	/**
	 * Each swap hook receives an action built by this class, such as ExpandTriggerAction or
	 * NoOpAction.
	 */
	abstract fun swapToLocal(action: () -> Unit)
	abstract fun swapToRemote(action: () -> Unit)
	abstract fun resetUi()
	abstract fun onPostLayout()
	abstract fun hideControls()
	abstract fun showControls()

	/**
	 * Aspect-fits the video into the view: 1080x1920 and 640x480 give the factors 1.6875 and 4.0,
	 * so the result is 1080x810. The guard uses ||, so only a 0x0 video returns a copy of
	 * viewSize; 0x480 still divides and gives 0x1920.
	 */
	fun fitSize(viewSize: Point, videoSize: Point): Point {
		if (videoSize.x != 0 || videoSize.y != 0) {
			val factor = min(viewSize.x / videoSize.x.toFloat(), viewSize.y / videoSize.y.toFloat())
			return Point((videoSize.x * factor).toInt(), (videoSize.y * factor).toInt())
		}
		return Point(viewSize.x, viewSize.y)
	}

	/**
	 * On API 26 and above this calls notifyParticipants, otherwise postStreamInfo;
	 * bringRemoteToFront uses the opposite mapping.
	 */
	fun bringLocalToFront() {
		findViewById<FrameLayout>(R.id.content).bringChildToFront(findViewById<LocalVideoView>(R.id.localVideoView))
		when {
			Build.VERSION.SDK_INT >= 26 -> service?.notifyParticipants()
			else -> service?.postStreamInfo()
		}
	}

	fun attachService(service: VideoService?) {
		this.service = service
	}

	/**
	 * resetUi runs first, then the badges are cleared and click handlers set. onPostLayout runs
	 * only after both views have their expanded state, and switchCamera is bound last.
	 */
	fun setupControls() {
		resetUi()
		findViewById<View>(R.id.chatNotification).hide()
		findViewById<View>(R.id.drawNotification).hide()
		findViewById<View>(R.id.mapNotification).hide()
		findViewById<View>(R.id.termination).setOnClickListener(TerminationClickListener(this))
		setOnClickListener(ToggleLayoutListener(this))
		when (localVideoSmall) {
			true -> {
				findViewById<LocalVideoView>(R.id.localVideoView).setExpanded(true)
				findViewById<RemoteVideoView>(R.id.remoteVideoView).setExpanded(false)
			}
			else -> {
				findViewById<LocalVideoView>(R.id.localVideoView).setExpanded(false)
				findViewById<RemoteVideoView>(R.id.remoteVideoView).setExpanded(true)
			}
		}
		onPostLayout()
		findViewById<View>(R.id.switchCamera).setOnClickListener(SwitchCameraServiceClickListener(this))
	}

	/**
	 * disableAnimation is read when bindTouch, initZoomBounds and the other gated methods run, so
	 * it needs to be set before they are called.
	 */
	fun applyCallSettings(config: CallInfo, setting: CallSettings) {
		findViewById<RemoteVideoView>(R.id.remoteVideoView).applyRemoteSetting(config, setting)
		findViewById<LocalVideoView>(R.id.localVideoView).setAvatar(setting)
		disableAnimation = setting.isFlipped
	}

	fun tintGridToggle(enabled: Boolean) {
		val color = if (enabled) R.color.green else R.color.blue
		findViewById<IconButtonView>(R.id.toggleGrid).setTextColor(ContextCompat.getColor(context, color))
	}

	fun tintRotateLock(enabled: Boolean) {
		val color = if (enabled) R.color.red else R.color.blue
		findViewById<IconButtonView>(R.id.rotateLock).setTextColor(ContextCompat.getColor(context, color))
	}

	fun hideLocalMicButtons() {
		findViewById<LocalVideoView>(R.id.localVideoView).findViewById<View>(R.id.localMic).setGone()
		findViewById<View>(R.id.localMic2).setGone()
	}

	/**
	 * The chat and draw entries hide their wrapper views, not the button ids.
	 */
	fun hideChatButton() = findViewById<View>(R.id.chatButtonWrapper).setGone()
	fun hideLightButton() = findViewById<View>(R.id.toggleLight).setGone()
	fun hideMapButton() = findViewById<View>(R.id.map).setGone()
	fun hideRotateLockButton() = findViewById<View>(R.id.rotateLock).setGone()
	fun hideCaptureButton() = findViewById<View>(R.id.capture).setGone()
	fun hideScreenShareButton() = findViewById<View>(R.id.screenShare).setGone()
	fun hideSwitchCameraButton() = findViewById<View>(R.id.switchCamera).setGone()
	fun hideTerminationButton() = findViewById<View>(R.id.termination).setGone()
	fun hideToggleGridButton() = findViewById<View>(R.id.toggleGrid).setGone()
	fun hideLocalCameraButton() = findViewById<LocalVideoView>(R.id.localVideoView).findViewById<View>(R.id.localCamera).setGone()
	fun hideDrawButton() = findViewById<View>(R.id.drawButtonWrapper).setGone()

	fun pauseVideoRenders() {
		findViewById<LocalVideoView>(R.id.localVideoView).releaseLocalVideo()
		findViewById<RemoteVideoView>(R.id.remoteVideoView).releaseRenderer()
	}

	/**
	 * Releases both renderers and ends any animator.
	 */
	fun release() {
		pauseVideoRenders()
		cancelAnimator()
	}

	/**
	 * The flag is stored first so that isHidden sees it. When showing, the view brought to the
	 * front last ends up on top: the local view if localVideoSmall, otherwise the remote one. Each
	 * bring call also makes a service call.
	 */
	fun updateVideoVisibility(visible: Boolean) {
		videoVisible = visible
		if (visible) {
			findViewById<LocalVideoView>(R.id.localVideoView).localVideoRenderer?.show()
			findViewById<RemoteVideoView>(R.id.remoteVideoView).remoteVideoRenderer?.show()
			if (localVideoSmall) {
				bringRemoteToFront()
				bringLocalToFront()
			} else {
				bringLocalToFront()
				bringRemoteToFront()
			}
		} else {
			findViewById<LocalVideoView>(R.id.localVideoView).localVideoRenderer?.hide()
			findViewById<RemoteVideoView>(R.id.remoteVideoView).remoteVideoRenderer?.hide()
		}
	}

	fun bringRemoteToFront() {
		findViewById<FrameLayout>(R.id.content).bringChildToFront(findViewById<RemoteVideoView>(R.id.remoteVideoView))
		when {
			Build.VERSION.SDK_INT >= 26 -> service?.postStreamInfo()
			else -> service?.notifyParticipants()
		}
	}

	fun hideSwitchScreenButtons() {
		findViewById<LocalVideoView>(R.id.localVideoView).hideSwitchScreenButton()
		findViewById<RemoteVideoView>(R.id.remoteVideoView).hideSwitchScreen()
	}

	/**
	 * Limits the active view's handler to a maximum scale of 1.0, captures its current bounds,
	 * fits the remote zoom to the display and enables double tap on the remote handler.
	 */
	fun initZoomBounds() {
		if (disableAnimation) return
		localBounds.setMaxScale(1.0f)
		captureBounds(localBounds, getActiveVideoView())
		initZoom(remoteBounds)
		remoteBounds.setDoubleTapEnabled(true)
	}

	fun isLocalVideoSmall(): Boolean {
		return localVideoSmall
	}

	fun setLocalVideoSmall(localVideoSmall: Boolean) {
		this.localVideoSmall = localVideoSmall
	}

	/**
	 * Does nothing unless the local view is the active one.
	 */
	fun showRemoteRenderer() {
		if (localVideoSmall) {
			GlobalScope.launch(Dispatchers.Main, block = ShowRemoteRendererCoroutine(this))
		}
	}

	fun showCaptureButton() = findViewById<View>(R.id.capture).show()
	fun showScreenShareButton() = findViewById<View>(R.id.screenShare).show()

	@com.squareup.otto.Subscribe
	open fun on(event: CallScreenPaused) {
	}

	@com.squareup.otto.Subscribe
	open fun on(event: ViewKind) {
		// Mirroring is on only for the local kind.
		localMirror = event == ViewKind.getLocal()
		findViewById<LocalVideoView>(R.id.localVideoView).localVideoRenderer?.setMirror(localMirror)
	}

	@com.squareup.otto.Subscribe
	open fun on(event: VisibilityCommand) {
		if (hideButtons) {
			showControls()
		}
	}

	@com.squareup.otto.Subscribe
	open fun on(event: LoadLatLng) {
		// Raises an "N" badge on the map button unless a map view is already open.
		when (ViewType.factory.isMapType(current)) {
			false -> {
				findViewById<TextView>(R.id.mapNotification).show()
				findViewById<TextView>(R.id.mapNotification).text = "N"
				if (hideButtons) {
					showControls()
				}
			}
			else -> {}
		}
	}

	/**
	 * Opening a view clears its own badge. The chat badge text is also reset to "", so the next
	 * message count starts again at 1. Camera shows the controls, the three listed views hide
	 * them, and any other type only updates current.
	 */
	@com.squareup.otto.Subscribe
	open fun on(event: ViewType) {
		current = event
		when (event) {
			ViewType.Camera -> showControls()
			ViewType.Chat -> {
				findViewById<TextView>(R.id.chatNotification).hide()
				findViewById<TextView>(R.id.chatNotification).text = ""
				hideControls()
			}
			ViewType.GoogleMap -> {
				findViewById<TextView>(R.id.mapNotification).hide()
				hideControls()
			}
			ViewType.WhiteBoard -> {
				findViewById<TextView>(R.id.drawNotification).hide()
				hideControls()
			}
			else -> {}
		}
	}

	@com.squareup.otto.Subscribe
	open fun on(event: ActivityState) {
		// START and ACTIVE tint the button green, INACTIVE tints it blue, and any other value
		// returns without a change.
		val color = when (event) {
			ActivityState.START -> R.color.green
			ActivityState.ACTIVE -> R.color.green
			ActivityState.INACTIVE -> R.color.blue
			else -> return
		}
		findViewById<IconButtonView>(R.id.screenShare).setTextColor(ContextCompat.getColor(context, color))
	}

	/**
	 * The swap hook is called while localVideoSmall still has its old value, and the flag is
	 * flipped afterwards. Code that reads isLocalVideoSmall during the hook sees the state from
	 * before the swap.
	 */
	@com.squareup.otto.Subscribe
	open fun on(event: SwapVideos) {
		when (localVideoSmall) {
			true -> swapToLocal(ResetPresenceAction(this))
			else -> swapToRemote(SetPresenceAction(this))
		}
		localVideoSmall = !localVideoSmall
	}

	@com.squareup.otto.Subscribe
	open fun on(event: UpdateCallStatus) {
		findViewById<LocalVideoView>(R.id.localVideoView).updateCallState(event)
		findViewById<RemoteVideoView>(R.id.remoteVideoView).onCallStatusEvent(event)
		// Only InCall goes further, rebinding the views and scheduling auto-hide again on each
		// such event.
		when (event.getCallStatus()) {
			CallState.InCall -> {
				initViews()
				scheduleAutoHide()
			}
			else -> {}
		}
	}

	@com.squareup.otto.Subscribe
	open fun on(event: UpdateLocalMediaStatus) {
		findViewById<LocalVideoView>(R.id.localVideoView).updateMediaStatus(event)
	}

	/**
	 * Remote zoom is enabled only while the local view is the active one.
	 */
	@com.squareup.otto.Subscribe
	open fun on(event: RendererConfig) {
		when {
			isHidden() -> return
		}
		findViewById<RemoteVideoView>(R.id.remoteVideoView).onRemoteVideoEvent(event)
		if (localVideoSmall) {
			remoteBounds.setEnabled(true)
		}
	}

	@com.squareup.otto.Subscribe
	open fun on(event: UpdateRemoteMediaStatus) {
		findViewById<RemoteVideoView>(R.id.remoteVideoView).updateVideoStatus(event)
		// Only when the remote view is active and the video size is known; localVideoSmall is not
		// flipped here, unlike SwapVideos.
		when (!localVideoSmall && event.hasVideoSize()) {
			true -> swapToLocal(NoOpAction.INSTANCE)
			else -> {}
		}
	}

	@com.squareup.otto.Subscribe
	open fun on(event: DisconnectRemote) {
		findViewById<RemoteVideoView>(R.id.remoteVideoView).onEndCallEvent(event)
	}

	/**
	 * Dropped while hidden; a JSONException from sendMessage propagates to the caller.
	 */
	@com.squareup.otto.Subscribe
	@Throws(JSONException::class)
	open fun on(event: SendMediaStatus) {
		when {
			isHidden() -> return
		}
		service?.sendMessage(event)
	}

	@com.squareup.otto.Subscribe
	open fun on(event: LockMode) {
		when (hideButtons) {
			true -> showControls()
			else -> {}
		}
	}

	/**
	 * The track is not attached while hidden, and this handler does not retry it later.
	 */
	@com.squareup.otto.Subscribe
	open fun on(event: ConnectToLocalVideoTrack) {
		when {
			isHidden() -> return
		}
		findViewById<LocalVideoView>(R.id.localVideoView).attachRenderer(event)
	}

	/**
	 * The chat badge is a counter: "" becomes "1" and "3" becomes "4". toInt needs the text to be
	 * empty or digits, and the shown code only writes "" or a count.
	 */
	@com.squareup.otto.Subscribe
	open fun on(event: ReceiveMessage) {
		when (current) {
			ViewType.Chat -> return
			else -> {}
		}
		findViewById<TextView>(R.id.chatNotification).show()
		val text = findViewById<TextView>(R.id.chatNotification).text.toString()
		val newText = when (text) {
			"" -> "1"
			else -> "${text.toInt() + 1}"
		}
		findViewById<TextView>(R.id.chatNotification).text = newText
		if (hideButtons) {
			showControls()
		}
	}

	/**
	 * Only the default board raises the "N" badge, and only while the whiteboard is not open.
	 */
	@com.squareup.otto.Subscribe
	open fun on(event: ReceiveClear) {
		when (current) {
			ViewType.WhiteBoard -> return
			else -> {}
		}
		if (event.getBoard() != MapType.DEFAULT) return
		findViewById<TextView>(R.id.drawNotification).show()
		findViewById<TextView>(R.id.drawNotification).text = "N"
		if (hideButtons) {
			showControls()
		}
	}

	/**
	 * The same badge rule as ReceiveClear, applied to background changes.
	 */
	@com.squareup.otto.Subscribe
	open fun on(event: WhiteBoardBackground) {
		when (current) {
			ViewType.WhiteBoard -> return
			else -> {}
		}
		if (event.getBoard() != MapType.DEFAULT) return
		findViewById<TextView>(R.id.drawNotification).show()
		findViewById<TextView>(R.id.drawNotification).text = "N"
		if (hideButtons) {
			showControls()
		}
	}

	/**
	 * The same badge rule as ReceiveClear, applied to incoming paths.
	 */
	@com.squareup.otto.Subscribe
	open fun on(event: ReceiveDrawPath) {
		when (current) {
			ViewType.WhiteBoard -> return
			else -> {}
		}
		if (event.getBoard() != MapType.DEFAULT) return
		findViewById<TextView>(R.id.drawNotification).show()
		findViewById<TextView>(R.id.drawNotification).text = "N"
		if (hideButtons) {
			showControls()
		}
	}

	@com.squareup.otto.Subscribe
	open fun on(event: PointVideo) {
		// A default PointVideo event hides the pointer popups and does not reposition anything.
		when (PointVideo.isDefault(event)) {
			true -> {
				findViewById<PointerView>(R.id.pointer).hidePopups()
				return
			}
			else -> {}
		}
		// With no local renderer there is no size to map against, so the event is dropped.
		val renderer = findViewById<LocalVideoView>(R.id.localVideoView).localVideoRenderer ?: return
		val position = event.toPoint(Point(renderer.width, renderer.height))
		findViewById<PointerView>(R.id.pointer).updatePosition(position, localMirror, !localVideoSmall)
	}

	@com.squareup.otto.Subscribe
	open fun on(event: ChangeSessionStatus) {
		// Calls the UpdateCallStatus handler directly, not through the bus, so only this layout
		// reacts to the StartSignaling status.
		if (event == ChangeSessionStatus.getActive()) {
			on(UpdateCallStatus(CallState.StartSignaling, 0))
		}
	}

	@com.squareup.otto.Subscribe
	open fun on(event: NoOpEvent) {
	}

	/**
	 * Here it is a plain findViewById; subclasses can override it.
	 */
	open fun <T : View> findCachedView(id: Int): T = findViewById<T>(id)

	companion object {
		@JvmStatic fun startCaptureOf(layout: CallLayout) = layout.startCapture()
		@JvmStatic fun refreshButtonsOf(layout: CallLayout) = layout.refreshButtons()
		@JvmStatic fun containsPoint(layout: CallLayout, view: View, x: Float, y: Float) = layout.containsPoint(view, x, y)
		@JvmStatic fun getActiveView(layout: CallLayout) = layout.getActiveVideoView()
		@JvmStatic fun getLocalBounds(layout: CallLayout) = layout.localBounds
		@JvmStatic fun getRemoteBounds(layout: CallLayout) = layout.remoteBounds
		@JvmStatic fun getActiveHandler(layout: CallLayout) = layout.activeHandler
		@JvmStatic fun setActiveHandler(layout: CallLayout, handler: ZoomPanHandler?) { layout.activeHandler = handler }
		@JvmStatic fun applyZoom(layout: CallLayout, zoom: ZoomPanHandler, view: View) = layout.applyBounds(zoom, view)
	}
}
