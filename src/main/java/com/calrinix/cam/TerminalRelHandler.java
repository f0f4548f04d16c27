/*
 * Applies the results of the link and unlink tasks on the handler's thread after closing any
 * loading dialog. Codes 0 and 4 set the isaomrel flag to "1" or "0" on both the visible row and
 * the stored terminal record. They then republish the terminal list on the user object and refresh
 * the adapter; the other codes only show a toast.
 */
package com.calrinix.cam;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.solrinor.bean.TerminalInfoBean;
import com.solrinor.bean.UserInfoBean;

import java.util.Map;

class TerminalRelHandler extends Handler {

	TerminalRelHandler(TerminalRelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
		}
		switch (msg.what) {
		case 0:
			((Map) activity.rows.get(msg.arg1)).put("isaomrel", "1");
			((TerminalInfoBean) activity.terminalInfos.get(msg.arg2))
					.setIsaomrel("1");
			UserInfoBean.getInstance().setTerminalInfoBeanList(
					activity.terminalInfos);
			activity.adapter.notifyDataSetChanged();
			break;
		// Codes 1 and 5 both mean NODEV, 2 and 6 mean errors, and 3 and 7 mean offline; each task
		// posts one code from each pair.
		case 1:
			Toast.makeText(activity.context, R.string.gateway_nodev,
					Toast.LENGTH_SHORT).show();
			break;
		case 2:
			Toast.makeText(activity.context, R.string.normal_network_error,
					Toast.LENGTH_SHORT).show();
			break;
		case 3:
			Toast.makeText(activity.context, R.string.gateway_offliine,
					Toast.LENGTH_SHORT).show();
			break;
		case 4:
			((Map) activity.rows.get(msg.arg1)).put("isaomrel", "0");
			((TerminalInfoBean) activity.terminalInfos.get(msg.arg2))
					.setIsaomrel("0");
			UserInfoBean.getInstance().setTerminalInfoBeanList(
					activity.terminalInfos);
			activity.adapter.notifyDataSetChanged();
			break;
		case 5:
			Toast.makeText(activity.context, R.string.gateway_nodev,
					Toast.LENGTH_SHORT).show();
			break;
		case 6:
			Toast.makeText(activity.context, R.string.normal_network_error,
					Toast.LENGTH_SHORT).show();
			break;
		case 7:
			Toast.makeText(activity.context, R.string.gateway_offliine,
					Toast.LENGTH_SHORT).show();
			break;
		case -1:
			Toast.makeText(activity.context, R.string.normal_network_anomalies,
					Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}

	}

	final TerminalRelActivity activity;
}
