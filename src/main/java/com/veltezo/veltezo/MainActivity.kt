/*
 * Runs the Flutter UI full screen and serves an ad channel on which Dart can initialise an ad SDK,
 * show a splash ad and play a reward video. The channel is created in configureFlutterEngine and
 * kept in methodChannel, so the reward video listener can push events to Dart later. Splash ads
 * appear inside a full-screen dialog that only the ad callbacks close. Reward video events are
 * sent as "rewardCallback" calls whose single argument names the event.
 */
package com.veltezo.veltezo

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.annotation.NonNull

import com.qubian.mob.AdManager
import com.qubian.mob.bean.Ad
import com.qubian.mob.utils.RequestPermission
import com.qubian.mob.utils.ValueUtils

import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class MainActivity : FlutterActivity(), MethodChannel.MethodCallHandler{
    var methodChannel: MethodChannel? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before content is set, and super.onCreate sets the
        // Flutter content, so both window calls come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        super.onCreate(savedInstanceState)
    }

    override fun configureFlutterEngine(@NonNull flutterEngine: FlutterEngine) {
        super.configureFlutterEngine(flutterEngine)
        methodChannel = MethodChannel(flutterEngine.dartExecutor, "com.qubian.ad")
        methodChannel?.setMethodCallHandler(this)
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        if (call.method == "init") {
            val value: String = ValueUtils.getString(call.arguments)
            AdManager.init(this, value)
            RequestPermission.RequestPermissionIfNecessary(this)
        } else if (call.method == "loadSplashAd") {
            val value: String = ValueUtils.getString(call.arguments)
            loadSplashAd(value, result)
        } else if (call.method == "loadRewardVideoAd") {
            // The casts and indexes below require a list of at least two strings: the ad id first,
            // then the orientation.
            val value: List<*> = ValueUtils.getValue(call.arguments, ArrayList<Any>())
            loadRewardVideoAd(value[0] as String, value[1] as String, result)
        }
    }

    private fun loadSplashAd(adId: String, result: MethodChannel.Result) {
        val dialog = Dialog(this, R.style.NoAppbarDialog)
        dialog.setContentView(R.layout.dialog_fullscreen)
        val mContainer = dialog.findViewById<FrameLayout>(R.id.mContainer)
        mContainer.setBackgroundColor(Color.parseColor("#000000"))
        dialog.show()
        // Back press and outside touches cannot close the dialog, so it stays up until onAdFail or
        // onAdDismiss dismisses it.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        // The transparent window background and match-parent layout leave the black container as
        // the visible full-screen backdrop for the ad.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        AdManager.loadSplashAd(
            adId, "", "",
            this, mContainer, object : AdManager.SplashAdLoadListener() {
                override fun onAdFail(s: String) {
                    dialog.dismiss()
                }

                override fun onAdDismiss() {
                    dialog.dismiss()
                }
            })
    }

    private fun loadRewardVideoAd(adId: String, orientation: String, result: MethodChannel.Result) {
        AdManager.loadPlayRewardVideoAd(
            adId, "", "", "", "",
            if ("HORIZONTAL" == orientation) AdManager.Orientation.VIDEO_HORIZONTAL else AdManager.Orientation.VIDEO_VERTICAL,
            this, object : AdManager.RewardVideoAdLoadListener() {
                override fun onRewardVerify() {
                    methodChannel?.invokeMethod("rewardCallback", "onVerify")
                }

                override fun onAdClose() {
                    methodChannel?.invokeMethod("rewardCallback", "onClosed")
                    // Reward video ads are released on both the close path and the failure path,
                    // after Dart has been told or just before.
                    AdManager.destroyRewardVideoAdAll()
                }

                override fun onRewardVideoCached(ad: Ad?) {
                    methodChannel?.invokeMethod(
                        "rewardCallback",
                        "onRewardCached"
                    )
                }

                override fun onAdFail(msg: String?) {
                    AdManager.destroyRewardVideoAdAll()
                    methodChannel?.invokeMethod("rewardCallback", "onFailed")
                    // Prints the SDK's failure message to standard output after a fixed prefix.
                    println("广告异常" + msg)
                }

                override fun onAdExposure(p0: String?) {
                    super.onAdExposure(p0)
                    methodChannel?.invokeMethod("rewardCallback", "onShow")
                }

                override fun onAdClick() {
                    super.onAdClick()
                    methodChannel?.invokeMethod(
                        "rewardCallback",
                        "onClicked"
                    )
                }
            })
    }
}
