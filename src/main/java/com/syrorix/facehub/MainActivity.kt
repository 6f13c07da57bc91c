/*
 * Hosts the app's fragments and turns call requests into call screens. A call link in the
 * launching or a new intent is parsed into CallInfo and handed to PostCallTask. Otherwise
 * LaunchFragment is shown, and two seconds after onStart, ShowMainFragmentRunnable switches to the
 * main screen through showFragment. While resumed, the activity listens on EventBus: CallData gets
 * ICE servers from resources and becomes a call fragment, and hangup, quit and notification-cancel
 * events are handled here. The paused flag gates every fragment transaction, and startedByLink
 * decides whether call fragments go on the back stack and whether quitting pops or finishes.
 */
package com.syrorix.facehub

import android.app.AlertDialog
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.support.v4.app.Fragment
import android.support.v4.app.NotificationCompat
import android.support.v4.app.NotificationManagerCompat
import com.crashlytics.android.Crashlytics
import com.syrorix.facehub.call.CallData
import com.syrorix.facehub.call.EventBus
import com.syrorix.facehub.fragment.LaunchFragment
import com.syrorix.framework.CallInfo
import com.syrorix.framework.FaceHubActivity
import com.syrorix.framework.FaceHubHelper
import com.syrorix.framework.action.CancelNotificationsEvent
import com.syrorix.framework.action.MediaFlags
import com.syrorix.framework.action.QuitEvent
import com.syrorix.framework.config.IceConfig
import io.fabric.sdk.android.Fabric
import com.squareup.otto.Subscribe
import java.util.Date

/**
 * Call requests arrive over EventBus only while resumed, because registration happens in onResume
 * and is dropped in onPause.
 */
class MainActivity : FaceHubActivity() {
    private var startedByLink = false
    /**
     * Mirrors onPause and onResume; while true, both fragment helpers drop the transaction instead
     * of committing it.
     */
    private var paused = false
    private var launchScheduled = false
    /**
     * Shared by the channel and the builder; on Android O and later the notification is posted to
     * the channel with this id.
     */
    private val channelId = "local_notification"

    /**
     * Posts the incoming-call notification with the fixed id 1, so a second call replaces the
     * first. Tapping it reopens MainActivity and auto-cancel then removes it, as
     * onCancelNotifications also does.
     */
    private fun notifyIncomingCall(callerName: String) {
        // Android accepts creating an existing channel id again, so the channel is ensured before
        // each notification.
        createNotificationChannel()
        val intent = Intent(this, MainActivity::class.java)
        val pending = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        val builder = NotificationCompat.Builder(this, channelId)
        builder.setSmallIcon(R.drawable.notification)
        builder.setContentTitle(getString(R.string.app_name))
        builder.setContentText("${callerName}さんから着信です。")
        builder.setContentIntent(pending)
        builder.setDefaults(NotificationCompat.DEFAULT_ALL)
        builder.setAutoCancel(true)
        // Priority is what counts below Android O; from O on, the channel's IMPORTANCE_HIGH
        // decides instead.
        builder.priority = NotificationCompat.PRIORITY_HIGH
        NotificationManagerCompat.from(this).notify(1, builder.build())
    }

    private fun addFragment(fragment: Fragment) {
        if (paused)
            return
        val manager = supportFragmentManager
        val transaction = manager.beginTransaction()
        transaction.add(R.id.fragment, fragment)
        transaction.commit()
    }

    private fun addFragmentToBackStack(fragment: Fragment) {
        if (paused)
            return
        // The current time in milliseconds, as text, names both the fragment and its back-stack
        // entry.
        val tag = Date().time.toString()
        val manager = supportFragmentManager
        val transaction = manager.beginTransaction()
        transaction.add(R.id.fragment, fragment, tag)
        // The back-stack entry lets onQuitRequested pop this fragment off and return to the screen
        // below it.
        transaction.addToBackStack(tag)
        transaction.commit()
    }

    private fun createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = getString(R.string.channel_name)
            val descriptionText = getString(R.string.channel_description)
            val importance = NotificationManager.IMPORTANCE_HIGH
            val channel = NotificationChannel(channelId, name, importance)
            channel.description = descriptionText
            channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            channel.enableVibration(true)
            val notificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
    }

    /**
     * True means the intent carried a call link: startedByLink then stops onStart from scheduling
     * the main screen and makes quitting finish the activity.
     */
    fun handleIntent(intent: Intent): Boolean {
        // Only the intent's data URI matters; its query parameters become the CallInfo.
        val uri = intent.data
        if(uri != null) {
            val callInfo = CallInfo.fromUri(uri)
            val runner = PostCallTask(callInfo)
            // runOnUiThread runs the task at once when already on the UI thread, as in onCreate
            // and onNewIntent.
            runOnUiThread(runner)
            startedByLink = true
            return true
        }
        return false
    }

    @Subscribe
    fun onCallRequested(call: CallData) {
        // Lifts the portrait lock that MainFragment.onPause sets, so the call screen may rotate.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        val stunServers = resources.getString(R.string.stun_servers)
        // stun_servers is comma-separated and each piece is added unchanged, e.g. "a,b" adds two
        // URLs; an empty resource adds one empty string.
        for(stunServer in stunServers.split(",")) {
            call.setting.iceConfig.stunUrls.add(stunServer)
        }
        val turnServers = resources.getString(R.string.turn_servers)
        for(turnServer in turnServers.split(",")) {
            // Each comma-separated TURN entry must hold at least three ';'-separated fields,
            // passed in order to TurnServer; with fewer the indexing throws, and fields past the
            // third are ignored.
            val data = turnServer.split(";")
            call.setting.iceConfig.turnServers.add(IceConfig.TurnServer(data[0], data[1], data[2]))
        }

        // Any other build type leaves the subdomain as it is.
        when(BuildConfig.BUILD_TYPE) {
            "develop" -> call.setting.iceConfig.setSubdomain("dev")
            "demo" -> call.setting.iceConfig.setSubdomain("demo")
        }

        // Show a notification for an incoming call while the app is in the background
        call.setting.callback = {
            if(!(application as FaceHubApp).isForeground) {
                notifyIncomingCall(it)
                call.setting.isLocked = true
            }
        }
        val fragment = FaceHubHelper.createCallFragment(call.config, call.setting)
        // Link-started calls get no back-stack entry, matching onQuitRequested, which then
        // finishes the activity instead of popping.
        if (startedByLink)
            addFragment(fragment)
        else
            addFragmentToBackStack(fragment)
    }

    @Subscribe
    fun onHangupRequested(e: MediaFlags.MediaFlagsApplier) {
        // Asks before hanging up: the positive button passes the event on through
        // DialogClickForwarder, the negative one does nothing, and the dialog cannot be dismissed
        // any other way.
        val dialog = AlertDialog.Builder(this)
        dialog.setMessage("切断しますか？")
        dialog.setPositiveButton("はい", DialogClickForwarder(e))
        dialog.setNegativeButton("いいえ", NoOpClickListener.instance)
        dialog.setCancelable(false)
        dialog.create().show()
    }

    @Subscribe
    fun onQuitRequested(ev: QuitEvent) {
        if(startedByLink)
            finish()
        else
            supportFragmentManager.popBackStack()
    }

    @Subscribe
    fun onCancelNotifications(ev: CancelNotificationsEvent) {
        NotificationManagerCompat.from(this).cancelAll()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Crash reporting is set up before any layout or intent handling.
        Fabric.with(this, Crashlytics())
        setContentView(R.layout.activity_main)
        // A link launch goes straight to the call, skipping LaunchFragment.
        if (handleIntent(intent)) 
            return
        addFragment(LaunchFragment())
    }

    override fun onNewIntent(intent: Intent) {
        // A link arriving at the running activity also sets startedByLink, which then holds for
        // the rest of this instance.
        handleIntent(intent)
    }

    override fun onPause() {
        paused = true
        // After unregistering, EventBus posts no longer reach this activity until onResume
        // registers it again.
        EventBus.instance.unregister(this)
        super.onPause()
    }

    override fun onResume() {
        paused = false
        super.onResume()
        // paused is cleared before registering, so an event delivered from here on can add
        // fragments right away.
        EventBus.instance.register(this)
    }

    override fun onStart() {
        super.onStart()
        if(startedByLink)
            return
        // launchScheduled is reset only when the switch came while paused, so the main-screen
        // switch is shown at most once per activity instance, even across stop and start.
        if(launchScheduled)
            return
        launchScheduled = true
        // Handler() binds to the calling thread's looper, here the main thread, so the runnable
        // runs on the UI thread after 2000 ms.
        val handler = Handler()
        val runnable = ShowMainFragmentRunnable(this)
        handler.postDelayed(runnable, 2000)
    }

    companion object {
        /**
         * Shows the fragment on the activity without a back-stack entry (ShowMainFragmentRunnable).
         * While paused it is dropped, so the next onStart schedules the main screen again.
         */
        @JvmStatic fun showFragment(activity: MainActivity, fragment: Fragment) {
            if (activity.paused) activity.launchScheduled = false
            activity.addFragment(fragment)
        }
    }
}
