/*
 * Dart launches MainActivity under Robolectric and plays the Flutter side. Its call method sends
 * into a channel and turns the reply into a string, and whatever native sends back is logged in
 * received. Start runs the calls given in the calls system property and prints the replies, the
 * messages and the dialog state, both before and after the main looper runs.
 */
package com.veltezo.veltezo

import android.os.Looper
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Plays Dart: launches MainActivity, calls its channels, keeps what native sends. */
class Dart {
  val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
  val activity: MainActivity = controller.get()
  val received = ArrayList<String>()

  init {
    activity.flutterEngine!!.dartExecutor.dart = { channel, method, arguments -> received.add("$channel $method $arguments") }
  }

  fun call(channel: String, method: String, arguments: Any? = null): String {
    // Stays "no reply" unless the handler answers before send returns; a later answer is never
    // seen.
    var reply = "no reply"
    activity.flutterEngine!!.dartExecutor.send(channel, MethodCall(method, arguments), object : MethodChannel.Result {
      override fun success(result: Any?) { reply = "success $result" }
      override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { reply = "error $errorCode $errorMessage" }
      override fun notImplemented() { reply = "notImplemented" }
    })
    return reply
  }

  /**
   * Runs every queued main-looper task, delayed ones too, such as the splash ad's dismiss.
   */
  fun runLooper() = shadowOf(Looper.getMainLooper()).runToEndOfTasks()

  fun dialogShowing() = ShadowDialog.getLatestDialog()?.isShowing == true
}

/** The start: sends each call of -Dcalls (README) and prints what follows. */
@RunWith(RobolectricTestRunner::class)
class Start {
  @Test
  fun start() {
    val dart = Dart()
    fun show(step: String) {
      dart.received.forEach { println("  native -> Dart: $it") }
      dart.received.clear()
      println("  ${step}dialog showing: ${dart.dialogShowing()}")
    }
    // For example, -Dcalls="com.qubian.ad init app-1; com.qubian.ad loadSplashAd s1" gives two
    // calls, and empty pieces are skipped.
    for (line in System.getProperty("calls", "").split(';').map { it.trim() }.filter { it.isNotEmpty() }) {
      val words = line.split(Regex("\\s+"))
      val args = words.drop(2)
      val arguments = when {
        args.isEmpty() -> null
        // When every word has the form name=value they become a map, even a single word:
        // "appKey=k1" gives {appKey=k1}, not a string.
        args.all { '=' in it } -> args.associate { it.substringBefore('=') to it.substringAfter('=') }
        args.size == 1 -> args[0]
        else -> ArrayList(args)
      }
      // Each line needs at least a channel word and a method word.
      println("> $line: ${dart.call(words[0], words[1], arguments)}")
      show("")
      dart.runLooper()
      show("after the main looper ran, ")
    }
  }
}
