/*
 * Builds one of four layouts in onCreate, chosen by the type string: "voice" and "qr" instruction
 * pages with a checkbox, an "exit" bottom sheet with two buttons, an "info" notice with one
 * button, and otherwise a two-button confirmation. Each constructor fills only the fields its
 * layout reads, so a constructor must be paired with a matching type. For "qr", OK goes to
 * onClick, which saves the checkbox state in private preferences keyed by type before dismissing.
 * For "voice", OK goes to the caller's listener, which can read the public checkBox.
 */
package com.solrinor.activity.base;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrinix.cam.R;

/**
 * 使用说明Dialog
 */
public class InstructionsDialog extends Dialog implements View.OnClickListener 
{
	private Context context;
    private String title;
    private String info;
    private String info2Text;
    private String info3Text;
    private String okText,secondaryText,primaryText;
    /**
     * Starts as "" so that constructors which never set type fall into the default two-button
     * branch of onCreate.
     */
    private String type="";
    private View.OnClickListener  secondaryListener,primaryListener,listener;
    public CheckBox checkBox;
    private Button okButton,noButton;
    private TextView titleView,info1View,info2View,info3View;
    private ImageView image1View,image2View;
    private int imageResId,image2ResId;
    private static final String PREF_NAME = "solrinor_operating_instructions";
    
    /**
     * Leaves type as "" and every text unset, so onCreate takes the default branch with no title
     * or button text.
     */
    public InstructionsDialog(Context context) 
    {
        super(context);
        this.context = context;
    }
    
    /**
     * Carries the extra text and second image that only the "voice" layout shows. Passing
     * imageResId -1 hides the first image.
     */
    public InstructionsDialog(Context context, int theme, String title, String info,
    		int imageResId,String info2Text,int image2ResId,String info3Text,
    		String okText,String type, View.OnClickListener primaryListener)
    {
        super(context, theme);
        this.context = context;
        this.title = title;
        this.info = info;   
        this.imageResId = imageResId;
        this.info2Text = info2Text;
        this.image2ResId = image2ResId;
        this.info3Text = info3Text;
        this.okText = okText;
        this.type = type;
        this.primaryListener = primaryListener;
    }
    
    /**
     * Takes no listener. It suits "qr", where OK is handled by onClick.
     */
    public InstructionsDialog(Context context, int theme, String title, String info,
    		int imageResId,String okText,String string)
    {
        super(context, theme);
        this.context = context;
        this.title = title;
        this.info = info;   
        this.okText = okText;
        this.imageResId = imageResId;
        this.type=string;
    }
    
    /**
     * Suits "info", where the single OK button uses primaryListener and okText.
     */
    public InstructionsDialog(Context context, int theme, String title, String info,
    		String okText,String type, View.OnClickListener primaryListener)
    {
        super(context, theme);
        this.context = context;
        this.title = title;
        this.info = info;   
        this.okText = okText;
        this.type = type;
        this.primaryListener = primaryListener;
    }
    
    /**
     * type stays "", so this always gives the default layout with OK on primaryText and No on
     * secondaryText.
     */
    public InstructionsDialog(Context context, int theme, String title, String info, 
    		String secondaryText, String primaryText,View.OnClickListener secondaryListener,
    				View.OnClickListener primaryListener) 
    {
        super(context, theme);
        this.context = context;
        this.title = title;
        this.info = info;
        this.secondaryText = secondaryText;
        this.primaryText = primaryText;
        this.secondaryListener = secondaryListener;
        this.primaryListener = primaryListener;
    }
    
    
    /**
     * With type "exit" this yields the bottom sheet, where button1 shows secondaryText and button2
     * shows primaryText.
     */
    public InstructionsDialog(Context context, int theme, String title, String info, String secondaryText, 
    		String primaryText,View.OnClickListener secondaryListener, View.OnClickListener primaryListener,String type)
    {
        super(context, theme);
        this.context = context;
        this.title = title;
        this.info = info;
        this.secondaryText = secondaryText;
        this.primaryText = primaryText;
        this.secondaryListener = secondaryListener;
        this.primaryListener = primaryListener;
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
    	super.onCreate(savedInstanceState);
    	// A null type skips every named branch and reaches the default layout.
    	if(type != null && (type.equals("voice") || type.equals("qr")))
    	{
    		setContentView(R.layout.activity_my_dialog);
    		okButton = (Button) this.findViewById(R.id.btnOK);
        	titleView = (TextView)this.findViewById(R.id.tvTitle);
        	info1View = (TextView)this.findViewById(R.id.tvInfo_1);
        	image1View = (ImageView)this.findViewById(R.id.image_1);
        	info2View = (TextView)this.findViewById(R.id.tvInfo_2);
        	image2View = (ImageView)this.findViewById(R.id.image_2);
        	info3View = (TextView)this.findViewById(R.id.tvInfo_3);
        	checkBox = (CheckBox)this.findViewById(R.id.checkShow);
        	//从sharedPreference中读取Boolean值
			if(!getBooleanPref("qr") && type.equals("qr"))
			{
				checkBox.setChecked(false);
			}
			if(!getBooleanPref("voice") && type.equals("voice"))
			{
				checkBox.setChecked(false);
			}
			
        	titleView.setText(title);
        	info1View.setText(info);
        	okButton.setText(okText);
        	// -1 is the sentinel for no first image.
        	if(imageResId == -1)
        	{
        		image1View.setVisibility(View.GONE);
        	}
        	else
        	{
        		image1View.setImageResource(imageResId);
        	}
    			
        	if(type.equals("voice"))
        	{
        		info2View.setText(info2Text);
        		image2View.setImageResource(image2ResId);
        		info3View.setText(info3Text);	
        		okButton.setOnClickListener(primaryListener);
        	}
        	else
        	{
        		// "qr" hides the second and third parts and routes OK to onClick, so the checkbox
        		// is saved and the dialog is closed there.
        		info2View.setVisibility(View.GONE);;
        		image2View.setVisibility(View.GONE);;
        		info3View.setVisibility(View.GONE);;
        		okButton.setOnClickListener(this);
        	}
    	}
    	else if(type != null && type.equals("exit"))
    	{
    		setContentView(R.layout.d);
    		View view = this.findViewById(R.id.dialog_exit);
    		// Alpha 0 makes the root background fully transparent, leaving only the buttons
    		// visible.
    		view.getBackground().setAlpha(0); // 透明度
    		Button button1 = (Button) this.findViewById(R.id.bt1);
    		Button button2 = (Button) this.findViewById(R.id.bt2);
    		button1.setText(secondaryText);
    		button2.setText(primaryText);
    		// ScreenUtil reads a static context, so it must be set before getScreenWidth is
    		// called.
    		ScreenUtil.context = context;
    		 //获取Dialog布局属性
            WindowManager.LayoutParams params = getWindow().getAttributes();
            //设置Dialog的宽为屏幕宽度
            params.width = ScreenUtil.getScreenWidth()*1;
            // The dialog window is stretched to the full screen width and then anchored to the
            // bottom with a slide animation.
            getWindow().setAttributes(params);
            button1.setOnClickListener(secondaryListener);
            button2.setOnClickListener(primaryListener);
            Window win = getWindow();
    		win.setGravity(Gravity.BOTTOM);          
    		win.setWindowAnimations(R.style.animation); 
    	}
    	else if(type != null && type.equals("info"))
    	{
    		// 只有一个按钮ok
    		
    		setContentView(R.layout.voice_qr_dialog);
    		okButton = (Button) this.findViewById(R.id.btnOK);
        	noButton = (Button) this.findViewById(R.id.btnNo);
        	titleView = (TextView)this.findViewById(R.id.tvTitle);
        	info1View = (TextView)this.findViewById(R.id.tvInfo_1);
        	// "info" hides the No button and its divider line, leaving a single OK button.
        	noButton.setVisibility(View.GONE);
        	this.findViewById(R.id.btn_line).setVisibility(View.GONE);
        	okButton.setText(okText);
        	// info is parsed as HTML, so markup in the string is rendered rather than shown as
        	// text.
        	info1View.setText(Html.fromHtml(info));
        	titleView.setText(title);	
        	okButton.setOnClickListener(primaryListener);
    	}
    	else {
        	// The default branch serves null, "" and any unlisted type.
        	setContentView(R.layout.voice_qr_dialog);
        	okButton = (Button) this.findViewById(R.id.btnOK);
        	noButton = (Button) this.findViewById(R.id.btnNo);
        	titleView = (TextView)this.findViewById(R.id.tvTitle);
        	info1View = (TextView)this.findViewById(R.id.tvInfo_1);
        	okButton.setText(primaryText);
        	noButton.setText(secondaryText);
        	info1View.setText(Html.fromHtml(info));
        	titleView.setText(title);	
        	okButton.setOnClickListener(primaryListener);
        	noButton.setOnClickListener(secondaryListener);
		}
    	
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // In the shown code only the "qr" branch registers this dialog as a click listener, so
        // this path runs for "qr" unless a caller passes the dialog as its own listener.
        if (id == R.id.btnOK) {
        	 //点击ok按钮时，将复选框的状态写入sharedPreferences
        	if(type != null && (type.equals("voice") || type.equals("qr")))
        	{
        		// The stored value is what the "qr" and "voice" branches read back the next time
        		// the dialog opens.
        		if(checkBox.isChecked())
                {
                	setBooleanPref(type, true);
                }
                else
                {
                	setBooleanPref(type, false);
                }
			}
        	
            dismiss();
        } 
    }
    
    //向SharedPreference中写入boolean值
  	private void setBooleanPref(String key, Boolean val)
  	{
  		SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_NAME,
  				Context.MODE_PRIVATE);
  		SharedPreferences.Editor editor = sharedPreferences.edit();
  		editor.putBoolean(key, val);
  		// commit writes synchronously on the calling thread, and its boolean result is not
  		// checked.
  		editor.commit();
  	}
  	
  	//从SharedPreference中读取boolean值
  	private Boolean getBooleanPref(String key)
  	{
  		//找不到对应key的值时默认返回true，即默认展示说明
  		return context.getSharedPreferences(PREF_NAME,
  				Context.MODE_PRIVATE).getBoolean(key, true);
  	}

}
