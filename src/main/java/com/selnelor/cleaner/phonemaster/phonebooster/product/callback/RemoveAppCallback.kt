/*
 * Declares one installNow action that a caller invokes on its listener.
 */
package com.selnelor.cleaner.phonemaster.phonebooster.product.callback

interface RemoveAppCallback {
    fun installNow()
}
