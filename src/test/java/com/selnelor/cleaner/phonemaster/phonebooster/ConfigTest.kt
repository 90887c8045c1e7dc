/*
 * Runs MainActivity against a local MockWebServer that ConfigServer starts with a JSON reply. It
 * then checks what the config request stored in Pref and which dialog it showed. reply starts from
 * ConfigServer.sample and overwrites the given fields. Pref is reset before each test and the
 * server is shut down after it.
 */
package com.selnelor.cleaner.phonemaster.phonebooster

import android.app.Dialog
import android.net.Uri
import android.view.View
import android.widget.TextView
import com.selnelor.cleaner.phonemaster.phonebooster.utils.Pref
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ConfigTest {
    private var server: MockWebServer? = null

    @Before
    fun setUp() = resetPref()

    @After
    fun tearDown() {
        server?.shutdown()
    }

    /**
     * Values go in through JSONObject.put, so Booleans and Ints stay typed in the reply text.
     */
    private fun reply(vararg fields: Pair<String, Any>): String {
        val json = JSONObject(ConfigServer.sample)
        fields.forEach { (key, value) -> json.put(key, value) }
        return json.toString()
    }

    /** Starts MainActivity and waits until its config request has been answered and [handled]. */
    private fun startWithConfig(handled: () -> Boolean = { Thread.sleep(300); true }): MainActivity {
        // The count is taken before starting because the same server may already have served
        // earlier launches in this test. With no server, only the handled condition is awaited; by
        // default that is a 300 ms pause.
        val requests = server?.requestCount ?: 0
        val main = startMain()
        assertTrue(idleUntil { server == null || server!!.requestCount > requests })
        assertTrue(idleUntil(handled))
        return main
    }

    /**
     * The latest dialog may already be dismissed, so only one that is still showing counts.
     */
    private fun shownDialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    private fun Dialog.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun oldUserGetsTheNewAppDialogUntilAgreeStoresTheLink() {
        server = ConfigServer.start(reply("old_user" to true, "id_developer" to "Dev 7", "interval_show_ads" to 9))
        val main = startWithConfig { shownDialog() != null }
        assertEquals("Dev 7", Pref.getString("ID_DEVELOPER", ""))
        assertTrue(Pref.getBoolean("OLD_USER", false))
        assertEquals(9, Pref.getInt("INTERVAL_SHOW_ADS", 0))
        val dialog = shownDialog()!!
        assertEquals("Try our new app", dialog.text(R.id.txtTitle))
        assertEquals("A faster cleaner from the same team.", dialog.text(R.id.txtMessage))

        // Cancel leaves the link empty and starts nothing, so the next launch shows the dialog
        // again.
        dialog.findViewById<View>(R.id.btnCancel).performClick()
        assertEquals("", Pref.getString("LINK_NEW_APP", ""))
        assertNull(shadowOf(main).nextStartedActivity)

        val again = startWithConfig { shownDialog() != null }
        // Agree stores the link and opens it in the store.
        shownDialog()!!.findViewById<View>(R.id.btnAgree).performClick()
        assertEquals("market://details?id=com.example.newapp", Pref.getString("LINK_NEW_APP", ""))
        assertEquals(Uri.parse("market://details?id=com.example.newapp"), shadowOf(again).nextStartedActivity.data)

        // With the link stored, the dialog stays away even though the reply still marks an old
        // user.
        startWithConfig()
        assertNull(shownDialog())
    }

    @Test
    fun newUserGetsNoNewAppDialog() {
        server = ConfigServer.start(reply("old_user" to false))
        startWithConfig()
        assertNull(shownDialog())
    }

    @Test
    fun removeAppDialogInstallNowOpensTheReplacement() {
        server = ConfigServer.start(reply("show_dialog_remove_app" to true))
        val main = startWithConfig { shownDialog() != null }
        val dialog = shownDialog()!!
        assertEquals("Install the new version", dialog.text(R.id.txtTitleRemoveApp))
        assertEquals("This app is no longer updated. Please install its replacement.", dialog.text(R.id.txtMessageRemove))
        dialog.findViewById<View>(R.id.btnInstallNow).performClick()
        assertEquals(Uri.parse("market://details?id=com.example.replacement"), shadowOf(main).nextStartedActivity.data)
    }

    @Test
    fun anUnreachableServerOrABadReplyChangesNothing() {
        // The first launch has no server, so the request fails. The second gets HTML that is not
        // JSON. Neither writes the config keys or shows a dialog.
        startWithConfig()
        server = ConfigServer.start("<html>not json</html>")
        startWithConfig()
        assertFalse(Pref.isContains("ID_DEVELOPER"))
        assertFalse(Pref.isContains("OLD_USER"))
        assertFalse(Pref.isContains("INTERVAL_SHOW_ADS"))
        assertNull(shownDialog())
    }
}
