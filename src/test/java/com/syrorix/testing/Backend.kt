package com.syrorix.testing

import java.io.File
import java.io.IOException
import java.net.Socket
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * The backend replacement of stubs/backend, run on port 443 of this machine (the app's URLs carry no port).
 * The JVM finds it through the hosts file and trust store that the pom gives surefire. Started once per JVM;
 * one that already answers on 443 is used as it is.
 */
object Backend {
    private var process: Process? = null

    @Synchronized
    fun start() {
        if (process != null || answers()) return
        val started = ProcessBuilder("node", "server.js", "--port", "443", "--quiet")
            .directory(File(System.getProperty("user.dir"), "stubs/backend"))
            .redirectErrorStream(true)
            .start()
        val listening = CountDownLatch(1)
        val output = Thread {
            started.inputStream.bufferedReader().forEachLine {
                if (it.contains("listening")) listening.countDown() else println("backend: $it")
            }
        }
        output.isDaemon = true
        output.start()
        if (!listening.await(30, TimeUnit.SECONDS)) {
            started.destroy()
            throw IllegalStateException("the backend replacement did not start (npm ci in stubs/backend?)")
        }
        process = started
        // waits until it is gone, so the next test JVM (one per class) finds port 443 free and starts its own
        Runtime.getRuntime().addShutdownHook(Thread { started.destroy(); started.waitFor(10, TimeUnit.SECONDS) })
    }

    private fun answers(): Boolean = try {
        Socket("127.0.0.1", 443).close()
        true
    } catch (e: IOException) {
        false
    }
}
