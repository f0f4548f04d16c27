/*
 * Delete button of one alarm row. It opens the adapter's confirm dialog with the tip title, the
 * delete prompt and cancel and delete labels. Cancel is wired to CancelClickListener and confirm
 * to AlarmDeleteConfirmListener, which carries this row's position fixed at construction.
 */
package com.solrinor.activity.base;

import android.view.View;

import com.calrinix.cam.R;

class DeleteClickListener implements View.OnClickListener {

	final AlarmMessageAdapter adapter;
	private final int position;

	DeleteClickListener(final AlarmMessageAdapter adapter, int position) {
		super();
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.showConfirmDialog(
				adapter.context,
				adapter.context.getString(R.string.dialog_tip),
				adapter.context.getString(R.string.alarm_del_message_tip),
				adapter.context.getString(R.string.normal_cancel),
				adapter.context.getString(R.string.alarm_del_btn),
				new CancelClickListener(DeleteClickListener.this),
				new AlarmDeleteConfirmListener(DeleteClickListener.this, position));
	}
}
