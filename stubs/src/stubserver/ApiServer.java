/*
 * Replacement server (stubs/): the course HTTP API of tv/api/CourseApi and tv/api/Statistics and the
 * cover images, for the hosts api.example, passport.example, stats.example and img.example, on port
 * 80 of the address stubs/hosts gives them (-Djdk.net.hosts.file). Answers are computed from
 * CourseData and the shared UserStore; the stats calls are only recorded. Nothing of the real service.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public final class ApiServer {

	private static final String[] HOSTS = {"api.example", "passport.example", "stats.example", "img.example"};
	private static final List<String> stats = new ArrayList<String>();
	private static boolean started;

	private ApiServer() {
	}

	/** Loads the data and listens on port 80 of each address the four host names resolve to; once. */
	public static synchronized void start() {
		if (started) {
			return;
		}
		try {
			CourseData.load();
			Set<InetAddress> addresses = new LinkedHashSet<InetAddress>();
			for (String host : HOSTS) {
				addresses.add(InetAddress.getByName(host));
			}
			for (InetAddress address : addresses) {
				HttpServer server = HttpServer.create(new InetSocketAddress(address, 80), 0);
				server.createContext("/", ApiServer::handle);
				server.setExecutor(Executors.newCachedThreadPool(r -> {
					Thread t = new Thread(r, "ApiServer");
					t.setDaemon(true);
					return t;
				}));
				server.start();
			}
		} catch (IOException | JSONException e) {
			throw new IllegalStateException("ApiServer: " + e, e);
		}
		started = true;
	}

	/** What stats.example was asked so far: path and query of each request, in order. */
	public static List<String> statsRequests() {
		synchronized (stats) {
			return new ArrayList<String>(stats);
		}
	}

	private static void handle(HttpExchange ex) throws IOException {
		String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "")
				.toLowerCase();
		String path = ex.getRequestURI().getPath();
		String raw = ex.getRequestURI().getRawQuery();
		Map<String, String> q = query(raw);
		try {
			String reply = null;
			if (host.equals("img.example")) {
				byte[] png = CourseData.cover(path);
				if (png != null) {
					send(ex, 200, "image/png", png);
					return;
				}
			} else if (host.equals("stats.example")) {
				synchronized (stats) {
					stats.add(path + (raw == null ? "" : "?" + raw));
				}
				reply = result(200, "ok");
			} else if (host.equals("passport.example") && path.equals("/bid2kk")) {
				reply = bind(q);
			} else if (host.equals("api.example") && path.equals("/")) {
				reply = api(q);
			}
			if (reply == null) {
				send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
			} else {
				send(ex, 200, "application/json; charset=utf-8", reply.getBytes(StandardCharsets.UTF_8));
			}
		} catch (JSONException | RuntimeException e) {
			send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private static String api(Map<String, String> q) throws JSONException {
		String route = q.get("mod") + "/" + q.get("act") + (q.containsKey("do") ? "/" + q.get("do") : "");
		switch (route) {
		case "recommend/mobile/list":
			return CourseData.recommend(q.get("type"), (int) num(q, "limit")).toString();
		case "search/mobile":
			return CourseData.page("ClassList", CourseData.search(num(q, "cateid"), q.get("keyword")),
					(int) num(q, "page"), (int) num(q, "limit")).toString();
		case "course/list":
			return bought(q);
		case "course/info/info":
			JSONObject c = CourseData.course(num(q, "sid"), num(q, "courseid"));
			UserStore.User user = UserStore.byUid(num(q, "uid"));
			return c == null ? result(404, "课程不存在")
					: CourseData.detail(c, user != null && user.bought.contains(c.getInt("sid") + ":" + c.getInt("id")))
							.toString();
		case "video/play/auth":
			return playAuth(q);
		case "user/reg":
			return register(q);
		default:
			return null;
		}
	}

	/** The courses of user uid's bought list ("SID:CourseID"), paged. */
	private static String bought(Map<String, String> q) throws JSONException {
		List<JSONObject> courses = new ArrayList<JSONObject>();
		UserStore.User user = UserStore.byUid(num(q, "uid"));
		for (String id : user == null ? new ArrayList<String>() : new ArrayList<String>(user.bought)) {
			String[] parts = id.split(":");
			JSONObject c = CourseData.course(Long.parseLong(parts[0]), Long.parseLong(parts[1]));
			if (c != null) {
				courses.add(c);
			}
		}
		return CourseData.page("CourseList", courses, (int) num(q, "page"), (int) num(q, "limit")).toString();
	}

	/**
	 * auth = md5(uid + cid + videoKey + courseid + r + sid + key) with the video key the socket server
	 * gave that user (CourseApi.fetchPlayAuth); the secret belongs to the encrypted video of the lesson.
	 */
	private static String playAuth(Map<String, String> q) throws JSONException {
		UserStore.User user = UserStore.byUid(num(q, "uid"));
		if (user == null || user.videoKey == null) {
			return result(401, "未登录或没有视频密钥");
		}
		String auth = md5(q.get("uid") + q.get("cid") + user.videoKey + q.get("courseid") + q.get("r") + q.get("sid")
				+ q.get("key"));
		if (!auth.equals(q.get("auth"))) {
			return result(403, "授权校验失败");
		}
		String url = CourseData.encryptedVideo(num(q, "sid"), num(q, "courseid"), num(q, "cid"), q.get("key"));
		if (url == null) {
			return result(404, "视频不存在");
		}
		return result(200, md5(q.get("courseid") + "/" + q.get("cid") + "/" + url));
	}

	/** authcode = md5(email + pass + confirmpass + salt) (CourseApi.regist); code >= 0 is success. */
	private static String register(Map<String, String> q) throws JSONException {
		String email = q.get("email"), pass = q.get("pass"), confirm = q.get("confirmpass");
		if (email == null || email.isEmpty() || pass == null || pass.isEmpty()) {
			return result(-1, "注册失败：账号或密码为空");
		}
		if (!md5(email + pass + confirm + "YOUR_REGIST_SALT").equals(q.get("authcode"))) {
			return result(-2, "注册失败：校验码错误");
		}
		if (!pass.equals(confirm)) {
			return result(-3, "注册失败：两次输入的密码不一致");
		}
		if (UserStore.register(email, pass) == null) {
			return result(-4, "注册失败：该账号已被注册");
		}
		return result(1, "注册成功");
	}

	/** sign = md5(bid + email + nickname + salt) (CourseApi.bindPassport); replies the account's UID and md5 password. */
	private static String bind(Map<String, String> q) throws JSONException {
		String bid = q.get("bid"), email = q.get("email"), nickname = q.get("nickname");
		if (bid == null || bid.isEmpty()) {
			return result(-1, "缺少百度ID");
		}
		if (!md5(bid + email + nickname + "YOUR_PASSPORT_SALT").equals(q.get("sign"))) {
			return result(-2, "签名错误");
		}
		UserStore.User user = UserStore.bind(bid, email, nickname);
		return new JSONObject().put("code", 1).put("data",
				new JSONObject().put("UID", String.valueOf(user.uid)).put("PWD", md5(user.password))).toString();
	}

	private static String result(int code, String data) throws JSONException {
		return new JSONObject().put("code", code).put("data", data).toString();
	}

	private static long num(Map<String, String> q, String name) {
		try {
			return Long.parseLong(q.get(name));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static Map<String, String> query(String raw) {
		Map<String, String> q = new HashMap<String, String>();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq), value = eq < 0 ? "" : pair.substring(eq + 1);
			try {
				value = URLDecoder.decode(value, "UTF-8");
			} catch (IllegalArgumentException | UnsupportedEncodingException e) {
				// not form-encoded: kept as sent
			}
			if (!q.containsKey(name)) {
				q.put(name, value);
			}
		}
		return q;
	}

	/** Lower-case hex md5 of the text in the default charset, as tv/util/Md5Util makes it. */
	static String md5(String text) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes())) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		ex.getResponseBody().write(body);
		ex.close();
	}
}
