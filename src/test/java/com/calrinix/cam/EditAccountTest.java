package com.calrinix.cam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.solrinor.bean.UserInfoBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Change password and nickname, opened from the safety centre. */
@RunWith(RobolectricTestRunner.class)
public class EditAccountTest {
	private String uid;

	@Before
	public void setUp() throws Exception {
		uid = "acc" + System.nanoTime();
		StandIns.cloud().addAccount(uid, "old1");
		UserInfoBean.getInstance().setPhoneNumber(uid);
		// Clearing the nickname stops a value set by an earlier test from satisfying the nickname
		// assertion.
		UserInfoBean.getInstance().setNickName("");
	}

	@Test
	public void wrongOldPasswordShowsItsErrorAndSuccessReturnsToLogin() throws Exception {
		SafetyCenterActivity centre = Robolectric.buildActivity(SafetyCenterActivity.class).setup().get();
		centre.findViewById(R.id.changePass).performClick();
		// The safety centre starts the edit screen itself, so its Intent is taken from the
		// application's start queue and replayed to give the screen the same extras.
		Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		EditAccountActivity screen = Robolectric.buildActivity(EditAccountActivity.class, open).setup().get();
		// Seeds two remembered entries with this account second; the final assertion expects this
		// account moved first, with new2 and its last field turned false.
		StandIns.remember("other/x/true," + uid + "/old1/true");

		fill(screen, "", "nope", "new2");
		screen.findViewById(R.id.btn_initPassword).performClick();
		// The error text is polled for up to 5000 ms rather than read once after the click.
		assertTrue(StandIns.waitFor(() -> StandIns.text(screen, R.id.tip_tv)
				.equals(screen.getString(R.string.edit_account_pass_error)), 5000));

		fill(screen, "", "old1", "new2");
		screen.findViewById(R.id.btn_initPassword).performClick();
		assertTrue(StandIns.waitFor(() -> screen.dialog != null && screen.dialog.isShowing(), 5000));
		ShadowDialog.getLatestDialog().findViewById(R.id.btnOK).performClick();

		// Confirming the success dialog must finish both the edit screen and the safety centre
		// that opened it.
		assertTrue(screen.isFinishing());
		assertTrue(centre.isFinishing());
		assertEquals(UserLoginActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
				.getNextStartedActivity().getComponent().getClassName());
		assertEquals(uid + "/new2/false,other/x/true", StandIns.remembered());
	}

	@Test
	public void nicknameAloneIsChanged() throws Exception {
		EditAccountActivity screen = Robolectric.buildActivity(EditAccountActivity.class).setup().get();
		// With both password fields empty only the nickname is submitted, and the screen is
		// expected to finish by itself with RESULT_OK.
		fill(screen, "Grandma", "", "");
		screen.findViewById(R.id.btn_initPassword).performClick();
		assertTrue(StandIns.waitFor(screen::isFinishing, 5000));
		assertEquals("Grandma", UserInfoBean.getInstance().getNickName());
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
	}

	/**
	 * Sets all three fields on every call, so an empty string clears any value left by an earlier
	 * fill on the same screen.
	 */
	private static void fill(EditAccountActivity screen, String name, String oldPass, String newPass) {
		((EditText) screen.findViewById(R.id.name_edit)).setText(name);
		((EditText) screen.findViewById(R.id.pass_edit)).setText(oldPass);
		((EditText) screen.findViewById(R.id.pass2_edit)).setText(newPass);
	}
}
