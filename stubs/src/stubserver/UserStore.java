/*
 * Replacement server (stubs/): the account store shared by the HTTP API replacement (ApiServer:
 * register, passport bind, bought courses, play-auth) and the socket replacement (SocketServer:
 * login, video key). In memory; nothing of the real service.
 */
package stubserver;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class UserStore {

	public static final class User {
		public final long uid;
		public final String account;
		public final String password;
		/** courses bought: "SID:CourseID" */
		public final List<String> bought = new ArrayList<String>();
		/** key the socket server gave this user's client (VideoKeyManager.fetchKey) */
		public volatile String videoKey;

		User(long uid, String account, String password) {
			this.uid = uid;
			this.account = account;
			this.password = password;
		}
	}

	private static final Map<Long, User> users = new LinkedHashMap<Long, User>();
	private static long nextUid = 10001;
	/** Baidu sign-in id -> uid (passport bind) */
	private static final Map<String, Long> bids = new HashMap<String, Long>();

	private UserStore() {
	}

	/** Adds an account; null when the name is taken. */
	public static synchronized User register(String account, String password) {
		if (find(account) != null) {
			return null;
		}
		User user = new User(nextUid++, account, password);
		users.put(user.uid, user);
		return user;
	}

	/** By account name, or by user id written as text (the passport login uses the id). */
	public static synchronized User find(String account) {
		for (User user : users.values()) {
			if (user.account.equalsIgnoreCase(account) || String.valueOf(user.uid).equals(account)) {
				return user;
			}
		}
		return null;
	}

	public static synchronized User byUid(long uid) {
		return users.get(uid);
	}

	/**
	 * The account a Baidu sign-in id is bound to: made with a random password the first time (named
	 * by the email or the nickname when free, else "bd_" + bid), the same one after.
	 */
	public static synchronized User bind(String bid, String email, String nickname) {
		Long uid = bids.get(bid);
		if (uid != null) {
			return users.get(uid);
		}
		String name = "bd_" + bid;
		for (String n : new String[] {email, nickname}) {
			if (n != null && !n.isEmpty() && !n.equals("null") && find(n) == null) {
				name = n;
				break;
			}
		}
		User user = register(name, Long.toString(new SecureRandom().nextLong() & Long.MAX_VALUE, 36));
		bids.put(bid, user.uid);
		return user;
	}
}
