/*
 * Runs Cpu_Scanner, ScanningJunk and ScanDoneActivity directly under Robolectric with Pref reset.
 * finishScan advances the main looper by Constans.DURATION_SCAN so the posted scan task runs. It
 * then requires that the scanner is finishing and has started ScanDoneActivity, and returns the
 * title extra. Each scanner test then starts the screen a second time to check that the stored
 * flag sends it straight to the done screen.
 */
package com.selnelor.cleaner.phonemaster.phonebooster

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Looper
import android.text.format.Formatter
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.selnelor.cleaner.phonemaster.phonebooster.utils.Constans
import com.selnelor.cleaner.phonemaster.phonebooster.utils.Pref
import com.skyfishjy.library.RippleBackground
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ScanScreensTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = resetPref()

    /**
     * setup drives the activity through create, start, resume and visible before returning it.
     */
    private fun <T : Activity> start(type: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(type, intent).setup().get()

    /** Lets the scan run its course and returns the done screen's title. */
    private fun Activity.finishScan(): String {
        // Uses the activities' own constant, so changing the scan length keeps this in step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Constans.DURATION_SCAN))
        assertTrue(isFinishing)
        val done = shadowOf(this).nextStartedActivity
        assertEquals(ScanDoneActivity::class.java.name, done.component!!.className)
        return done.getStringExtra("title")!!
    }

    @Test
    fun coolerListsAppsThenStartsTheCoolDown() {
        // With one other app installed the list has one row, because the scanner leaves out its
        // own package.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.example.other" })
        val scanner = start(Cpu_Scanner::class.java)
        assertEquals(1, scanner.findViewById<RecyclerView>(R.id.rvApps).adapter!!.itemCount)
        // The flag is written only when the delayed task runs, not at start.
        assertFalse(Pref.getBoolean("COOLDOWN", false))

        assertEquals(app.getString(R.string.cpu_cooled), scanner.finishScan())
        assertTrue(Pref.getBoolean("COOLDOWN", false))
        // Random.nextInt(10, 50) excludes 50, hence the range 10..49.
        assertTrue(Pref.getInt("PHONE_COOLER_RANDOM", 0) in 10..49)
        assertTrue(System.currentTimeMillis() / 1000 - Pref.getLong("KEY_TIME_CPU_COOLER_LATEST", 0) in 0..5)

        val again = start(Cpu_Scanner::class.java)
        assertTrue(again.isFinishing)
        assertEquals(app.getString(R.string.cpu_already_cool), shadowOf(again).nextStartedActivity.getStringExtra("title"))
    }

    @Test
    fun junkCleanerDeletesTheCacheFilesAndNamesTheSize() {
        // Two files sit in the internal cache, one of them in a subfolder, and one in the external
        // cache: 1000 + 2500 + 300 = 3800 bytes.
        val files = listOf(File(app.cacheDir, "a.tmp") to 1000, File(app.cacheDir, "img/b.tmp") to 2500, File(app.externalCacheDir, "c.tmp") to 300)
        files.forEach { (file, size) -> file.parentFile!!.mkdirs(); file.writeBytes(ByteArray(size)) }
        // Formatted with the same Formatter call as ScanningJunk, so the strings match under any
        // locale or unit setting.
        val size = Formatter.formatFileSize(app, 3800)

        val junk = start(ScanningJunk::class.java)
        assertEquals(app.getString(R.string.junk_found, size), junk.findViewById<TextView>(R.id.tvJunkSize).text.toString())
        assertEquals(app.getString(R.string.junk_cleaned, size), junk.finishScan())
        // Every file, including the one in the subfolder, is gone after the scan.
        assertTrue(files.none { it.first.exists() })
        assertEquals("0", Pref.getString("junk", ""))
        assertTrue(System.currentTimeMillis() / 1000 - Pref.getLong("KEY_TIME_JUNK_LATEST", 0) in 0..5)

        // junk is now "0", so the second start skips the scan.
        val again = start(ScanningJunk::class.java)
        assertEquals(app.getString(R.string.no_junk), shadowOf(again).nextStartedActivity.getStringExtra("title"))
    }

    @Test
    fun doneScreenShowsTheTitleAnimatesAndBackOpensMain() {
        val done = start(ScanDoneActivity::class.java, Intent().putExtra("title", "Phone boosted"))
        assertEquals("Phone boosted", done.findViewById<TextView>(R.id.cpucooler).text.toString())
        // Showing the screen runs the 30 s flip to its end, which stops the ripple.
        assertEquals(1800f, done.findViewById<ImageView>(R.id.scanner).rotationY)
        assertFalse(done.findViewById<RippleBackground>(R.id.rippleBackground).isRippleAnimationRunning)

        // As task root, Back opens MainActivity and finishes.
        done.onBackPressed()
        assertEquals(MainActivity::class.java.name, shadowOf(done).nextStartedActivity.component!!.className)
        assertTrue(done.isFinishing)

        // Without a title extra, the screen falls back to the done string.
        val inTask = start(ScanDoneActivity::class.java)
        assertEquals(app.getString(R.string.done), inTask.findViewById<TextView>(R.id.cpucooler).text.toString())
        // When it is not the task root, Back only finishes and starts nothing.
        shadowOf(inTask).setIsTaskRoot(false)
        inTask.onBackPressed()
        assertTrue(inTask.isFinishing)
        assertEquals(null, shadowOf(inTask).nextStartedActivity)
    }
}
