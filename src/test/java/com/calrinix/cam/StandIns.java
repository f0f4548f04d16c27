package com.calrinix.cam;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.solrinor.bean.UserInfoBean;
import com.solrinor.stub.cloud.CloudServer;
import com.solrinor.util.AppConfig;
import com.solrinor.util.CryptoUtil;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/**
 * Start and test support: starts the cloud stand-in and points every server address the app
 * has at it, and lets the main looper run while the app's own threads work.
 */
public final class StandIns {
	private StandIns() {
	}

	/** The running cloud stand-in, with the app's addresses pointed at it. */
	public static CloudServer cloud() throws Exception {
		CloudServer cloud = CloudServer.start();
		AppConfig.serverUrl = cloud.url();
		AppConfig.serverIp = cloud.url();
		AppConfig.imageBaseUrl = cloud.url();
		AppConfig.publicIpUrl = cloud.url() + "ip.txt";
		AppConfig.linkHost = "127.0.0.1";
		UserInfoBean.getInstance().setKey("");
		return cloud;
	}

	/** Account uid on the cloud stand-in, signed in (password secret1), with one online gateway (type g1): its sid. */
	public static String signedInWithGateway(CloudServer cloud, String uid) {
		cloud.addAccount(uid, "secret1");
		UserInfoBean.getInstance().setPhoneNumber(uid);
		UserInfoBean.getInstance().setUserPass("secret1");
		String sid = "gw" + System.nanoTime();
		cloud.addDeviceTo(uid, sid);
		cloud.setDeviceField(sid, "type", "g1");
		cloud.setOnline(sid, true);
		return sid;
	}

	/**
	 * A pull on the list: the frame's own refresh handler, as the frame calls it on release (its
	 * scroll animation does not run on the paused test looper).
	 */
	public static void pullToRefresh(in.srain.cube.views.ptr.PtrFrameLayout frame) throws Exception {
		java.lang.reflect.Field field = in.srain.cube.views.ptr.PtrFrameLayout.class.getDeclaredField("mPtrHandler");
		field.setAccessible(true);
		in.srain.cube.views.ptr.PtrHandler handler = (in.srain.cube.views.ptr.PtrHandler) field.get(frame);
		org.junit.Assert.assertTrue(handler.checkCanDoRefresh(frame, frame.getContentView(), frame.getHeaderView()));
		handler.onRefreshBegin(frame);
	}

	/** The text a screen's TextView (or EditText, Button) shows. */
	public static String text(android.app.Activity screen, int id) {
		return ((android.widget.TextView) screen.findViewById(id)).getText().toString();
	}

	/** The remembered accounts ("name/password/autoLogin", comma-joined), stored as the app keeps them. */
	public static void remember(String accounts) {
		RuntimeEnvironment.getApplication().getSharedPreferences("userName_userpass", 0).edit()
				.putString("userName_userpass", CryptoUtil.encrypt(AppConfig.USER_LIST_KEY, accounts)).commit();
	}

	/** The remembered accounts as the app left them. */
	public static String remembered() throws Exception {
		return CryptoUtil.decrypt(AppConfig.USER_LIST_KEY, RuntimeEnvironment.getApplication()
				.getSharedPreferences("userName_userpass", 0).getString("userName_userpass", ""));
	}

	/** The phone is on Wi-Fi, and the network was checked on it already. */
	public static void onWifi(UserInfoBean user) {
		android.net.ConnectivityManager cm = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
				android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, true,
				android.net.NetworkInfo.State.CONNECTED));
		user.setNetCheckFinish(true);
		android.net.wifi.WifiManager wifi = (android.net.wifi.WifiManager) RuntimeEnvironment.getApplication()
				.getSystemService(android.content.Context.WIFI_SERVICE);
		user.setCurrentWifiName(wifi.getConnectionInfo().getSSID());
	}

	/** Camera sid joins account uid with its bind code, as the signed-in app confirms it. */
	public static void bind(CloudServer cloud, String uid, String sid) {
		cloud.reportBind("code-" + sid, sid);
		java.util.Map<String, String> bind = new java.util.HashMap<String, String>();
		bind.put("uid", uid);
		bind.put("code", "code-" + sid);
		org.junit.Assert.assertEquals("OK", com.solrinor.network.ApiClient.request(RuntimeEnvironment.getApplication(),
				"checkBind.do", bind).getStatus());
	}

	/** Lets MediaPlayer.create find the app's R.raw prompts, as a phone would (100 ms each). */
	public static void mediaPrompts() {
		org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(
				source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(100, 0));
	}

	/**
	 * Runs a TabActivity's tabs as a phone does. Robolectric's TabHost only records each tab's
	 * intent, so on every tab change (e.g. MainTabActivity's radio buttons) this does what the
	 * phone's TabHost does: starts the tab's activity through the host's LocalActivityManager (the
	 * host is its getParent()) and shows its window in the tab content. Returns the current tab's
	 * activity; host.getLocalActivityManager().getActivity(tag) gives any started tab's.
	 */
	public static android.app.Activity hostTabs(final android.app.TabActivity host) {
		// Host set-up: ActivityThread's SDK-sandbox check (a flag on in SDK 35) makes a package
		// manager call Robolectric lacks; ShadowActivity answers getParent() from its own field.
		com.android.sdksandbox.flags.FakeFeatureFlagsImpl flags = new com.android.sdksandbox.flags.FakeFeatureFlagsImpl(
				new com.android.sdksandbox.flags.FeatureFlagsImpl());
		flags.setFlag(com.android.sdksandbox.flags.Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
		org.robolectric.util.ReflectionHelpers.setStaticField(com.android.sdksandbox.flags.Flags.class, "FEATURE_FLAGS", flags);
		if (parentsFor != host.getApplication()) {
			parentsFor = host.getApplication();
			parentsFor.registerActivityLifecycleCallbacks(new EmbeddedParents());
		}
		host.getTabHost().setOnTabChangedListener(tag -> showTab(host, tag));
		return showTab(host, host.getTabHost().getCurrentTabTag());
	}

	private static android.app.Application parentsFor;

	private static android.app.Activity showTab(android.app.TabActivity host, String tag) {
		android.widget.TabHost.TabSpec spec = ((org.robolectric.shadows.ShadowTabHost) org.robolectric.shadow.api.Shadow
				.extract(host.getTabHost())).getSpecByTag(tag);
		android.content.Intent intent = ((org.robolectric.shadows.ShadowTabHost.ShadowTabSpec) org.robolectric.shadow.api.Shadow
				.extract(spec)).getContentAsIntent();
		android.view.ViewGroup content = (android.view.ViewGroup) host.findViewById(android.R.id.tabcontent);
		for (int i = 0; i < content.getChildCount(); i++) {
			content.getChildAt(i).setVisibility(android.view.View.GONE);
		}
		android.view.View window = host.getLocalActivityManager().startActivity(tag, intent).getDecorView();
		window.setVisibility(android.view.View.VISIBLE);
		if (window.getParent() == null) {
			content.addView(window, new android.view.ViewGroup.LayoutParams(-1, -1));
		}
		return host.getLocalActivityManager().getActivity(tag);
	}

	/** Gives an embedded activity the parent the framework attached it to, before its onCreate. */
	private static class EmbeddedParents implements android.app.Application.ActivityLifecycleCallbacks {
		public void onActivityPreCreated(android.app.Activity a, android.os.Bundle b) {
			android.app.Activity parent = org.robolectric.util.ReflectionHelpers.getField(a, "mParent");
			if (parent != null) {
				shadowOf(a).setParent(parent);
			}
		}
		public void onActivityCreated(android.app.Activity a, android.os.Bundle b) {}
		public void onActivityStarted(android.app.Activity a) {}
		public void onActivityResumed(android.app.Activity a) {}
		public void onActivityPaused(android.app.Activity a) {}
		public void onActivityStopped(android.app.Activity a) {}
		public void onActivitySaveInstanceState(android.app.Activity a, android.os.Bundle b) {}
		public void onActivityDestroyed(android.app.Activity a) {}
	}

	/**
	 * For @After: closes what the test left on the screen, as leaving the app would (shown dialogs
	 * dismissed, the other windows taken off). Robolectric clears the main looper between tests but
	 * keeps the windows; one left with a layout pass pending throws "synchronization barrier token
	 * has not been posted" when a later test's code dismisses it (e.g. DeviceListActivity's static
	 * addDeviceDialog, or a late reply to an earlier test's screen).
	 */
	public static void closeWindows() {
		for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
		}
		android.view.WindowManagerGlobal windows = android.view.WindowManagerGlobal.getInstance();
		for (String name : windows.getViewRootNames()) {
			windows.removeView(windows.getRootView(name), true);
		}
	}

	/** Runs the main looper (its due and delayed messages) until the condition holds; false after the time. */
	public static boolean waitFor(Callable<Boolean> condition, long millis) throws Exception {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return true;
			}
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
		}
		return condition.call();
	}
}
