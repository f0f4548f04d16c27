package com.calrinix.cam;

import android.content.Intent;
import android.net.Uri;
import android.provider.Telephony;
import android.view.View;
import android.widget.AdapterView;

import com.solrinor.photowallfallsdemo.Images;

import java.io.File;

/**
 * 分享面板: item 0 sends the picture shown by SMS (MMS), item 1 by e-mail.
 */
class ImageShareItemClickListener implements AdapterView.OnItemClickListener {
	final ImageDetailsActivity activity;

	ImageShareItemClickListener(ImageDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		File file = new File(Images.imagePaths.get(activity.currentPosition));
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/*");
		intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
		if (position == 0) {
			// 短信: the phone's default messaging app
			intent.setPackage(Telephony.Sms.getDefaultSmsPackage(activity));
			activity.startActivity(intent);
		} else {
			// 邮件: only apps that take mailto: are offered
			intent.putExtra(Intent.EXTRA_SUBJECT, file.getName());
			intent.setSelector(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")));
			activity.startActivity(Intent.createChooser(intent,
					activity.getString(R.string.select_email_app)));
		}
		activity.shareDialog.dismiss();
	}
}
