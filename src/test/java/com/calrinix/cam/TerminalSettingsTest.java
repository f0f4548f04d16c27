package com.calrinix.cam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.solrinor.bean.TerminalInfoBean;
import com.solrinor.bean.UserInfoBean;
import com.solrinor.network.ApiClient;
import com.solrinor.stub.cloud.CloudServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A terminal's settings (TerminalSetActivity) and links (TerminalRelActivity) against the cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TerminalSettingsTest {
	private CloudServer cloud;
	/**
	 * Gateway id returned by signedInWithGateway; it is passed as the "sid" extra and used in
	 * every cloud lookup.
	 */
	private String sid;

	@Before
	public void setUp() throws Exception {
		// A fresh singleton keeps a terminal list or user id left by another test from reaching
		// this one.
		UserInfoBean.setUserInfoBean(new UserInfoBean());
		cloud = StandIns.cloud();
		sid = StandIns.signedInWithGateway(cloud, "ts" + System.nanoTime());
		cloud.addTerminal(sid, "S1", "104", "Siren");
		cloud.addTerminal(sid, "S2", "105", "Plug");
		// Serial, code and name for each terminal. The tests open S1 and S2; on S1's link screen
		// only S3 is offered.
		cloud.addTerminal(sid, "S3", "001", "Door");
		// Cleared so getTextOfLatestToast only sees toasts raised by this test.
		ShadowToast.reset();
	}

	/**
	 * Intent extras mirror the terminal's own data, and "index" is fixed at 1. setup() runs the
	 * lifecycle through resume, so views exist before the tests click them.
	 */
	private TerminalSetActivity open(String sn, String code, String name) {
		Intent intent = new Intent().putExtra("sid", sid).putExtra("sn", sn).putExtra("code", code)
				.putExtra("name", name).putExtra("index", 1);
		return Robolectric.buildActivity(TerminalSetActivity.class, intent).setup().get();
	}

	@Test
	public void renameThenDelete() throws Exception {
		TerminalSetActivity set = open("S1", "104", "Siren");
		// Tapping the name row makes nameEdit available. ok_btn is then found from nameEdit's root
		// view rather than from the activity.
		set.findViewById(R.id.name_ll).performClick();
		set.nameEdit.setText("Garden siren");
		set.nameEdit.getRootView().findViewById(R.id.ok_btn).performClick();
		// nameText only changes after the rename reply arrives, so the test polls for up to 10 s
		// instead of asserting right away.
		assertTrue(StandIns.waitFor(() -> "Garden siren".equals(set.nameText.getText().toString()), 10000));
		assertFalse(set.loadingDialog.isShowing());
		assertEquals("Garden siren", cloud.terminalName(sid, "S1"));

		set.findViewById(R.id.delete_terminal_btn).performClick();
		// bt1 on confirmDialog is the button that goes ahead with the delete.
		set.confirmDialog.findViewById(R.id.bt1).performClick();
		assertTrue(StandIns.waitFor(() -> set.isFinishing(), 10000));
		assertEquals(Activity.RESULT_OK, shadowOf(set).getResultCode());
		// Deletion ends with RESULT_OK and a "delete" extra set to true in the result intent.
		assertTrue(shadowOf(set).getResultIntent().getBooleanExtra("delete", false));
		assertNull(cloud.terminalName(sid, "S1"));
	}

	@Test
	public void socketSwitchNeedsTheGatewayOnline() throws Exception {
		TerminalSetActivity set = open("S2", "105", "Plug");
		// The gateway is taken offline before the tap so that the switch request fails.
		cloud.setOnline(sid, false);
		set.findViewById(R.id.terminal_status_ll).performClick();
		set.statusImage.getRootView().findViewById(R.id.ok_btn).performClick();
		assertTrue(StandIns.waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 10000));
		// The offline case shows the gateway_offliine string and dismisses the loading dialog
		// without changing the switch.
		assertEquals(set.getString(R.string.gateway_offliine), ShadowToast.getTextOfLatestToast());
		assertFalse(set.loadingDialog.isShowing());

		ShadowToast.reset();
		// With the gateway back online, the same button now succeeds.
		cloud.setOnline(sid, true);
		set.statusImage.getRootView().findViewById(R.id.ok_btn).performClick();
		assertTrue(StandIns.waitFor(() -> !set.loadingDialog.isShowing(), 10000));
		assertEquals(1, set.voiceOff);
		// The icon is checked by the resource it was built from: terminal_cz_blue once voiceOff is
		// 1.
		assertEquals(R.drawable.terminal_cz_blue, shadowOf(set.statusImage.getDrawable()).getCreatedFromResId());
		// A successful switch raises no toast, because the toast list was reset just before.
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void bindShowsTheProgressRingUntilTheGatewayAnswers() throws Exception {
		TerminalSetActivity set = open("S1", "104", "Siren");
		set.findViewById(R.id.terminal_bind_ll).performClick();
		// The label changes to the stop text right away, before any reply comes back.
		set.startBindText.performClick();
		assertEquals(set.getString(R.string.terminal_bind_stop), set.startBindText.getText().toString());
		assertTrue(StandIns.waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 10000));
		assertEquals(set.getString(R.string.dev_info_operation_successful), ShadowToast.getTextOfLatestToast());
		// After the gateway answers, the label returns to the start text.
		assertEquals(set.getString(R.string.terminal_bind_start), set.startBindText.getText().toString());
		// Both timers are cleared, so neither polling nor a timeout can fire after the answer.
		assertNull(set.pollTimer);
		assertNull(set.timeoutTimer);
	}

	/**
	 * Reads a terminal's isaomrel flag straight from getTerminalList.do for this uid and sid, so
	 * the link test checks the server and not the adapter rows. It returns null if the serial is
	 * absent.
	 */
	private String relFlag(String sn) {
		Map<String, String> p = new HashMap<String, String>();
		p.put("uid", UserInfoBean.getInstance().getUserID());
		p.put("sid", sid);
		for (TerminalInfoBean t : ApiClient.request(RuntimeEnvironment.getApplication(), "getTerminalList.do", p).getTerminal()) {
			if (t.getSn().equals(sn)) return t.getIsaomrel();
		}
		return null;
	}

	@Test
	public void linksAreAddedAndRemoved() throws Exception {
		TerminalSetActivity set = open("S1", "104", "Siren");
		set.findViewById(R.id.terminal_rel_ll).performClick();
		// The started intent carries the opened terminal's serial, and the link screen is then
		// built from that same intent.
		Intent started = shadowOf(set).getNextStartedActivity();
		assertEquals(TerminalRelActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("S1", started.getStringExtra("sn"));

		List<TerminalInfoBean> terminals = new ArrayList<TerminalInfoBean>();
		for (String[] t : new String[][] {{"S1", "104", "Siren"}, {"S2", "105", "Plug"}, {"S3", "001", "Door"}}) {
			TerminalInfoBean bean = new TerminalInfoBean();
			bean.setSn(t[0]);
			bean.setCode(t[1]);
			bean.setName(t[2]);
			// Every terminal starts unlinked ("0"), so the first tap should turn the flag on.
			bean.setIsaomrel("0");
			terminals.add(bean);
		}
		UserInfoBean.getInstance().setTerminalInfoBeanList(terminals);
		TerminalRelActivity rel = Robolectric.buildActivity(TerminalRelActivity.class, started).setup().get();
		ListView list = (ListView) rel.findViewById(R.id.terminal_rel_listview);
		// Only one of the three terminals is listed. The toggle below shows that it is S3, which
		// is index 2 in the list.
		assertEquals(1, list.getAdapter().getCount());

		// getView with a null convertView inflates a new row, and clicking its simple_item_2
		// toggles the link.
		list.getAdapter().getView(0, null, list).findViewById(R.id.simple_item_2).performClick();
		assertTrue(StandIns.waitFor(() -> "1".equals(rel.rows.get(0).get("isaomrel")), 10000));
		// The bean in the seeded list is updated in place, not only the adapter's row map.
		assertEquals("1", terminals.get(2).getIsaomrel());
		assertEquals("1", relFlag("S3"));

		// A second tap on the same row removes the link, and the flag goes back to "0" both on
		// screen and on the server.
		list.getAdapter().getView(0, null, list).findViewById(R.id.simple_item_2).performClick();
		assertTrue(StandIns.waitFor(() -> "0".equals(rel.rows.get(0).get("isaomrel")), 10000));
		assertEquals("0", relFlag("S3"));
	}
}
