/*
 * Builds and shows two custom, non-cancelable AlertDialogs from inflated layouts: one announcing a
 * new app with cancel and agree buttons, and one offering a replacement app with an install
 * button. Each dialog is shown first and only then filled in, because its views are looked up
 * through the dialog after show(). Text, images loaded through ImageView.show and click listeners
 * are wired after that. Results reach the caller only through the NewAppCallback or
 * RemoveAppCallback passed in.
 */
package com.selnelor.cleaner.phonemaster.phonebooster.product

import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.selnelor.cleaner.phonemaster.phonebooster.R
import com.selnelor.cleaner.phonemaster.phonebooster.product.callback.NewAppCallback
import com.selnelor.cleaner.phonemaster.phonebooster.product.callback.RemoveAppCallback

fun showDialogNewApp(
    context: Context,
    title: String,
    description: String,
    imageNewApp: String,
    newAppCallback: NewAppCallback,
) {
    val inflater = LayoutInflater.from(context)
    // With a non-null root, inflate attaches the layout to the new LinearLayout and returns that
    // LinearLayout, so mDialogView is the wrapper holding the layout.
    val mDialogView = inflater.inflate(R.layout.dialog_new_app, LinearLayout(context))
    val mBuilder = AlertDialog.Builder(context).setView(mDialogView)
    val mAlertDialog = mBuilder.show()
    // Not cancelable: back presses and outside taps are ignored, so only the two buttons close the
    // dialog.
    mAlertDialog.setCancelable(false)
    mAlertDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

    mAlertDialog.findViewById<TextView>(R.id.txtTitle).text = title
    mAlertDialog.findViewById<TextView>(R.id.txtMessage).text = description
    mAlertDialog.findViewById<ImageView>(R.id.imgNewApp).show(context, imageNewApp)
    // Each button dismisses the dialog before calling back, so the callback runs with the dialog
    // already gone.
    mDialogView.findViewById<TextView>(R.id.btnCancel).setOnClickListener {
        mAlertDialog.dismiss()
        newAppCallback.cancel()
    }
    mDialogView.findViewById<TextView>(R.id.btnAgree).setOnClickListener {
        mAlertDialog.dismiss()
        newAppCallback.agree()
    }
}

fun showDialogRemoveApp(
    context: Context,
    message: String?,
    linkImageAppReplace: String?,
    titleRemoveApp: String?,
    removeAppCallback: RemoveAppCallback,
) {
    val inflater = LayoutInflater.from(context)
    val mDialogView = inflater.inflate(R.layout.dialog_remove_app, LinearLayout(context))
    val mBuilder = AlertDialog.Builder(context).setView(mDialogView)
    val mAlertDialog = mBuilder.show()
    // A null argument leaves whatever the layout defines for that view.
    if (message != null) {
        mAlertDialog.findViewById<TextView>(R.id.txtMessageRemove).text = message
    }
    if (linkImageAppReplace != null) {
        mAlertDialog.findViewById<ImageView>(R.id.imgAppReplace)
            .show(context, linkImageAppReplace)
    }
    if (titleRemoveApp != null) {
        mAlertDialog.findViewById<TextView>(R.id.txtTitleRemoveApp).text =
            titleRemoveApp
    }
    mAlertDialog.setCancelable(false)
    mAlertDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

    // Unlike the buttons in the other dialogs, this one does not dismiss; the dialog stays shown
    // while installNow runs.
    mDialogView.findViewById<TextView>(R.id.btnInstallNow).setOnClickListener {
        removeAppCallback.installNow()
    }
}
