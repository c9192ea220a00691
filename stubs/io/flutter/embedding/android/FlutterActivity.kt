// Stand-in for Flutter's embedding, the host engine (not served here): no Dart VM runs.
package io.flutter.embedding.android

import android.app.Activity
import android.os.Bundle
import android.view.View
import io.flutter.embedding.engine.FlutterEngine

open class FlutterActivity : Activity() {
  var flutterEngine: FlutterEngine? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // An empty View; Flutter's activity shows a FlutterView drawing the Dart UI.
    setContentView(View(this))
    flutterEngine = FlutterEngine(this).also { configureFlutterEngine(it) }
  }

  /** Adds the app's plugins, as Flutter does. */
  open fun configureFlutterEngine(flutterEngine: FlutterEngine) {
    Class.forName("io.flutter.plugins.GeneratedPluginRegistrant")
      .getMethod("registerWith", FlutterEngine::class.java).invoke(null, flutterEngine)
  }

  override fun onDestroy() {
    super.onDestroy()
    flutterEngine?.destroy()
  }
}
