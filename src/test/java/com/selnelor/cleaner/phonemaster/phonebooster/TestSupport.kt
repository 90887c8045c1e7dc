/*
 * Helpers for the Robolectric runs. A local MockWebServer listens on the host and port of the
 * app's link_sever string, so the app's config request reaches it with no rerouting. A polling
 * loop drains the main looper while the replies come back on OkHttp's threads. The server must be
 * started before the activity makes its request.
 */
package com.selnelor.cleaner.phonemaster.phonebooster

import android.content.Intent
import android.os.Looper
import com.selnelor.cleaner.phonemaster.phonebooster.utils.Pref
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.InetAddress

/** The config server's replacement: serves a reply (stubs/config.json by default) at link_sever. */
object ConfigServer {
    /**
     * The file is read again on every access, relative to the directory the test runs in; if it is
     * missing, readText throws FileNotFoundException as soon as start uses the default body.
     */
    val sample: String get() = File("stubs/config.json").readText()

    fun start(body: String = sample, code: Int = 200): MockWebServer {
        val url = RuntimeEnvironment.getApplication().getString(R.string.link_sever).toHttpUrl()
        val server = MockWebServer()
        server.dispatcher = object : Dispatcher() {
            // Every request gets the same code and body, whatever its path or method; requestCount
            // still counts each one, and StartApp polls that count.
            override fun dispatch(request: RecordedRequest) = MockResponse().setResponseCode(code).setBody(body)
        }
        // Binding to the URL's own host and port means the app needs no redirection; if that port
        // is already taken, start throws instead of picking another.
        server.start(InetAddress.getByName(url.host), url.port)
        return server
    }
}

/** Runs the main looper until [done] holds, or five seconds pass (network replies arrive from OkHttp's threads). */
fun idleUntil(done: () -> Boolean): Boolean {
    // With 20 ms sleeps between passes, about 250 passes at most run before the loop gives up and
    // returns false.
    val end = System.currentTimeMillis() + 5000
    while (System.currentTimeMillis() < end) {
        // Each pass runs whatever other threads have posted to the main looper since the last
        // pass.
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return true
        Thread.sleep(20)
    }
    return false
}

/** Pref keeps its SharedPreferences in a static across tests: point it at this test's app. */
fun resetPref() {
    // A static field takes null as the receiver; renaming settings in Pref makes getDeclaredField
    // throw NoSuchFieldException at run time, not at compile time.
    Pref::class.java.getDeclaredField("settings").apply { isAccessible = true }.set(null, null)
    Pref.init(RuntimeEnvironment.getApplication())
}

/** Starts MainActivity as the launcher or a notification does, with [action]. */
fun startMain(action: String? = null): MainActivity =
    Robolectric.buildActivity(MainActivity::class.java, Intent().setAction(action)).setup().get()
