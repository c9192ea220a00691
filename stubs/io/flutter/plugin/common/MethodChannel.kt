// Stand-in for Flutter's embedding (not served here).
package io.flutter.plugin.common

class MethodChannel(private val messenger: BinaryMessenger, private val name: String) {
  interface Result {
    fun success(result: Any?)
    fun error(errorCode: String, errorMessage: String?, errorDetails: Any?)
    fun notImplemented()
  }

  interface MethodCallHandler {
    fun onMethodCall(call: MethodCall, result: Result)
  }

  fun setMethodCallHandler(handler: MethodCallHandler?) {
    messenger.handlers[name] = handler
  }

  /**
   * Runs at once, unencoded; Flutter encodes the arguments and delivers them later.
   */
  fun invokeMethod(method: String, arguments: Any?) = messenger.dart(name, method, arguments)
}
