package com.syrorix.testing

import android.Manifest
import android.animation.ValueAnimator
import android.content.Intent
import android.net.Uri
import android.os.Looper
import com.syrorix.facehub.MainActivity
import com.syrorix.framework.fragment.CallFragment
import com.syrorix.framework.fragment.call.CallServiceManager
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowMediaPlayer
import java.time.Duration

/** Starts the app as its users do, and runs the main looper while other threads (HTTP, sockets) work. */
object App {
    val permissions = arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION)

    private val launched = mutableListOf<ActivityController<MainActivity>>()

    /** Launches MainActivity, from [link] when given, with the backend replacement running. */
    fun launch(link: String? = null, grant: Boolean = true): ActivityController<MainActivity> {
        Backend.start()
        // The endless "calling" spinner (a NineOldAndroids animator) would redraw the window without pause
        // under Robolectric's legacy graphics: fewer frames, and the platform's animators end at once.
        com.nineoldandroids.animation.ValueAnimator.setFrameDelay(100)
        ValueAnimator.setDurationScale(0f)
        // the ring and capture sounds
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60000, 0) }
        val app = RuntimeEnvironment.getApplication()
        if (grant) shadowOf(app).grantPermissions(*permissions)
        val intent = if (link == null) Intent(Intent.ACTION_MAIN) else Intent(Intent.ACTION_VIEW, Uri.parse(link))
        intent.setClass(app, MainActivity::class.java)
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().also { launched += it }
    }

    /**
     * Closes the apps launched by a test as a user does, so their calls and bus subscribers end with it, then the
     * test's peers.
     */
    fun close() {
        launched.forEach { runCatching { it.pause().stop().destroy() } }
        launched.clear()
        Peer.closeAll()
        // the looper's queue (and the animators' next frame in it) is dropped between tests: the animators still
        // running would keep the next test's waiting for that frame
        com.nineoldandroids.animation.ValueAnimator.clearAllAnimations()
    }

    /** [activity]'s call screen, while it shows one. */
    fun callFragment(activity: MainActivity) = activity.supportFragmentManager.fragments.filterIsInstance<CallFragment>().firstOrNull()

    /** The call that [activity]'s call screen runs (its media service's main service), while there is one. */
    fun call(activity: MainActivity) = callFragment(activity)?.let { CallServiceManager.getMediaService(it.connector)?.mainService }

    /** Runs the main looper in steps of 100 ms of its clock for [millis] of real time. */
    fun run(millis: Long) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) step()
    }

    /** Runs the main looper until [condition] holds; fails after [seconds] of real time. */
    fun until(seconds: Long = 15, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (!condition()) {
            if (System.currentTimeMillis() > end) throw AssertionError("condition not reached in $seconds s")
            step()
        }
    }

    private fun step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(50)
    }
}
