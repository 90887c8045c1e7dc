/*
 * Shows a completion screen after a scan. It takes an optional title from the launching intent,
 * starts a ripple and a flip animation on the scanner image, and stops the ripple when the flip
 * ends. It also requests one native ad, which is shown in a template view once loading finishes.
 * Ads received are kept in nativeAds and destroyed in onDestroy. Back returns to MainActivity when
 * this activity is the root of its task.
 */
package com.selnelor.cleaner.phonemaster.phonebooster

import android.animation.Animator
import android.animation.AnimatorInflater
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.skyfishjy.library.RippleBackground
import com.selnelor.cleaner.phonemaster.phonebooster.product.hide
import com.selnelor.cleaner.phonemaster.phonebooster.product.show
import com.selnelor.cleaner.phonemaster.phonebooster.product.ads.nativeads.NativeTemplateStyle
import com.selnelor.cleaner.phonemaster.phonebooster.product.ads.nativeads.TemplateView
import com.selnelor.cleaner.phonemaster.phonebooster.utils.LogUtil

class ScanDoneActivity : Activity() {

    /**
     * Assigned in loadNativeAds before loadAds is called, so the load callbacks can read
     * isLoading.
     */
    private lateinit var adLoader: AdLoader
    /**
     * Holds every ad that is delivered, so onDestroy can release them all; only index 0 is ever
     * displayed.
     */
    var nativeAds: MutableList<UnifiedNativeAd> = mutableListOf()
    private var titleString: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scan_done)

        // The title view is only updated when the extra is present. A key mapped to null becomes
        // the text "null" through the string template.
        if (intent != null && intent.extras?.containsKey("title") == true) {
            titleString = "${intent.extras?.getString("title")}"
            val title: TextView = findViewById(R.id.cpucooler)
            title.text = titleString
        }

        // Ad loading is asynchronous; the template view is filled later from the loader callback.
        loadNativeAds()
        LogUtil.debug("TitleString", titleString)

        val imgBack: ImageView = findViewById(R.id.imgBack)
        imgBack.setOnClickListener {
            onBackPressed()
        }

        val rippleBackground: RippleBackground = findViewById(R.id.rippleBackground)
        rippleBackground.startRippleAnimation()

        val imgCpu: ImageView = findViewById(R.id.cpu)
        imgCpu.setImageResource(R.drawable.green_circle)

        val imgScanner: ImageView = findViewById(R.id.scanner)
        imgScanner.setImageResource(R.drawable.task_complete)

        // The flip animator from resources is retargeted to the scanner image and given a duration
        // of 30000 ms, which is 30 s. Its end callback stops the ripple, so the ripple runs as
        // long as the flip does.
        val animator = AnimatorInflater.loadAnimator(applicationContext, R.animator.flipping) as ObjectAnimator
        animator.target = findViewById<ImageView>(R.id.scanner)
        animator.duration = 30000
        animator.start()
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                val rippleBg: RippleBackground = findViewById(R.id.rippleBackground)
                rippleBg.stopRippleAnimation()
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationStart(animation: Animator) {

            }

        })

    }

    /**
     * When nothing lies beneath this activity in its task, for example after a direct launch, it
     * opens MainActivity and finishes. Back then lands on the main screen instead of leaving the
     * app.
     */
    override fun onBackPressed() {
        if (isTaskRoot) {
            val intent = Intent(this, MainActivity::class.java)
            startActivity(intent)
            finish()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Each received ad is destroyed here to release its resources before the activity goes away.
     */
    override fun onDestroy() {
        nativeAds.forEach { it.destroy() }
        super.onDestroy()
    }

    private fun loadNativeAds() {
        adLoader = AdLoader.Builder(this, getString(R.string.id_Admob_Native))
                .forUnifiedNativeAd { unifiedNativeAd ->
                    nativeAds.add(unifiedNativeAd)
                    // isLoading becomes false only after the last requested ad has arrived, so the
                    // view is built once with everything loaded. With a request for 1 ad, the
                    // first callback sees false and shows nativeAds[0].
                    if (!adLoader.isLoading) {
                        loadAdView()
                        LogUtil.error("load ad success ${nativeAds.size}")
                    }
                }
                .withAdListener(object : AdListener() {
                    override fun onAdFailedToLoad(errorCode: Int) {
                        super.onAdFailedToLoad(errorCode)
                        // A failure is only logged, and only after loading has finished.
                        if (!adLoader.isLoading) {
                            LogUtil.error("load ad failed success")
                        }
                    }
                })
                .build()

        // The second argument limits the request to at most one ad.
        adLoader.loadAds(AdRequest.Builder().build(), 1)
    }

    private fun loadAdView() {
        // With no ad available, the template view is hidden instead of showing an empty template.
        if (nativeAds.isEmpty()) {
            findViewById<TemplateView>(R.id.adViewNative).hide()
            return
        }
        val styles = NativeTemplateStyle.Builder().build()
        findViewById<TemplateView>(R.id.adViewNative)?.setStyles(styles)
        findViewById<TemplateView>(R.id.adViewNative)?.setNativeAd(nativeAds[0])
        findViewById<TemplateView>(R.id.adViewNative)?.show()
    }

}
