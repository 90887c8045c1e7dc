/*
 * A page with one button that starts ScanningJunk. When the pager makes it visible, it sets
 * MainActivity's shared title. It shows no stored state, so nothing needs refreshing on resume.
 */
package com.selnelor.cleaner.phonemaster.phonebooster.Fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import com.selnelor.cleaner.phonemaster.phonebooster.MainActivity
import com.selnelor.cleaner.phonemaster.phonebooster.R
import com.selnelor.cleaner.phonemaster.phonebooster.ScanningJunk

/**
 * Opens the junk cleaner.
 */
class JunkCleanerFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_cleaner, container, false)
        view.findViewById<Button>(R.id.btnClean).setOnClickListener {
            // Does nothing if the fragment is no longer attached to an activity.
            startActivity(Intent(activity ?: return@setOnClickListener, ScanningJunk::class.java))
        }
        return view
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            MainActivity.name?.setText(R.string.str_junk_cleaner)
        }
    }
}
