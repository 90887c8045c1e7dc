/*
 * Drives AppService under Robolectric by broadcasting intents to the application and idling the
 * main looper. It then checks what the service wrote to Pref and which notifications it posted.
 * Each test resets Pref and creates a fresh service first. The battery helper sends a
 * battery-changed intent on a 0 to 100 scale with a temperature in tenths of a degree, discharging
 * unless told otherwise.
 */
package com.selnelor.cleaner.phonemaster.phonebooster

import android.app.NotificationManager
import android.content.Intent
import android.os.BatteryManager
import android.os.Looper
import com.selnelor.cleaner.phonemaster.phonebooster.services.AppService
import com.selnelor.cleaner.phonemaster.phonebooster.utils.Pref
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

// Instrumented so that the service's System.currentTimeMillis follows Robolectric's clock.
@Config(instrumentedPackages = ["com.selnelor.cleaner.phonemaster.phonebooster.services"])
@RunWith(RobolectricTestRunner::class)
class AppServiceTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each access reads the shadow of the current NotificationManager.
     */
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java))
    private lateinit var service: AppService

    @Before
    fun setUp() {
        resetPref()
        service = Robolectric.buildService(AppService::class.java).create().get()
    }

    private fun send(intent: Intent) {
        // Receivers run on the main looper, so idling it ensures the broadcast is handled before
        // the caller asserts.
        app.sendBroadcast(intent)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun battery(level: Int, temperature: Int = 300, status: Int = BatteryManager.BATTERY_STATUS_DISCHARGING) =
        send(Intent(Intent.ACTION_BATTERY_CHANGED)
            .putExtra(BatteryManager.EXTRA_LEVEL, level)
            .putExtra(BatteryManager.EXTRA_SCALE, 100)
            .putExtra(BatteryManager.EXTRA_TEMPERATURE, temperature)
            .putExtra(BatteryManager.EXTRA_STATUS, status))

    @Test
    fun batteryBroadcastStoresTheReadingAndShowsTheOngoingNotification() {
        battery(50)
        assertEquals(50, Pref.getInt("MUCPINHIENTAI", 0))
        assertEquals(300L, Pref.getLong("template", 0))
        // default full discharge 30680 s at 50 % leaves 15340 s
        assertEquals(4, Pref.getInt("GIOSD", 0))
        // 15340 s is 4 h (14400 s) plus 940 s, and 940 / 60 truncates to 15 min.
        assertEquals(15, Pref.getInt("PHUTSD", 0))
        assertEquals(688, shadowOf(service).lastForegroundNotificationId)

        battery(40, status = BatteryManager.BATTERY_STATUS_CHARGING)
        // default full charge 8928 s with 60 % to go leaves 5356 s
        assertEquals(1, Pref.getInt("GIOSAC", 0))
        // 5356 s is 1 h plus 1756 s, and 1756 / 60 truncates to 29 min.
        assertEquals(29, Pref.getInt("PHUTSAC", 0))
    }

    @Test
    fun twoOnePointDropsMeasureTheDischargeTime() {
        // The 80 to 79 drop marks a start point. 300 s of looper clock later, the 79 to 78 drop
        // gives 300 s per point, and 100 points make 30000 s.
        battery(80)
        battery(79)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(300))
        battery(78)
        assertEquals(30000, Pref.getInt("TONG_GIO_SD", 0))
        // 30000 s at 78 % leaves 23400 s
        assertEquals(6, Pref.getInt("GIOSD", 0))
        // 23400 s is 6 h plus 1800 s, which is exactly 30 min.
        assertEquals(30, Pref.getInt("PHUTSD", 0))

        Pref.putInt("TONG_GIO_SD", 100000)
        battery(90)
        assertEquals(23, Pref.getInt("GIOSD", 0))
        assertEquals(12, Pref.getInt("PHUTSD", 0))
    }

    @Test
    fun overheatingNoticeOpensTheCoolerAndGoesAwayWhenCool() {
        // 372 tenths is 37.2 °C, which posts notice 68; a later reading of 350 cancels it.
        battery(50, temperature = 372)
        val notice = notifications.getNotification(68)
        assertNotNull(notice)
        // The notice's content PendingIntent records the intent it wraps, and that intent must
        // target Cpu_Scanner.
        val target = shadowOf(notice.contentIntent).savedIntents.last()
        assertEquals(Cpu_Scanner::class.java.name, target.component!!.className)

        battery(50, temperature = 350)
        assertNull(notifications.getNotification(68))
    }

    @Test
    fun coolDownLowersTheTemperatureAndEndsAfterThirtyMinutes() {
        Pref.putBoolean("COOLDOWN", true)
        Pref.putInt("PHONE_COOLER_RANDOM", 25)
        Pref.putString("junk", "0")
        Pref.putString("booster", "0")
        // During cool-down, the stored drop of 25 tenths turns a 380 reading into 355 and keeps
        // the overheat notice away.
        battery(50, temperature = 380)
        assertEquals(355L, Pref.getLong("template", 0))
        assertNull(notifications.getNotification(68))

        // Thirty minutes on the looper clock end the cool-down and also set both "junk" and
        // "booster" back to "1".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(30))
        assertFalse(Pref.getBoolean("COOLDOWN", true))
        assertEquals("1", Pref.getString("junk", ""))
        assertEquals("1", Pref.getString("booster", ""))
    }

    @Test
    fun plugInNoticeComesWithPowerAndGoesWithout() {
        // Notice 232323 exists only between power connect and disconnect.
        send(Intent(Intent.ACTION_POWER_CONNECTED))
        assertNotNull(notifications.getNotification(232323))
        send(Intent(Intent.ACTION_POWER_DISCONNECTED))
        assertNull(notifications.getNotification(232323))
    }

    @Test
    fun bootStartsTheService() {
        // The boot broadcast must lead to a start of AppService, read from the application's
        // started-service queue.
        send(Intent(Intent.ACTION_BOOT_COMPLETED))
        assertEquals(AppService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
    }
}
