/*
 * Starts the Alibaba SDK asynchronously when the process starts, and registers the Mi push
 * channel. Cloud push waits for the SDK: initCloudPush runs only after SdkInitCallback hears that
 * initialisation succeeded. It then registers the push service with a CloudPushCallback. Every
 * outcome is only logged.
 */
package com.solrinor.application;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.register.MiPushRegister;

public class AliyunApplication
  extends Application
{
  private static final String logTag = "AliyunApp";
  
  private void initSdk(Context context)
  {
    AlibabaSDK.asyncInit(context, new SdkInitCallback(this, context));
  }
  
  /**
   * Package-visible so that SdkInitCallback can call it. When getService yields null, registration
   * is skipped and only logged.
   */
  final void initCloudPush(Context context)
  {
    CloudPushService pushService = AlibabaSDK.getService(CloudPushService.class);
    if (pushService != null) {
      pushService.register(context, new CloudPushCallback(this));
    } else {
      Log.i("AliyunApp", "CloudPushService is null");
    }
  }
  
  @Override
  public void onCreate()
  {
    super.onCreate();
    initSdk(this);
    MiPushRegister.register(this, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
  }
}
