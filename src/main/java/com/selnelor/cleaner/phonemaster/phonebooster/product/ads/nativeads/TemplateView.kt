/*
 * A FrameLayout that only stores the last style and ad passed to its setters. Each call replaces
 * the previous value, and neither call triggers drawing or layout.
 */
package com.selnelor.cleaner.phonemaster.phonebooster.product.ads.nativeads

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.google.android.gms.ads.formats.UnifiedNativeAd

/**
 * The slot that shows a native ad on the done screen. It keeps the style and the ad it is given;
 * the ad stand-in never fills, so there is nothing of its own to draw.
 */
class TemplateView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private var styles: NativeTemplateStyle? = null
    private var nativeAd: UnifiedNativeAd? = null

    fun setStyles(styles: NativeTemplateStyle) {
        this.styles = styles
    }

    fun setNativeAd(nativeAd: UnifiedNativeAd) {
        this.nativeAd = nativeAd
    }
}
