/*
 * Menu of sound-wave tools with two rows, change Wi-Fi and close offline mode, each opening its
 * flow through a listener built with this activity; the shared top bar's next button is hidden.
 */
package com.calrinix.cam;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solrinor.activity.base.BaseActivity;

public class SoundWaveToolsActivity extends BaseActivity {
    private final String TAG = SoundWaveToolsActivity.class.getSimpleName();
    private TextView titleTv;
    private View backView;
    private Button nextButton;
    Context context;
    private View changeWifiLl;
    private View closeOfflineLl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sound_wave_tools);
        helper.setTintEnabled(true);
        helper.setTintResource(R.color.navigation);
        context = this;
        titleTv = (TextView) findViewById(R.id.Titletext);
        backView = this.findViewById(R.id.back);
        nextButton = (Button) findViewById(R.id.next);
        nextButton.setVisibility(View.GONE);
        backView.setOnClickListener(new SoundWaveToolsBackClickListener(this));
        changeWifiLl = findViewById(R.id.changWifi_ll);
        closeOfflineLl = findViewById(R.id.closeOffLine_ll);

        // Each row gets its own listener class holding this activity; this screen does nothing
        // else with the taps.
        closeOfflineLl.setOnClickListener(new CloseOfflineClickListener(this));

        changeWifiLl.setOnClickListener(new ChangeWifiClickListener(this));
    }
    
    

}
