package com.calrinix.cam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.solrinor.network.ApiClient;
import com.solrinor.activity.base.InstructionsDialog;
import com.solrinor.stub.cloud.CloudServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

/** Register (ProvingActivity): the name check, the form rules and the way back to the login screen. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
	private CloudServer cloud;
	private String uid;
	private ProvingActivity proving;
	private TextView tip;

	@Before
	public void setUp() throws Exception {
		cloud = StandIns.cloud();
		// The modulo keeps the name to "rg" plus at most nine digits; for example, nanoTime
		// 123456789012345 gives "rg789012345".
		uid = "rg" + (System.nanoTime() % 1000000000L);
		// windowFocusChanged(true) gives the resumed screen's window focus, as a shown screen has,
		// so the focus moves in the first test take effect.
		proving = Robolectric.buildActivity(ProvingActivity.class).setup().windowFocusChanged(true).get();
		tip = (TextView) proving.findViewById(R.id.signUptip_tv);
	}

	/**
	 * The arguments fill the name, the repeated name and the password, in that order.
	 */
	private void fill(String name, String again, String password) {
		((EditText) proving.findViewById(R.id.signUp_name_edit)).setText(name);
		((EditText) proving.findViewById(R.id.signUp_user_edit02)).setText(again);
		((EditText) proving.findViewById(R.id.signUp_pass_edit)).setText(password);
	}

	/**
	 * Compares the tip against the resource text and keeps the main looper running for up to 8
	 * seconds.
	 */
	private boolean tipIs(int resId) throws Exception {
		return StandIns.waitFor(() -> proving.getString(resId).equals(tip.getText().toString()), 8000);
	}

	@Test
	public void takenNameIsReportedWhenLeavingTheNameField() throws Exception {
		cloud.addAccount(uid, "pw1");
		fill(uid, "", "");
		// Focusing the name field and then the repeat field makes the name field lose focus, which
		// is what starts the name check here.
		proving.findViewById(R.id.signUp_name_edit).requestFocus();
		proving.findViewById(R.id.signUp_user_edit02).requestFocus();
		assertTrue(tipIs(R.string.register_name_already_use));

		// Submitting a valid form with the taken name must report the same tip.
		fill(uid, uid, "secret1");
		proving.findViewById(R.id.btn_register).performClick();
		assertTrue(tipIs(R.string.register_name_already_use));
	}

	@Test
	public void formRulesAreCheckedBeforeSending() throws Exception {
		// A slash in the name is refused with the name-format tip.
		fill("a/b", "a/b", "secret1");
		proving.findViewById(R.id.btn_register).performClick();
		assertTrue(tipIs(R.string.register_name_format));
		// A repeat that differs by one extra character is refused as a mismatch.
		fill(uid, uid + "x", "secret1");
		proving.findViewById(R.id.btn_register).performClick();
		assertTrue(tipIs(R.string.register_name_format_disagree));
		// A three-character password is refused, while "secret1" (seven) passes in the other
		// tests.
		fill(uid, uid, "123");
		proving.findViewById(R.id.btn_register).performClick();
		assertTrue(tipIs(R.string.register_pass_format));
	}

	@Test
	public void registeredAccountReturnsToTheLoginScreen() throws Exception {
		UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().windowFocusChanged(true).get();
		login.findViewById(R.id.userLogin_bind_link).performClick();
		// The login's bind link starts the register screen for a result, and the request intent is
		// kept so the result can be handed back later.
		Intent request = shadowOf(login).getNextStartedActivityForResult().intent;
		assertEquals(ProvingActivity.class.getName(), request.getComponent().getClassName());

		// The screen built in setUp plays the one the login screen asked for.
		fill(uid, uid, "secret1");
		proving.findViewById(R.id.btn_register).performClick();
		// Success is shown by an InstructionsDialog that appears only after the server replies, so
		// the test waits for it.
		assertTrue(StandIns.waitFor(() -> ShadowDialog.getLatestDialog() instanceof InstructionsDialog
				&& ShadowDialog.getLatestDialog().isShowing(), 8000));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(proving.getString(R.string.register_register_succeed),
				((TextView) dialog.findViewById(R.id.tvInfo_1)).getText().toString());
		dialog.findViewById(R.id.btnOK).performClick();
		assertTrue(proving.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(proving).getResultCode());

		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", uid);
		assertEquals("REPEAT", ApiClient.request(proving, ApiClient.CHECK_NAME, params).getStatus());

		// Handing the register result to the login screen must fill both of its fields.
		shadowOf(login).receiveResult(request, Activity.RESULT_OK, shadowOf(proving).getResultIntent());
		assertEquals(uid, ((EditText) login.findViewById(R.id.userLogin_name_edit)).getText().toString());
		assertEquals("secret1", ((EditText) login.findViewById(R.id.userLogin_password_edit)).getText().toString());
	}
}
