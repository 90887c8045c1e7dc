/*
 * Starts AppService when a broadcast arrives, unless ActivityManager already lists it among
 * running services; on API 26 and later it uses startForegroundService, otherwise startService.
 * The context given to onReceive is stored in mContext first, because isMyServiceRunning reads
 * that field, so the assignment must come before the check.
 */
package com.selnelor.cleaner.phonemaster.phonebooster.receiver

import android.app.ActivityManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build

import com.selnelor.cleaner.phonemaster.phonebooster.services.AppService
import com.selnelor.cleaner.phonemaster.phonebooster.utils.LogUtil

class BootReceiver : BroadcastReceiver() {
    var mContext: Context? = null

    override fun onReceive(context: Context?, intent: Intent?) {
        mContext = context

        LogUtil.debug("registerService", "Reboot complete")
        val serviceIntent = Intent(context, AppService::class.java)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (!isMyServiceRunning(AppService::class.java)) {
                context?.startForegroundService(serviceIntent)
                LogUtil.debug("registerService", "startForegroundService")
            }
        } else {
            if (!isMyServiceRunning(AppService::class.java)) {
                context?.startService(serviceIntent)
            }
        }

    }

    private fun isMyServiceRunning(serviceClass: Class<*>): Boolean {
        val manager = mContext?.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Passing Int.MAX_VALUE asks for every running service the manager will report, and a
        // match is made on the fully qualified class name, so only an exact AppService class name
        // returns true.
        for (service in manager.getRunningServices(Int.MAX_VALUE))
            if (serviceClass.name == service.service.className) {
                return true
            }
        return false
    }
}
