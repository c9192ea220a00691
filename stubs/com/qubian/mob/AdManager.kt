// Stand-in for the qubian ad service (not served here).
package com.qubian.mob

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import com.qubian.mob.bean.Ad

object AdManager {
  var appId: String? = null
  var orientation: Orientation? = null
  val rewardAds = ArrayList<Ad>()

  enum class Orientation { VIDEO_HORIZONTAL, VIDEO_VERTICAL }

  abstract class SplashAdLoadListener {
    abstract fun onAdFail(s: String)
    abstract fun onAdDismiss()
  }

  abstract class RewardVideoAdLoadListener {
    abstract fun onRewardVideoCached(ad: Ad?)
    open fun onAdExposure(p0: String?) {}
    abstract fun onRewardVerify()
    open fun onAdClick() {}
    abstract fun onAdClose()
    abstract fun onAdFail(msg: String?)
  }

  fun init(context: Context, appId: String) {
    this.appId = appId
  }

  private fun failure(adId: String) = if (appId == null) "not initialized" else if (adId.isBlank()) "blank ad id" else null

  fun loadSplashAd(adId: String, userId: String, ext: String, activity: Activity, container: ViewGroup, listener: SplashAdLoadListener) {
    failure(adId)?.let { return listener.onAdFail(it) }
    container.addView(TextView(activity).apply {
      text = "AD"
      setBackgroundColor(Color.YELLOW)
      setTextColor(Color.BLACK)
    })
    Handler(Looper.getMainLooper()).postDelayed({ listener.onAdDismiss() }, 3000)
  }

  fun loadPlayRewardVideoAd(
    adId: String, userId: String, ext: String, extra1: String, extra2: String,
    orientation: Orientation, activity: Activity, listener: RewardVideoAdLoadListener
  ) {
    failure(adId)?.let { return listener.onAdFail(it) }
    this.orientation = orientation
    rewardAds.add(Ad())
    listener.onRewardVideoCached(rewardAds.last())
    listener.onAdExposure(adId)
    listener.onRewardVerify()
    listener.onAdClose()
  }

  fun destroyRewardVideoAdAll() = rewardAds.clear()
}
