/*
 * Robolectric tests that drive MainActivity through Dart, which plays the Flutter side of both
 * channels. Ad calls reach AdManager and send reward events back, and umengverify calls set up
 * UMConfigure and the verify helper, whose token results reach Dart. Replies are read as strings
 * such as "success x", "error code message" or "notImplemented".
 */
package com.veltezo.veltezo

import android.view.Window
import android.view.WindowManager
import com.qubian.mob.AdManager
import com.umeng.commonsdk.UMConfigure
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class AppTest {
  private val dart = Dart()
  /**
   * A non-empty auth info, because the verify helper fails tokens while its info is null or empty.
   */
  private val key = mapOf("security" to "s")

  private fun ad(method: String, arguments: Any? = null) = dart.call("com.qubian.ad", method, arguments)

  private fun verify(method: String, arguments: Any? = null) = dart.call("com.gardelin.umengverify", method, arguments)

  /**
   * Passes only if exactly one message reached Dart, because single() throws otherwise.
   */
  private fun assertTokenResult(method: String) =
    assertTrue(dart.received.single().startsWith("com.gardelin.umengverify setUMTokenResultListener {method=$method,"))

  @Test
  fun startsFullScreenServingBothChannels() {
    assertTrue(dart.activity.window.hasFeature(Window.FEATURE_NO_TITLE))
    assertTrue(dart.activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN != 0)
    assertEquals(setOf("com.qubian.ad", "com.gardelin.umengverify"), dart.activity.flutterEngine!!.dartExecutor.handlers.keys)
  }

  @Test
  fun pluginStopsHandlingItsChannelOnceTheActivityGoes() {
    // Destroying the activity detaches the plugin, and a channel whose handler is cleared or
    // absent answers notImplemented.
    dart.controller.destroy()
    assertEquals("notImplemented", verify("getUMVerifyHelper"))
  }

  @Test
  fun adInitKeepsTheAppIdAndAsksForPermissions() {
    ad("init", "app-1")
    assertEquals("app-1", AdManager.appId)
    assertTrue(shadowOf(dart.activity).lastRequestedPermission.requestedPermissions.isNotEmpty())
  }

  @Test
  fun splashAdShowsAnUncancellableDialogUntilDismissed() {
    ad("init", "app-1")
    ad("loadSplashAd", "s1")
    val dialog = ShadowDialog.getLatestDialog()
    assertTrue(dialog.isShowing)
    assertFalse(shadowOf(dialog).isCancelable)
    // Runs the splash ad's delayed dismiss, which closes the dialog.
    dart.runLooper()
    assertFalse(dialog.isShowing)
  }

  @Test
  fun rewardVideoSendsEachEventToDart() {
    ad("init", "app-1")
    ad("loadRewardVideoAd", arrayListOf("r1", "HORIZONTAL"))
    assertEquals(listOf("onRewardCached", "onShow", "onVerify", "onClosed").map { "com.qubian.ad rewardCallback $it" }, dart.received)
    assertEquals(AdManager.Orientation.VIDEO_HORIZONTAL, AdManager.orientation)
  }

  @Test
  fun adFailures() {
    // AdManager is a singleton, so appId can carry over from an earlier test; clearing it forces
    // the not-initialized failure.
    AdManager.appId = null
    ad("loadSplashAd", "s1")
    assertFalse(dart.dialogShowing())
    ad("init", "app-1")
    // After init, a blank ad id still fails, and the failure reaches Dart as onFailed.
    ad("loadRewardVideoAd", arrayListOf("", "VERTICAL"))
    assertEquals(listOf("com.qubian.ad rewardCallback onFailed"), dart.received)
    assertTrue(ad("loadRewardVideoAd", arrayListOf("r1")).startsWith("error"))
    // The ad handler neither replies nor reports notImplemented for an unknown method.
    assertEquals("no reply", ad("unknown"))
  }

  @Test
  fun analyticsInitStartsTheSession() {
    assertEquals("success success", verify("init", mapOf("appKey" to "k1", "channel" to "c1")))
    assertEquals(listOf("k1", "c1"), listOf(UMConfigure.appKey, UMConfigure.channel))
  }

  @Test
  fun verifyHelperSendsItsResultsToDart() {
    verify("getUMVerifyHelper")
    verify("getVerifyToken")
    assertTokenResult("onTokenFailed")
  }

  @Test
  fun authKeyLetsTheEnvironmentCheckPass() {
    // Before getUMVerifyHelper, the same key is rejected with err10002; afterwards it is accepted.
    assertEquals("error err10002 params can not be empty", verify("setAuthSDKInfo", key))
    verify("getUMVerifyHelper")
    assertEquals("success success", verify("setAuthSDKInfo", key))
    verify("checkEnvAvailable")
    assertTokenResult("onTokenSuccess")
  }

  @Test
  fun verifyTokenReachesDart() {
    verify("getUMVerifyHelper")
    verify("setAuthSDKInfo", key)
    verify("getVerifyToken")
    assertTokenResult("onTokenSuccess")
  }

  @Test
  fun pluginErrorPaths() {
    // A missing appKey still replies success, carrying the message as its result.
    assertEquals("success params can not be empty", verify("init", mapOf("channel" to "c1")))
    // Without a helper, checkEnvAvailable sends nothing to Dart.
    verify("checkEnvAvailable")
    assertTrue(dart.received.isEmpty())
    assertEquals("notImplemented", verify("unknown"))
  }
}
