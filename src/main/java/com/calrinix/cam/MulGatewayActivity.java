/*
 * Shows the user's gateways in a list and handles adding, renaming, deleting and editing them. The
 * gateway beans come from the UserInfoBean singleton and are copied, index for index, into
 * gatewayData row maps that GatewayAdapter renders. Background threads (GatewayListTask and
 * DeleteGatewayTask) do the network work and report through the GatewayListHandler. A long click
 * opens a bottom popup. The rename dialog and the password dialog gather input for sendCommand.
 * onActivityResult applies changes from a detail screen to both lists at the returned index, so
 * the two lists must stay aligned.
 */
package com.calrinix.cam;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.solrinor.activity.base.ScreenUtil;
import com.solrinor.activity.view.CustomDialog;
import com.solrinor.activity.view.PullRefreshHeader;
import com.solrinor.bean.DeviceInfoBean;
import com.solrinor.bean.UserInfoBean;
import com.solrinor.dialog.LoadingDialog;
import com.solrinor.util.AddDeviceCache;
import com.solrinor.util.AppConfig;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

public class MulGatewayActivity extends Activity implements OnClickListener {
	
	private final String TAG = MulGatewayActivity.class.getSimpleName();
	
	PtrFrameLayout refreshLayout;
	ListView gatewayListView;
	private GatewayAdapter adapter;
	View rootView;
	Context context;
	/**
	 * One map per gateway, in the same order as gatewayInfoList.
	 */
	List<Map<String, Object>> gatewayData = new ArrayList<Map<String, Object>>();
	
	Button addButton;
	private View titleRightLayout;

	/**
	 * This is the singleton's gateway list. onActivityResult edits it in place and stores it back.
	 */
	List<DeviceInfoBean> gatewayInfoList;
	
	private Thread loadThread,sendThread;
	
	/**
	 * The sid used when the rename dialog's OK button calls sendCommand.
	 */
	String currentSid;
	
	/**
	 * Set by the first back press. A second back press while it is set finishes the activity.
	 */
	boolean exitPending = false;
	
	/**
	 * handleBackPress reads this to decide between hiding the popup and starting the exit
	 * sequence.
	 */
	public int popupState = 0; // 0: popup hidden, 1: popup shown
	private View bottomPopupView;
	private Button deleteButton;
	
	/**
	 * Message codes handled by GatewayListHandler.
	 */
	private final int msgLoad = 0;
	private final int msgRefresh = 1;
	private final int msgShowDialog = 2;
	private final int msgHideDialog = 3;
	private final int msgUpdate = 4;
	private final int msgExitTimeout = 5;
	
	Handler handler = new GatewayListHandler(this);

	PopupWindow popupWindow = null;
	LoadingDialog progressDialog;
	String deviceName;
	
	CustomDialog editDialog; // 改名dialog
	TextView dialogTitle; 
	EditText nameEdit; 
	EditText passwordEdit; 
	private Button cancelButton;
	private Button okButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mul_gateway);
		// Dialogs, the adapter and the loading dialog are all built with the parent activity as
		// their context. onResume sets this again.
		context = this.getParent();
		initViews();
		setListeners();
		
		gatewayInfoList = UserInfoBean.getInstance().getGatewayInfoBeanList();
		// If a cached list exists, it is shown at once through msgLoad while a fresh copy loads.
		// If not, only the progress dialog is shown until the load completes.
		if(gatewayInfoList!=null){
			handler.sendEmptyMessage(msgLoad);
			loadGatewayList();
		}else{
			loadGatewayList();
			showProgress("");
		}
		
		initPopup();
		initEditDialog();
	}

	private void initViews(){
		rootView = findViewById(R.id.gateway_list_root);
		
		titleRightLayout = findViewById(R.id.title_btn_right_ll);
		
		PullRefreshHeader header = new PullRefreshHeader(this);
		refreshLayout = (PtrFrameLayout) findViewById(R.id.ptr);
		refreshLayout.setHeaderView(header);
		refreshLayout.addPtrUIHandler(header);
		// Disabled, so refresh starts when the pull is released rather than as soon as the
		// threshold is reached.
		refreshLayout.setPullToRefresh(false);
		refreshLayout.setPtrHandler(new GatewayRefreshHandler(this));
		refreshLayout.setEnabledNextPtrAtOnce(true);
		refreshLayout.setKeepHeaderWhenRefresh(true);
		
		gatewayListView = (ListView) findViewById(R.id.gateway_listview);
		addButton = (Button)findViewById(R.id.gateway_add_btn);
	}
	
	private void setListeners(){
		titleRightLayout.setOnClickListener(this);
		addButton.setOnClickListener(this);
		gatewayListView.setOnItemLongClickListener(new GatewayLongClickListener(this));
		gatewayListView.setOnItemClickListener(new GatewayItemClickListener(this));
	}
	
	@Override
	public void onClick(View v) {
		// Each branch compares v with a different view, so one click triggers at most one of them.
		if(v==titleRightLayout||v==addButton){
			startAddDevice();
		}

		if(v == cancelButton){
			if(editDialog!=null) {
				editDialog.dismiss();
				// The "colse" type is passed to SoftInputToggleTask, which runs 300 ms later.
				showKeyboardDelayed(nameEdit,"colse");
			}
		}
		if(v == okButton){
			if(editDialog!=null) {
				editDialog.dismiss();
				showKeyboardDelayed(nameEdit,"colse");
			}
			// The trimmed name goes in as the second argument of sendCommand, together with
			// currentSid.
			String deviceName = nameEdit.getText().toString().trim();
			sendCommand(currentSid, deviceName);
		}
		
	}
	
	private void startAddDevice(){
		// The shared add-device cache is cleared before AddDeviceActivity03 starts with type "g1".
		AddDeviceCache.getInstance().clear();
		Intent intent = new Intent();
		intent.setClass(context, AddDeviceActivity03.class);
		Bundle bundle = new Bundle();
		bundle.putString("type", "g1");
		intent.putExtras(bundle);
		startActivity(intent);
		
	}
	
	/**
	 * Rebuilds gatewayData in the same order as gatewayInfoList, so one index is valid in both. On
	 * a null or empty list the data is cleared and the existing adapter, if any, is notified.
	 */
	final void refreshGatewayList(){
		
		gatewayData.clear();
		if(gatewayInfoList==null||gatewayInfoList.size()==0){
			if(adapter!=null){
				adapter.notifyDataSetChanged();
			}
			return;
		}
		
		if(gatewayInfoList != null) {
			for (int i = 0; i < gatewayInfoList.size(); i++) {
				Map<String, Object> map = new HashMap<String, Object>();

				// "status" and "init" are stored as Integer. The adapter reads "name" and "status"
				// through toString.
				int init = gatewayInfoList.get(i).getInit();
				String innerIP = gatewayInfoList.get(i).getInnerIP();
				String ledStatus = gatewayInfoList.get(i).getLedStatus();
				String macAddress = gatewayInfoList.get(i).getMacAddress();
				String name = gatewayInfoList.get(i).getName();
				String remark = gatewayInfoList.get(i).getRemark();
				String sid = gatewayInfoList.get(i).getSid();
				String soundLeadStatus = gatewayInfoList.get(i).getSoundLeadStatus();
				int status = gatewayInfoList.get(i).getStatus();
				String type = gatewayInfoList.get(i).getType();
				String version = gatewayInfoList.get(i).getVersion();

				String startTime = gatewayInfoList.get(i).getAlarmStartTime();
				String endTime = gatewayInfoList.get(i).getAlarmEndTime();
				String alarmStatus = gatewayInfoList.get(i).getAlarmStatus();
				
				map.put("init", init);
				map.put("innerIP", innerIP);
				map.put("version", version);
				map.put("macAddress", macAddress);
				map.put("ledStatus", ledStatus);
				map.put("name", name);
				map.put("remark", remark);
				map.put("sid", sid);
				map.put("soundLeadStatus", soundLeadStatus);
				map.put("status", status);
				map.put("type", type);
				map.put("alarmStartTime", startTime);
				map.put("alarmEndTime", endTime);
				map.put("alarmStatus", alarmStatus);
				gatewayData.add(map);
			}
		}

		// Every rebuild creates a new adapter and sets it on the list.
		adapter = new GatewayAdapter(context, gatewayData,
				R.layout.gateway_list_adapter, gatewayListView);

		gatewayListView.setAdapter(adapter);
	}
	
	public class GatewayAdapter extends BaseAdapter {
		protected LayoutInflater inflater;
		private List<? extends Map<String, ?>> data;
		private int layoutResId;
		private ListView listView;
		private Context context;
		int columnCount = 0;
		
		private Point screenSize;
		

		public GatewayAdapter(Context context,
				List<? extends Map<String, ?>> data, int layoutResId,
				ListView listView) {
			this.data = data;
			this.layoutResId = layoutResId;
			this.listView = listView;
			inflater = LayoutInflater.from(context);
			this.context = context;
			// More than 8 rows gives 4 columns and fewer gives 2. For example, 9 gateways give 4
			// and 8 give 2.
			if(data.size()>8){
				columnCount = 4;
			}else{
				columnCount = 2;
			}
			
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public void setLayoutResId(int layoutResId) {
			this.layoutResId = layoutResId;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;

			// Standard holder pattern: a view is inflated only when none is recycled, and its
			// child views are cached in the tag.
			if (convertView == null) {
				convertView = inflater.inflate(layoutResId, null);
				holder = new ViewHolder();
				holder.imageView = (ImageView) convertView
						.findViewById(R.id.gateway_img);
				holder.nameView = (TextView) convertView
						.findViewById(R.id.gateway_name_tv);
				holder.statusView = (TextView) convertView.findViewById(R.id.gateway_status_tv);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			

			String name = data.get(position).get("name").toString();
			String status = data.get(position).get("status").toString();

			holder.nameView.setText(name);

			// Status "0" is shown as offline: grey name, plain icon and visible status text. Every
			// other value hides the text but keeps its space. Both branches set the colour and
			// image, so a recycled row never keeps stale styling.
			if (status.equals("0")) {
				holder.statusView.setText(getString(R.string.gateway_offliine));
				holder.nameView.setTextColor(context.getResources().getColor(R.color.grey));
				holder.imageView.setImageResource(R.drawable.terminal_wg);
				holder.statusView.setVisibility(View.VISIBLE);
			} else {
				holder.statusView.setVisibility(View.INVISIBLE);
				holder.nameView.setTextColor(context.getResources().getColor(R.color.black));
				holder.imageView.setImageResource(R.drawable.terminal_wg_blue);
			}
			
			// Integer arithmetic. On a 1080-pixel-wide screen, 1080*9/16 = 607, minus 180 gives
			// 427, and the height is 427*9/16 = 240.
			int imgWidth=ScreenUtil.getScreenWidth()*9/16-180;
			int imgHeight=ScreenUtil.getScreenHeight();
			LinearLayout.LayoutParams gridParams=new LinearLayout.LayoutParams(imgWidth, imgWidth*9/16);
			
			return convertView;
		}

		public class ViewHolder {
			private ImageView imageView;
			private TextView nameView;
			private TextView statusView;
		}
	}
	
	final void loadGatewayList(){
		// Each call starts a new thread running GatewayListTask.
		loadThread = new Thread(new GatewayListTask(this));
		loadThread.start();
	}

	void sendCommand(String sid, String password) {
		// The progress dialog is shown before the thread starts.
		sendThread = new Thread(new DeleteGatewayTask(this, sid, password));
		showProgress("");
		sendThread.start();
	}

	private void initPopup(){
		// PopupLayoutIdleHandler runs once the main message queue goes idle, after onCreate's
		// current work.
		Looper.myQueue().addIdleHandler(new PopupLayoutIdleHandler(this));
		bottomPopupView = this.getLayoutInflater().inflate(
				R.layout.photo_wall_bottom_popup_layout, null);
		popupWindow = new PopupWindow(bottomPopupView);

		deleteButton = (Button) bottomPopupView
				.findViewById(R.id.photo_wall_del_btn);
		deleteButton.setOnClickListener(new DeviceLoginClickListener(this));
	}

	final void showPopup(){
		if(popupWindow!=null&&!popupWindow.isShowing()){
			popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0); 
		}
		// The state is set to 1 even when there is no popup window to show.
		popupState = 1;
	}
	
	final void hidePopup(){
		if(popupWindow!=null&&popupWindow.isShowing()){
			popupWindow.dismiss();
		}
		popupState = 0;
	}

	private void showProgress(String msg){
		progressDialog = new LoadingDialog(context);
		progressDialog.show();
		progressDialog.setStyle(0);
		progressDialog.setMessage(msg);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setCancelable(true);
	}

	private void initEditDialog() {
		editDialog = new CustomDialog(context,R.style.MyDialog,R.layout.dialog_edittext_button);

		Window window= editDialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		// The dialog sits at the bottom, full width and only as tall as its content, and uses the
		// R.style.animation transitions.
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		window.setWindowAnimations(R.style.animation);

		bindDialogViews(window);

	}

	private void bindDialogViews(Window window) {
		dialogTitle = (TextView) window.findViewById(R.id.dialog_title_tv);
		nameEdit = (EditText) window.findViewById(R.id.name_edt);

		cancelButton = (Button) window.findViewById(R.id.cancle_btn);
		okButton = (Button) window.findViewById(R.id.ok_btn);

		cancelButton.setOnClickListener(this);
		okButton.setOnClickListener(this);

	}

	private void showPasswordDialog(String sid) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		passwordEdit = new EditText(context);
		passwordEdit.setSingleLine();
		passwordEdit.setHint(R.string.dev_info_input_login_pass_tip);
		passwordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
		// The sid is shown as the message. The negative button carries the enter label and goes to
		// PasswordDialogListener. The positive button carries the cancel label and goes to
		// KeepDialogOpenListener.
		builder.setMessage(sid).setView(passwordEdit).setNegativeButton(R.string.dialgo_enter, new PasswordDialogListener(this))
				.setPositiveButton(R.string.normal_cancel, new KeepDialogOpenListener(this))
				.setCancelable(true).show();
		showKeyboardDelayed(passwordEdit,"open");
	}

	void showKeyboardDelayed(EditText editText,String type) {
		// Each call creates a new Timer. The toggle task runs on that timer's thread after 300 ms.
		Timer timer = new Timer();
		timer.schedule(new SoftInputToggleTask(this, editText, type), 300);
	}
	
	@Override
	public void onBackPressed(){
		handleBackPress();
	}

	private void handleBackPress(){
		if(popupState == 0){
			if(exitPending){
				finish();
			}else{
				exitPending = true;
				Toast.makeText(getApplicationContext(), R.string.normal_exit_tip, Toast.LENGTH_SHORT).show();
				// Sends message code 7 after 2000 ms.
				handler.sendEmptyMessageDelayed(7, 2*1000);
			}
		}else{
			hidePopup();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		context = this.getParent();
		// The flag is cleared before loading, so one setting of it causes one reload.
		if(AppConfig.gatewayListDirty){
			AppConfig.gatewayListDirty = false;
			loadGatewayList();
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultCode==Activity.RESULT_OK){
			Bundle bundle=data.getExtras();
			if(bundle!=null){
				// index addresses both gatewayData and gatewayInfoList, which are kept in the same
				// order.
				int index=bundle.getInt("index");
				boolean delete=bundle.getBoolean("delete");
				String name=bundle.getString("name");
				String alarmStartTime=bundle.getString("alarmStartTime");
				String alarmEndTime=bundle.getString("alarmEndTime");
				String alarmStatus=bundle.getString("alarmStatus");
				// On delete, the row is removed from both lists so they stay aligned, and then the
				// list is reloaded from the server.
				if(delete){
					gatewayData.remove(index);
					adapter.notifyDataSetChanged();
					gatewayInfoList.remove(index);
					loadGatewayList();
				}else{
					if(name!=null){
						// Only a name change affects what the row shows, so only that branch
						// notifies the adapter.
						gatewayData.get(index).put("name", name);
						adapter.notifyDataSetChanged();
						gatewayInfoList.get(index).setName(name);;
					}
					if(alarmStartTime!=null){
						gatewayInfoList.get(index).setAlarmStartTime(alarmStartTime);
						gatewayData.get(index).put("alarmStartTime", alarmStartTime);
					}
					if(alarmEndTime!=null){
						gatewayInfoList.get(index).setAlarmEndTime(alarmEndTime);
						gatewayData.get(index).put("alarmEndTime", alarmEndTime);
					}
					if(alarmStatus!=null){
						gatewayInfoList.get(index).setAlarmStatus(alarmStatus);
						gatewayData.get(index).put("alarmStatus", alarmStatus);
					}
					// Writes the edited list back to the singleton so other screens see the
					// changes.
					UserInfoBean.getInstance().setGatewayInfoBeanList(gatewayInfoList);
				}
			}
		}
	}
}
