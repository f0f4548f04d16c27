/*
 * A single Robolectric test walks the help screen. It checks the version line once the update
 * check has run, opens the call sheet and reads the dial intent it starts, then follows the
 * website row into WebViewActivity and checks its title and loaded URL.
 */
package com.calrinix.cam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Help screen: version, call sheet, website row; the web page screen. */
@RunWith(RobolectricTestRunner.class)
public class HelpTest {

	@Test
	public void showsVersionCallsSupportAndOpensTheWebsite() throws Exception {
		HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
		shadowOf(android.os.Looper.getMainLooper()).idle(); // the update check answers "no update"
		// The version line is the label string, then "1.0", then a newline.
		assertEquals(help.getString(R.string.the_current_version) + "1.0\n",
				((TextView) help.findViewById(R.id.versionTv)).getText().toString());

		// The call row only opens a sheet; dialling waits for the sheet's own call row.
		help.findViewById(R.id.call_ll).performClick();
		Dialog sheet = ShadowDialog.getLatestDialog();
		assertTrue(sheet.isShowing());
		sheet.findViewById(R.id.call_ll).performClick();
		// Choosing call closes the sheet before dialling.
		assertFalse(sheet.isShowing());
		// Started intents are read from the application's shadow.
		Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		// ACTION_DIAL only fills in the number; the user still has to place the call.
		assertEquals("tel:" + help.getString(R.string.help_officail_tel_number), dial.getDataString());

		help.findViewById(R.id.website_ll).performClick();
		Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
		// The page screen is built from the intent the help screen started, so its title and URL
		// come from that intent.
		WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, web).setup().get();
		assertEquals(help.getString(R.string.help_official_website),
				((TextView) page.findViewById(R.id.Titletext)).getText().toString());
		assertEquals(help.getString(R.string.help_official_website_url),
				shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
	}

}
