// Stand-in for Umeng's one-tap sign-in service (not served here): it fails until a key is set.
package com.umeng.umverify

import android.content.Context
import com.umeng.umverify.listener.UMTokenResultListener
import java.util.UUID

class UMVerifyHelper private constructor(private val listener: UMTokenResultListener) {
  private var info: String? = null

  fun setAuthSDKInfo(info: String?) {
    this.info = info
  }

  fun checkEnvAvailable(type: Int) = answer("environment available for type $type")

  fun getVerifyToken(timeout: Int) = answer(UUID.randomUUID().toString())

  private fun answer(success: String) =
    if (info.isNullOrEmpty()) listener.onTokenFailed("no auth SDK info set") else listener.onTokenSuccess(success)

  companion object {
    fun getInstance(context: Context, listener: UMTokenResultListener) = UMVerifyHelper(listener)
  }
}
