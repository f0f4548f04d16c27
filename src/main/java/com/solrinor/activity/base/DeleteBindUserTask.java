/*
 * Runs on a worker thread to ask the server to unbind the user chosen in UserListAdapter, then
 * reports the outcome through the adapter's resultHandler as message -1, 0 or 1. The request
 * carries the device session id and MAC from UserInfoBean, plus a token signed over the target
 * user and session id.
 */
package com.solrinor.activity.base;

import com.solrinor.bean.SolrinorJsonBean;
import com.solrinor.bean.UserInfoBean;
import com.solrinor.network.ApiClient;
import com.solrinor.util.AppConfig;
import com.solrinor.util.CryptoUtil;

import java.util.HashMap;
import java.util.Map;

class DeleteBindUserTask implements Runnable
{
    final UserListAdapter owner;  
	
	DeleteBindUserTask(UserListAdapter flg)
	{
	    owner = flg;
	}
	
	@Override
	public void run() 
	{	
		String sid = UserInfoBean.getInstance().getDevSid();
		String mac =  UserInfoBean.getInstance().getMacAddress();	
		// The token covers selectedUser followed by sid, so the adapter must set selectedUser
		// before it starts this task.
		String token = CryptoUtil.generateToken("TOKEN_KEY_PLACEHOLDER", owner.selectedUser+sid);
		String uid = UserInfoBean.getInstance().getUserID();
		Map<String, String> params = new HashMap<String, String>();
		params.put("sid", sid);
		params.put("mac", mac);	
		// With API "2.0", uid is the logged-in account and name is the user to remove; with any
		// other version, uid carries the user to remove.
		if(AppConfig.apiVersion.equals("2.0")){	
			params.put("uid",uid);
			params.put("name", owner.selectedUser);
		}else
			params.put("uid", owner.selectedUser);
		params.put("token", token);
		
		SolrinorJsonBean result = ApiClient.request(owner.context, "deleteBindUser.do", params);
		if(result == null)
		{
			owner.resultHandler.sendEmptyMessage(-1);//网络异常，删除失败
		}
		else
		{
			// Status is compared after trimming and ignoring case, so " ok " counts as success.
			if(result.getStatus().trim().equalsIgnoreCase("OK"))
			{
				owner.resultHandler.sendEmptyMessage(0);
			}
			else
			{
				owner.resultHandler.sendEmptyMessage(1);//删除用户失败
			}
		}

	}
};
