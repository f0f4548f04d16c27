/*
 * Lists bound user names with a delete icon on each row, except the last row, which shows only an
 * add view. A row's icon fills pendingIndex and pendingName and opens a confirmation dialog built
 * once in the constructor. OK takes the text inside parentheses as selectedUser, shows a progress
 * dialog and runs DeleteBindUserTask on a new thread. DeleteResultHandler then removes the row at
 * selectedPosition. The package-private fields are the state these helper classes share.
 */
package com.solrinor.activity.base;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrinor.activity.view.CustomDialog;
import com.solrinor.dialog.LoadingDialog;
import com.calrinix.cam.R;

import java.util.ArrayList;

public class UserListAdapter extends BaseAdapter implements View.OnClickListener{

	private static final String TAG = UserListAdapter.class.getSimpleName();
	
	/**
	 * context
	*/
	Context context;
	
	/**
	 * user list
	*/
	ArrayList<String> users;
	
	/**
	 * will delete item's index
	*/
	int pendingIndex = -1;
	
	/**
	 * will delete item's name
	*/
	String pendingName = "";
	
	/**
	 * edit dialog
	*/
	CustomDialog editDialog;
	
	/**
	 * progressDialog of http communicaion
	*/
	LoadingDialog progressDialog;
	
	/**
	 * delete user tast
	*/
	Runnable deleteTask = new DeleteBindUserTask(this);
	
	/**
	 * current will delete user
	*/
	String selectedUser;
	
	/**
	 * delete user result handler
	*/
	Handler resultHandler = new DeleteResultHandler(this);
	
	/**
	 * current deleting user position,for list reresh after da deleting over
	*/
	int selectedPosition;
	// ui of the edit dialog
	private EditText nameEdit;
	private Button cancelButton;
	private Button okButton;
	
	
	
	TextView titleView;
	
	/**
	 * Field initializers run before this body, so resultHandler binds to the calling thread's
	 * looper. Build the adapter on the UI thread so that the toasts and list updates happen there.
	 */
	public UserListAdapter(Context context, ArrayList<String> users){
		this.context = context;
		this.users = users;
		initDialog();
	}
	
	
	
	//初始化删除对话框
	private void initDialog() {
		editDialog = new CustomDialog(context,R.style.MyDialog,R.layout.dialog_edittext_button);
		Window win = editDialog.getWindow();      
		win.setGravity(Gravity.BOTTOM); 
		// -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the dialog spans the full width and is
		// as tall as its content.
		win.setLayout(-1,-2);                        
		win.setWindowAnimations(R.style.animation); 
		bindDialogViews(win);
	}
	
	/**
	 *
	 * bind editbox and buttons
	 * 
	 */
	private void bindDialogViews(Window win)
	{
		titleView = (TextView) win.findViewById(R.id.dialog_title_tv);
		nameEdit = (EditText) win.findViewById(R.id.name_edt);
		// The name field is hidden because this dialog only confirms a deletion.
		nameEdit.setVisibility(View.GONE);
		cancelButton = (Button) win.findViewById(R.id.cancle_btn);
		okButton = (Button) win.findViewById(R.id.ok_btn);
		titleView.setTextColor(context.getResources().getColor(R.color.red));
		okButton.setText(R.string.photo_delete);
		
		cancelButton.setOnClickListener(this);
		okButton.setOnClickListener(this);
	}
	
    
    @Override
	public int getCount() {
		return users.size();
	}

	@Override
	public Object getItem(int position) {
		return users.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null)
		{
			convertView = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.row_simple_list_item,null);
		}
		TextView nameView = (TextView)convertView.findViewById(R.id.simple_item_1);
		nameView.setText(users.get(position));
		TextView addView = (TextView)convertView.findViewById(R.id.simple_item_3);
		ImageView deleteButton = (ImageView)convertView.findViewById(R.id.simple_item_2);
		// All three visibilities are reset because a recycled convertView may come from the last
		// row, where they were flipped.
		addView.setVisibility(View.GONE);
		deleteButton.setVisibility(View.VISIBLE);
		nameView.setVisibility(View.VISIBLE);
		deleteButton.setBackgroundResource(android.R.drawable.ic_delete);
		deleteButton.setTag(Integer.valueOf(position));
		// A new listener is created on each bind so it captures this row's position and name view.
		deleteButton.setOnClickListener(new ItemDeleteClickListener(this,nameView,position));
		
		// The final entry of users is always shown as the add row. Example: with 3 entries, rows 0
		// and 1 show names with delete icons, and row 2 shows only the add view.
		if(getCount() - 1 == position)
		{
			addView.setVisibility(View.VISIBLE);
			deleteButton.setVisibility(View.GONE);
			nameView.setVisibility(View.GONE);
		}
		return convertView;
	}

	
	


	@Override
	public void onClick(View v) {
		if(v == okButton)
		{ 
			
			if(editDialog != null)
			{
				editDialog.dismiss();
			}
			
			// pendingIndex starts at -1 and is set by the row listener before the dialog is shown.
			String username = users.get(pendingIndex);
			// Example: "cam(u42)" has "(" at 3, so substring(4, 7) gives "u42". The last character
			// is dropped whatever it is. A name without "(" is used whole.
			int start = username.indexOf("(");
			if(start != -1)
			{
				selectedUser = username.substring(start+1, username.length()-1);
			}
			else
			{
				selectedUser = username;
			}
			// The progress dialog is created before the thread starts so that the result handler
			// has a dialog to dismiss.
			showProgress("");
			new Thread(deleteTask).start();
			// Setting this after start still comes before the result is handled, since the
			// handler's message is processed on this thread only after onClick returns, when the
			// adapter was built here.
			selectedPosition = pendingIndex;
		}
		if(v == cancelButton)
		{
			if(editDialog != null)
			{
				editDialog.dismiss();
			}
		}
	}
	private void showProgress(String msg)
	{	
		// A new dialog is created on each call, and the handler dismisses whichever one was
		// created last. Back can close it while the request keeps running.
		progressDialog = new LoadingDialog(context);		
		progressDialog.show();
		progressDialog.setType(0);
		progressDialog.setMessage(msg);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setCancelable(true);
	} 
	
	/*start the deleting thread*/
	private void startDelete(int position, String username) {
		// Follows the same parsing and thread start as the OK path, but takes the position
		// directly and shows no confirmation.
		titleView.setText(String.format(context.getString(R.string.user_list_del_tip), username));
		String temp = users.get(position);
		int start = temp.indexOf("(");
		if(start != -1)
		{
			selectedUser = temp.substring(start+1, temp.length()-1);
		}
		else
		{
			selectedUser = temp;
		}
		showProgress("");
		new Thread(deleteTask).start();
		selectedPosition = position;
	}
}
