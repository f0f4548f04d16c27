/*
 * Receives the result of the asynchronous SDK initialisation that AliyunApplication starts. A
 * failure is only logged. A success continues the chain by calling initCloudPush with the context
 * captured at construction, so push setup never begins before the SDK reports ready.
 */
package com.solrinor.application;

import android.content.Context;
import android.util.Log;

import com.alibaba.sdk.android.callback.InitResultCallback;

class SdkInitCallback
  implements InitResultCallback
{
  final AliyunApplication app;
  private final Context context;
  
  SdkInitCallback(AliyunApplication application, Context context)
  {
    this.app = application;
    this.context = context;
  }
  
  @Override
  public void onFailure(int errorCode, String errorMessage)
  {
    Log.e("AliyunApp", "init onesdk failed : " + errorMessage);
  }
  
  @Override
  public void onSuccess()
  {
    Log.d("AliyunApp", "init onesdk success");
    this.app.initCloudPush(this.context);
  }
}
