/*
 * Connects Flutter code to the Umeng verification SDK over one method channel. Dart calls init to
 * configure the SDK, then getUMVerifyHelper to create the helper. After that, setAuthSDKInfo,
 * checkEnvAvailable and getVerifyToken act on the stored helper; before it exists they do nothing
 * or report an error. Results of the token requests reach Dart only through the listener
 * registered in getUMVerifyHelper, never as replies to the original call.
 */
package com.gardelin.umengverify

import android.content.Context
import android.util.Log

import com.umeng.commonsdk.UMConfigure
import com.umeng.umverify.UMVerifyHelper
import com.umeng.umverify.listener.UMTokenResultListener

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result

/**
 * Bridges the "com.gardelin.umengverify" channel. Token results arrive asynchronously and are
 * pushed back to Dart as "setUMTokenResultListener" calls.
 */
class UmengverifyPlugin: FlutterPlugin, MethodCallHandler {
  /// The MethodChannel that will the communication between Flutter and native Android
  ///
  /// This local reference serves to register the plugin with the Flutter Engine and unregister it
  /// when the Flutter Engine is detached from the Activity
  private lateinit var channel : MethodChannel
  private lateinit var context : Context
  val channelName = "com.gardelin.umengverify"
  /**
   * Null until Dart calls getUMVerifyHelper, and each helper-based call checks it before use.
   */
  var umVerifyHelper : UMVerifyHelper? = null

  override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
    context = flutterPluginBinding.applicationContext
    channel = MethodChannel(flutterPluginBinding.binaryMessenger, channelName)
    channel.setMethodCallHandler(this)
  }

  override fun onMethodCall(call: MethodCall, result: Result) {

    // checkEnvAvailable and getVerifyToken do not use result, so their outcomes arrive only as
    // later listener events on the channel.
    when (call.method) {
      "init"->init(call,result)
      "getUMVerifyHelper"->getUMVerifyHelper(call,result)
      "setAuthSDKInfo"->setAuthSDKInfo(call,result)
      "checkEnvAvailable"->checkEnvAvailable()
      "getVerifyToken"->getVerifyToken()
      else -> {
        result.notImplemented()
      }
    }
  }

  private fun init(call: MethodCall, result: Result){
    if (call.hasArgument("appKey")){
      var appKey = call.argument<String>("appKey")
      var channel = call.argument<String>("channel")
      // A missing channel argument becomes an empty string, so UMConfigure.init always receives a
      // non-null channel.
      if (channel == null){
        channel = ""
      }
      UMConfigure.init(context, appKey, channel, UMConfigure.DEVICE_TYPE_PHONE, "")
      result.success("success")
      Log.e("Umeng", "init success")
    }else{
      // Without appKey the call still completes through success, with this message as its value,
      // so Dart can only tell the two cases apart by comparing the returned text.
      result.success("params can not be empty")
      Log.e("Umeng", "init failed")
    }
  }

  private fun getUMVerifyHelper(call: MethodCall, result: Result){
    // Each call replaces the stored helper and registers a new listener. Every event is forwarded
    // as a map holding the event name under "method" and the SDK's string, which may be null,
    // under "arguments".
    umVerifyHelper = UMVerifyHelper.getInstance(context, object : UMTokenResultListener {
      override fun onTokenFailed(msg: String?) {
        channel.invokeMethod("setUMTokenResultListener", hashMapOf("method" to "onTokenFailed", "arguments" to msg))
      }
      override fun onTokenSuccess(token: String?) {
        channel.invokeMethod("setUMTokenResultListener", hashMapOf("method" to "onTokenSuccess", "arguments" to token))
      }
    })
  }

  private fun setAuthSDKInfo(call: MethodCall, result: Result){
    if(umVerifyHelper != null){
      var info = call.argument<String>("security")
      umVerifyHelper!!.setAuthSDKInfo(info)
      result.success("success")
    }else{
      result.error("err10002", "params can not be empty", "")
    }
  }

  private fun checkEnvAvailable(){
    umVerifyHelper?.checkEnvAvailable(1)
  }

  private fun getVerifyToken(){
    umVerifyHelper?.getVerifyToken(60000)
  }

  override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    channel.setMethodCallHandler(null)
  }
}
