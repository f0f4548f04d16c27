package com.calrinix.cam;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

/**
 * OK of the delete password dialog: the password goes to the server as deviceSid and the device
 * lastSid is deleted by refreshRunnable (DeleteDeviceTask).
 */
class DeletePassClickListener implements DialogInterface.OnClickListener {
	private final DeviceListActivity activity;
	private final EditText passEdit;

	DeletePassClickListener(DeviceListActivity activity, EditText passEdit) {
		this.activity = activity;
		this.passEdit = passEdit;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String pass = passEdit.getText().toString().trim();
		activity.delayedTextEdit(passEdit, "close");
		if (pass.equals("")) {
			Toast.makeText(DeviceListActivity.parentContext, R.string.dev_list_del_pass_empty,
					Toast.LENGTH_SHORT).show();
			return;
		}
		activity.deviceSid = pass;
		activity.showLoadingDialog("");
		new Thread(activity.refreshRunnable).start();
	}
}
