package com.calrinix.cam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solrinor.network.ApiClient;
import com.solrinor.stub.cloud.CloudServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

/** Forgot password: the name, the security question, then NewPasswordActivity. */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {
	private CloudServer cloud;
	private String uid;
	private ForgotPassWordActivity forgot;

	@Before
	public void setUp() throws Exception {
		cloud = StandIns.cloud();
		uid = "fp" + System.nanoTime();
		cloud.addAccount(uid, "old111");
		forgot = Robolectric.buildActivity(ForgotPassWordActivity.class).setup().get();
	}

	/**
	 * Builds request parameters from this test's uid plus the arguments read as key, value pairs;
	 * for example account("psd", "new222") gives uid and psd=new222. A key given later overwrites
	 * an earlier one, uid included, and an odd count throws on the missing value.
	 */
	private Map<String, String> account(String... kv) {
		Map<String, String> p = new HashMap<String, String>();
		p.put("uid", uid);
		for (int i = 0; i < kv.length; i += 2) {
			p.put(kv[i], kv[i + 1]);
		}
		return p;
	}

	/**
	 * Every step uses the same next button, so the field typed into decides which step the click
	 * answers.
	 */
	private void next(int field, String text) {
		((EditText) forgot.findViewById(field)).setText(text);
		forgot.findViewById(R.id.btn_next).performClick();
	}

	/**
	 * Polls for up to 8000 ms until the view's text equals the string resource, and returns
	 * waitFor's result for the caller to assert.
	 */
	private boolean shows(int viewId, int resId) throws Exception {
		TextView view = (TextView) forgot.findViewById(viewId);
		return StandIns.waitFor(() -> forgot.getString(resId).equals(view.getText().toString()), 8000);
	}

	@Test
	public void answeredQuestionLeadsToANewPassword() throws Exception {
		ApiClient.request(forgot, ApiClient.SET_QUESTION,
				account("questionNo1", "3", "answer1", "red", "questionNo2", "9", "answer2", "rex"));
		next(R.id.forgotPass_name_edit, uid);
		assertTrue(shows(R.id.spinner, R.string.psd_question_1_3));
		// Once the name is accepted, its field is hidden and the question step takes over.
		assertEquals(View.GONE, forgot.findViewById(R.id.forgotPass_name_edit).getVisibility());

		next(R.id.forgotPass_answer_edit, "blue");
		assertTrue(shows(R.id.forgotPassTip_tv, R.string.psd_question_answer_error));
		forgot.findViewById(R.id.forgotPass_question_switch_btn).performClick();
		assertTrue(shows(R.id.spinner, R.string.psd_question_2_3));
		next(R.id.forgotPass_answer_edit, "rex");
		// A one-element array lets the lambda keep the Intent it found, since a lambda may capture
		// only effectively final locals.
		Intent[] started = new Intent[1];
		assertTrue(StandIns.waitFor(() -> (started[0] = shadowOf(forgot).getNextStartedActivity()) != null, 8000));
		assertEquals(NewPasswordActivity.class.getName(), started[0].getComponent().getClassName());

		NewPasswordActivity newPass = Robolectric.buildActivity(NewPasswordActivity.class, started[0]).setup().get();
		((EditText) newPass.findViewById(R.id.forgotPass_newPass_edit)).setText("12");
		// The two-character password is rejected at once: the format tip is asserted straight
		// after the click, with no waiting.
		newPass.findViewById(R.id.btn_initPassword).performClick();
		assertEquals(newPass.getString(R.string.new_pass_format),
				((TextView) newPass.findViewById(R.id.forgot_tip_tv)).getText().toString());
		((EditText) newPass.findViewById(R.id.forgotPass_newPass_edit)).setText("new222");
		newPass.findViewById(R.id.btn_initPassword).performClick();
		assertTrue(StandIns.waitFor(() -> newPass.findViewById(R.id.newPass_success_ll).getVisibility() == View.VISIBLE, 8000));
		// On success the new-password form is hidden and the success panel shown, before the
		// dialog's OK button finishes the screen.
		assertEquals(View.GONE, newPass.findViewById(R.id.forgot_newPass_div).getVisibility());
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.btnOK).performClick();
		assertTrue(newPass.isFinishing());

		// Logging in with new222 through the API checks that the cloud stored the new password,
		// not just that the screen reported success.
		assertEquals("OK", ApiClient.request(forgot, ApiClient.LOGIN, account("psd", "new222")).getStatus());
	}

	@Test
	public void unknownAccountAndAccountWithoutQuestionsStop() throws Exception {
		// A nanoTime-suffixed name is never registered, so it must produce forgot_pass_name_none.
		next(R.id.forgotPass_name_edit, "nobody" + System.nanoTime());
		assertTrue(shows(R.id.forgotPassTip_tv, R.string.forgot_pass_name_none));
		next(R.id.forgotPass_name_edit, uid);
		assertTrue(shows(R.id.forgotPassTip_tv, R.string.forgot_pass_no_power));
		// The title stays on the first step, showing that neither stop advanced the flow.
		assertEquals(forgot.getString(R.string.forgot_pass_title_1),
				((TextView) forgot.findViewById(R.id.Titletext)).getText().toString());
	}
}
