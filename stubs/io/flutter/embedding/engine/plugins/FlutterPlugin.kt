// Stand-in for Flutter's embedding (not served here).
package io.flutter.embedding.engine.plugins

import android.content.Context
import io.flutter.plugin.common.BinaryMessenger

interface FlutterPlugin {
  fun onAttachedToEngine(flutterPluginBinding: FlutterPluginBinding)
  fun onDetachedFromEngine(binding: FlutterPluginBinding)

  /**
   * Unlike Flutter's binding, this one has no engine, texture registry, platform-view registry or
   * assets.
   */
  class FlutterPluginBinding(val applicationContext: Context, val binaryMessenger: BinaryMessenger)
}
