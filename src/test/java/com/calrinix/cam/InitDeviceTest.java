/*
 * One Robolectric test checks that device initialisation accepts only the code the cloud sent to
 * the signed-in account. askCode sets the account's phone number, opens InitDeviceActivity and
 * asks for a code; check types a code, submits it and waits for a given toast. Asking a code for a
 * second account first lets the test try that account's code on the first one's screen.
 */
package com.calrinix.cam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.solrinor.bean.UserInfoBean;
import com.solrinor.stub.cloud.CloudServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Device initialisation (InitDeviceActivity, started by intent): a code sent to the account's phone, then checked. */
@RunWith(RobolectricTestRunner.class)
public class InitDeviceTest {
	@After
	public void tearDown() {
		// Runs after each test, leaving no windows open for the next one.
		StandIns.closeWindows();
	}

	/** The screen for account uid, once its code has been sent. */
	private static InitDeviceActivity askCode(String uid) throws Exception {
		// The screen asks for a code for the phone number in the user bean, so this picks the
		// account.
		UserInfoBean.getInstance().setPhoneNumber(uid);
		ShadowToast.reset();
		InitDeviceActivity init = Robolectric.buildActivity(InitDeviceActivity.class).setup().get();
		init.findViewById(R.id.initDev_provingNumber_button).performClick();
		// The code is requested asynchronously; waits up to 10 s for the toast that the code was
		// sent.
		assertTrue(StandIns.waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()), 10000));
		return init;
	}

	private static boolean check(InitDeviceActivity init, String code, String toast) throws Exception {
		// Resetting first means an earlier identical toast cannot satisfy the wait.
		ShadowToast.reset();
		((EditText) init.findViewById(R.id.initDev_proNumber_edit)).setText(code);
		init.findViewById(R.id.next).performClick();
		return StandIns.waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()), 10000);
	}

	@Test
	public void onlyTheCodeSentToThisAccountInitialises() throws Exception {
		CloudServer cloud = StandIns.cloud();
		String amy = "init" + System.nanoTime(), bob = amy + "b";
		cloud.addAccount(amy, "pw1");
		cloud.addAccount(bob, "pw2");
		// bob's code is issued first, so it exists when amy's screen tries it.
		askCode(bob);
		InitDeviceActivity init = askCode(amy);
		// bob's code on amy's screen must give the first toast, not the success toast.
		assertTrue(check(init, cloud.sentCode(bob), "验证码错误"));
		assertTrue(check(init, cloud.sentCode(amy), "设备初始化成功"));
		// A successful check closes the screen.
		assertTrue(init.isFinishing());
	}
}
