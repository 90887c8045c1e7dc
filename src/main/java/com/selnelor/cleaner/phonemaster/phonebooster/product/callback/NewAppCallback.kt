/*
 * Declares agree and cancel actions for a caller to invoke on its listener.
 */
package com.selnelor.cleaner.phonemaster.phonebooster.product.callback

interface NewAppCallback {
    fun agree()
    fun cancel()
}
