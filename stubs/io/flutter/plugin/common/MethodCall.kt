// Stand-in for Flutter's embedding (not served here).
package io.flutter.plugin.common

class MethodCall(val method: String, val arguments: Any?) {
  @Suppress("UNCHECKED_CAST")
  fun <T> argument(key: String): T? = (arguments as Map<*, *>?)?.get(key) as T?

  fun hasArgument(key: String) = (arguments as Map<*, *>?)?.containsKey(key) == true
}
