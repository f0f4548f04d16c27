package com.solrinor.stub.cloud;

import com.alibaba.fastjson.JSON;
import com.solrinor.network.crypto.DataCipher;
import com.solrinor.network.crypto.RandomKeyGenerator;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Stand-in for the cloud server, which can't be had here. A plain HTTP server on 127.0.0.1 that
 * speaks the app's own protocol 1.0 framing: GET /<name>.do?data=<prefix><DataCipher text>, with
 * security.do handing out the session key K first (8-character prefix S, key S), and every other
 * call keyed K + its 4-character prefix; replies are framed the same way. It keeps the run's state
 * in maps (accounts, devices and their settings, bound users, bind requests, alarms, notices,
 * gateways and terminals) and answers each call from that state. It serves the thumbnail and alarm
 * images its replies name. The camera stand-in reports binds, alarms, online state, recordings and
 * its address through the public methods; the run or test setup adds notices and accounts.
 */
public class CloudServer implements HttpHandler {
	private static final int MAX_DEVICES_PER_USER = 32;
	private static final int MAX_USERS_PER_DEVICE = 10;
	private static CloudServer running;

	private final HttpServer http;
	/** Session keys handed out by security.do, newest first. */
	private final List<String> keys = new ArrayList<String>();
	private final Map<String, User> users = new LinkedHashMap<String, User>();
	/** sid -> the device's JSON fields (as the client parses them, "init" excepted). */
	private final Map<String, Map<String, Object>> devices = new LinkedHashMap<String, Map<String, Object>>();
	/** sid -> bound users; the first one is the admin. */
	private final Map<String, List<String>> members = new HashMap<String, List<String>>();
	/** bind code the camera reported -> its sid. */
	private final Map<String, String> bindCodes = new HashMap<String, String>();
	/** bind code -> the name the camera read with it (a QR code carries one), or null. */
	private final Map<String, String> bindNames = new HashMap<String, String>();
	/** Requests to join a device that already has an admin: bindID, sid, uid, status. */
	private final List<Map<String, Object>> bindRequests = new ArrayList<Map<String, Object>>();
	/** Alarms, newest first, one record per bound user: alarmID, uid, sid, alarmTime, flags, img. */
	private final List<Map<String, Object>> alarms = new ArrayList<Map<String, Object>>();
	private final List<Map<String, Object>> notices = new ArrayList<Map<String, Object>>();
	/** gateway sid -> terminal sn -> code, name, sn. */
	private final Map<String, Map<String, Map<String, Object>>> terminals = new HashMap<String, Map<String, Map<String, Object>>>();
	/** "gateway|main|sub" terminal relations. */
	private final Set<String> relations = new LinkedHashSet<String>();
	private final Map<String, String> recordings = new HashMap<String, String>();
	/** sid ("" for every camera) -> host, tcp port, udp port the app is sent to. */
	private final Map<String, Object[]> addresses = new HashMap<String, Object[]>();
	private final Map<String, byte[]> files = new HashMap<String, byte[]>();
	private int nextId = 1;

	private static class User {
		String psd, nick = "", token = "", pushId;
		/** The last code getCode.do sent to the account's phone. */
		String code;
		Map<String, String> questions = new LinkedHashMap<String, String>();
		boolean answered;
	}

	private CloudServer() throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
		http.createContext("/", this);
		http.setExecutor(Executors.newCachedThreadPool(new ThreadFactory() {
			public Thread newThread(Runnable r) {
				Thread t = new Thread(r, "cloud-stand-in");
				t.setDaemon(true);
				return t;
			}
		}));
		addresses.put("", new Object[] {"127.0.0.1", 0, 0});
	}

	/** Starts the server on a free loopback port, or returns the one already running. */
	public static synchronized CloudServer start() throws IOException {
		if (running == null) {
			running = new CloudServer();
			running.http.start();
		}
		return running;
	}

	/** "http://127.0.0.1:<port>/": the app's serverUrl and its image address. */
	public String url() {
		return "http://" + imageHost() + "/";
	}

	/** "127.0.0.1:<port>", as the replies name it in imgServer. */
	public String imageHost() {
		return "127.0.0.1:" + http.getAddress().getPort();
	}

	/** The newest session key (the one the app holds), which the app's packet cipher also uses. */
	public synchronized String currentKey() {
		return keys.isEmpty() ? null : keys.get(0);
	}

	// ---- Called by the camera stand-in and the run/test setup ----

	/** Where the app is sent for video, relay and detection: sid null sets it for every camera. */
	public synchronized void setCameraAddress(String sid, String host, int tcpPort, int udpPort) {
		addresses.put(sid == null ? "" : sid, new Object[] {host, tcpPort, udpPort});
	}

	/** The camera heard bind code {@code code}; bind polls carrying it now resolve to {@code sid}. */
	public synchronized void reportBind(String code, String sid) {
		reportBind(code, sid, null);
	}

	/** The same, with the name the camera read along with the code (a QR code carries it); the bind gives it. */
	public synchronized void reportBind(String code, String sid, String name) {
		device(sid).put("status", "1");
		bindCodes.put(code, sid);
		bindNames.put(code, name);
	}

	/** A fact the camera knows about itself (version, type, sdcardStatus, wifiName, innerIP...). */
	public synchronized void setDeviceField(String sid, String key, String value) {
		device(sid).put(key, value);
	}

	public synchronized void setOnline(String sid, boolean online) {
		device(sid).put("status", online ? "1" : "0");
	}

	/** New snapshot of the camera (JPEG or PNG bytes): served at the device's img address. */
	public synchronized void setThumbnail(String sid, byte[] image) {
		String path = "img/" + sid + ".jpg";
		files.put(path, image);
		device(sid).put("img", path + "?md5=" + md5(image));
	}

	/** The recording days on the camera's card, "yyyyMMdd,HH,HH;yyyyMMdd,HH". */
	public synchronized void setPlayBackList(String sid, String videoDaylist) {
		recordings.put(sid, videoDaylist);
	}

	/** The camera raised an alarm: one unread alarm per bound user. Returns its id. */
	public synchronized String raiseAlarm(String sid, long timeMillis, byte[] image, boolean hasVideo, boolean terminal) {
		String id = String.valueOf(nextId++);
		String path = "alarm/" + id + ".jpg";
		files.put(path, image != null ? image : png(0x00c00000 | (sid.hashCode() & 0xffff)));
		String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(timeMillis));
		for (String uid : members(sid)) {
			alarms.add(0, map("alarmID", id, "uid", uid, "sid", sid, "alarmTime", time, "isRead", 1,
					"isDownload", hasVideo ? 1 : 0, "isTerminalAlarm", terminal ? 1 : 0, "img", path));
		}
		return id;
	}

	/** A system notice, newest first in getNotice; type "1" rows show abs, others content. */
	public synchronized String addNotice(String type, String title, String abs, String content, String url) {
		String id = String.valueOf(nextId++);
		notices.add(0, map("id", id, "type", type, "title", title, "abs", abs, "content", content, "url", url,
				"date", new SimpleDateFormat("yyyy-MM-dd").format(new Date())));
		return id;
	}

	/** An account that exists before the run (the same as a regist.do). */
	public synchronized void addAccount(String uid, String psd) {
		User u = new User();
		u.psd = psd;
		users.put(uid, u);
	}

	/** Camera sid on uid's account, as after its bind (the first user bound is its admin). */
	public synchronized void addDeviceTo(String uid, String sid) {
		device(sid);
		if (!members(sid).contains(uid)) members(sid).add(uid);
	}

	/** A terminal the gateway sid has paired (as after an addTerminal.do). */
	public synchronized void addTerminal(String sid, String sn, String code, String name) {
		terminals(sid).put(sn, map("code", code, "name", name, "sn", sn));
	}

	/** The name of terminal sn on gateway sid, or null when the gateway has no such terminal. */
	public synchronized String terminalName(String sid, String sn) {
		Map<String, Object> t = terminals(sid).get(sn);
		return t == null ? null : String.valueOf(t.get("name"));
	}

	/** The code getCode.do last sent to uid's phone (what the user reads there), or null. */
	public synchronized String sentCode(String uid) {
		return users.get(uid).code;
	}

	/** A field of the device as the server holds it (name, alarmStatus, alarmStartTime...), or null. */
	public synchronized String deviceField(String sid, String key) {
		Map<String, Object> dev = devices.get(sid);
		return dev == null || dev.get(key) == null ? null : String.valueOf(dev.get(key));
	}

	// ---- HTTP and framing ----

	public void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath().substring(1);
		String data = null;
		String query = ex.getRequestURI().getRawQuery();
		if (query != null) {
			for (String part : query.split("&")) {
				if (part.startsWith("data=")) data = URLDecoder.decode(part.substring(5), "UTF-8");
			}
		}
		byte[] body;
		String type = "text/plain; charset=utf-8";
		synchronized (this) {
			body = files.get(path);
			if (path.equals("ip.txt")) {
				// The public-IP service: the caller's address as this server sees it.
				body = ex.getRemoteAddress().getAddress().getHostAddress().getBytes("UTF-8");
			} else if (body != null) {
				type = body.length > 0 && body[0] == (byte) 0x89 ? "image/png" : "image/jpeg";
			} else if (path.endsWith(".do") && data != null) {
				try {
					body = call(path.substring(0, path.length() - 3), data).getBytes("UTF-8");
				} catch (RuntimeException e) {
					e.printStackTrace();
				}
			}
		}
		if (body == null) {
			ex.sendResponseHeaders(path.endsWith(".do") ? 500 : 404, -1);
		} else {
			ex.getResponseHeaders().set("Content-Type", type);
			ex.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
			if (body.length > 0) {
				OutputStream out = ex.getResponseBody();
				out.write(body);
				out.close();
			}
		}
		ex.close();
	}

	/** Decodes the request, answers it and frames the reply; "" (a network error) if no key fits. */
	private String call(String name, String data) {
		if (name.equals("security")) {
			if (decode(data, 8, "") == null) return "";
			String key = RandomKeyGenerator.generate(16);
			keys.add(0, key);
			return frame(8, "", map("status", "OK", "serverBean", map("keyValue", key)));
		}
		for (String key : keys) {
			Map<String, String> p = decode(data, 4, key);
			if (p != null) return frame(4, key, answer(name, p));
		}
		// base/DeleteDeviceTask keys its call with its 8-character prefix alone.
		Map<String, String> p = decode(data, 8, "");
		return p == null ? "" : frame(8, "", answer(name, p));
	}

	private Map<String, String> decode(String data, int n, String key) {
		// The cipher text is lowercase hex of whole AES blocks; anything else is another framing.
		if (data.length() <= n || !data.substring(n).matches("([0-9a-f]{32})+")) return null;
		String plain;
		try {
			plain = new DataCipher().decrypt(data.substring(n), key + data.substring(0, n));
		} catch (Exception e) {
			return null;
		}
		if (plain == null || plain.indexOf(':') < 0) return null;
		for (char c : plain.toCharArray()) {
			if (c < ' ' || c == '\uFFFD') return null;
		}
		// k1:v1&k2:v2, each pair split on its first ':'; a piece without ':' was an '&' in a value.
		Map<String, String> p = new HashMap<String, String>();
		String last = null;
		for (String pair : plain.split("&")) {
			int i = pair.indexOf(':');
			if (i > 0) {
				last = pair.substring(0, i);
				p.put(last, pair.substring(i + 1));
			} else if (last != null) {
				p.put(last, p.get(last) + "&" + pair);
			}
		}
		return p;
	}

	private String frame(int n, String key, Object reply) {
		String head = RandomKeyGenerator.generate(n);
		return head + new DataCipher().encrypt(JSON.toJSONString(reply), key + head);
	}

	// ---- Endpoints ----

	private Object answer(String name, Map<String, String> p) {
		String uid = p.get("uid");
		User u = uid == null ? null : users.get(uid);
		if (name.startsWith("checkBind") || name.equals("checkGatewayBind")) return bind(name, p, uid, u);
		if (name.equals("checkName")) {
			return status(empty(uid) ? "ERROR" : u != null ? "REPEAT" : "OK");
		} else if (name.equals("regist")) {
			if (empty(uid) || empty(p.get("psd"))) return status("ERROR");
			if (u != null) return status("REPEAT");
			addAccount(uid, p.get("psd"));
			return status("OK");
		} else if (name.equals("login")) {
			if (u == null) return status("NOUSR");
			if (!u.psd.equals(p.get("psd"))) return status("ERRORPSD");
			u.token = RandomKeyGenerator.generate(32);
			return deviceList(uid, u, p);
		} else if (name.equals("devList")) {
			return u == null ? status("NOUSR") : deviceList(uid, u, p);
		} else if (name.equals("public")) {
			List<Object> result = new ArrayList<Object>();
			for (String sid : devices.keySet()) {
				if ("1".equals(devices.get(sid).get("publicStatus"))) result.add(deviceJson(sid, null));
			}
			return map("status", "OK", "result", result, "serverBean", serverBean(""));
		} else if (name.equals("changePassword")) {
			if (u == null) return status("NOUSR");
			if (!u.psd.equals(p.get("old")) || empty(p.get("psd"))) return status("ERRORPSD");
			u.psd = p.get("psd");
			return status("OK");
		} else if (name.equals("changeUserName")) {
			if (u == null || empty(p.get("name"))) return status("ERROR");
			u.nick = p.get("name");
			return status("OK");
		} else if (name.equals("initPassword")) {
			if (u == null) return status("NOUSER");
			if ("1".equals(p.get("step"))) {
				if (u.questions.isEmpty()) return status("NOQUESTION");
				return map("status", "OK", "userBean", map("uid", uid, "question", questions(u)));
			} else if ("2".equals(p.get("step"))) {
				u.answered = answered(u, p);
				return status(u.answered ? "OK" : "ERRORANSWER");
			}
			if ((!u.questions.isEmpty() && !u.answered) || empty(p.get("psd"))) return status("ERROR");
			u.psd = p.get("psd");
			u.answered = false;
			return status("OK");
		} else if (name.equals("setQuestion") || name.equals("updateQuestion")) {
			if (u == null) return status("NOUSER");
			if (name.equals("updateQuestion") && !u.answered) return status("ERRORANSWER");
			Map<String, String> q = new LinkedHashMap<String, String>();
			for (String n : new String[] {"1", "2"}) {
				if (p.get("questionNo" + n) != null) q.put(p.get("questionNo" + n), p.get("answer" + n));
			}
			if (q.isEmpty()) return status("ERROR");
			u.questions = q;
			u.answered = false;
			return status("OK");
		} else if (name.equals("checkQuestion")) {
			if (u == null) return status("NOUSER");
			if (u.questions.isEmpty()) return status("NOQUESTION");
			u.answered = answered(u, p);
			return status(u.answered ? "OK" : "ERRORANSWER");
		} else if (name.equals("commitApn") || name.equals("partnerCommitApn")) {
			if (u == null) return status("NOUSR");
			u.pushId = "out".equals(p.get("action")) ? null : p.get("pid");
			return status("OK");
		} else if (name.equals("getCode")) {
			if (u == null) return status("NOUSR");
			u.code = String.format("%06d", new Random().nextInt(1000000));
			return status("OK");
		} else if (name.equals("checkCode")) {
			return status(u != null && u.code != null && u.code.equals(p.get("code")) ? "OK" : "ERROR");
		} else if (name.equals("thirdPartyAccount")) {
			return u == null ? status("ERROR") : map("status", "OK", "thirdPartyAccount", map());
		} else if (name.equals("verifyBind")) {
			for (Map<String, Object> r : bindRequests) {
				String sid = (String) r.get("sid");
				if (!r.get("bindID").equals(p.get("bindID")) || !isAdmin(sid, uid)) continue;
				if ("1".equals(p.get("status"))) {
					if (members(sid).size() >= MAX_USERS_PER_DEVICE) return status("OUTMAX");
					if (!members(sid).contains(r.get("uid"))) members(sid).add((String) r.get("uid"));
				}
				r.put("status", p.get("status"));
				return status("OK");
			}
			return status("ERROR");
		} else if (name.equals("getAlarm")) {
			List<Object> list = new ArrayList<Object>();
			for (Map<String, Object> a : alarms) {
				if (!a.get("uid").equals(uid)) continue;
				Map<String, Object> dev = deviceJson((String) a.get("sid"), uid);
				dev.put("devName", dev.get("name"));
				dev.put("img", a.get("img"));
				list.add(map("alarmID", a.get("alarmID"), "isRead", a.get("isRead"), "isDownload", a.get("isDownload"),
						"isTerminalAlarm", a.get("isTerminalAlarm"), "alarmTime", a.get("alarmTime"), "devInfo", dev));
			}
			return map("status", "OK", "alarmList", page(list, p), "serverBean", serverBean(""));
		} else if (name.equals("markAllMessage")) {
			for (Map<String, Object> a : alarms) {
				if (a.get("uid").equals(uid)) a.put("isRead", 0);
			}
			return status("OK");
		} else if (name.equals("deleteAlarm") || name.equals("updateAlarmStatus")) {
			String id = p.containsKey("aid") ? p.get("aid") : p.get("id");
			boolean all = "all".equals(p.get("type"));
			if (!all && !devices.containsKey(p.get("sid"))) return status("NODEV");
			boolean found = false;
			for (Iterator<Map<String, Object>> it = alarms.iterator(); it.hasNext(); ) {
				Map<String, Object> a = it.next();
				if (!a.get("uid").equals(uid) || (!all && !a.get("alarmID").equals(id))) continue;
				found = true;
				if (name.equals("deleteAlarm")) it.remove();
				else a.put("isRead", 0);
			}
			return status(found || all ? "OK" : "ERROR");
		} else if (name.equals("getNotice")) {
			List<Object> list = new ArrayList<Object>();
			StringBuilder ids = new StringBuilder();
			for (Map<String, Object> n : notices) ids.append(ids.length() > 0 ? "," : "").append(n.get("id"));
			if (p.get("type") == null || "sys".equals(p.get("type"))) {
				for (Map<String, Object> n : notices) {
					Map<String, Object> copy = new LinkedHashMap<String, Object>(n);
					copy.put("ids", ids.toString());
					list.add(copy);
				}
			}
			return map("status", "OK", "notice", page(list, p));
		} else if (name.equals("getGatewayList")) {
			return u == null ? status("ERROR") : map("status", "OK", "result", page(devicesOf(uid, true), p));
		}
		boolean known = DEVICE_CALLS.contains(name);
		for (String[] setting : SETTINGS) known |= setting[0].equals(name);
		return known ? deviceCall(name, p, uid, u) : status("ERROR");
	}

	private static final Set<String> DEVICE_CALLS = new HashSet<String>(Arrays.asList("bindUserList", "addUser",
			"deleteBindUser", "current", "downAlarmVideo", "playBack", "deleteDev", "deleteGateway", "clearLock",
			"getTerminalList", "addTerminal", "bindTerminal", "deleteTerminal", "setTerminalName", "controlTerminal",
			"addTerminalRel", "delTerminalRel", "updateDev"));

	/** Calls on one device (sid) the user is bound to. */
	private Object deviceCall(String name, Map<String, String> p, String uid, User u) {
		String sid = p.get("sid");
		Map<String, Object> dev = devices.get(sid);
		boolean offline = dev != null && !"1".equals(dev.get("status"));
		if (name.equals("bindUserList") || name.equals("addUser") || name.equals("deleteBindUser")) {
			// Under 1.0 the user acted on comes as uid; under 2.0 as name.
			String target = p.containsKey("name") ? p.get("name") : uid;
			if (dev == null) return status("NODEV");
			List<String> m = members(sid);
			if (name.equals("addUser")) {
				if (!users.containsKey(target)) return status("NOUSER");
				if (m.contains(target)) return status("REPEAT");
				if (m.size() >= MAX_USERS_PER_DEVICE) return status("OUTMAX");
				m.add(target);
				for (Map<String, Object> r : bindRequests) {
					if (r.get("sid").equals(sid) && r.get("uid").equals(target)) r.put("status", "1");
				}
			} else if (name.equals("deleteBindUser")) {
				if (m.indexOf(target) < 1) return status("ERROR");
				m.remove(target);
				return status("OK");
			}
			List<Object> list = new ArrayList<Object>();
			for (String member : m) list.add(map("uid", member, "isAdmin", member.equals(m.get(0)) ? 1 : 0));
			return map("status", "OK", "userList", page(list, p));
		}
		if (name.equals("current")) {
			String umac = p.get("umac");
			String user = uid != null ? uid : umac == null ? "" : umac.split(",")[0];
			String error = dev == null ? "NODEV"
					: !members(sid).contains(user) && !"1".equals(dev.get("publicStatus")) ? "NOREL"
					: offline ? "NOT-ONLINE"
					: !"0".equals(p.get("play")) && "0".equals(dev.get("sdcardStatus")) ? "NO-SDCARD" : null;
			if (error != null) return map("status", "ERROR", "errorMsg", error);
			Map<String, Object> server = serverBean(sid);
			server.put("transVideoLong", 10);
			server.put("videoStatus", p.get("play"));
			return map("status", "OK", "serverBean", server);
		}
		if (dev == null || !members(sid).contains(uid)) {
			return name.equals("downAlarmVideo") ? map("status", "ERROR", "errorMsg", "NODEV")
					: status(name.equals("playBack") ? "ERROR" : "NODEV");
		}
		if (name.equals("downAlarmVideo")) {
			String id = p.containsKey("alarmid") ? p.get("alarmid") : p.get("id");
			Map<String, Object> alarm = null;
			for (Map<String, Object> a : alarms) {
				if (a.get("uid").equals(uid) && a.get("alarmID").equals(id)) alarm = a;
			}
			String error = offline ? "NOT-ONLINE" : "0".equals(dev.get("sdcardStatus")) ? "NO-SDCARD"
					: alarm == null || alarm.get("isDownload").equals(0) ? "NOVIDEO" : null;
			if (error != null) return map("status", "ERROR", "errorMsg", error);
			return map("status", "OK", "serverBean", serverBean(sid));
		} else if (name.equals("playBack")) {
			if (offline) return status("OFFLINE");
			if ("0".equals(dev.get("sdcardStatus"))) return status("NOSDCARD");
			String list = recordings.get(sid);
			if (empty(list)) return status("NOLIST");
			return map("status", "OK", "playBack", map("videoDaylist", list));
		} else if (name.equals("deleteDev") || name.equals("deleteGateway")) {
			if (p.containsKey("psd") && !u.psd.equals(p.get("psd"))) return status("ERRORPSD");
			// The admin's delete unbinds every user; anyone else only leaves the device.
			if (isAdmin(sid, uid)) members(sid).clear();
			else members(sid).remove(uid);
			return status("OK");
		} else if (name.equals("clearLock")) {
			dev.put("lock", "-1");
			dev.put("lockPsd", "");
			return status("OK");
		} else if (name.equals("getTerminalList")) {
			List<Object> list = new ArrayList<Object>();
			for (Map<String, Object> t : terminals(sid).values()) {
				Map<String, Object> copy = new LinkedHashMap<String, Object>(t);
				boolean related = false;
				for (String r : relations) related |= r.startsWith(sid + "|") && r.endsWith("|" + t.get("sn"));
				copy.put("isaomrel", related ? "1" : "0");
				list.add(copy);
			}
			return map("status", "OK", "gateway", map("terminal", list));
		} else if (name.endsWith("Terminal") || name.endsWith("TerminalName") || name.endsWith("TerminalRel")) {
			return terminalCall(name, p, sid, offline);
		}
		return setting(name, p, dev, offline);
	}

	private Object terminalCall(String name, Map<String, String> p, String sid, boolean offline) {
		Map<String, Map<String, Object>> ts = terminals(sid);
		String sn = p.get("sn");
		if (name.equals("addTerminal") || name.equals("bindTerminal")) {
			if (offline) return status("OFFLINE");
			if (empty(sn)) return status("ERROR");
			Map<String, Object> t = ts.get(sn);
			if (t == null) ts.put(sn, t = map("code", "", "name", "", "sn", sn));
			if (p.get("code") != null) t.put("code", p.get("code"));
			if (p.get("name") != null) t.put("name", p.get("name"));
			return status("OK");
		} else if (name.endsWith("TerminalRel")) {
			String main = p.containsKey("main") ? p.get("main") : p.get("mainsn");
			String sub = p.containsKey("sub") ? p.get("sub") : p.get("subsn");
			if (!ts.containsKey(main) || !ts.containsKey(sub)) return status("ERROR");
			if (name.equals("addTerminalRel")) relations.add(sid + "|" + main + "|" + sub);
			else relations.remove(sid + "|" + main + "|" + sub);
			return status("OK");
		}
		Map<String, Object> t = ts.get(sn);
		if (t == null) return status("ERROR");
		if (name.equals("deleteTerminal")) {
			ts.remove(sn);
			for (Iterator<String> it = relations.iterator(); it.hasNext(); ) {
				String r = it.next();
				if (r.startsWith(sid + "|") && (r.contains("|" + sn + "|") || r.endsWith("|" + sn))) it.remove();
			}
		} else if (name.equals("setTerminalName")) {
			t.put("name", p.get("name"));
		} else if (offline) {
			return status("OFFLINE");
		}
		return status("OK");
	}

	/** Request key -> device field each set*.do (and name/remark/lock call) changes. */
	private static final String[][] SETTINGS = {
			{"setLed", "status", "ledStatus"}, {"setVoice", "status", "soundLeadStatus"},
			{"setCloud", "status", "publicStatus"}, {"setAlarm", "status", "alarmStatus"},
			{"setAlarmSound", "status", "alarmSoundStatus"}, {"setAlarmSound", "soundStatus", "alarmSoundStatus"},
			{"setAlarmTime", "start", "alarmStartTime"}, {"setAlarmTime", "end", "alarmEndTime"},
			{"setAlarmGrade", "status", "alarmGrade"}, {"setFlip", "status", "flipStat"},
			{"setStoreDynamic", "status", "isAutoImgQuality"}, {"setLocalStore", "status", "storeStatus"},
			{"setLocalStoreQuality", "quality", "definition"}, {"setOffLine", "status", "offlineModelStatus"},
			{"setOffLine", "quality", "definition"}, {"setGatewayAlarm", "status", "alarmStatus"},
			{"setGatewayAlarmTime", "start", "alarmStartTime"}, {"setGatewayAlarmTime", "end", "alarmEndTime"},
			{"devName", "name", "name"}, {"changeGatewayName", "name", "name"}, {"devRemark", "remark", "remark"},
			{"setLock", "status", "lock"}, {"setLock", "lock", "lock"},
			{"setLockPsd", "psd", "lockPsd"}, {"setLockPsd", "lockPsd", "lockPsd"}};

	private Object setting(String name, Map<String, String> p, Map<String, Object> dev, boolean offline) {
		// Settings the camera itself must apply need it online; names, remark, sharing and lock are the server's.
		boolean onCamera = (name.startsWith("set") && !name.equals("setCloud") && !name.startsWith("setLock"))
				|| name.equals("updateDev");
		if (onCamera && offline) return status("OFFLINE");
		if (name.equals("setOffLine") && "0".equals(dev.get("sdcardStatus"))) return status("NOSDCARD");
		for (String[] s : SETTINGS) {
			// Switches come as on/off and the list gives them back as 1/0; name and remark come URL-encoded.
			String v = p.get(s[1]);
			if (v != null && (name.equals("devName") || name.equals("devRemark"))) v = decodeUrl(v);
			if (s[0].equals(name) && v != null) dev.put(s[2], "on".equals(v) ? "1" : "off".equals(v) ? "0" : v);
		}
		if (name.equals("setLockPsd")) dev.put("lock", "1");
		return status("OK");
	}

	/** checkBind, checkBindVoice, checkBindSmartLink, checkGatewayBind. */
	private Object bind(String name, Map<String, String> p, String uid, User u) {
		String code = p.containsKey("code") ? p.get("code") : p.get("sign");
		if (u == null || empty(code)) return status("ERROR");
		String sid = bindCodes.get(code);
		if (sid == null) return status("WAIT");
		List<String> m = members(sid);
		if (m.contains(uid)) return status("REPEAT");
		if (!m.isEmpty()) {
			boolean asked = false;
			for (Map<String, Object> r : bindRequests) asked |= r.get("sid").equals(sid) && r.get("uid").equals(uid);
			if (!asked) bindRequests.add(map("bindID", String.valueOf(nextId++), "sid", sid, "uid", uid, "status", "0"));
			return map("status", "BINDED", "info", map("initUser", m.get(0)));
		}
		if (devicesOf(uid, false).size() + devicesOf(uid, true).size() >= MAX_DEVICES_PER_USER) return status("OUTMAX");
		Map<String, Object> dev = devices.get(sid);
		String given = empty(p.get("name")) ? bindNames.get(code) : p.get("name");
		if (!empty(given)) dev.put("name", given);
		if (name.equals("checkGatewayBind")) dev.put("type", "g1");
		m.add(uid);
		return status("OK");
	}

	// ---- Reply parts ----

	/** login.do / devList.do: the user's cameras, notices, servers, account, bind requests. */
	private Map<String, Object> deviceList(String uid, User u, Map<String, String> p) {
		boolean unread = false;
		for (Map<String, Object> a : alarms) unread |= a.get("uid").equals(uid) && a.get("isRead").equals(1);
		List<Object> unVerify = new ArrayList<Object>(), verify = new ArrayList<Object>();
		for (Map<String, Object> r : bindRequests) {
			String sid = (String) r.get("sid");
			List<String> m = members(sid);
			Object devName = devices.get(sid).get("name");
			if (r.get("uid").equals(uid)) {
				unVerify.add(map("adminName", m.isEmpty() ? "" : m.get(0), "bindID", r.get("bindID"), "devName", devName,
						"imei", sid, "status", r.get("status")));
			} else if (isAdmin(sid, uid)) {
				verify.add(map("userName", r.get("uid"), "bindID", r.get("bindID"), "devName", devName, "imei", sid,
						"status", r.get("status")));
			}
		}
		Map<String, String> noticePage = new HashMap<String, String>();
		noticePage.put("type", "sys");
		return map("status", "OK", "result", page(devicesOf(uid, false), p),
				"notice", ((Map<?, ?>) answer("getNotice", noticePage)).get("notice"), "serverBean", serverBean(""),
				"userBean", map("uid", uid, "token", u.token, "question", questions(u)),
				"verify", map("unVerifyList", unVerify, "verifyList", verify),
				"version", map("updateStatus", 0, "resourceUrl", ""), "alarmStatus", unread ? "1" : "0");
	}

	private List<Object> devicesOf(String uid, boolean gateways) {
		List<Object> list = new ArrayList<Object>();
		for (String sid : devices.keySet()) {
			if (members(sid).contains(uid) && String.valueOf(devices.get(sid).get("type")).startsWith("g") == gateways) {
				list.add(deviceJson(sid, uid));
			}
		}
		return list;
	}

	private Map<String, Object> deviceJson(String sid, String uid) {
		Map<String, Object> json = new LinkedHashMap<String, Object>(devices.get(sid));
		json.put("init", isAdmin(sid, uid) ? "1" : "0");
		return json;
	}

	/** Link, relay, detection and camera addresses: all the camera stand-in's (for sid, else the default). */
	private Map<String, Object> serverBean(String sid) {
		Object[] a = addresses.containsKey(sid) ? addresses.get(sid) : addresses.get("");
		return map("linkIP", a[0], "linkPort", a[1], "firstDetectionIP", a[0], "firstDetectionPortTcp", a[1],
				"firstDetectionPortUdp", a[2], "secondDetectionIP", a[0], "secondDetectionPortTcp", a[1],
				"secondDetectionPortUdp", a[2], "defTranIP", a[0], "defTranPortTcp", a[1], "defTranPortUdp", a[2],
				"TranIP", a[0], "TranPortTcp", a[1], "TranPortUdp", a[2], "tranIP", a[0], "tranPortTcp", a[1],
				"tranPortUdp", a[2], "devInner", a[0], "devOuter", a[0], "devPortTcp", a[1], "devPortUdp", a[2],
				"penetrateIP", a[0], "penetratePort", a[2], "status", 1, "dowhat", 2, "devConholeser", "0");
	}

	private List<Object> questions(User u) {
		List<Object> list = new ArrayList<Object>();
		for (String q : u.questions.keySet()) list.add(map("question", q));
		return list;
	}

	/** Every answer sent (answer1/2 with questionNo1/2, or answer with question) matches. */
	private static boolean answered(User u, Map<String, String> p) {
		int seen = 0;
		for (String n : new String[] {"1", "2", ""}) {
			String a = p.get("answer" + n);
			if (a == null) continue;
			String q = p.containsKey("questionNo" + n) ? p.get("questionNo" + n) : p.get("question");
			if (!a.equals(u.questions.get(q))) return false;
			seen++;
		}
		return seen > 0;
	}

	// ---- State helpers ----

	private Map<String, Object> device(String sid) {
		Map<String, Object> dev = devices.get(sid);
		if (dev == null) {
			dev = map("sid", sid, "name", sid, "img", "", "status", "0", "lock", "-1", "lockPsd", "", "version", "1.0.0",
					"remark", "", "ledStatus", "1", "soundLeadStatus", "1", "alarmStatus", "0", "alarmSoundStatus", "0",
					"alarmStartTime", "0", "alarmEndTime", "23", "type", "t1", "innerIP", "127.0.0.1", "macAddress", "",
					"showAlarm", "1", "showOffLineModel", "1", "offlineModelStatus", "0", "definition", "1",
					"storeStatus", "0", "sdcardStatus", "1", "sdcardAvailable", "0", "sdcardTotal", "0", "showLED", "1",
					"showSound", "1", "publicStatus", "0", "showLocalStore", "1", "alarmGrade", "1",
					"imgServer", imageHost(), "flipStat", "0", "showFlipStat", "1", "showWIFIName", "1",
					"showAlarmGrade", "1", "isAutoImgQuality", "0", "showDynamicStore", "1", "showRealTimeUpdte", "1",
					"isShake", "0", "wifiName", "");
			devices.put(sid, dev);
			setThumbnail(sid, png(0x000080c0 | (sid.hashCode() & 0xff0000)));
		}
		return dev;
	}

	private List<String> members(String sid) {
		List<String> m = members.get(sid);
		if (m == null) members.put(sid, m = new ArrayList<String>());
		return m;
	}

	private boolean isAdmin(String sid, String uid) {
		List<String> m = members(sid);
		return !m.isEmpty() && m.get(0).equals(uid);
	}

	private Map<String, Map<String, Object>> terminals(String sid) {
		Map<String, Map<String, Object>> t = terminals.get(sid);
		if (t == null) terminals.put(sid, t = new LinkedHashMap<String, Map<String, Object>>());
		return t;
	}

	private static List<Object> page(List<Object> all, Map<String, String> p) {
		int size = number(p.get("size"), all.size()), page = number(p.get("page"), 1);
		if (size <= 0) size = all.size();
		int from = Math.min(all.size(), Math.max(0, (page - 1) * size));
		return new ArrayList<Object>(all.subList(from, Math.min(all.size(), from + size)));
	}

	private static int number(String s, int otherwise) {
		try {
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return otherwise;
		}
	}

	private static String decodeUrl(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (Exception e) {
			return s;
		}
	}

	private static boolean empty(String s) {
		return s == null || s.length() == 0 || s.equals("null");
	}

	private static Map<String, Object> status(String status) {
		return map("status", status);
	}

	private static Map<String, Object> map(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
		return m;
	}

	private static String md5(byte[] data) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(data)) sb.append(String.format("%02x", b & 0xff));
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** A 16x16 solid-colour PNG: the picture a camera has before it sends one. */
	static byte[] png(int rgb) {
		try {
			ByteArrayOutputStream raw = new ByteArrayOutputStream();
			for (int y = 0; y < 16; y++) {
				raw.write(0);
				for (int x = 0; x < 16; x++) {
					raw.write(rgb >> 16);
					raw.write(rgb >> 8);
					raw.write(rgb);
				}
			}
			ByteArrayOutputStream z = new ByteArrayOutputStream();
			DeflaterOutputStream deflater = new DeflaterOutputStream(z);
			deflater.write(raw.toByteArray());
			deflater.close();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
			chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(16).putInt(16).put((byte) 8).put((byte) 2).array());
			chunk(out, "IDAT", z.toByteArray());
			chunk(out, "IEND", new byte[0]);
			return out.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
		byte[] t = type.getBytes("US-ASCII");
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		DataOutputStream o = new DataOutputStream(out);
		o.writeInt(data.length);
		o.write(t);
		o.write(data);
		o.writeInt((int) crc.getValue());
	}
}
