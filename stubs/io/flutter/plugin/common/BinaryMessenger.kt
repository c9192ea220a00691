// Stand-in for Flutter's embedding (not served here): whatever plays Dart sends calls in
// through send and hears native's calls through dart.
package io.flutter.plugin.common

class BinaryMessenger {
  val handlers = HashMap<String, MethodChannel.MethodCallHandler?>()
  var dart: (channel: String, method: String, arguments: Any?) -> Unit = { _, _, _ -> }

  fun send(channel: String, call: MethodCall, result: MethodChannel.Result) {
    val handler = handlers[channel] ?: return result.notImplemented()
    try {
      handler.onMethodCall(call, result)
    } catch (e: RuntimeException) {
      // Flutter also sends the exception's stack trace; this drops it.
      result.error("error", e.message, null)
    }
  }
}
