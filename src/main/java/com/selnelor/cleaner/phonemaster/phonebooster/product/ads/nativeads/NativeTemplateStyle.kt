/*
 * Holds no settings. Its Builder only returns a new empty instance for TemplateView.setStyles.
 */
package com.selnelor.cleaner.phonemaster.phonebooster.product.ads.nativeads

/**
 * Styling for TemplateView. The builder sets nothing, so the template keeps its own look.
 */
class NativeTemplateStyle {

    class Builder {
        fun build(): NativeTemplateStyle {
            return NativeTemplateStyle()
        }
    }
}
