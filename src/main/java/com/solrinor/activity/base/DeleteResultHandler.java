/*
 * Turns the delete task's result codes into UI changes on the looper of the thread that built it.
 * It first closes any progress dialog. On 0 it drops the row at selectedPosition and refreshes the
 * list, and on -1 or 1 it shows a toast.
 */
package com.solrinor.activity.base;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.calrinix.cam.R;

/**
 * delete user result handler
 */
class DeleteResultHandler extends Handler{
	
	final UserListAdapter owner;	
	DeleteResultHandler(UserListAdapter owner)
	{
		super();
	    this.owner = owner;
	}
	
	@Override
	public void handleMessage(Message msg) 
	{
		if(owner.progressDialog != null)
		{
			owner.progressDialog.dismiss();
		}		
		switch(msg.what)
		{
			case -1:Toast.makeText(owner.context, R.string.normal_network_anomalies, Toast.LENGTH_SHORT).show();//网络异常，删除失败
			break;
			case 0:
				// Removes by index, so the users list must not be reordered while the request
				// runs.
				owner.users.remove(owner.selectedPosition);
				owner.notifyDataSetChanged();
			break;
			case 1:
				owner.notifyDataSetChanged();
				Toast.makeText(owner.context, R.string.dev_list_dev_failed, Toast.LENGTH_SHORT).show();//删除用户失败
			break;
		}
	}
};
