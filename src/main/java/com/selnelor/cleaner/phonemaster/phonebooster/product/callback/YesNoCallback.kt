/*
 * Declares a two-way yes or no response that a caller reports to its listener.
 */
package com.selnelor.cleaner.phonemaster.phonebooster.product.callback

interface YesNoCallback {
    fun yes()
    fun no()
}
