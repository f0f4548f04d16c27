/*
 * Security settings menu: two rows open other flows through their own listeners, and one on/off
 * switch controls the popup preference. isSwitchOpen is loaded from SharedPrefs under
 * AppConfig.POPUP_SWITCH in onCreate, then each tap writes the opposite value back, swaps the
 * switch image and flips the field, so the stored value, the field and the image stay in step.
 */
package com.calrinix.cam;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrinor.activity.base.BaseActivity;
import com.solrinor.util.ActivityStack;
import com.solrinor.util.AppConfig;
import com.solrinor.util.SharedPrefs;

public class SafetyCenterActivity extends BaseActivity implements View.OnClickListener {

    private View backView;
    private TextView titleTv;
    private LinearLayout passQuestionLl;
    private LinearLayout changePassLl;
    /**
     * In-memory copy of the stored popup preference; it must be flipped together with every write
     * to SharedPrefs.
     */
    private boolean isSwitchOpen = false;
    private View popupSwitch;
    private View popupSwitchLl;
    Context context;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers with the shared ActivityStack, so other code can find or close this screen.
        ActivityStack.getInstance().addActivity(this);
        setContentView(R.layout.activity_safety_center);
        context = this;
        helper.setTintEnabled(true);
        helper.setTintResource(R.color.navigation);
        titleTv = (TextView) findViewById(R.id.Titletext);
        titleTv.setText(R.string.safety_center_title);
        backView = findViewById(R.id.back);
        backView.setOnClickListener(new SafetyCenterBackClickListener(this));
        findViewById(R.id.next).setVisibility(View.GONE);
        isSwitchOpen = SharedPrefs.getBoolean(context, AppConfig.POPUP_SWITCH);

        passQuestionLl = (LinearLayout) findViewById(R.id.passQuestion);
        changePassLl = (LinearLayout) findViewById(R.id.changePass);

        passQuestionLl.setOnClickListener(new PassQuestionClickListener(this));
        changePassLl.setOnClickListener(new ChangePassClickListener(this));

        popupSwitch = findViewById(R.id.popup_switch);
        popupSwitch.setOnClickListener(this);
        popupSwitchLl = findViewById(R.id.popup_switch_ll);
        popupSwitchLl.setOnClickListener(this);
        // Matches the switch image to the stored value at start-up.
        if(isSwitchOpen){
            popupSwitch.setBackgroundResource(R.drawable.ic_switch_on);
        }else{
            popupSwitch.setBackgroundResource(R.drawable.ic_switch_off);
        }
    }

    @Override
    public void onClick(View v) {

        // The switch and its surrounding row both toggle, so a tap anywhere on the row works.
        if (v == popupSwitchLl || v == popupSwitch) {

            // Writes the new value first, then updates the image and flips the field, so a later
            // tap reads the right state.
            if (isSwitchOpen) {
                SharedPrefs.putBoolean(context,
                        AppConfig.POPUP_SWITCH, false);
                popupSwitch
                        .setBackgroundResource(R.drawable.ic_switch_off);
                isSwitchOpen = !isSwitchOpen;
            } else {
                SharedPrefs.putBoolean(context,
                        AppConfig.POPUP_SWITCH, true);
                popupSwitch
                        .setBackgroundResource(R.drawable.ic_switch_on);
                isSwitchOpen = !isSwitchOpen;
            }
        }
    }

}
