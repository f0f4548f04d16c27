/*
 * Shows the users bound to a terminal, leaving out admins, with an add-user entry at the end.
 * onCreate uses the list cached in the UserInfoBean singleton when it has entries and sends
 * message 0 to UserListHandler at once. When the cache is null or empty, it shows a loading dialog
 * and runs UserListLoader on a new thread instead. The add dialog checks the typed name, stores it
 * in inputName and starts AddUserTask on its own thread, and a RESULT_OK from a child screen
 * reloads the list.
 */
package com.calrinix.cam;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.solrinor.dialog.LoadingDialog;
import com.solrinor.activity.base.BaseActivity;
import com.solrinor.activity.base.UserListAdapter;
import com.solrinor.activity.view.CustomDialog;
import com.solrinor.bean.BindUserInfoBean;
import com.solrinor.bean.UserInfoBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class UserListActivity extends BaseActivity implements View.OnClickListener{
	private static final String TAG = UserListActivity.class.getSimpleName();
	
	Context context;
	String userKey;
	String userCode;
	UserInfoBean userInfo;
	List<BindUserInfoBean> bindUsers;
	private ArrayList<String> userIds;
	private TextView titleText;
	private View backView;
	ListView userListView;
	private Button addButton;
	private TextView tipText;
	
	String inputName;
	LoadingDialog loadingDialog;
	private CustomDialog nameDialog;
	private EditText nameEdit;
	private Button cancelButton;
	private Button okButton;
	private TextView dialogTitle;
	
	UserListAdapter adapter;
	
	/**
	 * Each task is one Runnable made at construction and given this activity; every start wraps
	 * the same instance in a new Thread.
	 */
	Runnable loadUsersTask = new UserListLoader(this);
	Handler handler = new UserListHandler(this);
	Runnable addUserTask = new AddUserTask(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_list);
		helper.setTranslucentStatus(true);
        helper.setStatusBarTintResource(R.color.navigation);
		context = this;
		titleText = (TextView)findViewById(R.id.Titletext);
		backView = (View)findViewById(R.id.back);
		addButton = (Button)findViewById(R.id.next);
		titleText.setText(R.string.user_list_title);
		addButton.setText(R.string.normal_add);
		// The intent must carry extras, since getExtras is used without a null check; the name
		// fills the tip text through String.format.
		String terminalName = this.getIntent().getExtras().getString("name");
		tipText = (TextView)findViewById(R.id.tv_name);
		tipText.setText(String.format(this.getResources().getString(R.string.user_list_tip), terminalName));
		
		backView.setOnClickListener(new UserListBackClickListener(this));
		addButton.setOnClickListener(new UserListButtonClickListener(this));
		
		bindUsers = UserInfoBean.getInfoBean().getUserInfoBeanList();
		//先从缓存中取得
		if(bindUsers == null || bindUsers.size() == 0){
			showLoadingDialog("");
			new Thread(loadUsersTask).start();
		}else{
			handler.sendEmptyMessage(0);
		}
		this.initNameDialog();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	//初始化列表
	final List<String> initUserList(){
		// Rebuilds userIds on each call, keeping uids of entries whose isAdmin is not 1 and
		// appending the add-user label last, even when bindUsers is null. Example: users A
		// (isAdmin 1) and B (0) give [B, add-user label]. A new adapter is then made over this
		// list.
		userIds = new ArrayList<String>();
		if(bindUsers != null){
			for(int i = 0; i < bindUsers.size(); i++){
				String userId = bindUsers.get(i).getUid();
				if(bindUsers.get(i).getIsAdmin() != 1){
					userIds.add(userId);
				}
			}
		}
		userIds.add(getString(R.string.user_list_add_user));
		userListView = (ListView)findViewById(R.id.userListView);
		adapter = new UserListAdapter(this, userIds);
		return userIds;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any requestCode counts here, and this reload runs without a loading dialog.
		if(resultCode == Activity.RESULT_OK){
			new Thread(loadUsersTask).start();
		}
	}
	
	private void initNameDialog(){
		nameDialog = new CustomDialog(context, R.style.MyDialog, R.layout.dialog_edittext_button);
		Window window = nameDialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		window.setWindowAnimations(R.style.animation);
		this.initNameDialogViews(window);
	}
	
	private void initNameDialogViews(Window window){
		dialogTitle = (TextView)window.findViewById(R.id.dialog_title_tv);
		nameEdit = (EditText)window.findViewById(R.id.name_edt);
		cancelButton = (Button)window.findViewById(R.id.cancle_btn);
		okButton = (Button)window.findViewById(R.id.ok_btn);
		cancelButton.setOnClickListener(this);
		okButton.setOnClickListener(this);
	}
	
	//添加用户
	final void showAddUserDialog(){
		// Clears the text and resets input type and hint on each open, so an earlier entry does
		// not carry over.
		if(nameDialog != null){
			nameDialog.show();
			this.toggleTextInput(nameEdit, "open");
			dialogTitle.setText(this.getString(R.string.user_list_add_user));
			nameEdit.setText("");
			nameEdit.setInputType(InputType.TYPE_TEXT_VARIATION_URI);
			nameEdit.setHint(R.string.user_list_input_name);
		}
	}

	public void toggleTextInput(EditText editText, String type){
		// Makes a new Timer per call and runs UserListKeyboardTask once after 300 ms; type is
		// passed as "open" or "colse".
		new Timer().schedule(new UserListKeyboardTask(this, editText, type), 300);
	}
	
	void showLoadingDialog(String text){
    	// A new dialog replaces the field on each call; back can cancel it but touching outside
    	// cannot.
    	loadingDialog = new LoadingDialog(context);
		loadingDialog.show();
		loadingDialog.setStyle(0);
		loadingDialog.setMessage(text);
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.setCancelable(true);
	}

	@Override
	public void onClick(View v) {
		if(v == cancelButton && nameDialog != null){
			nameDialog.dismiss();
			this.toggleTextInput(nameEdit, "colse");
		}
		if(v == okButton){
			inputName = nameEdit.getText().toString().trim();
			nameEdit.setInputType(InputType.TYPE_TEXT_VARIATION_URI);
			nameEdit.setHint(R.string.user_list_input_name);
			// A blank name shows a toast and returns with the dialog still open. Otherwise the
			// dialog closes, the loading dialog shows and AddUserTask starts, with inputName
			// holding the trimmed value.
			if(inputName.equals("")){
				Toast.makeText(context, R.string.user_list_input_name, Toast.LENGTH_SHORT).show();
				return;
			}
			if(nameDialog != null){
				nameDialog.dismiss();
				this.toggleTextInput(nameEdit, "colse");
			}
			showLoadingDialog("");
			new Thread(addUserTask).start();
		}
	}
}
