package com.calrinix.cam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.solrinor.activity.base.InstructionsDialog;
import com.solrinor.stub.cloud.CloudServer;
import com.solrinor.util.AppConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Manual login on UserLoginActivity against the cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UserLoginTest {
	private CloudServer cloud;
	private String uid;
	private UserLoginActivity login;

	@Before
	public void setUp() throws Exception {
		cloud = StandIns.cloud();
		uid = "ul" + System.nanoTime();
		cloud.addAccount(uid, "pw1");
		// These AppConfig flags are static and outlive a test, so they are reset here. The success
		// and registration paths each set one of them.
		AppConfig.isLogin = false;
		AppConfig.isPublicAccount = false;
		ShadowToast.reset();
		login = Robolectric.buildActivity(UserLoginActivity.class).setup().windowFocusChanged(true).get();
	}

	private void tapLogin(String name, String password) {
		((EditText) login.findViewById(R.id.userLogin_name_edit)).setText(name);
		((EditText) login.findViewById(R.id.userLogin_password_edit)).setText(password);
		login.findViewById(R.id.btn_login).performClick();
	}

	private boolean toasted(int resId) throws Exception {
		// Waits up to 8 s for the latest toast to equal the given string, so an earlier toast with
		// other text doesn't count.
		return StandIns.waitFor(() -> login.getString(resId).equals(ShadowToast.getTextOfLatestToast()), 8000);
	}

	@Test
	public void emptyNameOrPasswordOnlyToasts() throws Exception {
		// A name of one space counts as empty, which shows the name is trimmed before the check.
		tapLogin(" ", "pw1");
		assertTrue(toasted(R.string.login_name_empty));
		tapLogin(uid, "");
		assertTrue(toasted(R.string.login_pass_empty));
		// Neither blank case starts any activity.
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void wrongPasswordAndNetworkFailureToast() throws Exception {
		tapLogin(uid, "wrong");
		assertTrue(toasted(R.string.login_pass_error));
		// The server URL points to loopback port 1, so the request fails at the network level and
		// not with a server error.
		AppConfig.serverUrl = "http://127.0.0.1:1/";
		tapLogin(uid, "pw1");
		assertTrue(toasted(R.string.normal_network_anomalies));
	}

	@Test
	public void unknownUserOffersToRegister() throws Exception {
		tapLogin("nobody" + System.nanoTime(), "pw1");
		assertTrue(StandIns.waitFor(() -> ShadowDialog.getLatestDialog() instanceof InstructionsDialog
				&& ShadowDialog.getLatestDialog().isShowing(), 8000));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(login.getString(R.string.login_name_none), ((TextView) dialog.findViewById(R.id.tvInfo_1)).getText().toString());
		// Confirming the dialog starts ProvingActivity for a result and sets isPublicAccount.
		dialog.findViewById(R.id.btnOK).performClick();
		Intent next = shadowOf(login).getNextStartedActivityForResult().intent;
		assertEquals(ProvingActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(AppConfig.isPublicAccount);
	}

	@Test
	public void successOpensTheTabsAndRemembersTheAccount() throws Exception {
		tapLogin(uid, "pw1");
		Intent[] next = new Intent[1];
		// The lambda can only write to an effectively final holder, so a one-element array carries
		// the captured intent out.
		assertTrue(StandIns.waitFor(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null, 8000));
		assertEquals(MainTabActivity.class.getName(), next[0].getComponent().getClassName());
		assertTrue(AppConfig.isLogin);
		assertTrue(next[0].getBooleanExtra("isLogin", false));
		assertNotNull(next[0].getSerializableExtra("serverInfoBean"));
		// The account is remembered as name/password/true, the same slash-separated form StartApp
		// writes through StandIns.remember.
		assertEquals(uid + "/pw1/true", StandIns.remembered());
	}
}
