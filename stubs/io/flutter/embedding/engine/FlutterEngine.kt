// Stand-in for Flutter's embedding, the host engine (not served here): no Dart VM runs.
package io.flutter.embedding.engine

import android.content.Context
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.BinaryMessenger

class FlutterEngine(context: Context) {
  val dartExecutor = BinaryMessenger()
  private val binding = FlutterPlugin.FlutterPluginBinding(context.applicationContext, dartExecutor)
  val plugins = PluginRegistry()

  inner class PluginRegistry : ArrayList<FlutterPlugin>() {
    override fun add(element: FlutterPlugin) = super.add(element).also { element.onAttachedToEngine(binding) }
  }

  /**
   * Only detaches plugins; Flutter's also shuts down Dart and the engine.
   */
  fun destroy() = plugins.forEach { it.onDetachedFromEngine(binding) }
}
