/*
 * Receives the Umeng update-check result for the owning activity. Statuses 0 and 2 close the
 * loading dialog and open the Umeng update dialog with the returned info; 1 only closes it; 3
 * closes it and shows a network-timeout confirm dialog; other statuses do nothing.
 */
package com.calrinix.cam;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

class UpdateCheckListener implements UmengUpdateListener {
	final UpdateCheckClickListener owner;

	UpdateCheckListener(UpdateCheckClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
		switch (updateStatus) {
		// Cases 0 and 2 call dismiss without a null check, so loadingDialog must exist when the
		// check reports these statuses.
		case 0: // has update
			owner.activity.loadingDialog.dismiss();
			UmengUpdateAgent.showUpdateDialog(owner.activity.parentContext, updateInfo);
			break;
		case 1: // has no update
			if (owner.activity.loadingDialog != null)
				owner.activity.loadingDialog.dismiss();
			break;
		case 2:
			owner.activity.loadingDialog.dismiss();
			owner.activity.loadingDialog.dismiss();
			UmengUpdateAgent.showUpdateDialog(owner.activity.parentContext, updateInfo);
			break;
		case 3: // time out
			if (owner.activity.loadingDialog != null)
				owner.activity.loadingDialog.dismiss();
			owner.activity.showConfirmDialog(owner.activity.parentContext,
					owner.activity.getResources().getString(R.string.dialog_tip),
					owner.activity.getResources().getString(R.string.about_network_timeout),
					owner.activity.getResources().getString(R.string.dialog_know), "info");
			break;
		default:
			break;
		}
	}
}
