/*
 * Turns message codes on the bind screen's handler into the UI steps that finish a device bind.
 * Code 20 drives a countdown that ticks once per second and posts BIND_OK at zero. BIND_OK shows a
 * loading dialog, sets the refresh flags and posts checkNat_finish 100 ms later; that step shows
 * the success toast, logs a "regist" analytics event and exits. Failure and wait codes mostly just
 * dismiss the loading dialog, which is null-checked because it may not have been created.
 */
package com.calrinix.cam;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;
import android.widget.Toast;

import com.solrinor.util.AppConfig;
import com.umeng.analytics.MobclickAgent;

/**
 * The Class BindDeviceHandler.
 */
class BindDeviceHandler extends Handler
{
	// 侦听<code>BindDeviceActivity</code>
	final BindDeviceActivity activity;

	/**
	 * 创建一个新的<code>BindDeviceHandler</code>实例
	 *
	 * @param listener 侦听<code>BindDeviceActivity</code>
	 */
	BindDeviceHandler(BindDeviceActivity listener)
	{
		activity = listener;
	}
	/* (non-Javadoc)
	 * @see android.os.Handler#handleMessage(android.os.Message)
	 */
	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		case -1:
			if (activity.loadingDialog != null)
			{
				activity.loadingDialog.dismiss();
			}
			Toast.makeText(activity.context, R.string.normal_network_anomalies, Toast.LENGTH_SHORT).show();
			break;
		case 20:
			if (activity.countdownSeconds > 0)
			{
				TextView countdownText = activity.countdownText;
				// The post-decrement shows the current value, then lowers it. For example, from 3
				// the text shows 3, 2 and 1 over three ticks, and the fourth tick sees 0 and posts
				// BIND_OK.
				countdownText.setText(activity.getString(R.string.bind_device_count_down, activity.countdownSeconds--));
				activity.handler.sendEmptyMessageDelayed(20, 1000);
			}
			else
			{
				activity.handler.sendEmptyMessage(R.id.BIND_OK);
			}
			break;
		case R.id.checkNat_finish:
			if (activity.loadingDialog != null)
			{
				activity.loadingDialog.dismiss();
			}
			Toast.makeText(activity.context, R.string.bind_device_succeed, Toast.LENGTH_SHORT).show();
			MobclickAgent.onEvent(activity.context, "regist");
			activity.exitApplication();
			break;
		case R.id.BIND_OK:
			activity.showLoadingDialog("");
			// Both static flags are set before the delayed finish, so they are already true when
			// the flow exits.
			AppConfig.needRefresh = true;
			AppConfig.gatewayListDirty = true;
			activity.handler.sendEmptyMessageDelayed(R.id.checkNat_finish, 100);
			break;
		case R.id.BIND_BINDED:
			if (activity.loadingDialog != null)
			{
				activity.loadingDialog.dismiss();
			}
			break;
		case R.id.BIND_REPEAT:
			if (activity.loadingDialog != null)
			{
				activity.loadingDialog.dismiss();
			}
			// A repeated bind also marks the bindings as changed. It then finishes this screen and
			// the rest of the add flow.
			AppConfig.needRefresh = true;
			activity.finish();
			com.solrinor.util.ActivityStack.getInstance().finishActivities(0);
			break;
		case R.id.BIND_FAIL:
			if (activity.loadingDialog != null)
			{
				activity.loadingDialog.dismiss();
			}
			// BIND_FAIL is the only code here that shows a dialog rather than a toast, a finish or
			// a silent dismiss.
			activity.showMessageDialog(activity.getResources().getString(R.string.normal_network_error));
			break;
		case R.id.BIND_MODE_VICOE_WAIT:
			if (activity.loadingDialog != null)
			{
				activity.loadingDialog.dismiss();
			}
			break;
		case R.id.BIND_MODE_QR_WAIT:
			if (activity.loadingDialog != null)
			{
				activity.loadingDialog.dismiss();
			}
			break;
		}
	}
}
