/*
 * Each test registers a fresh account and camera id, opens LockSetupActivity or LockActivity with
 * the lock state and encrypted pattern as intent extras, and drives it with synthetic finger
 * strokes and clicks. The pattern {0, 1, 2, 5} is stored as the encrypted string "0125", which is
 * its cell numbers joined. Wrong-try counts are kept per camera id in UserInfoBean's lock error
 * map, and some tests preset that map to start partway through the count. Outcomes are read from
 * the "lock" extra of the result intent and from the next activity started.
 */
package com.calrinix.cam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.solrinor.activity.view.LockPatternView;
import com.solrinor.bean.UserInfoBean;
import com.solrinor.stub.cloud.CloudServer;
import com.solrinor.util.AppConfig;
import com.solrinor.util.CryptoUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


/** Device pattern lock: set, switch, unlock, the attempt limits and the password fallback. */
@RunWith(RobolectricTestRunner.class)
public class PatternLockTest {
	/**
	 * Cells are numbered row * 3 + column on the 3x3 grid, so this is the top row left to right,
	 * then the middle cell of the right column.
	 */
	private static final int[] PATTERN = {0, 1, 2, 5};
	private String uid;
	private String sid;

	@Before
	public void setUp() throws Exception {
		// The nanoTime suffixes make the keys new for each test, so entries in the shared
		// UserInfoBean singleton from earlier tests never match.
		uid = "lock" + System.nanoTime();
		sid = "cam" + System.nanoTime();
		CloudServer cloud = StandIns.cloud();
		cloud.addAccount(uid, "pw1");
		UserInfoBean.getInstance().setPhoneNumber(uid);
		// "pw1" is the password that the fallback form later accepts.
		UserInfoBean.getInstance().setUserPass("pw1");
		StandIns.bind(cloud, uid, sid);
	}

	@Test
	public void setPatternThenSwitchTheLockOff() throws Exception {
		// "-1" with no saved pattern opens the setup flow rather than the unlock screen.
		LockSetupActivity setup = open("-1", null);
		setup.findViewById(R.id.btnCPSW).performClick();
		// The same stroke is drawn twice, as entry and then confirmation, before right_btn saves
		// it.
		draw(setup, PATTERN);
		draw(setup, PATTERN);
		setup.findViewById(R.id.right_btn).performClick();
		assertTrue(StandIns.waitFor(() -> setup.viewFlipper.getCurrentView() == setup.setupPage3, 5000));
		setup.onBackPressed();
		Intent result = shadowOf(setup).getResultIntent();
		assertEquals("1", result.getStringExtra("lock"));
		// The expected value is encrypted with the same key and cell string, so the assertion does
		// not depend on what the cipher outputs.
		String saved = CryptoUtil.encrypt(AppConfig.LOCK_PATTERN_KEY, "0125");
		assertEquals(saved, result.getStringExtra("lockPsd"));

		// Reopened as locked with the saved value, the activity first asks for the pattern, and
		// only the correct stroke lets tvLockSwitch turn the lock off.
		LockSetupActivity locked = open("1", saved);
		draw(locked, PATTERN);
		View lockSwitch = locked.findViewById(R.id.tvLockSwitch);
		lockSwitch.performClick();
		assertTrue(StandIns.waitFor(() -> "0".equals(locked.lockState), 5000));
		locked.onBackPressed();
		assertEquals("0", shadowOf(locked).getResultIntent().getStringExtra("lock"));
	}

	@Test
	public void fiveWrongPatternsLeaveOnlyThePasswordWhichRemovesTheLock() throws Exception {
		LockSetupActivity locked = open("1", CryptoUtil.encrypt(AppConfig.LOCK_PATTERN_KEY, "0125"));
		for (int i = 0; i < 5; i++) {
			// Cells 6, 7, 8, 5 are the bottom row and then the middle of the right column, which
			// never matches "0125".
			draw(locked, 6, 7, 8, 5);
		}
		assertEquals(locked.getString(R.string.lock_error_limit), StandIns.text(locked, R.id.tvLockTip));
		assertEquals(View.VISIBLE, locked.findViewById(R.id.login_div).getVisibility());
		// Back while locked does not leave; the test expects a lock_exception toast instead.
		locked.onBackPressed();
		assertEquals(locked.getString(R.string.lock_exception), ShadowToast.getTextOfLatestToast());

		password(locked, "wrong");
		// After one wrong password the tip reports 2 tries left, so the password form allows three
		// tries in all.
		assertEquals(String.format(locked.getString(R.string.lock_try_again_count), 2), StandIns.text(locked, R.id.tvLockTip));
		password(locked, "pw1");
		assertTrue(StandIns.waitFor(locked::isFinishing, 5000));
		assertEquals("-1", shadowOf(locked).getResultIntent().getStringExtra("lock"));
		// A successful password sets the lock to "-1" and restores the stored pattern count for
		// this camera to 5.
		assertEquals(Integer.valueOf(5), UserInfoBean.getInstance().getLockErrorCountMap().get(sid));
	}

	@Test
	public void reopeningAfterTheTriesAreUsedUpShowsOnlyThePassword() {
		// A stored count of 0 means no pattern tries are left, so the activity opens with only the
		// password form.
		UserInfoBean.getInstance().getLockErrorCountMap().put(sid, 0);
		LockSetupActivity locked = open("1", CryptoUtil.encrypt(AppConfig.LOCK_PATTERN_KEY, "0125"));
		assertEquals(View.GONE, locked.findViewById(R.id.lock_pattern).getVisibility());
		assertEquals(View.VISIBLE, locked.findViewById(R.id.login_div).getVisibility());
	}

	@Test
	public void threeWrongPasswordsLogTheUserOut() {
		// A count of 1 allows one pattern try; the wrong stroke uses it up, and three wrong
		// passwords then close the screen and start UserLoginActivity.
		UserInfoBean.getInstance().getLockErrorCountMap().put(sid, 1);
		LockSetupActivity locked = open("1", CryptoUtil.encrypt(AppConfig.LOCK_PATTERN_KEY, "0125"));
		draw(locked, 6, 7, 8, 5);
		password(locked, "a");
		password(locked, "b");
		password(locked, "c");
		assertTrue(locked.isFinishing());
		assertEquals(UserLoginActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
				.getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void lockScreenOpensTheSetupOnlyForTheRightPattern() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LockActivity.class);
		intent.putExtra("sid", sid);
		intent.putExtra("lock", "1");
		intent.putExtra("lockPsd", CryptoUtil.encrypt(AppConfig.LOCK_PATTERN_KEY, "0125"));
		LockActivity lock = Robolectric.buildActivity(LockActivity.class, intent).setup().get();
		draw(lock, 6, 7, 8, 5);
		// A wrong stroke starts nothing; only the matching pattern opens LockSetupActivity with
		// the same sid.
		assertEquals(null, shadowOf(lock).getNextStartedActivity());
		draw(lock, PATTERN);
		Intent next = shadowOf(lock).getNextStartedActivity();
		assertEquals(LockSetupActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(sid, next.getStringExtra("sid"));
		assertTrue(lock.isFinishing());
	}

	private LockSetupActivity open(String lock, String lockPsd) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LockSetupActivity.class);
		intent.putExtra("sid", sid);
		intent.putExtra("lock", lock);
		intent.putExtra("lockPsd", lockPsd);
		return Robolectric.buildActivity(LockSetupActivity.class, intent).setup().get();
	}

	private static void password(LockSetupActivity locked, String text) {
		((EditText) locked.findViewById(R.id.userLogin_password_edit)).setText(text);
		locked.findViewById(R.id.btn_login).performClick();
	}

	/** Draws the cells (row * 3 + column) on the visible pattern view with one finger stroke. */
	private static void draw(Activity activity, int... cells) {
		// Only a visible LockPatternView is used. If none is shown, findShown returns null and the
		// next line throws.
		LockPatternView view = findShown(activity.getWindow().getDecorView());
		// A view that has not been laid out has width 0, so it is given a 300x300 layout with 100
		// px cells.
		if (view.getWidth() == 0) {
			view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
			view.layout(0, 0, 300, 300);
		}
		float cw = view.getWidth() / 3f;
		float ch = view.getHeight() / 3f;
		long t = SystemClock.uptimeMillis();
		for (int i = 0; i < cells.length; i++) {
			// Each cell's centre is used; for cell 5, x = (2 + 0.5) * 100 = 250 and y = (1 + 0.5)
			// * 100 = 150.
			float x = (cells[i] % 3 + 0.5f) * cw;
			float y = (cells[i] / 3 + 0.5f) * ch;
			// The first point is ACTION_DOWN and the rest are ACTION_MOVE, with event times t + i
			// keeping them in order within one gesture.
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, i == 0 ? MotionEvent.ACTION_DOWN
					: MotionEvent.ACTION_MOVE, x, y, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + cells.length, MotionEvent.ACTION_UP, 0, 0, 0));
	}

	/**
	 * This is a depth-first search in child order that returns the first LockPatternView that is
	 * shown.
	 */
	private static LockPatternView findShown(View v) {
		if (v instanceof LockPatternView && v.isShown()) return (LockPatternView) v;
		if (v instanceof android.view.ViewGroup) {
			android.view.ViewGroup g = (android.view.ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				LockPatternView found = findShown(g.getChildAt(i));
				if (found != null) return found;
			}
		}
		return null;
	}
}
