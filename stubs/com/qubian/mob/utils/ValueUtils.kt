// Stand-in for the qubian ad SDK (not served here).
package com.qubian.mob.utils

object ValueUtils {
  fun getString(obj: Any?): String = obj?.toString() ?: ""

  @Suppress("UNCHECKED_CAST")
  fun <T : Any> getValue(obj: Any?, default: T): T = if (default.javaClass.isInstance(obj)) obj as T else default
}
