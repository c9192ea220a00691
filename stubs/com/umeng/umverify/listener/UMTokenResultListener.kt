// Stand-in for Umeng's one-tap sign-in SDK (not served here).
package com.umeng.umverify.listener

interface UMTokenResultListener {
  fun onTokenSuccess(token: String?)
  fun onTokenFailed(msg: String?)
}
