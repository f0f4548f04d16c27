/*
 * Fills the device status page from intent extras. It shows the firmware version and, for the SD
 * card, either a size line with a progress bar or a no-card or unknown text. For a card that is
 * present, it stores the used percentage in max, then sends message 1 to timerHandler to start the
 * bar.
 */
package com.calrinix.cam;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solrinor.activity.base.BaseActivity;

/**
 * 设备状态：固件版本和SD卡使用情况，已用比例以进度条动画显示
 */
public class DeviceStatusInfoActivity extends BaseActivity {

	/** 进度条当前值和目标值（已用百分比） */
	int progress = 0;
	int max = 0;
	ProgressBar progressBar;
	Handler timerHandler = new StatusProgressHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_device_status_info);
		helper.setTintEnabled(true);
		helper.setTintResource(R.color.navigation);
		((TextView) findViewById(R.id.Titletext)).setText(R.string.dev_info_status);
		findViewById(R.id.back).setOnClickListener(new StatusInfoCloseListener(this));
		TextView versionText = (TextView) findViewById(R.id.tvDevVer);
		TextView sdStatusText = (TextView) findViewById(R.id.tvSDStatus);
		progressBar = (ProgressBar) findViewById(R.id.progress);

		Bundle extras = getIntent().getExtras();
		String sdcardStatus = extras.getString("sdcardStatus");
		versionText.setText(extras.getString("ver"));
		// 与关于设备页相同：SD卡容量以字节给出，"1"有卡，"0"无卡，其他为未知
		if ("1".equals(sdcardStatus)) {
			// A missing sdcardTotal or sdcardAvailable is read as 0; a value that is present must
			// parse as a float, or onCreate throws NumberFormatException.
			float total = extras.getString("sdcardTotal") != null ? Float.parseFloat(extras.getString("sdcardTotal")) : 0;
			float available = extras.getString("sdcardAvailable") != null ? Float.parseFloat(extras.getString("sdcardAvailable")) : 0;
			// Used share in whole percent, truncated: a total of 1000 with 250 available gives
			// (750 / 1000) * 100 = 75.
			max = (int) ((total - available) / total * 100);
			sdStatusText.setText(getString(R.string.dev_info_sd_status_size, formatGb(available), formatGb(total)));
			progressBar.setVisibility(View.VISIBLE);
			timerHandler.sendEmptyMessage(1);
		} else if ("0".equals(sdcardStatus)) {
			sdStatusText.setText(R.string.dev_info_sd_status_empty);
			progressBar.setVisibility(View.GONE);
		} else {
			sdStatusText.setText(R.string.dev_info_sd_status_unknow);
			progressBar.setVisibility(View.GONE);
		}
	}

	/** 字节数转为保留两位小数的GB文字 */
	private static String formatGb(float bytes) {
		// Divides by 1024³ and rounds to hundredths: 1610612736 bytes gives 1.5, shown as "1.5GB"
		// because the double drops the trailing zero.
		return Math.round(bytes / (1024f * 1024 * 1024) * 100) / 100.0 + "GB";
	}
}
