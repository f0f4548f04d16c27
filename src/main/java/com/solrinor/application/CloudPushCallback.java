/*
 * Logs under the AliyunApp tag whether cloud push registration succeeded or failed, with the error
 * code and message on failure. The application passed to the constructor is not kept.
 */
package com.solrinor.application;

import android.util.Log;

import com.alibaba.sdk.android.push.CommonCallback;

class CloudPushCallback
  implements CommonCallback
{
  CloudPushCallback(AliyunApplication application) {}
  
  @Override
  public void onFailed(String errorCode, String errorMessage)
  {
    Log.d("AliyunApp", "init cloudchannel failerr:" + errorCode + " - message:" + errorMessage);
  }
  
  @Override
  public void onSuccess()
  {
    Log.d("AliyunApp", "init cloudchannel success");
  }
}
