/*
 * Shows the More screen: it inflates its layout, wires five text rows to product helper actions,
 * and puts the More title into MainActivity's shared name field whenever this page becomes
 * visible. Each click listener first checks that the fragment still has an activity and does
 * nothing once it is detached.
 */
package com.selnelor.cleaner.phonemaster.phonebooster.Fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.selnelor.cleaner.phonemaster.phonebooster.MainActivity
import com.selnelor.cleaner.phonemaster.phonebooster.R
import com.selnelor.cleaner.phonemaster.phonebooster.product.newApp
import com.selnelor.cleaner.phonemaster.phonebooster.product.openFeedback
import com.selnelor.cleaner.phonemaster.phonebooster.product.openInBrowser
import com.selnelor.cleaner.phonemaster.phonebooster.product.rateApp
import com.selnelor.cleaner.phonemaster.phonebooster.product.shareApp

class MoreFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the container only supplies layout params; the fragment
        // manager adds the returned view itself.
        val view = inflater.inflate(R.layout.fragment_more, container, false)
        setEventClick(view)
        return view
    }

    /**
     * A pager-style host calls this when the page's visibility changes. Only the visible
     * transition sets the title, so a page scrolling away leaves the title unchanged. The safe
     * call skips the update while MainActivity.name is null.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            MainActivity.name?.setText(R.string.str_more)
        }
    }

    private fun setEventClick(view: View) {
        view.findViewById<TextView>(R.id.tvRateApp).setOnClickListener {
            (activity ?: return@setOnClickListener).rateApp()
        }
        view.findViewById<TextView>(R.id.tvMoreApp).setOnClickListener {
            // The activity is only checked here, not passed on. The check must come first because
            // getString needs the fragment to be attached.
            activity ?: return@setOnClickListener
            newApp(getString(R.string.id_develop))
        }
        view.findViewById<TextView>(R.id.tvFeedback).setOnClickListener {
            openFeedback(activity ?: return@setOnClickListener)
        }
        view.findViewById<TextView>(R.id.tvShare).setOnClickListener {
            (activity ?: return@setOnClickListener).shareApp()
        }
        // The activity check runs before getString, so the resource lookup is never reached after
        // the fragment detaches.
        view.findViewById<TextView>(R.id.tvPrivacyPolicy).setOnClickListener {
            (activity ?: return@setOnClickListener).openInBrowser(getString(R.string.link_police))
        }
    }
}
