/*
 * Tests the login screen's remembered accounts, which StandIns.remember stores as
 * "name/password/autoLogin" entries joined by commas. setUp stores amy and bob and opens the login
 * screen. The tests check that the first entry fills the fields, that typing a saved name fills
 * its password, and that a password containing both separators reads back whole. They also check
 * that the drop-down list can pick an entry or delete one from the store. openList lays the list
 * out by hand so that its rows exist as children.
 */
package com.calrinix.cam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The login screen's remembered accounts: filled fields, the drop-down list, picking and deleting. */
@RunWith(RobolectricTestRunner.class)
public class RememberedAccountsTest {
	private UserLoginActivity login;
	private EditText name;
	private EditText password;

	@Before
	public void setUp() throws Exception {
		StandIns.cloud();
		StandIns.remember("amy/pa/true,bob/pb/true");
		login = Robolectric.buildActivity(UserLoginActivity.class).setup().windowFocusChanged(true).get();
		name = (EditText) login.findViewById(R.id.userLogin_name_edit);
		password = (EditText) login.findViewById(R.id.userLogin_password_edit);
	}

	private ListView openList() {
		login.findViewById(R.id.btn_select).performClick();
		assertTrue(login.dropdownPopup.isShowing());
		ListView list = (ListView) login.dropdownPopup.getContentView().findViewById(R.id.list);
		// Measuring and laying out the list at 400 by 400 gives it child views, which getChildAt
		// needs; idling then runs what the click posted.
		list.measure(0, 0);
		list.layout(0, 0, 400, 400);
		shadowOf(Looper.getMainLooper()).idle();
		return list;
	}

	@Test
	public void firstAccountFillsTheFieldsAndTypingANameFillsItsPassword() throws Exception {
		assertEquals("amy", name.getText().toString());
		assertEquals("pa", password.getText().toString());
		name.setText("bob");
		assertEquals("pb", password.getText().toString());
		// "bo" is only a prefix of a saved name, so the password field is emptied.
		name.setText("bo");
		assertEquals("", password.getText().toString());
	}

	@Test
	public void aPasswordWithACommaOrSlashReadsBackWhole() throws Exception {
		// The entry must read as name "amy", password "p,a/b" and autoLogin true, even though the
		// password holds the comma and slash separators.
		StandIns.remember("amy/p,a/b/true,bob/pb/true");
		login = Robolectric.buildActivity(UserLoginActivity.class).setup().windowFocusChanged(true).get();
		assertEquals("p,a/b", ((EditText) login.findViewById(R.id.userLogin_password_edit)).getText().toString());
	}

	@Test
	public void typingTheFirstOfTwoSavedNamesFillsItsPassword() throws Exception {
		// Typing the first saved name after the second must switch back to its own password.
		name.setText("bob");
		name.setText("amy");
		assertEquals("pa", password.getText().toString());
	}

	@Test
	public void pickingFromTheListFillsBothFields() throws Exception {
		ListView list = openList();
		assertEquals(2, list.getCount());
		// Child 1 is the second row, bob.
		list.getChildAt(1).findViewById(R.id.item_text).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("bob", name.getText().toString());
		assertEquals("pb", password.getText().toString());
		assertFalse(login.dropdownPopup.isShowing());
	}

	@Test
	public void deletingFromTheListForgetsTheAccount() throws Exception {
		ListView list = openList();
		list.getChildAt(1).findViewById(R.id.delImage).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, list.getCount());
		// Only amy's entry is left in the store.
		assertEquals("amy/pa/true", StandIns.remembered());
	}
}
