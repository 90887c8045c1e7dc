/*
 * Declares later, like and dislike responses that a caller reports to its listener.
 */
package com.selnelor.cleaner.phonemaster.phonebooster.product.callback

interface RateAppCallback {
    fun later()
    fun like()
    fun dislike()
}
