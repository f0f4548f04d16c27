/*
 * Applies on the UI thread the results that LockPatternSaveRunnable, LockSwitchSaveRunnable and
 * LockSetupRunnable post to LockSetupActivity.handler, after first closing the progress dialog.
 */
package com.calrinix.cam;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.solrinor.bean.UserInfoBean;

/**
 * Replies of the LockSetupActivity tasks: 0/1 pattern saved or not, 2/3 switch saved or not,
 * CLEAR_LOCK_OK/ERROR for the lock removed after the password login, -1 no reply.
 */
class LockSetupHandler extends Handler {
	final LockSetupActivity activity;

	LockSetupHandler(LockSetupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
		switch (msg.what) {
		case -1:
			Toast.makeText(activity.context, R.string.normal_network_anomalies, Toast.LENGTH_SHORT).show();
			break;
		case 0:
			// 新手势已保存，回到开关页
			activity.newLockPsd = (String) msg.obj;
			// usePendingPsd tells the activity to use newLockPsd, the encrypted pattern from
			// LockPatternSaveRunnable. lockState "1" marks the lock as on.
			activity.usePendingPsd = true;
			activity.lockState = "1";
			activity.viewFlipper.showNext();
			activity.showSwitchPage();
			break;
		case 1:
			Toast.makeText(activity.context, R.string.dev_info_operation_failure, Toast.LENGTH_SHORT).show();
			break;
		case 2:
			// Switch saved: lockState follows switchOn, and the change-pattern row is shown only
			// while the lock is on.
			activity.lockState = activity.switchOn ? "1" : "0";
			activity.changeLockLayout.setVisibility(activity.switchOn ? View.VISIBLE : View.GONE);
			break;
		case 3:
			// Switch not saved: toggleSwitch flips it back before the failure toast.
			activity.toggleSwitch();
			Toast.makeText(activity.context, R.string.dev_info_operation_failure, Toast.LENGTH_SHORT).show();
			break;
		case R.id.CLEAR_LOCK_OK:
			// 锁已清除：次数复位，返回“未设置”
			activity.remainingTries = 5;
			UserInfoBean.getInstance().getLockErrorCountMap().put(activity.sessionId, 5);
			Toast.makeText(activity.context, R.string.lock_cleared, Toast.LENGTH_SHORT).show();
			Bundle bundle = new Bundle();
			// The caller gets RESULT_OK with lock "-1" and an empty lockPsd added to this
			// activity's own intent.
			bundle.putString("lock", "-1");
			bundle.putString("lockPsd", "");
			activity.setResult(Activity.RESULT_OK, activity.getIntent().putExtras(bundle));
			activity.finish();
			break;
		case R.id.CLEAR_LOCK_ERROR:
			Toast.makeText(activity.context, R.string.lock_clear_failed, Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}
}
