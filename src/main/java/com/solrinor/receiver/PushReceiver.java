/*
 * Turns messages from the push SDK into alerts. When push is enabled, onMessage hands each
 * CPushMessage to a PushHandler, whose looper later calls processPushMessage. That method parses
 * the JSON content into a title and text, opens LockScreenPopupActivity if the screen is locked
 * and the popup switch is on, and always posts a status bar notification through showNotification.
 * onReceive stores the context and the popup switch that these later steps read.
 */
package com.solrinor.receiver;

import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.solrinor.bean.SolrinorJsonBean;
import com.solrinor.bean.UserInfoBean;
import com.solrinor.util.AppConfig;
import com.solrinor.util.SharedPrefs;
import com.calrinix.cam.LockScreenPopupActivity;
import com.calrinix.cam.R;

import java.util.Map;
import java.util.Random;

public class PushReceiver extends MessageReceiver {
	private final String tag = PushReceiver.class.getSimpleName();
	/**
	 * Set in onReceive and used by every later step; it stays null until the first broadcast
	 * arrives.
	 */
	private Context context;
	private boolean lockScreenEnabled = false;

	/**
	 * Handler() binds to the looper of the thread that builds this receiver. When onReceive runs
	 * on that same looper, posting through the handler lets onReceive finish storing context and
	 * the popup switch before processPushMessage runs.
	 */
	private Handler handler = new PushHandler(this);

	@Override
	public void onReceive(Context context, Intent intent) {
		super.onReceive(context, intent);
		this.context = context;
		lockScreenEnabled = SharedPrefs.getBoolean(context, AppConfig.POPUP_SWITCH);
	}

	@Override
	protected void onMessage(Context context, CPushMessage cPushMessage) {
		super.onMessage(context, cPushMessage);
		if (AppConfig.PUSH_ENABLED) {
			Message msg = handler.obtainMessage();
			// 0 is the only case PushHandler handles; any other value would be dropped.
			msg.what = 0;
			msg.obj = cPushMessage;
			handler.sendMessage(msg);
		}
	}

	/**
	 * Only defers to the SDK; the app's own alerts come from onMessage.
	 */
	@Override
	protected void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
		super.onNotification(context, title, summary, extraMap);
	}

	@Override
	protected void onNotificationOpened(Context context, String title, String summary, String extraMap) {
		super.onNotificationOpened(context, title, summary, extraMap);
	}

	private void showNotification(String title, String text) {
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification(R.drawable.app_logo, title, System.currentTimeMillis());
		ComponentName comp = new ComponentName("com.calrinix.cam", "com.calrinix.cam.MainActivity");
		Intent notificationIntent = new Intent();
		notificationIntent.setAction("android.intent.category.LAUNCHER");
		notificationIntent.setComponent(comp);
		Bundle bundle = new Bundle();
		bundle.putBoolean("isAlarm", true);
		notificationIntent.putExtras(bundle);
		notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		// Request code 0 and flags 0 give every notification the same PendingIntent, which opens
		// MainActivity with isAlarm set to true.
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);

		// 设置LED 参数
		notification.ledARGB = Color.GREEN;// 亮光颜色
		notification.ledOffMS = 1000;// 闪光之间时间 毫秒
		notification.ledOnMS = 1000;// 闪光时间 毫秒
		notification.defaults |= Notification.DEFAULT_VIBRATE;// 默认振动

		notification.priority = Notification.PRIORITY_MAX;
		notification.setLatestEventInfo(context.getApplicationContext(), title, text, contentIntent);

		// 获取设置的通知铃声的Uri字符串
		String alarmUri = SharedPrefs.getString(context,
				AppConfig.RINGTONE_KEY_PREFIX + UserInfoBean.getInstance().getUserID());

		notification.flags |= Notification.FLAG_SHOW_LIGHTS | Notification.FLAG_AUTO_CANCEL;

		// The ringtone is stored per user, under the prefix plus the current user ID; a null or
		// empty value falls back to the system default sound.
		if (alarmUri != null && !alarmUri.equals("")) {
			// 设置通知铃声
			notification.sound = Uri.parse(alarmUri);
		} else {
			// 设置默认铃声
			notification.defaults |= Notification.DEFAULT_SOUND;
		}

		// nextInt(99) yields 0 to 98, so IDs run from 1 to 99; a repeated ID, such as two draws of
		// 42, replaces the notification already shown under it.
		notificationManager.notify(new Random().nextInt(99) + 1, notification);
	}

	// 这个是用android的v4包来做的
	private void showSimpleNotification(String title, String text) {
		// 首先判断是否处于锁屏状态
		KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
		if (km.inKeyguardRestrictedInputMode()) {// 处于锁屏状态
			Intent i = new Intent(context, LockScreenPopupActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);
		}
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
		// 设置状态栏里面的图标（小图标）
		builder.setSmallIcon(R.drawable.app_logo);
		builder.setContentTitle("Simple Notification");
		builder.setContentText("This is a normal notification.");
		notificationManager.notify(new Random().nextInt(99) + 1, builder.getNotification());
	}

	final void processPushMessage(CPushMessage cpMsg) {
		KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);

		Log.i(tag, "cpMsg.getContent()->" + cpMsg.getContent());
		// A malformed body, or one without a push bean, makes these lines throw; PushHandler
		// catches the exception and the message is dropped.
		SolrinorJsonBean bean = JSON.parseObject(cpMsg.getContent(), SolrinorJsonBean.class);
		String title = bean.getPushBean().getTitle();
		String text = bean.getPushBean().getText();

		// The popup appears only when the screen is locked and the switch is enabled, while the
		// notification below is posted in every case, so a locked screen gets both.
		if (km.inKeyguardRestrictedInputMode()) {// 处于锁屏状态
			if (lockScreenEnabled) {
				Intent i = new Intent(context, LockScreenPopupActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("title", title);
				bundle.putString("content", text);
				i.putExtras(bundle);
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(i);
			}
		}
		showNotification(title, text);
	}

}
