/*
 * Tests for a gateway's terminal grid and for adding a terminal by hand, run with Robolectric
 * against the CloudServer. setUp signs in with a gateway that already has two terminals, then
 * builds MulGatewayDeviceActivity with a full set of gateway extras. cells() counts the grid's
 * items and tap() clicks one and returns the intent it started. The hand-entry test chains the
 * grid, the scan screen and AddTerminalActivity by handing each screen's started intent and its
 * result to the next.
 */
package com.calrinix.cam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.widget.EditText;
import android.widget.GridView;

import com.solrinor.bean.UserInfoBean;
import com.solrinor.stub.cloud.CloudServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A gateway's terminals (MulGatewayDeviceActivity) and adding one by hand (AddTerminalActivity). */
@RunWith(RobolectricTestRunner.class)
public class GatewayTerminalsTest {
	/**
	 * The cloud every test in this class talks to; terminals and online state are changed on it
	 * directly.
	 */
	private CloudServer cloud;
	/**
	 * The gateway id the session was signed in with; each screen under test is given this id.
	 */
	private String sid;
	/**
	 * The grid screen built in setUp, already created, started and resumed.
	 */
	private MulGatewayDeviceActivity screen;

	@Before
	public void setUp() throws Exception {
		// A fresh user bean each time, so terminal lists from an earlier test do not carry over.
		UserInfoBean.setUserInfoBean(new UserInfoBean());
		cloud = StandIns.cloud();
		// The System.nanoTime() suffix gives each run its own gateway id on the shared cloud.
		sid = StandIns.signedInWithGateway(cloud, "gd" + System.nanoTime());
		// Two terminals before the screen opens, so the first load already has them: S1 with code
		// 001 and S2 with code 105.
		cloud.addTerminal(sid, "S1", "001", "Door");
		cloud.addTerminal(sid, "S2", "105", "Plug");
		// Clears earlier toasts so that the toast checks only see this test's toasts.
		ShadowToast.reset();
		Intent intent = new Intent().putExtra("sid", sid).putExtra("name", "Hall").putExtra("innerIP", "127.0.0.1")
				.putExtra("version", "1.0.0").putExtra("macAddress", "AA:BB").putExtra("alarmStartTime", "0")
				.putExtra("alarmEndTime", "23").putExtra("alarmStatus", "0").putExtra("index", 0);
		// setup() runs create, start and resume, so the first load of the terminal list has begun
		// when this returns.
		screen = Robolectric.buildActivity(MulGatewayDeviceActivity.class, intent).setup().get();
	}

	/**
	 * Number of grid items, or 0 while the adapter is not yet set, so waitFor can poll it before
	 * the list loads.
	 */
	private int cells() {
		GridView grid = (GridView) screen.findViewById(R.id.gateway_device_listview_grid);
		return grid.getAdapter() == null ? 0 : grid.getAdapter().getCount();
	}

	private Intent tap(int position) {
		GridView grid = (GridView) screen.findViewById(R.id.gateway_device_listview_grid);
		// Clicks with no item view, using the position as the id too.
		grid.performItemClick(null, position, position);
		// Robolectric hands back and removes the oldest intent not yet read, so each tap reads
		// only the start it caused.
		return shadowOf(screen).getNextStartedActivity();
	}

	@Test
	public void listsRefreshesAndOpensTheCells() throws Exception {
		// The gateway, its two terminals and the add cell.
		assertTrue(StandIns.waitFor(() -> cells() == 4, 10000));
		// Cell 0 is the gateway itself, named from the intent's "name" extra; its terminals follow
		// in the order they were added.
		assertEquals("Hall", screen.items.get(0).get("name"));
		assertEquals("Door", screen.items.get(1).get("name"));
		// Only the two real terminals are stored in the user bean; the gateway cell and the add
		// cell are not.
		assertEquals(2, UserInfoBean.getInstance().getTerminalInfoBeanList().size());

		cloud.addTerminal(sid, "S3", "004", "Smoke");
		StandIns.pullToRefresh(screen.refreshLayout);
		// Pull-to-refresh reloads from the cloud: 2 terminals become 3, so cells go from 4 to 5.
		assertTrue(StandIns.waitFor(() -> cells() == 5, 10000));
		// The order is now gateway 0, Door 1, Plug 2, Smoke 3, add cell 4.
		assertEquals("Smoke", screen.items.get(3).get("name"));

		// The gateway cell opens its settings screen for the same sid.
		Intent settings = tap(0);
		assertEquals(MulGatewaySetActivity.class.getName(), settings.getComponent().getClassName());
		assertEquals(sid, settings.getStringExtra("sid"));
		// Cell 2 is Plug, so the terminal screen gets its serial S2 and code 105.
		Intent terminal = tap(2);
		assertEquals(TerminalSetActivity.class.getName(), terminal.getComponent().getClassName());
		assertEquals("S2", terminal.getStringExtra("sn"));
		assertEquals("105", terminal.getStringExtra("code"));
		// The last cell, index 4 after the refresh, opens the scan screen.
		assertEquals(MipcaActivityCapture.class.getName(), tap(4).getComponent().getClassName());
	}

	@Test
	public void aTerminalAddedByHandShowsWhenTheScanScreenReturns() throws Exception {
		assertTrue(StandIns.waitFor(() -> cells() == 4, 10000));
		// The "next" button opens the scan screen for this gateway, like the add cell does.
		screen.findViewById(R.id.next).performClick();
		Intent scan = shadowOf(screen).getNextStartedActivity();
		assertEquals(MipcaActivityCapture.class.getName(), scan.getComponent().getClassName());
		assertEquals(sid, scan.getStringExtra("sid"));

		// On silent the scan screen skips its beep. Its "manual" button opens AddTerminalActivity.
		AudioManager audio = (AudioManager) screen.getSystemService(Context.AUDIO_SERVICE);
		audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
		// Built from the very intent the grid started, so it carries the gateway sid on to the
		// hand-entry screen.
		MipcaActivityCapture capture = Robolectric.buildActivity(MipcaActivityCapture.class, scan).setup().get();
		capture.findViewById(R.id.next).performClick();
		Intent manual = shadowOf(capture).getNextStartedActivity();
		assertEquals(AddTerminalActivity.class.getName(), manual.getComponent().getClassName());
		AddTerminalActivity add = Robolectric.buildActivity(AddTerminalActivity.class, manual).setup().get();
		// With both fields empty the click is refused with a toast and the screen stays open.
		add.findViewById(R.id.add_btn).performClick();
		assertEquals(add.getString(R.string.add_terminal_sn_code_empty), ShadowToast.getTextOfLatestToast());
		assertFalse(add.isFinishing());

		((EditText) add.findViewById(R.id.code_edt)).setText("004");
		((EditText) add.findViewById(R.id.sn_edt)).setText("S9");
		add.findViewById(R.id.add_btn).performClick();
		// Saving goes through the cloud off the main thread, so the test waits for the screen to
		// finish.
		assertTrue(StandIns.waitFor(() -> add.isFinishing(), 10000));
		assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
		// The cloud names the new terminal from string terminal_yg, the name this test expects for
		// code 004.
		assertEquals(add.getString(R.string.terminal_yg), cloud.terminalName(sid, "S9"));

		// Hands AddTerminalActivity's result to the scan screen, which then finishes with extra
		// "add" set to "OK".
		shadowOf(capture).receiveResult(manual, Activity.RESULT_OK, shadowOf(add).getResultIntent());
		assertTrue(capture.isFinishing());
		assertEquals("OK", shadowOf(capture).getResultIntent().getStringExtra("add"));
		// Passes the scan screen's code and intent back to the grid, which reloads the list.
		shadowOf(screen).receiveResult(scan, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
		// One more terminal: 4 cells become 5, and the new one sits at index 3 before the add
		// cell.
		assertTrue(StandIns.waitFor(() -> cells() == 5, 10000));
		assertEquals(add.getString(R.string.terminal_yg), screen.items.get(3).get("name"));
	}

	@Test
	public void anOfflineGatewayRefusesTheHandEntry() throws Exception {
		// With the gateway offline the cloud refuses new terminals, so the add call fails.
		cloud.setOnline(sid, false);
		AddTerminalActivity add = Robolectric.buildActivity(AddTerminalActivity.class,
				new Intent().putExtra("sid", sid)).setup().get();
		((EditText) add.findViewById(R.id.code_edt)).setText("001");
		((EditText) add.findViewById(R.id.sn_edt)).setText("S8");
		add.findViewById(R.id.add_btn).performClick();
		// The progress dialog closes once the cloud answers; only then is the error toast there to
		// check.
		assertTrue(StandIns.waitFor(() -> !add.dialog.isShowing(), 10000));
		assertEquals(add.getString(R.string.error_add_device_tips), ShadowToast.getTextOfLatestToast());
		assertFalse(add.isFinishing());
		// A null name means the cloud stored no terminal S8.
		assertEquals(null, cloud.terminalName(sid, "S8"));
	}
}
