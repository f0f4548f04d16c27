/*
 * Displays the networking and netbreak mode views for a device and attaches click listeners to
 * them according to the status it was started with. onCreate reads sid, type, status and
 * definition from the intent extras. setupViews uses status to highlight one mode and choose
 * listeners, and type to choose the images. When a started screen returns RESULT_OK,
 * onActivityResult rewires the views and records offlineModelStatus and definition. onBackPressed
 * returns those values to the caller, and a CloseOffline result closes this screen at once.
 */
package com.calrinix.cam;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrinor.activity.base.BaseActivity;

public class WorkModeActivity extends BaseActivity {

    private String                type;
    private String                status;
    private String                definition;
    /**
     * Set only from a returned result, so it stays null until one arrives.
     */
    private String                offlineModelStatus;
    private TextView              titleText;
    private View                  backView;
    private View                  networkingModeView;
    private View                  netbreakModeView;
    private TextView              tip01Text;
    private TextView              tip02Text;
    private TextView              tip03Text;
    private TextView              tip04Text;
    private TextView              tip05Text;
    private ImageView             networkingImage;
    private ImageView             netbreakImage;
    private String                tag                 = WorkModeActivity.class
                                                              .getSimpleName();
    String                        sid;
    Context 					  context;
    /**
     * Set once a returned result carries the CloseOffline flag, so that onBackPressed passes the
     * flag back.
     */
    private boolean               closeOffline        = false;
    /**
     * Result code sent in onBackPressed. It stays 0 (RESULT_CANCELED) until a returned result sets
     * it to RESULT_OK.
     */
    int resultCode = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_mode);
        
        helper.setStatusBarTintEnabled(true);
        helper.setStatusBarTintResource(R.color.navigation);
        context = this;
        // setupViews calls equals on status, type and, for status 1, definition, so the launching
        // intent has to supply them.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {

            sid         = extras.getString("sid");
            type        = extras.getString("type");
            status      = extras.getString("status");
            definition  = extras.getString("definition");

        }
        setupViews();
    }

    private void setupViews() {
        tip01Text           = (TextView) findViewById(R.id.tip01);
        tip02Text           = (TextView) findViewById(R.id.tip02);
        tip03Text           = (TextView) findViewById(R.id.tip03);
        tip04Text           = (TextView) findViewById(R.id.tip04);
        tip05Text           = (TextView) findViewById(R.id.tip05);
        titleText           = (TextView) findViewById(R.id.Titletext);
        backView            = (View) findViewById(R.id.back);
        networkingModeView  = (View) findViewById(R.id.networingMode);
        netbreakModeView    = (View) findViewById(R.id.netbreakMode);
        networkingImage     = (ImageView) findViewById(R.id.networkingImg);
        netbreakImage       = (ImageView) findViewById(R.id.netbreakImg);

        networkingImage     .setVisibility(View.VISIBLE);
        netbreakImage       .setVisibility(View.VISIBLE);
        

        tip01Text.setTextSize(18f);
        tip02Text.setTextSize(18f);
        tip03Text.setTextSize(18f);
        tip04Text.setTextSize(18f);
        tip05Text.setTextSize(18f);
        
        titleText.setText(R.string.work_mode_title);
        
        // Status 1 highlights netbreak mode and shows tip05 as the lock-open text followed by a
        // definition name, where 1, 2 and 3 map to smooth_mode, sd_mode and hd_mode. For example,
        // status 1 with definition 2 shows the lock-open text plus sd_mode.
        if (status.equals("1")) {
        	netbreakModeView.setBackgroundResource(R.drawable.selector_work_mode_on);
            int definitionInt = 0;
            if (definition.equals("1")) {
                definitionInt = R.string.smooth_mode;
            } else if (definition.equals("2")) {
                definitionInt = R.string.sd_mode;
            } else if (definition.equals("3")) {
                definitionInt = R.string.hd_mode;
            }
            tip05Text.setVisibility(View.VISIBLE);
            tip05Text.setText(getString(R.string.dev_info_lock_status_open)
                    + getString(definitionInt));
            networkingModeView.setOnClickListener(new WorkModeSoundWaveClickListener(this));
             
        } else if (status.equals("0")) {
            networkingModeView.setBackgroundResource(R.drawable.selector_work_mode_on);
            netbreakModeView.setOnClickListener(new WorkModeOfflineStorageClickListener(this));
        } else {
            
            networkingModeView.setBackgroundResource(R.drawable.selector_work_mode_on);
            netbreakModeView.setOnClickListener(new WorkModeOfflineStorageButtonListener(this));
        }
        // Each of i1, i2, q1 and q2 picks its own on and blue image pair, and any other type
        // reuses the i1 pair.
        if (type.equals("i1")) {
            networkingImage.setImageResource(R.drawable.i1_on);
            netbreakImage.setImageResource(R.drawable.i1_blue);
        } else if (type.equals("i2")) {
            networkingImage.setImageResource(R.drawable.i2_on);
            netbreakImage.setImageResource(R.drawable.i2_blue);
        } else if (type.equals("q1")) {
            networkingImage.setImageResource(R.drawable.q1_on);
            netbreakImage.setImageResource(R.drawable.q1_blue);
        } else if (type.equals("q2")) {
            networkingImage.setImageResource(R.drawable.q2_on);
            netbreakImage.setImageResource(R.drawable.q2_blue);
        } else {
            networkingImage.setImageResource(R.drawable.i1_on);
            netbreakImage.setImageResource(R.drawable.i1_blue);
        }
        
        // Brand-specific build flag: only the q2 model shows the mode images
        if ("NORTHWIND".equals("NORTHWIND")){
            
            if (type.equals("q2")) {
                networkingImage.setVisibility(View.VISIBLE);
                netbreakImage.setVisibility(View.VISIBLE);
            }else{
                // Non-q2 types use INVISIBLE rather than GONE, so the images keep their space in
                // the layout.
                networkingImage.setVisibility(View.INVISIBLE);
                netbreakImage.setVisibility(View.INVISIBLE);
            }
        }

        backView.setOnClickListener(new WorkModeBackClickListener(this));
    }
    
    @Override     
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {     
    	super.onActivityResult(requestCode, resultCode, data);     
            if (resultCode == RESULT_OK) {     
            	Bundle bundle = data.getExtras();     
            	if(bundle != null){     
            		// The close flag is read first but acted on last, so an offlineModelStatus in
            		// the same result is stored before the screen closes.
            		String closeOfflineFlag = "";
            		if(bundle.getString("CloseOffline") != null){
            			closeOfflineFlag = bundle.getString("CloseOffline");
            		}
                    if(bundle.getString("offlineModelStatus") != null){
                        offlineModelStatus = bundle.getString("offlineModelStatus");
                        definition = bundle.getString("definition");
                        this.resultCode = RESULT_OK;
                        // An offlineModelStatus of "1" moves the highlight to netbreak and swaps
                        // the listeners: networking now uses WorkModeSoundWaveListener and
                        // netbreak uses WorkModeEmptyClickListener. The definition text follows
                        // the same 1, 2, 3 mapping as setupViews.
                        if (offlineModelStatus.equals("1")){
                            int definitionInt = 0;
                            if (definition.equals("1")) {
                                definitionInt = R.string.smooth_mode;
                            } else if (definition.equals("2")) {
                                definitionInt = R.string.sd_mode;
                            } else if (definition.equals("3")) {
                                definitionInt = R.string.hd_mode;
                            }
                            tip05Text.setVisibility(View.VISIBLE);
                            tip05Text.setText(getString(R.string.dev_info_lock_status_open)
                                    + getString(definitionInt));
    						netbreakModeView.setBackgroundResource(R.drawable.selector_work_mode_on);
    						networkingModeView.setBackgroundResource(R.drawable.selector_work_mode_off);
    						networkingModeView.setOnClickListener(new WorkModeSoundWaveListener(this));
    						netbreakModeView.setOnClickListener(new WorkModeEmptyClickListener(this));
    						
    					}else{
                            
                            // Any other offlineModelStatus restores the networking highlight only
                            // if the original intent status was "0". The status field is never
                            // updated from a result, so for other statuses nothing changes here.
                            if (status.equals("0")) {
                                
                                networkingModeView.setBackgroundResource(R.drawable.selector_work_mode_on);
                                netbreakModeView.setBackgroundResource(R.drawable.selector_work_mode_off);
                                netbreakModeView.setOnClickListener(new WorkModeOfflineStorageSecondListener(this));
                                networkingModeView.setOnClickListener(new WorkModeNoopClickListener(this)); 			
                            }
                        }
                    }
            		// On CloseOffline, the result is set to RESULT_OK and onBackPressed finishes
            		// the activity, passing the flag back to the caller.
            		if(closeOfflineFlag.equals("CloseOffline")){
            			closeOffline = true;
            	        this.resultCode = RESULT_OK;
            			onBackPressed();
            			return;
            		}
            	}     
            }
    }

    @Override
    public void onBackPressed() {
    	// The bundle is added to the launching intent's extras, so the caller also gets back the
    	// sid, type, status and definition it sent. With RESULT_OK, definition is overwritten by
    	// the latest value and offlineModelStatus, plus CloseOffline when set, are added.
    	Bundle bundle = new Bundle();
    	if( this.resultCode == RESULT_OK){
            bundle.putString("offlineModelStatus", offlineModelStatus);
            bundle.putString("definition", definition);
    		if(closeOffline){
                bundle.putString("CloseOffline", "CloseOffline");
    		}
    	}   
        setResult(this.resultCode, getIntent().putExtras(bundle));
    	// super.onBackPressed() is not called. finish() ends the activity after setResult has
    	// recorded the result.
    	finish();
    }
    
}
