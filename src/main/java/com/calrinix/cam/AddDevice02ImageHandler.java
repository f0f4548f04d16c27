/*
 * Blinks the step-two hint image by swapping imageView between an off and an on drawable every 500
 * ms. The codes come in pairs: 0 and 1, 2 and 3, 4 and 5, 6 and 7. Each case shows one drawable
 * and posts its partner through activity.handler, so the first code sent decides which image pair
 * blinks.
 */
package com.calrinix.cam;

import android.os.Handler;
import android.os.Message;

/**
 * 
 * 添加摄像机 Camer提醒
 * */
class AddDevice02ImageHandler extends Handler {
	final AddDeviceActivity02 activity;

	AddDevice02ImageHandler(AddDeviceActivity02 activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// For example, sending 2 shows i2_off, 500 ms later 3 shows i2_on, then 2 again. Codes
		// outside 0 to 7 are ignored. The cycle only ends when the pending message is removed from
		// activity.handler.
		switch (msg.what) {
		case 0:
			activity.imageView.setImageResource(R.drawable.i1_off);
			activity.handler.sendEmptyMessageDelayed(1,
					500L);
			break;
		case 1:
			activity.imageView.setImageResource(R.drawable.i1_on);
			activity.handler.sendEmptyMessageDelayed(0,
					500L);
			break;
		case 2:
			activity.imageView.setImageResource(R.drawable.i2_off);
			activity.handler.sendEmptyMessageDelayed(3,
					500L);
			break;
		case 3:
			activity.imageView.setImageResource(R.drawable.i2_on);
			activity.handler.sendEmptyMessageDelayed(2,
					500L);
			break;
		case 4:
			activity.imageView.setImageResource(R.drawable.q1_off);
			activity.handler.sendEmptyMessageDelayed(5,
					500L);
			break;
		case 5:
			activity.imageView.setImageResource(R.drawable.q1_on);
			activity.handler.sendEmptyMessageDelayed(4,
					500L);
			break;
		case 6:
			activity.imageView.setImageResource(R.drawable.q2_off);
			activity.handler.sendEmptyMessageDelayed(7,
					500L);
			break;
		case 7:
			activity.imageView.setImageResource(R.drawable.q2_on);
			activity.handler.sendEmptyMessageDelayed(6,
					500L);
			break;
		}
	}
}
