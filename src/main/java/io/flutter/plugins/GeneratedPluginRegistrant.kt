/*
 * Adds a new UmengverifyPlugin to the engine, which attaches it to the engine's messenger at once.
 */
package io.flutter.plugins

import com.gardelin.umengverify.UmengverifyPlugin
import io.flutter.embedding.engine.FlutterEngine

/** Written by Flutter's tool: adds the app's plugins to the engine. */
object GeneratedPluginRegistrant {
  /**
   * The activity invokes registerWith by reflection with a null receiver, which needs a true
   * static method.
   */
  @JvmStatic
  fun registerWith(flutterEngine: FlutterEngine) {
    flutterEngine.plugins.add(UmengverifyPlugin())
  }
}
