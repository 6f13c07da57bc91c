/*
 * A support Fragment runs one call screen, driving CallServiceManager (the connection) and
 * RoomViewManager (the views) from lifecycle callbacks and AppEventBus events. onCreate registers
 * on the bus and launches CallChecksCoroutine. reconnect marks the call as started, rebuilds the
 * screen on the root view and starts ConnectAction on a background thread. A MediaFlags event runs
 * the teardown, guarded by closing so that it happens once. After the call has started, onPause
 * and onResume remove and restore the bus and screen listeners, with registered tracking which
 * state they are in. The poll and slow-network timer tasks are kept in fields so that the teardown
 * can cancel them.
 */
package com.syrorix.framework.fragment

import android.annotation.TargetApi
import android.app.AlertDialog
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.media.MediaScannerConnection
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.support.v4.app.Fragment
import android.text.format.DateFormat
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import com.squareup.otto.Subscribe
import com.syrorix.framework.AppEventBus
import com.syrorix.framework.CallInfo
import com.syrorix.framework.CallSettings
import com.syrorix.framework.PermissionManager
import com.syrorix.framework.R
import com.syrorix.framework.action.HideConfirmDialog
import com.syrorix.framework.action.CallAlreadyClosing
import com.syrorix.framework.action.CallClosed
import com.syrorix.framework.action.CancelNotificationsEvent
import com.syrorix.framework.action.CallConnecting
import com.syrorix.framework.action.ChangeVisibleVideoView
import com.syrorix.framework.action.ConfigChanged
import com.syrorix.framework.action.ConfigHolder
import com.syrorix.framework.action.ConfirmDialog
import com.syrorix.framework.action.DecidedCallSide
import com.syrorix.framework.action.EncodedImage
import com.syrorix.framework.action.LockMode
import com.syrorix.framework.action.CallScreenPaused
import com.syrorix.framework.action.MediaFlags
import com.syrorix.framework.action.SwitchCamera
import com.syrorix.framework.action.PlaySound
import com.syrorix.framework.action.Reconnect
import com.syrorix.framework.action.SendFile
import com.syrorix.framework.action.ShowAlert
import com.syrorix.framework.action.ShowDialog
import com.syrorix.framework.action.ShowError
import com.syrorix.framework.action.StartActivityForResult
import com.syrorix.framework.action.StartSlowNetworkCheck
import com.syrorix.framework.action.StartTimer
import com.syrorix.framework.action.ViewType
import com.syrorix.framework.action.VisibilityCommand
import com.syrorix.framework.call.onetoone.OneToOneCall
import com.syrorix.framework.config.ConfigCallback
import com.syrorix.framework.setup.OemConfigLoader
import com.syrorix.framework.setup.CompanyConfigLoader
import com.syrorix.framework.setup.DestinationLoader
import com.syrorix.framework.setup.TicketLoader
import com.syrorix.framework.fragment.call.CallServiceManager
import com.syrorix.framework.fragment.call.RoomViewManager
import com.syrorix.framework.network.DeviceInfo
import com.syrorix.framework.network.Localizer
import com.syrorix.framework.network.NetworkMonitor
import com.syrorix.framework.network.SoundPlayer
import com.syrorix.framework.socket.SocketConnector
import com.syrorix.framework.traffic.TrafficMonitor
import com.syrorix.framework.view.component.SnackbarView
import java.io.File
import java.io.FileOutputStream
import java.util.Date
import java.util.Timer
import java.util.TimerTask
import kotlin.concurrent.thread
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class CallFragment : Fragment() {
    /**
     * Both managers live as long as the fragment and are shared by every lifecycle callback and
     * event handler below.
     */
    val connector = CallServiceManager()
    val callScreen = RoomViewManager()

    /**
     * Follows the last LockMode event and decides requestedOrientation; TOGGLE flips it.
     */
    private var orientationLocked = false
    private var gridShown = false
    /**
     * The first ShowError sets it, and later errors are dropped while it stays true; nothing in
     * this class resets it.
     */
    var errorShown = false
    /**
     * The current slow-network and poll tasks, held so that the MediaFlags teardown can cancel
     * them.
     */
    private var slowNetworkTask: TimerTask? = null
    private var pollTask: TimerTask? = null
    /**
     * True from the MediaFlags teardown until connect or reconnect clears it; while set, errors
     * are ignored and a second teardown returns at once.
     */
    private var closing = false
    /**
     * Set by the first reconnect; onPause and onResume touch listener registration only once it is
     * true.
     */
    private var callStarted = false
    private var registered = false
    /**
     * Overwritten by each DecidedCallSide event, and stays CALLEE until one arrives.
     */
    private var callRole = OneToOneCall.CallRole.CALLEE

    /**
     * Both must be assigned before the fragment is created, since onCreate, onCreateView and the
     * call paths read them, and reading them unassigned throws.
     */
    lateinit var config: CallInfo
    lateinit var setting: CallSettings

    /**
     * Hides the soft keyboard for the focused view and does nothing when no view has focus; the
     * activity must be attached.
     */
    private fun hideKeyboard() {
        if (activity!!.currentFocus != null) {
            val manager = activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            if (activity!!.currentFocus != null) {
                manager.hideSoftInputFromWindow(activity!!.currentFocus!!.windowToken,
                        InputMethodManager.HIDE_NOT_ALWAYS)
            }
        }
    }

    /**
     * When NetworkMonitor reports NotReachable, only an error is posted and nothing starts;
     * otherwise closing is reset, the ICE host is loaded, the connector starts and monitoring
     * begins with a handler bound to this fragment.
     */
    fun connect() {
        if (NetworkMonitor.currentReachability() ==
            NetworkMonitor.ReachabilityStatus.NotReachable) {
            AppEventBus.post(ShowError("Network is not available.", null))
            return
        }
        closing = false
        Localizer.instance.load(setting.iceConfig.hostUri)
        connector.start(config, setting, context!!, callScreen)
        NetworkMonitor.startMonitoring(NetworkStateChangedHandler(this))
    }

    internal fun requestCallPermissions() {
        // The screen is set up before permissions are asked, so the view must already exist; the
        // app label is passed on for the rationale text.
        callScreen.setup(config, setting, view!!.findViewById(R.id.root))
        val appName = context!!.applicationInfo
            .loadLabel(context!!.packageManager)

        val request = PermissionManager.PermissionRequest(activity!!)
        request.setCallback(PermissionRationaleCallback(this, appName))
        request.request(this)
    }

    /**
     * Returns false and schedules LoadConfigOffline on the main thread when the network is
     * unreachable. Otherwise it runs the four loaders in order, giving each config and setting.
     * The first exception stops the rest and schedules LoadConfigFailed, so the result is true
     * only if all four finish.
     */
    internal fun runCallChecks(): Boolean {
        if (NetworkMonitor.currentReachability() ==
            NetworkMonitor.ReachabilityStatus.NotReachable) {
            GlobalScope.launch(Dispatchers.Main) { LoadConfigOffline(this@CallFragment).invokeSuspend() }
            return false
        }
        return try {
            val loaders: Array<ConfigCallback> = arrayOf(
                TicketLoader(),
                OemConfigLoader(),
                DestinationLoader(),
                CompanyConfigLoader())
            for (loader in loaders) {
                loader.onResult(config, setting)
            }
            true
        } catch (err: Exception) {
            GlobalScope.launch(Dispatchers.Main) { LoadConfigFailed(this@CallFragment).invokeSuspend() }
            false
        }
    }

    override fun onDestroy() {
        // Releases the bitmaps held by setting and pauses the map once the fragment itself is
        // destroyed.
        setting.recycleBitmaps()
        callScreen.pauseMap()
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Sends a default MediaFlags straight to its own handler, so losing the view ends the call
        // through the normal teardown; if closing is already set, nothing happens.
        onEvent(MediaFlags.Companion.createDefault())
        super.onDestroyView()
    }

    override fun onPause() {
        // Stops the map and tells subscribers the call screen has left the foreground.
        callScreen.stopMap()
        AppEventBus.post(CallScreenPaused())
        // No longer keep the display on while in the background.
        activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // registered is true exactly while this fragment and the screen listeners are registered. It
        // is cleared here so the next onResume registers them again.
        if (callStarted && registered) {
            callScreen.unregisterListeners()
            AppEventBus.unregister(this)
            registered = false
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        if (callStarted && !registered) {
            AppEventBus.register(this)
            callScreen.registerListeners()
            registered = true
        }
        // A set isLocked flag is consumed once on return: notifications are cancelled and the
        // connector's media is stopped.
        if (setting.isLocked) {
            setting.isLocked = false
            AppEventBus.post(CancelNotificationsEvent())
            connector.stopMedia()
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?): View? {
        // The layout is inflated without attaching, and a non-null setting.priority becomes its
        // background color.
        val layout = inflater.inflate(R.layout.call, container, false)
        setting.priority?.let { layout?.setBackgroundColor(it) }
        return layout
    }

    @TargetApi(Build.VERSION_CODES.M)
    override fun onRequestPermissionsResult(requestCode: Int,
            permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards the results to PermissionManager, which reports them to the callback set in
        // requestCallPermissions.
        PermissionManager.onRequestPermissionsResult(activity!!,
                requestCode, permissions, grantResults)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // NetworkMonitor is initialised here, before any code asks it for reachability.
        NetworkMonitor.init(context!!)
        // Registered while the config loads, so that the loaders' errors (ShowError) reach this
        // fragment; CallChecksCoroutine unregisters it once they ran, reconnect registers it again.
        AppEventBus.register(this)
        // The checks coroutine runs on the main thread and receives the launching scope.
        GlobalScope.launch(Dispatchers.Main) { CallChecksCoroutine(this@CallFragment).invokeSuspend(this) }
    }

    /**
     * Builds a new SocketConnector on each call from the current ICE config; RetryConnectAction
     * receives the outcome.
     */
    fun restartConnection() {
        SocketConnector(config, setting.iceConfig)
            .connect(RetryConnectAction(this))
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Map state written in onSaveInstanceState comes back here once the activity exists.
        callScreen.restoreState(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        callScreen.saveMapState(outState)
    }

    fun stopConnector() {
        // Ends the connection and hands the shared CloseCallAction in as the completion action.
        connector.disconnect(CloseCallAction.INSTANCE)
    }

    fun reconnect() {
        // Registers only on the first start. Setting registered to true keeps the following onResume
        // from registering a second time.
        if (!callStarted) {
            AppEventBus.register(this)
            callScreen.registerListeners()
            registered = true
        }
        callStarted = true
        closing = false
        // The screen is rebuilt on the root view on every reconnect, so the view must exist when
        // this runs.
        callScreen.rebuild(config, setting, view!!.findViewById(R.id.root))
        // With an invalid config only an error is posted: no connection thread, no keep-screen-on
        // and no map resume.
        if (!config.isValid) {
            AppEventBus.post(ShowError(
                "URL\u304c\u6b63\u3057\u304f\u306a\u3044\u3088\u3046\u3067\u3059\u3002URL\u3092\u78ba\u8a8d\u3057\u3066\u518d\u5ea6\u304a\u8a66\u3057\u304f\u3060\u3055\u3044\u3002", null))
        } else {
            // ConnectAction runs on its own thread, and closing is read right after it starts.
            thread(block = ConnectAction(this))
            if (closing) {
                AppEventBus.post(CallAlreadyClosing())
            } else {
                AppEventBus.post(CallConnecting())
                AppEventBus.post(StartSlowNetworkCheck())
                // Keep the screen alive while the call is in progress.
                activity!!.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                callScreen.resumeMap()
            }
        }
    }

    @Subscribe fun onEvent(e: HideConfirmDialog) {
        // Accept-request prompts are shown and hidden by the screen manager.
        callScreen.hideAcceptRequest(e)
    }

    // The call's connection is closed after the user's own hang-up: the end screen shows, as after the peer's
    // (not on a screen already gone).
    @Subscribe fun onEvent(e: CallClosed) {
        view?.let { callScreen.showFinishView(it.findViewById(R.id.root)) }
    }

    @Subscribe fun onEvent(e: PlaySound) {
        // An empty file name stops playback; otherwise the loop flag chooses between playLoop and
        // playOnce, so file "ring" with loop true repeats until a later empty PlaySound.
        if (e.file == "") {
            SoundPlayer.instance.stop()
        } else if (e.loop) {
            SoundPlayer.instance.playLoop(context!!, e.file)
        } else {
            SoundPlayer.instance.playOnce(context!!, e.file)
        }
    }

    @Subscribe fun onEvent(e: Reconnect) {
        Log.d("FINISH_DBG", "RECONNECT")
        reconnect()
    }

    @Subscribe fun onEvent(e: ConfirmDialog) {
        callScreen.showAcceptRequest(e)
    }

    @Subscribe fun onEvent(e: ShowAlert) {
        // A snackbar is skipped while the fragment is detached; otherwise the alert is a dialog
        // whose OK button only dismisses it.
        if (e.isSnackbar) {
            if (context == null) {
                return
            }
            val bar = SnackbarView(context!!)
            bar.setMessage(e.message)
            callScreen.showSnackbar(bar)
        } else {
            AlertDialog.Builder(activity)
                .setMessage(e.message)
                .setPositiveButton("OK", null)
                .show()
        }
    }

    @Subscribe fun onEvent(e: ShowDialog) {
        e.show(activity!!)
    }

    @Subscribe fun onEvent(e: ShowError) {
        // Only the first error gets a dialog, and none while the call is closing;
        // DialogClickListener receives the event when OK is tapped.
        if (errorShown || closing) {
            return
        }
        errorShown = true
        AlertDialog.Builder(activity)
            .setMessage(e.message)
            .setPositiveButton("OK", DialogClickListener(this, e))
            .show()
    }

    @Subscribe fun onEvent(e: SendFile) {
        callScreen.showOverlay(e, view!!.findViewById(R.id.root))
    }

    @Subscribe fun onEvent(e: StartActivityForResult) {
        e.start(activity!!)
    }

    @Subscribe fun onEvent(e: LockMode) {
        // The when covers all three modes. For example, TOGGLE while unlocked gives true and
        // SCREEN_ORIENTATION_LOCKED. Without an activity only the screen manager is updated.
        orientationLocked = when (e) {
            LockMode.LOCK -> true
            LockMode.UNLOCK -> false
            LockMode.TOGGLE -> !orientationLocked
        }
        activity?.requestedOrientation = if (orientationLocked) {
            ActivityInfo.SCREEN_ORIENTATION_LOCKED
        } else {
            ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }
        callScreen.setRotationLocked(orientationLocked)
    }

    @Subscribe fun onEvent(e: ViewType) {
        // The keyboard is hidden before the view mode switches.
        hideKeyboard()
        callScreen.switchMode(e, activity, this)
    }

    @Subscribe fun onEvent(e: StartTimer) {
        // The scheduled task is kept so that the MediaFlags teardown can cancel it.
        pollTask = e.schedule()
    }

    @Subscribe fun onEvent(e: EncodedImage) {
        try {
            val root = Environment.getExternalStorageDirectory()
            // Writes to a subdirectory of external storage, created if needed.
            val dir = File(root, setting.downloadDirectory)
            dir.mkdirs()
            var name = e.fileName
            // With an empty name and extension "png", the file becomes
            // "<downloadDirectory>-<yyyyMMdd_kkmmss>.png", where kk is the hour from 1 to 24.
            if (name == "") {
                name = "${setting.downloadDirectory}-${DateFormat.format(
                        "yyyyMMdd_kkmmss", Date())}"
            }
            if (e.extension != "") {
                name = "$name.${e.extension}"
            }
            val file = File(dir, name)
            val basePath = dir.canonicalPath + File.separator
            // Compares canonical paths, so a name such as "../x" that resolves outside dir throws
            // before anything is written.
            if (!file.canonicalPath.startsWith(basePath)) {
                throw IllegalArgumentException("Invalid file name: $name")
            }
            // use closes the stream even if the write fails.
            FileOutputStream(file).use { stream -> stream.write(e.data) }
            // The media scanner is told about the new file with its MIME type, so the file shows
            // up in the media index.
            MediaScannerConnection.scanFile(activity,
                    arrayOf(file.absolutePath),
                    arrayOf(e.mimeType),
                    null)
            e.callback?.invoke(file)
        } catch (err: Exception) {
            err.message?.let { DeviceInfo.instance.logDebug(it) }
        }
    }

    @Subscribe fun onEvent(e: ChangeVisibleVideoView) {
        callScreen.onCameraEvent(e)
    }

    @Subscribe fun onEvent(e: SwitchCamera) {
        connector.onSwitchCamera(e)
    }

    @Subscribe fun onEvent(e: MediaFlags) {
        // The teardown runs once. Timers, traffic counters and sound stop first, closing is set,
        // and then monitoring and the screen are released. EndCallAction gets the flags on a
        // background thread.
        if (closing) {
            return
        }
        pollTask?.cancel()
        pollTask = null
        slowNetworkTask?.cancel()
        slowNetworkTask = null
        TrafficMonitor.factory.reset()
        SoundPlayer.instance.stop()
        closing = true
        NetworkMonitor.stopMonitoring()
        callScreen.release()
        thread(block = EndCallAction(this, e))
    }

    @Subscribe fun onEvent(e: VisibilityCommand) {
        // Each mode sets or flips gridShown; an event without a view gets the first configured
        // grid, written back into the event.
        gridShown = when (e.mode) {
            VisibilityCommand.VisibilityMode.TOGGLE -> !gridShown
            VisibilityCommand.VisibilityMode.HIDE -> false
            VisibilityCommand.VisibilityMode.SHOW -> true
        }
        if (e.view == null) {
            e.view = config.settings.grids.first
        }
        callScreen.setGridLayout(gridShown, e.view!!)
    }

    @Subscribe fun onEvent(e: ConfigHolder) {
        // Reapplies this fragment's current config; the event's contents are not read.
        callScreen.applyConfig(config)
    }

    @Subscribe fun onEvent(e: DecidedCallSide) {
        callRole = e.callSide
    }

    @Subscribe fun onEvent(e: StartSlowNetworkCheck) {
        val timer = Timer()
        val task = SlowNetworkTimerTask(this)
        val now = Date()
        // The task fires immediately and then every 10000 ms, which is 10 s. MediaFlags cancels it
        // through slowNetworkTask, and a later check replaces it.
        slowNetworkTask?.cancel()
        // The first run happens immediately because the start time is now.
        timer.scheduleAtFixedRate(task, now, 10000L)
        slowNetworkTask = task
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Configuration changes are passed on to bus subscribers as ConfigChanged.
        AppEventBus.post(ConfigChanged(newConfig))
    }

    override fun onLowMemory() {
        super.onLowMemory()
        // Low-memory callbacks are passed on to the map.
        callScreen.onMapLowMemory()
    }
}
