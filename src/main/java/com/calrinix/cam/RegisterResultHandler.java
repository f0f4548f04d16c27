/*
 * Applies the outcomes of the name check and registration requests to the registration screen,
 * using the codes those tasks post. The loading dialog is dismissed for every code except 2.
 * Message codes not listed are ignored.
 */
package com.calrinix.cam;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.solrinor.util.AppManager;

class RegisterResultHandler extends Handler {
	final com.calrinix.cam.ProvingActivity activity;

	RegisterResultHandler(com.calrinix.cam.ProvingActivity provingactivity) {
		this.activity = provingactivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// -1 is the network failure code posted by both tasks.
		case -1:
			if (this.activity.loadingDialog != null)
				this.activity.loadingDialog.dismiss();
			Toast.makeText(this.activity.context,
					R.string.normal_network_anomalies, Toast.LENGTH_SHORT).show();
			break;
		// 0 means the name is free, so any earlier name-taken error is hidden and cleared.
		case 0:
			if (this.activity.loadingDialog != null)
				this.activity.loadingDialog.dismiss();
			this.activity.errorLayout.setVisibility(View.INVISIBLE);
			this.activity.errorText.setText("");
			break;
		// A name taken during the check and a name rejected as a repeat during registration show
		// the same red error text.
		case 1:
			if (this.activity.loadingDialog != null)
				this.activity.loadingDialog.dismiss();
			this.activity.errorLayout.setVisibility(View.VISIBLE);
			this.activity.errorText.setTextColor(this.activity.getResources()
					.getColor(R.color.red));
			this.activity.errorText
					.setText(R.string.register_name_already_use);
			break;
		// Code 2 unregisters the activity from AppManager and starts BindDeviceActivity, but does
		// not finish this activity.
		case 2:
			AppManager.getInstance().removeActivity(this.activity);
			Intent intents = new Intent();
			intents.setClass(this.activity, BindDeviceActivity.class);
			this.activity.startActivity(intents);
			break;
		// The success dialog's confirm button returns the credentials to the caller through
		// ConfirmClickListener.
		case R.id.REGISTUSER_SUCCESS:
			if (this.activity.loadingDialog != null)
				this.activity.loadingDialog.dismiss();
			this.activity.showDialog(
					this.activity.context,
					this.activity.getResources().getString(
							R.string.dialog_tip),
					this.activity
							.getResources()
							.getString(
									R.string.register_register_succeed),
					this.activity.getResources().getString(
							R.string.dialgo_ok), "info",
					new ConfirmClickListener(this));
			break;
		// The failure dialog uses RegisterDismissListener, which only closes the dialog so the
		// user can try again.
		case R.id.REGISTUSER_FAIL:
			if (this.activity.loadingDialog != null)
				this.activity.loadingDialog.dismiss();
			this.activity.showDialog(
					this.activity.context,
					this.activity.getResources().getString(
							R.string.dialog_tip),
					this.activity
							.getResources()
							.getString(
									R.string.normal_network_error),
					this.activity.getResources().getString(
							R.string.dialgo_ok), "info",
					new RegisterDismissListener(this));
			break;
		case R.id.REGISTUSER_REPEAT:
			if (this.activity.loadingDialog != null)
				this.activity.loadingDialog.dismiss();
			this.activity.errorLayout.setVisibility(View.VISIBLE);
			this.activity.errorText.setTextColor(this.activity.getResources()
					.getColor(R.color.red));
			this.activity.errorText
					.setText(R.string.register_name_already_use);
			break;
		}
	}
}
