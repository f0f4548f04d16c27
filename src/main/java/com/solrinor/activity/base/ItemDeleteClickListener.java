/*
 * Handles a row's delete icon. It records the row's shown name and position in the adapter's
 * pendingName and pendingIndex, puts the name into the confirmation title, and shows the adapter's
 * dialog. The dialog's OK button later reads pendingIndex.
 */
package com.solrinor.activity.base;

import android.view.View;
import android.widget.TextView;

import com.calrinix.cam.R;

class ItemDeleteClickListener implements View.OnClickListener {
	
    final UserListAdapter owner;
		
		private final TextView nameView;
		
		private final int position;
		
		ItemDeleteClickListener(UserListAdapter owner,TextView nameView,int index){
			this.owner = owner;
			this.nameView  = nameView;
			this.position = index;
		}

		@Override
		public void onClick(View v) {
			owner.pendingName = nameView.getText().toString();
			owner.pendingIndex = position;
			owner.titleView.setText(String.format(owner.context.getString(R.string.user_list_del_tip), owner.pendingName));
			if(owner.editDialog != null)
			{
				owner.editDialog.show();
			}
		}
		
}
