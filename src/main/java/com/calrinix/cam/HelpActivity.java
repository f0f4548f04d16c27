/*
 * Displays the help screen: the app version from the package manager, contact rows, and a
 * bottom-anchored call dialog built once in onCreate. The contact rows are website and phone, plus
 * social and email rows that a constant comparison hides. Each row's click goes to a separate
 * listener class constructed with this activity. Opening the screen also starts a Umeng update
 * check whose result goes to UpdateListener instead of the library's own popup.
 */
package com.calrinix.cam;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrinor.activity.base.BaseActivity;
import com.solrinor.activity.view.CustomDialog;
import com.umeng.update.UmengUpdateAgent;

public class HelpActivity extends BaseActivity {

	private TextView titleTextView;
	private View backView;
	private Button nextButton;
	private View websiteLayout;
	private View weiboLayout;
	private View callLayout; 
	private View weiboItem;
	private View wechatLayout;
	private View emailLayout;
	private ImageView webImage;
	private ImageView weiboImage;
	private ImageView wechatImage;
	private ImageView emailImage;
	private ImageView telImage;
	private TextView agreementText;
	TextView versionTextView;
	Context context;
	String versionName;
	CustomDialog callDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_help);
		helper.setStatusBarTintEnabled(true);
		//设置状态栏颜色
		helper.setStatusBarTintResource(R.color.navigation);
		titleTextView = (TextView)findViewById(R.id.Titletext);
		titleTextView.setText(R.string.help_title);
		backView = findViewById(R.id.back);
		nextButton = (Button) findViewById(R.id.next);
		nextButton.setVisibility(View.GONE);
		backView.setOnClickListener(new BackClickListener(HelpActivity.this));
		
		// 把获取到的版本号显示出来
		try {
			// Falls back to "???" if the package is not found.
			versionName = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			versionName = "???";
		}
		
		//新浪微博
		weiboItem = findViewById(R.id.weibo_ll);
		wechatLayout = findViewById(R.id.wechat_ll);
		emailLayout = findViewById(R.id.email_ll);
		emailLayout.setOnClickListener(new EmailClickListener(HelpActivity.this));
		webImage = (ImageView) findViewById(R.id.web_img);
		weiboImage = (ImageView) findViewById(R.id.weibo_img);
		wechatImage = (ImageView) findViewById(R.id.wechat_img);
		emailImage = (ImageView) findViewById(R.id.email_img);
		telImage = (ImageView)findViewById(R.id.tel_img);
		
		// Two different literals, so the comparison is always false and only the else branch runs,
		// hiding the Weibo divider and the Weibo, WeChat and email rows.
		if ("ACME".equals("GLOBEX")) {
			emailImage.setVisibility(View.GONE);
		}
		else {
			findViewById(R.id.weibo_line).setVisibility(View.GONE);
			weiboImage.setVisibility(View.INVISIBLE);
			wechatImage.setVisibility(View.INVISIBLE);
			weiboItem.setVisibility(View.GONE);
			wechatLayout.setVisibility(View.GONE);
			emailLayout.setVisibility(View.GONE);
		}
		
		agreementText = (TextView) findViewById(R.id.user_agreement_txt);
		// Hidden, though its click listener is still attached.
		agreementText.setVisibility(View.GONE);
		agreementText.setOnClickListener(new AgreementClickListener(HelpActivity.this));		
		versionTextView = (TextView) findViewById(R.id.versionTv);
		// The label and version are joined directly and followed by a newline.
		versionTextView.setText(getString(R.string.the_current_version) + versionName + "\n");
       
		// Built once, anchored to the bottom at full width with its own animation style;
		// setupCallDialog then wires its row and cancel button.
		callDialog = new CustomDialog(context, R.style.MyDialog_exit, R.layout.call);
        Window window = callDialog.getWindow();    
        window.setGravity(Gravity.BOTTOM);    
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.animation);
        setupCallDialog(window);
 
		websiteLayout = findViewById(R.id.website_ll);
		// Same id as weiboItem, so this is the row hidden above; the listener is still set on it.
		weiboLayout = findViewById(R.id.weibo_ll);
		callLayout = findViewById(R.id.call_ll);
		callLayout.setOnClickListener(new CallClickListener(HelpActivity.this));
		
		weiboLayout.setOnClickListener(new WeiboClickListener(HelpActivity.this));		
		websiteLayout.setOnClickListener(new WebsiteClickListener(HelpActivity.this));
		
		//检测升级
		checkUpdate();	
	}
	
	private void checkUpdate() {
		// Auto popup is turned off and the listener set before forceUpdate, so the check result
		// reaches UpdateListener.
		UmengUpdateAgent.setUpdateAutoPopup(false);
		UmengUpdateAgent.setUpdateListener(new UpdateListener(HelpActivity.this));
		UmengUpdateAgent.forceUpdate(context);
	}
	
	/**
	 * The dialog's layout has its own call_ll, looked up through the dialog window and distinct
	 * from the activity's row with the same id.
	 */
	private void setupCallDialog(Window window) {
		 /**
         * 条目监听
         */
        window.findViewById(R.id.call_ll).setOnClickListener(
				new CallDialogConfirmListener(HelpActivity.this));
        //取消按钮监听
        ((Button)window.findViewById(R.id.cancel)).setOnClickListener(
				new CallDialogCancelListener(HelpActivity.this));
	}	
}
