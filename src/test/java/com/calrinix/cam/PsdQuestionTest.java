package com.calrinix.cam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.Button;
import android.widget.EditText;

import com.solrinor.bean.SecurityQuestion;
import com.solrinor.bean.UserInfoBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Security questions: set with the pickers, check, then change. */
@RunWith(RobolectricTestRunner.class)
public class PsdQuestionTest {

	@Before
	public void setUp() throws Exception {
		String uid = "psd" + System.nanoTime();
		StandIns.cloud().addAccount(uid, "pw1");
		UserInfoBean.getInstance().setPhoneNumber(uid);
		// The UserInfoBean singleton outlives a test, so clearing its question list keeps one
		// test's questions out of the next.
		UserInfoBean.getInstance().setSecurityQuestionBeanList(null);
	}

	@Test
	public void setQuestionsWithPickersAndConfirm() throws Exception {
		PsdQuestionActivity screen = open();
		// Choosing the third option of the first row must put that question's text into the row's
		// label.
		pick(screen, R.id.question_1_LL, R.id.question_03_tv);
		assertEquals(screen.getString(R.string.psd_question_1_3), StandIns.text(screen, R.id.question_1_tv));
		submit(screen, "cat", "blue", R.string.normal_commit);

		assertTrue(StandIns.waitFor(screen::isFinishing, 5000));
		// The list holds question numbers as strings: row 1 has "3" from the picker, and row 2 has
		// "7" although the test never picked it there.
		assertEquals("3", questions().get(0).getQuestion());
		assertEquals("7", questions().get(1).getQuestion());
	}

	@Test
	public void wrongAnswersAreRefusedRightOnesOpenTheChange() throws Exception {
		PsdQuestionActivity first = open();
		// Setting questions first means the second screen finds them and opens in check mode.
		submit(first, "cat", "blue", R.string.normal_commit);
		assertTrue(StandIns.waitFor(first::isFinishing, 5000));
		PsdQuestionActivity screen = open();
		Button button = (Button) screen.findViewById(R.id.btnQuestSubmit);
		assertEquals(screen.getString(R.string.psd_question_check_question), button.getText().toString());

		// Only the first answer is wrong, and that alone must be refused.
		answer(screen, "dog", "blue");
		button.performClick();
		assertTrue(StandIns.waitFor(() -> StandIns.text(screen, R.id.tip_tv)
				.equals(screen.getString(R.string.psd_question_answer_error)), 5000));

		answer(screen, "cat", "blue");
		button.performClick();
		// After a passed check, the same button switches to the first title text, which this test
		// takes as the sign of change mode.
		assertTrue(StandIns.waitFor(() -> button.getText().toString()
				.equals(screen.getString(R.string.psd_question_title_1)), 5000));
		// The sixth option of the second row is stored as "12", as the check after the modify
		// shows.
		pick(screen, R.id.question_2_LL, R.id.question_06_tv);
		// In change mode the confirm dialog's button must read as modify, not commit.
		submit(screen, "red", "elm", R.string.normal_modify);
		assertTrue(StandIns.waitFor(screen::isFinishing, 5000));
		assertEquals("12", questions().get(1).getQuestion());

		// the server now holds the new answers: checking with the old ones fails
		PsdQuestionActivity again = open();
		answer(again, "cat", "blue");
		again.findViewById(R.id.btnQuestSubmit).performClick();
		assertTrue(StandIns.waitFor(() -> StandIns.text(again, R.id.tip_tv)
				.equals(again.getString(R.string.psd_question_answer_error)), 5000));
	}

	/**
	 * Each call builds a new screen instance and takes it through setup() to resumed.
	 */
	private static PsdQuestionActivity open() {
		return Robolectric.buildActivity(PsdQuestionActivity.class).setup().get();
	}

	private static List<SecurityQuestion> questions() {
		return UserInfoBean.getInstance().getSecurityQuestionBeanList();
	}

	/**
	 * Relies on the row click showing its picker at once, so the latest dialog is that picker.
	 */
	private static void pick(PsdQuestionActivity screen, int row, int option) {
		screen.findViewById(row).performClick();
		Dialog picker = ShadowDialog.getLatestDialog();
		picker.findViewById(option).performClick();
	}

	private static void answer(PsdQuestionActivity screen, String a1, String a2) {
		((EditText) screen.findViewById(R.id.answer_1_edt)).setText(a1);
		((EditText) screen.findViewById(R.id.answer_2_edt)).setText(a2);
	}

	/** Answers, submits and presses the confirm dialog's action button. */
	private static void submit(PsdQuestionActivity screen, String a1, String a2, int action) {
		answer(screen, a1, a2);
		screen.findViewById(R.id.btnQuestSubmit).performClick();
		// The latest dialog after the submit click is the confirm dialog, and checking its button
		// text tells commit from modify before pressing it.
		Button ok = (Button) ShadowDialog.getLatestDialog().findViewById(R.id.btnOK);
		assertEquals(screen.getString(action), ok.getText().toString());
		ok.performClick();
	}
}
