/*
 * Collects UI helpers shared across screens: custom rating and exit dialogs that report choices
 * through callbacks, and intents that open the market app, share text, send email feedback or open
 * links. It also holds Glide image loading, a theme color lookup, a connectivity check and short
 * View visibility setters. The dialog helpers follow one pattern: inflate, show, make the window
 * background transparent so the layout's own shape shows, then wire buttons that dismiss before
 * calling back. Intent helpers that may find no handling app mostly catch the failure and then do
 * nothing or show a toast.
 */
package com.selnelor.cleaner.phonemaster.phonebooster.product

import android.app.Activity
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.AttrRes
import androidx.browser.customtabs.CustomTabsIntent
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.selnelor.cleaner.phonemaster.phonebooster.R
import com.selnelor.cleaner.phonemaster.phonebooster.product.callback.RateAppCallback
import com.selnelor.cleaner.phonemaster.phonebooster.product.callback.YesNoCallback
import java.util.Locale

fun showDialogRateApp(context: Context, rateAppCallback: RateAppCallback) {
    val inflater = LayoutInflater.from(context)
    val mDialogView = inflater.inflate(R.layout.dialog_rate_app, LinearLayout(context))
    val mBuilder = AlertDialog.Builder(context).setView(mDialogView)
    val mAlertDialog = mBuilder.show()
    // Cancelable, so a back press or an outside tap closes it without calling any RateAppCallback
    // method.
    mAlertDialog.setCancelable(true)
    mAlertDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

    mDialogView.findViewById<TextView>(R.id.btnDislike).setOnClickListener {
        mAlertDialog.dismiss()
        rateAppCallback.dislike()
    }

    mDialogView.findViewById<TextView>(R.id.btnLike).setOnClickListener {
        mAlertDialog.dismiss()
        rateAppCallback.like()
    }

    mDialogView.findViewById<TextView>(R.id.btnLater).setOnClickListener {
        mAlertDialog.dismiss()
        rateAppCallback.later()
    }
}

fun Activity.rateApp() {
    val uri = Uri.parse("market://details?id=" + applicationContext.packageName)
    val goToMarket = Intent(Intent.ACTION_VIEW, uri)
    // With no app handling market URIs, the exception is swallowed and the call does nothing.
    try {
        startActivity(goToMarket)
    } catch (e: ActivityNotFoundException) {
    }
}

fun Activity.shareApp() {
    // The shared link is the base_link_apk string followed directly by the package name, with no
    // separator added.
    val link = getString(R.string.base_link_apk).plus(applicationContext.packageName)
    val applicationName = getString(R.string.app_name)
    Log.d("Link_Apk", link)
    val share = Intent(Intent.ACTION_SEND)
    share.type = "text/plain"
    share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name))
    share.putExtra(
        Intent.EXTRA_TEXT,
        "I found this " + applicationName + " . App very useful. Give it a try. " +
                getString(R.string.app_name) + ": " + link
    )

    startActivity(Intent.createChooser(share, getString(R.string.share_via)))
}

fun openFeedback(context: Context) {
    val emailIntent = Intent(Intent.ACTION_SEND)
    emailIntent.putExtra(
        Intent.EXTRA_EMAIL,
        arrayOf(context.getString(R.string.email_feedback))
    )
    emailIntent.putExtra(Intent.EXTRA_CC, "")
    try {
        val countryCode: String = Locale.getDefault().country
        val languageCode: String = Locale.getDefault().language
        val manager = context.packageManager
        // getPackageInfo can throw NameNotFoundException; any exception in this block is only
        // logged, and no email app is opened.
        val info = manager.getPackageInfo(context.packageName, 0)
        val appVersion = info.versionName
        emailIntent.putExtra(
            Intent.EXTRA_SUBJECT,
            "Feedback for " + context.getString(R.string.app_name)
        )
        emailIntent.putExtra(
            Intent.EXTRA_TEXT, "\n\n"
                    + "----------------------------------"
                    + "\n Device OS: Android "
                    + "\n Device OS version: " +
                    Build.VERSION.RELEASE
                    + "\n App Version: " + appVersion
                    + "\n Device Brand: " + Build.BRAND
                    + "\n Device Model: " + Build.MODEL
                    + "\n Device Manufacturer: " + Build.MANUFACTURER
                    + "\n Country: " + countryCode
                    + "\n Language: " + languageCode
        )
        // message/rfc822 limits the chooser to apps that handle email messages.
        emailIntent.type = "message/rfc822"
        context.startActivity(
            Intent.createChooser(
                emailIntent,
                "Choose an Email client :"
            )
        )
    } catch (e: Exception) {
        Log.d("OpenFeedback", e.message)
    }
}

fun ImageView.show(context: Context, url: String?) {
    // A null url or a failed load shows the launcher icon instead.
    val options = RequestOptions()
        .error(R.mipmap.ic_launcher)

    // Glide.with(context) ties the request to that context's lifecycle, so the request is dropped
    // when an Activity context is destroyed.
    Glide.with(context)
        .load(url)
        .apply(options)
        .transition(DrawableTransitionOptions.withCrossFade())
        .into(this)
}

fun Context.goToLink(link: String) {
    // Blank links and the literal text null are rejected with a toast instead of starting an
    // intent.
    if (link.isNotBlank() && link != "null") {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
    } else {
        toast("Invalid path")
    }
}

fun Context.openInBrowser(url: String) {
    try {
        val uri = Uri.parse(url)
        // The toolbar color comes from the theme's colorPrimary; parse or launch failures are
        // caught and their message is shown as a toast.
        CustomTabsIntent.Builder()
            .setToolbarColor(getResourceColor(R.attr.colorPrimary))
            .build()
            .launchUrl(this, uri)
    } catch (e: Exception) {
        toast(e.message)
    }
}

fun Context.getResourceColor(@AttrRes resource: Int): Int {
    val typedArray = obtainStyledAttributes(intArrayOf(resource))
    // Falls back to 0, a fully transparent color, when the attribute is missing from the theme.
    val color = typedArray.getColor(0, 0)
    // Recycling returns the TypedArray to the system pool, so it must not be used after this line.
    typedArray.recycle()
    return color
}

fun Fragment.newApp(idDeveloper: String) {
    // Searches the market app for apps by the given publisher id; the Fragment and Activity
    // versions differ only in the receiver that starts the activity.
    val uri = Uri.parse("market://search?q=pub:$idDeveloper")
    val goToMarket = Intent(Intent.ACTION_VIEW, uri)
    try {
        startActivity(goToMarket)
    } catch (e: ActivityNotFoundException) {
    }
}

fun Activity.newApp(idDeveloper: String) {
    val uri = Uri.parse("market://search?q=pub:$idDeveloper")
    val goToMarket = Intent(Intent.ACTION_VIEW, uri)
    try {
        startActivity(goToMarket)
    } catch (e: ActivityNotFoundException) {
    }
}

fun Context.toast(text: String?, duration: Int = Toast.LENGTH_SHORT) {
    // A null text shows an empty toast rather than failing.
    Toast.makeText(this, text.orEmpty(), duration).show()
}

fun showDialogExit(context: Context, yesNoCallback: YesNoCallback) {
    val inflater = LayoutInflater.from(context)
    val mDialogView = inflater.inflate(R.layout.dialog_exit, LinearLayout(context))
    val mBuilder = AlertDialog.Builder(context).setView(mDialogView)
    val mAlertDialog = mBuilder.show()
    // Cancelable, so a back press or an outside tap closes it with neither yes nor no called.
    mAlertDialog.setCancelable(true)
    mAlertDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

    mDialogView.findViewById<Button>(R.id.btnYes).setOnClickListener {
        mAlertDialog.dismiss()
        yesNoCallback.yes()
    }

    mDialogView.findViewById<Button>(R.id.btnNo).setOnClickListener {
        mAlertDialog.dismiss()
        yesNoCallback.no()
    }
}

fun Activity.isConnectedInternet(): Boolean {
    var check = false
    (this.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?)?.run {
        this.activeNetworkInfo?.run {
            if (this.isConnected) {
                check = true
            }
        }
    }
    return check
}

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    // GONE removes the view from layout, unlike invisible, which keeps the view's space.
    visibility = View.GONE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

fun View.isVisible(): Boolean {
    return visibility == View.VISIBLE
}

fun View.setVisibility(isVisible: Boolean) {
    // False maps to GONE, not INVISIBLE.
    visibility = if (isVisible) View.VISIBLE else View.GONE
}
