package com.solrinor.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import com.calrinix.cam.StandIns;
import com.solrinor.bean.DeviceInfoBean;
import com.solrinor.bean.SolrinorJsonBean;
import com.solrinor.bean.UserInfoBean;
import com.solrinor.network.crypto.BizCipher;
import com.solrinor.network.crypto.DataCipher;
import com.solrinor.stub.cloud.CloudServer;
import com.solrinor.util.AppConfig;
import com.solrinor.util.SolrinorJsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Cloud calls through ApiClient (protocol 1.0 framing) against the cloud stand-in, and the cipher and parser they rest on. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {
	private CloudServer cloud;
	private Context context;

	@Before
	public void setUp() throws Exception {
		// apiVersion is static, so each test sets it again.
		AppConfig.apiVersion = "1.0";
		cloud = StandIns.cloud();
		context = RuntimeEnvironment.getApplication();
	}

	@After
	public void tearDown() {
		// Undoes the serverUrl changes made in unreachableServerOrUnknownSessionKeyGivesNull.
		AppConfig.serverUrl = cloud.url();
		UserInfoBean.getInstance().setKey("");
	}

	/**
	 * Takes alternating keys and values, so params("uid", "a") gives {uid=a}. An odd count fails
	 * on kv[i + 1].
	 */
	private static Map<String, String> params(String... kv) {
		Map<String, String> map = new HashMap<String, String>();
		for (int i = 0; i < kv.length; i += 2) {
			map.put(kv[i], kv[i + 1]);
		}
		return map;
	}

	@Test
	public void loginReplyCarriesDevicesOnlineFirstServerAndUser() {
		String uid = "login" + System.nanoTime();
		cloud.addAccount(uid, "pw1");
		cloud.addDeviceTo(uid, uid + "-off");
		// One device is offline and one online; the online one is added second so the ordering
		// check means something.
		cloud.addDeviceTo(uid, uid + "-on");
		cloud.setOnline(uid + "-on", true);

		SolrinorJsonBean bean = ApiClient.request(context, "login.do", params("uid", uid, "psd", "pw1"));
		assertEquals("OK", bean.getStatus());
		List<DeviceInfoBean> devices = bean.getResult();
		assertEquals(2, devices.size());
		// The online device comes first in the reply even though it was added last.
		assertEquals(uid + "-on", devices.get(0).getSid());
		assertEquals(1, devices.get(0).getStatus());
		assertEquals(1, devices.get(0).getInit());
		assertEquals("127.0.0.1", bean.getServerBean().getLinkIP());
		assertEquals(uid, bean.getUserInfo().getUid());
		assertFalse(bean.getUserInfo().getToken().isEmpty());
	}

	@Test
	public void unreachableServerOrUnknownSessionKeyGivesNull() throws Exception {
		// Port 0 asks the OS for a free port. Closing the socket right after leaves nothing
		// listening there, so the connection is refused.
		ServerSocket free = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		AppConfig.serverUrl = "http://127.0.0.1:" + free.getLocalPort() + "/";
		free.close();
		assertNull(ApiClient.request(context, "checkName.do", params("uid", "a")));
		// A failed call leaves the session key empty.
		assertEquals("", UserInfoBean.getInstance().getKey());

		// A key the server does not hold (it was restarted): the reply is empty, so null again.
		AppConfig.serverUrl = cloud.url();
		UserInfoBean.getInstance().setKey("stale");
		assertNull(ApiClient.request(context, "checkName.do", params("uid", "a")));
	}

	@Test
	public void cipherRoundTripWithTheRequestFraming() {
		// The framing is a four-character clear head followed by ciphertext made with key + head.
		// The receiver rebuilds the key from the first four characters.
		String key = "K9xQ";
		String head = "ab12";
		String payload = "uid:张三&mac:02:00:00:00:00:00";
		String framed = head + new DataCipher().encrypt(payload, key + head);
		// URL-safe: lowercase hex of whole AES blocks after the clear prefix.
		assertTrue(framed.substring(4).matches("([0-9a-f]{32})+"));
		// BizCipher decrypts what DataCipher produced under the same key, so the two ciphers
		// agree.
		assertEquals(payload, new BizCipher().decrypt(framed.substring(4), key + framed.substring(0, 4)));
		// With a key that differs only in its last character, DataCipher.decrypt returns "" while
		// DataCipher.decode throws.
		assertEquals("", new DataCipher().decrypt(framed.substring(4), "K9xR" + head));
		try {
			DataCipher.decode(framed.substring(4), "K9xR" + head);
			fail("a wrong key must throw");
		} catch (Exception expected) {
		}
	}

	@Test
	public void parserDefaultsWhatTheReplyLeavesOut() {
		// Statuses may come as strings ("0") or numbers (1). Result entry "b", with status 1, ends
		// up first.
		SolrinorJsonBean bean = SolrinorJsonParser.parse("{\"result\":[{\"sid\":\"a\",\"status\":\"0\"},"
				+ "{\"sid\":\"b\",\"status\":1}],\"userBean\":{\"uid\":\"u\",\"token\":\"t\","
				+ "\"question\":[{\"question\":\"q1\"}]}}");
		// A reply with no status field gives "" rather than null.
		assertEquals("", bean.getStatus());
		assertEquals("b", bean.getResult().get(0).getSid());
		assertEquals("q1", bean.getUserInfo().getQuestion().get(0).getQuestion());
		// Missing notice and alarm lists come back empty, while a missing user list stays null.
		assertTrue(bean.getNotice().isEmpty());
		assertTrue(bean.getAlarmList().isEmpty());
		assertNull(bean.getUserList());
		// A reply that can't be decrypted (empty) parses to an empty bean rather than throwing.
		assertEquals("", SolrinorJsonParser.parse("").getStatus());
	}
}
