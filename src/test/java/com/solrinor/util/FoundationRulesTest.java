package com.solrinor.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Rules the screens share: the stored account list, version comparison. */
@RunWith(RobolectricTestRunner.class)
public class FoundationRulesTest {

	@Test
	public void savedAccountListWrittenByOneScreenReadsBackOnAnother() throws Exception {
		// Written as AboutActivity.saveUsers does, read as UserLoginActivity.loadSavedUsers does.
		Context context = RuntimeEnvironment.getApplication();
		String list = "张三/pw1/true,bob/pw2/false";
		context.getSharedPreferences("userName_userpass", 0).edit()
				.putString("userName_userpass", CryptoUtil.encrypt(AppConfig.USER_LIST_KEY, list)).commit();

		SharedPreferences sp = context.getSharedPreferences("userName_userpass", Context.MODE_PRIVATE);
		String stored = sp.getString("userName_userpass", "").trim();
		assertFalse(stored.contains("bob"));
		assertEquals(list, CryptoUtil.decrypt(AppConfig.USER_LIST_KEY, stored));

		// A list stored in plain text makes decrypt throw, so the screens fall back to the raw text.
		try {
			CryptoUtil.decrypt(AppConfig.USER_LIST_KEY, "bob/pw2/false");
			fail("plain text must not decrypt");
		} catch (Exception expected) {
		}
	}

	@Test
	public void versionsCompareNumberByNumber() {
		assertTrue(VersionUtil.isGreater("1.10", "1.9"));
		assertFalse(VersionUtil.isGreater("1.9", "1.10"));
		assertFalse(VersionUtil.isGreater("1.0", "1.0.0"));
		// ControlActivity: a device that reports no version counts as older than 1.1.
		assertTrue(VersionUtil.isGreater("1.1", null));
		assertTrue(VersionUtils.checkVersion("1.1", "1.1"));
		assertFalse(VersionUtils.checkVersion("1.1", "1.0.9"));
	}
}
