/*
 * Wraps android.util.Log so that every call is dropped unless isDebug is true, which starts false
 * and is switched through init. Each level has two overloads: one takes an explicit tag, the other
 * falls back to the shared tag property.
 */
package com.selnelor.cleaner.phonemaster.phonebooster.utils

import android.util.Log

object LogUtil {
    /**
     * Changing this affects all later one-argument calls, since they read it at call time.
     */
    var tag: String = "LogUtil"
    var isDebug = false

    fun init(isDebug: Boolean) {
        this.isDebug = isDebug
    }

    fun v(tag: String, msg: String) {
        if (isDebug) Log.v(tag, msg)
    }

    fun v(msg: String) {
        if (isDebug) Log.v(tag, msg)
    }

    fun debug(tag: String, msg: String) {
        if (isDebug) Log.d(tag, msg)
    }

    fun debug(msg: String) {
        if (isDebug) Log.d(tag, msg)
    }

    fun info(tag: String, msg: String) {
        if (isDebug) Log.i(tag, msg)
    }

    fun info(msg: String) {
        if (isDebug) Log.i(tag, msg)
    }

    fun warning(tag: String, msg: String) {
        if (isDebug) Log.w(tag, msg)
    }

    fun warning(msg: String) {
        if (isDebug) Log.w(tag, msg)
    }

    fun error(tag: String, msg: String) {
        if (isDebug) Log.e(tag, msg)
    }

    fun error(msg: String) {
        if (isDebug) Log.e(tag, msg)
    }
}
