package com.zenronex.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;

import com.baidu.b.f;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;
import com.umeng.analytics.MobclickAgent;
import com.zenronex.ikk.model.ServerInfo;
import com.zenronex.ikk.util.VideoKeyManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.UserStore;

/**
 * Jobs 7-9 (account login and logout, register then login, Baidu sign-in) with the login and
 * register reports of job 12; then the register field checks and the login code messages.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
	/** screens opened here that listen for login replies; closed after each test, as Android would */
	private final List<ActivityController<?>> screens = new ArrayList<ActivityController<?>>();

	@Before
	public void start() throws Exception {
		Host.start();
		MyApp.clearLoginState();
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		f.events.clear();
		MobclickAgent.events.clear();
	}

	@After
	public void close() {
		for (ActivityController<?> screen : screens) {
			if (!screen.get().isDestroyed()) {
				screen.pause().stop().destroy();
			}
		}
	}

	private <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
		ActivityController<T> screen = Robolectric.buildActivity(type, intent);
		screens.add(screen);
		return screen;
	}

	@Test
	public void loginWrongPasswordThenLoginAndLogout() throws Exception {
		String name = "login" + System.nanoTime() + "@zenronex.example";
		UserStore.User user = UserStore.register(name, "secret77");
		LoginActivity login = open(LoginActivity.class, null).setup().get();
		((EditText) login.findViewById(R.id.userNameInput)).setText(name);
		((EditText) login.findViewById(R.id.passwordInput)).setText("wrong77");
		login.findViewById(R.id.loginButton).performClick();
		waitToast(login.getString(R.string.login_error));
		assertEquals(0, MyApp.loginUserId);

		((EditText) login.findViewById(R.id.passwordInput)).setText("secret77");
		login.findViewById(R.id.loginButton).performClick();
		waitToast(login.getString(R.string.login_success));
		CourseScreensTest.idle(500); // the toast shows for half a second before my study opens
		BoughtCourseListActivity study = Host.next(BoughtCourseListActivity.class);
		assertEquals(user.uid, MyApp.loginUserId);
		assertTrue(login.isFinishing());
		assertEquals(name, login.preferences.getString(MyApp.keyUserName, null));
		assertEquals(Collections.singletonList("login:TV端登录统计"), f.events);
		assertEquals(Collections.singletonList("login"), MobclickAgent.events);
		Host.idleUntil(10, new Callable<Boolean>() {
			public Boolean call() {
				return VideoKeyManager.getInstance().getKey().length() > 0;
			}
		});

		study.findViewById(R.id.action_logout).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, MyApp.loginUserId);
		assertEquals("", VideoKeyManager.getInstance().getKey());
		assertTrue(study.isFinishing());
	}

	@Test
	public void registerThenLoginWithNewAccount() throws Exception {
		// as the app gets there: home -> my study (not logged in) -> login -> register
		open(MainActivity.class, null).setup().get().findViewById(R.id.my_study).performClick();
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
		ActivityController<LoginActivity> login = open(LoginActivity.class, intent).setup();
		login.get().findViewById(R.id.registButton).performClick();
		login.pause().stop(); // covered by the register screen
		RegistActivity regist = Host.next(RegistActivity.class);
		String name = "r" + System.nanoTime() % 1000000000 + "@example.com";
		fill(regist, name, "secret+88", "secret+88");
		regist.findViewById(R.id.registButton).performClick();
		waitToast("注册成功，即将登录！");
		CourseScreensTest.idle(1000); // the login starts a second after the toast
		waitToast(regist.getString(R.string.login_success));
		CourseScreensTest.idle(2000); // the screen closes two seconds after the toast
		assertTrue(regist.isFinishing());
		// Android hands the register screen's result back; the login screen closes and opens my study
		shadowOf(login.get()).receiveResult(regist.getIntent(), shadowOf(regist).getResultCode(),
				shadowOf(regist).getResultIntent());
		Host.next(BoughtCourseListActivity.class);
		assertTrue(login.get().isFinishing()); // Back from my study returns to the home screen
		// the login reply reaches the home screen's listener, which keeps the user id
		assertEquals(UserStore.find(name).uid, MyApp.loginUserId);
		assertEquals(name, regist.prefs.getString(MyApp.keyUserName, null));
		assertEquals(Collections.singletonList("regist:TV端注册统计"), f.events);
		assertEquals(Collections.singletonList("regist"), MobclickAgent.events);
	}

	@Test
	public void baiduSignInBindsAccountAndLandsOnMyStudy() throws Exception {
		String bid = "bd" + System.nanoTime();
		SapiAccountManager.getInstance().putSession(new SapiAccount(bid, bid + "@example.com", "百度" + bid));
		final ActivityController<BaiduLoginActivity> baidu = open(BaiduLoginActivity.class, null).create().start().resume();
		// after the sign-in page reports (posted in onCreate): Android stops a finished screen, here
		// before the network replies (as on a slow network)
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (baidu.get().isFinishing()) {
					baidu.pause().stop();
				}
			}
		});
		waitToast("登录成功");
		CourseScreensTest.idle(500); // the toast shows for half a second before my study opens
		Host.next(BoughtCourseListActivity.class);
		assertTrue(baidu.get().isFinishing());
		assertEquals(UserStore.find(bid + "@example.com").uid, MyApp.loginUserId);
		assertEquals(Collections.singletonList("login"), MobclickAgent.events);
	}

	@Test
	public void registerChecksEachFieldWithOneMessage() throws Exception {
		ActivityController<RegistActivity> controller = Robolectric.buildActivity(RegistActivity.class).setup();
		RegistActivity regist = controller.get();
		String ok = "abc@example.com";
		String[][] cases = { { "", "secret88", "secret88" }, { "a@b", "", "" },
				{ "a234567890123456789012@example.com", "", "" }, { "abcd", "", "" }, { ok, "", "" },
				{ ok, "12345", "12345" }, { ok, "12345678901234567", "" }, { ok, "secret88", "" },
				{ ok, "secret88", "secret89" } };
		int[] messages = { R.string.error_field_required, R.string.error_account_invalid,
				R.string.error_account_invalid, R.string.error_account_not_email, R.string.error_password_required,
				R.string.error_password_invalid, R.string.error_password_invalid, R.string.error_confirm_required,
				R.string.error_confirm_invalid };
		for (int i = 0; i < cases.length; i++) {
			int shown = ShadowToast.shownToastCount();
			fill(regist, cases[i][0], cases[i][1], cases[i][2]);
			regist.findViewById(R.id.registButton).performClick();
			assertEquals(cases[i][0], shown + 1, ShadowToast.shownToastCount());
			assertEquals(regist.getString(messages[i]), ShadowToast.getTextOfLatestToast());
		}
		controller.pause(); // no message while the screen is not shown
		int shown = ShadowToast.shownToastCount();
		regist.findViewById(R.id.registButton).performClick();
		assertEquals(shown, ShadowToast.shownToastCount());
		assertNull(UserStore.find(ok));
	}

	@Test
	public void loginReplyCodesGiveTheirMessages() throws Exception {
		BaiduLoginActivity baidu = open(BaiduLoginActivity.class, null).setup().get();
		int[] codes = { 0x01040001, 9, 0x02010001, 0x02010002, 0x02010003, 0x02010004, 0x02010005, 0x02010006, 7 };
		String[] messages = { "不支持的客户端版本", "数据库访问错误", "未知的帐号类型", "帐号格式错", "用户名或密码不正确",
				"用户名或密码不正确", "帐号已锁定", "帐号未激活", "帐号未激活" /* unknown code: kept */ };
		for (int i = 0; i < codes.length; i++) {
			ServerInfo info = new ServerInfo();
			info.setResultCode(codes[i]);
			baidu.onMapResult(null, 0x01040004, Collections.singletonMap("resultData", info));
			assertEquals(messages[i], baidu.statusMessage);
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("帐号未激活", ShadowToast.getTextOfLatestToast());
		assertEquals(0, MyApp.loginUserId);
	}

	private static void fill(RegistActivity regist, String account, String password, String confirm) {
		((EditText) regist.findViewById(R.id.accountInput)).setText(account);
		((EditText) regist.findViewById(R.id.passwordInput)).setText(password);
		((EditText) regist.findViewById(R.id.confirmInput)).setText(confirm);
		// typed in last (Robolectric's getCurrentFocus() gives what it is told)
		shadowOf(regist).setCurrentFocus(regist.findViewById(R.id.confirmInput));
	}

	private static void waitToast(final String text) throws Exception {
		Host.idleUntil(10, new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}
}
