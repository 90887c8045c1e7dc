/*
 * Prints a text snapshot of MainActivity once its first config reply has been handled. It starts
 * the mock server first, launches the activity through all its lifecycle steps, and waits for the
 * request to arrive. It then gives the reply time to be parsed and drains the main looper once
 * more. Only after that does it read the tabs, the visible page and any open dialog.
 */
package com.selnelor.cleaner.phonemaster.phonebooster

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/**
 * The start: launches MainActivity in Robolectric (the app's host here) with stubs/config.json
 * served at link_sever, and prints what the screen shows. `-Daction=ACTION_BATTERY_SAVER` picks
 * the intent action.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {

    @Test
    fun show() {
        val server = ConfigServer.start()
        // setAction replaces the action given to the constructor, so with no action property the
        // intent carries ACTION_MAIN either way.
        val intent = Intent(Intent.ACTION_MAIN).setAction(System.getProperty("action") ?: Intent.ACTION_MAIN)
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        // The Boolean result is ignored: if no request arrives within five seconds, the test goes
        // on and prints the screen without a reply.
        idleUntil { server.requestCount > 0 }
        // A request arriving does not mean its reply was read; the 300 ms sleep gives OkHttp's
        // thread time to post the result, and idleUntil { true } then drains the main looper
        // exactly once.
        Thread.sleep(300)
        idleUntil { true }
        server.shutdown()

        val tabs = activity.findViewById<TabLayout>(R.id.tab_layout)
        val pager = activity.findViewById<ViewPager>(R.id.pager)
        // The page shown is taken as the fragment whose userVisibleHint is true; first throws
        // NoSuchElementException if no fragment has it.
        val page = activity.supportFragmentManager.fragments.first { it.userVisibleHint }
        println("=== ${activity.getString(R.string.app_name)} ===")
        println("title: ${MainActivity.name.text}")
        // The cast throws ClassCastException for any other adapter type; getItem is called for
        // every position, not only the page on screen.
        val pages = (0 until pager.adapter!!.count).map { (pager.adapter as FragmentStatePagerAdapter).getItem(it).javaClass.simpleName }
        println("tabs: ${tabs.tabCount} $pages, selected: ${tabs.selectedTabPosition}")
        println("page ${pager.currentItem}: ${page.javaClass.simpleName}")
        texts(page.requireView()).forEach { println("  $it") }
        // Only the most recent dialog is printed, and only while it is still showing; earlier
        // dialogs are not listed.
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { dialog ->
            println("dialog:")
            texts(dialog.window!!.decorView).forEach { println("  $it") }
        }
    }

    /**
     * Walks depth-first in child order: a TextView with text gives one line, a group gives its
     * children's lines, and anything else gives nothing. For example, a title TextView beside a
     * LinearLayout with two labels yields three lines, title first. Buttons are TextViews, so
     * their labels appear too.
     */
    private fun texts(view: View): List<String> = when {
        view is TextView && view.text.isNotEmpty() -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
