/*
 * Shows a gateway and the terminal devices under it as a grid of icons, and passes edits back to
 * the screen that opened it. onCreate reads the gateway's attributes from the intent extras,
 * builds the views and calls loadData, which fetches the terminal list on a separate
 * TerminalListTask thread. refreshList rebuilds items from deviceName and terminals and binds a
 * new DeviceGridAdapter. items and terminals stay aligned: grid position 0 is the gateway,
 * positions 1..n are terminals 0..n-1, and the last position is the add tile. onActivityResult
 * applies renames, deletions, additions and alarm changes reported by child screens, and
 * onBackPressed returns the gateway name, index and alarm settings.
 */
package com.calrinix.cam;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrinor.dialog.LoadingDialog;
import com.solrinor.activity.base.BaseActivity;
import com.solrinor.activity.base.InstructionsDialog;
import com.solrinor.activity.view.PullRefreshHeader;
import com.solrinor.bean.TerminalInfoBean;
import com.solrinor.bean.UserInfoBean;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MulGatewayDeviceActivity extends BaseActivity implements View.OnClickListener{
	private final String TAG = MulGatewayDeviceActivity.class.getSimpleName();
	Context context;
	private TextView titleText;
	private View backView;
	private Button nextButton;// 添加按钮
	PtrFrameLayout refreshLayout;// 滑动刷新布局
	private GridView gridView;// 使用grid布局展示端点设备
	LoadingDialog loadingDialog;
	InstructionsDialog confirmDialog;
	private Thread loadThread;// 获取网关下挂的端点设备列表线程
	private Thread pendingThread;

	private final int stateNone = 0;
	private final int stateLoading = 1;
	private final int stateDone = 2;
	
	/**
	 * Backing list for the grid, with the gateway at index 0 and the add tile last;
	 * DeviceGridAdapter.getView reads this outer list directly.
	 */
	List<Map<String, Object>> items = new ArrayList<Map<String,Object>>();// 保存gateway_device_grid_list布局填充的终端设备信息
	/**
	 * While this is null, refreshList skips it and the grid shows only the gateway tile and the
	 * add tile.
	 */
	List<TerminalInfoBean> terminals;// 端点设备信息集合
	private DeviceGridAdapter adapter;// 填充UI
	String sid;
	/**
	 * Stays -1 only when the intent has no extras; with extras, getInt returns 0 if "index" is
	 * absent.
	 */
	private int index = -1;
	private String deviceName;
	String innerIp;
	String version;
	String macAddress;
	String alarmStartTime;
	String alarmEndTime;
	String alarmStatus;

	Handler handler = new DeviceActivityHandler(this);
	
	
	/** 启动MipcaActivityCapture二维码扫描Activity */
	final void openScanner(){
		Intent intent = new Intent();
		intent.setClass(context, MipcaActivityCapture.class);
		Bundle bundle = new Bundle();
		bundle.putString("sid", sid);
		intent.putExtras(bundle);
		// Request code 0; onActivityResult does not check requestCode, so every RESULT_OK result
		// is handled the same way.
		startActivityForResult(intent, 0);
		
	}
	/** 由网关和端点设备列表生成网格数据并更新UI */
	final void refreshList(){
		// Clearing first stops repeated refreshes from appending duplicate tiles.
		items.clear();
		Map<String, Object> map = null;
		// The gateway entry always comes first, with fixed sn "5678" and code "888", which getView
		// draws as terminal_wg_blue; onActivityResult depends on position 0 being the gateway.
		map = new HashMap<String,Object>();
		map.put("name", deviceName);
		map.put("sn", "5678");
		map.put("code", "888");
		items.add(map);
		// Example: with 2 terminals, items holds 4 entries (gateway at 0, terminals at 1 and 2,
		// add tile at 3), so terminal i sits at grid position i+1.
		if(terminals != null){
			for(int i = 0;i < terminals.size();i++){
				map = new HashMap<String,Object>();
				String name = terminals.get(i).getName(); 
				String code = terminals.get(i).getCode();  
				String sn = terminals.get(i).getSn(); 
				map.put("name", name);
				map.put("code",code);
				map.put("sn", sn);
				items.add(map);
			}
		}
		map = new HashMap<String,Object>();
		// The add tile has no "sn" key; its code "000" is drawn with terminal_add.
		map.put("name", "添加更多");
		map.put("code", "000");
		items.add(map);
		// 数据适配，生成界面
		adapter = new DeviceGridAdapter(context,items);
		gridView.setAdapter(adapter);
	}
	/** 启动从服务器获取端点设备列表线程 */
	final void loadData(){
		loadThread = new Thread(new TerminalListTask(this));   
    	loadThread.start(); 
	}
	private class DeviceGridAdapter extends BaseAdapter{

		protected LayoutInflater inflater;
		private Context context;
		private List<? extends Map<String,?>> items;

		public DeviceGridAdapter(Context context,List<? extends Map<String,?>> items){
			inflater = LayoutInflater.from(context);
			this.items = items;
			this.context = context;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int arg0) {
			return items.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int arg0, View arg1, ViewGroup arg2) {
			ViewHolder holder;
			// Recycled cells reuse the ViewHolder stored in the view tag, so findViewById runs
			// only when a cell is first inflated.
			if(arg1 == null){
				arg1 = inflater.inflate(R.layout.gateway_device_grid_list, null);
				holder = new ViewHolder();
				holder.icon = (ImageView)arg1.findViewById(R.id.magic_box_item_img);
				holder.nameText = (TextView)arg1.findViewById(R.id.magic_box_name_txt);
				arg1.setTag(holder);
			}else{
				holder = (ViewHolder)arg1.getTag();
			}
			// Every entry must carry non-null "code" and "name" values, because both are read with
			// toString().
			String code = MulGatewayDeviceActivity.this.items.get(arg0).get("code").toString(); 
			// The icon is chosen from the code string: "003" and "008" share one icon, and "002",
			// "100", "101", "103" and any unlisted code fall back to terminal_unknown_blue.
			if(code.equals("001")){
				holder.icon.setImageResource(R.drawable.terminal_mj_blue);
			}else if(code.equals("002")){
				holder.icon.setImageResource(R.drawable.terminal_unknown_blue);

			}else if(code.equals("003")){
				holder.icon.setImageResource(R.drawable.terminal_rt_blue);
			}else if(code.equals("008")){
				holder.icon.setImageResource(R.drawable.terminal_rt_blue);
			}else if(code.equals("004")){
				holder.icon.setImageResource(R.drawable.terminal_yw_blue);
			}else if(code.equals("005")){
				holder.icon.setImageResource(R.drawable.terminal_rq_blue);
			}else if(code.equals("006")){
				holder.icon.setImageResource(R.drawable.terminal_jj_blue);
			}else if(code.equals("007")){
				holder.icon.setImageResource(R.drawable.terminal_ml_blue);
			}else if(code.equals("100") || code.equals("101")){
				holder.icon.setImageResource(R.drawable.terminal_unknown_blue);

			}else if(code.equals("102")){
				holder.icon.setImageResource(R.drawable.terminal_led_blue);
			}else if(code.equals("103")){
				holder.icon.setImageResource(R.drawable.terminal_unknown_blue);

			}else if(code.equals("104")){
				holder.icon.setImageResource(R.drawable.terminal_sgbj_blue);
			}else if(code.equals("105")){
				holder.icon.setImageResource(R.drawable.terminal_cz_blue);
			}else if(code.equals("888")){
				holder.icon.setImageResource(R.drawable.terminal_wg_blue);
			}else if(code.equals("000")){
				holder.icon.setImageResource(R.drawable.terminal_add);
			}else{
				holder.icon.setImageResource(R.drawable.terminal_unknown_blue);// 未知
			}

			String name = MulGatewayDeviceActivity.this.items.get(arg0).get("name").toString();
			holder.nameText.setText(name);
			return arg1;
		}

		public class ViewHolder{
			private ImageView icon;
			private TextView nameText;
		}
	}
	/**
	 * Each call creates a new LoadingDialog and replaces the field; the back key can cancel it,
	 * but a touch outside cannot.
	 */
	private void showLoading(String title){
		loadingDialog = new LoadingDialog(context);
		loadingDialog.show();
		loadingDialog.setMode(0);
		loadingDialog.setMessage(title);
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.setCancelable(true);
	}
	/** 屏幕中间弹出提醒对话框，okListener为确定按钮监听器 */
	private void showConfirmDialog(int resId,View.OnClickListener okListener){
		// The cancel button is labelled normal_cancel, and dismissal is handled by
		// GatewayDeviceDismissListener.
		confirmDialog = new InstructionsDialog(context, R.style.MyDialog_exit,"","", 
				getResources().getString(resId),getResources().getString(R.string.normal_cancel), okListener,
					new GatewayDeviceDismissListener(this), "exit");
		confirmDialog.setCancelable(true);
		confirmDialog.show();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mul_gateway_device);
		context = this;
		helper.setTranslucentStatus(true);helper.setStatusBarTintResource(R.color.navigation);
		Bundle extras = getIntent().getExtras();
		// Without extras, the gateway fields stay null and index stays -1.
		if(extras != null){
			sid = extras.getString("sid");
			deviceName = extras.getString("name");
			innerIp = extras.getString("innerIP");
			version = extras.getString("version");
			macAddress = extras.getString("macAddress");
			alarmStartTime = extras.getString("alarmStartTime");
			alarmEndTime = extras.getString("alarmEndTime");
			alarmStatus = extras.getString("alarmStatus");
			index = extras.getInt("index");
		}
		initViews();
		initListeners();

		// On a new instance terminals is still null here, so the loading dialog is shown before
		// the first fetch.
		if(terminals == null){//首次下载
			showLoading("");
			loadData();
		}else{
			handler.sendEmptyMessage(0);
			loadData();
		}
	}
	private void initViews() {
		titleText = (TextView)findViewById(R.id.Titletext);
		backView = (View)findViewById(R.id.back);
		nextButton = (Button)findViewById(R.id.next);
		nextButton.setText(R.string.normal_add);
		titleText.setText(R.string.gateway_terminal_list);
		backView.setOnClickListener(new MulGatewayDeviceBackClickListener(this));

		PullRefreshHeader headerView = new PullRefreshHeader(this);
		refreshLayout = (PtrFrameLayout)findViewById(R.id.ptr);
		refreshLayout.setHeaderView(headerView);
		refreshLayout.addPtrUIHandler(headerView);
		// With pull-to-refresh off, the refresh starts when the header is released, not while it
		// is still being pulled.
		refreshLayout.setPullToRefresh(false);
		refreshLayout.setPtrHandler(new DeviceRefreshHandler(this));
		refreshLayout.setEnabledNextPtrAtOnce(true);
		refreshLayout.setKeepHeaderWhenRefresh(true);
		gridView = (GridView)findViewById(R.id.gateway_device_listview_grid);
	}
	private void initListeners() {
		nextButton.setOnClickListener(this);
		gridView.setOnItemClickListener(new MulGatewayDeviceItemClickListener(this));
		gridView.setOnItemLongClickListener(new DeviceItemLongClickListener(this));
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Other results, including cancel, change nothing here.
		if(resultCode == RESULT_OK){// StartActivityForResult时，启动新的Activity的setResult(RESULT_OK)
			Bundle extras = data.getExtras();
			if(extras != null){
				String terminalName = extras.getString("name"); // 网关或端点设备
				// terminalIndex is a grid position: 0 is the gateway, and k > 0 maps to
				// terminals.get(k-1); a result without "index" reads as 0 and is treated as the
				// gateway.
				int terminalIndex = extras.getInt("index");
				String hasAdd = extras.getString("add");// 注册新设备标志
				boolean hasDelete = extras.getBoolean("delete");		
				if(terminalName != null){// 修改网关或端点设备名称
					if(items != null){
						// Example: renaming grid position 2 updates items[2] and terminals[1],
						// then stores the terminal list in UserInfoBean.
						items.get(terminalIndex).put("name", terminalName);
						adapter.notifyDataSetChanged();
						if(terminalIndex != 0){// > 0修改端点设备
							terminals.get(terminalIndex-1).setName(terminalName);// 修改被点击的端点设备
							UserInfoBean.getInstance().setTerminalInfoBeanList(terminals);// 更新用户信息中的端点设备集合
						}
					}					
				}
				
				if(hasDelete){
					// Deleting the gateway closes this screen and returns delete=true with this
					// gateway's own index, so the caller can remove it.
					if(terminalIndex == 0){// 删除网关
						Bundle bundle = new Bundle();  
						bundle.putInt("index", index);
						bundle.putBoolean("delete", true);
						setResult(RESULT_OK, this.getIntent().putExtras(bundle));
						finish();
					}else{
						// Removing the same position from items and position k-1 from terminals
						// keeps the two lists offset by one; for example, position 3 removes
						// terminals[2].
						items.remove(terminalIndex);// 删除被点击的端点设备
						adapter.notifyDataSetChanged();
						terminals.remove(terminalIndex-1);// 删除被点击的端点设备
						UserInfoBean.getInstance().setTerminalInfoBeanList(terminals);// 更新用户信息中的端点设备集合
					}
				}
				
				// Any non-null "add" value triggers a full reload instead of a local insert.
				if(hasAdd != null){						
					loadData();
				}

				// All three alarm values are replaced only when a start time is returned;
				// onBackPressed sends them back to the caller.
				if(extras.getString("alarmStartTime") != null){
					alarmStartTime = extras.getString("alarmStartTime");
					alarmEndTime = extras.getString("alarmEndTime");
					alarmStatus = extras.getString("alarmStatus");
				}
			}
		}
	}
	@Override
	public void onClick(View v) {
		// nextButton is the only view that initListeners registers with this listener.
		if(v == nextButton){
			openScanner();
		}
	}

	@Override
	public void onBackPressed() {
		// 返回网关名称
		if(items.size() != 0){
			// Position 0 is the gateway, so its name includes any rename applied in
			// onActivityResult.
			String gateWayName = items.get(0).get("name").toString();
			Bundle bundle = new Bundle();  
			bundle.putInt("index", index);
			bundle.putString("name", gateWayName);// 网关待修改信息
			bundle.putString("alarmStartTime", alarmStartTime);
			bundle.putString("alarmEndTime", alarmEndTime);
			bundle.putString("alarmStatus", alarmStatus);
			setResult(RESULT_OK, this.getIntent().putExtras(bundle));
		}
		finish();
	}
}
