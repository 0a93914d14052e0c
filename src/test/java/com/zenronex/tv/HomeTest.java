/*
 * Drives the app from its launcher entry through the home screen in one long test. Host.start
 * brings up the servers and the socket session, the splash is launched with the package's launch
 * intent, and Host.next opens the MainActivity it starts. The test then clicks tiles, the banner,
 * a category and each menu button, and checks every started intent through opened(). It then
 * writes saved credentials into MyApp's preferences and builds MainActivity twice, to test
 * auto-login off and then on. It ends with the Back dialog. opened() takes intents from the
 * application's started-activity queue one at a time, so each click must be matched by exactly one
 * opened call, in the same order.
 */
package com.zenronex.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;
import android.widget.TextView;

import com.zenronex.ikk.config.UserConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

import java.util.concurrent.FutureTask;

import stubserver.UserStore;

/** Home: splash, tiles and banner from the API, the menu, auto-login and Back. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void home() throws Exception {
		Host.start();
		MyApp.clearLoginState();
		Robolectric.buildActivity(SplashActivity.class,
				app.getPackageManager().getLaunchIntentForPackage("com.zenronex.tv")).setup().pause().resume();
		MainActivity home = Host.next(MainActivity.class);
		Thread.sleep(1600); // a splash paused and resumed before its delay ends opens home once
		// Idling runs whatever the splash had posted. An empty queue afterwards shows that the
		// pause and resume did not start a second home.
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(app).getNextStartedActivity());
		// Index 8 is the last of the nine tiles read below, so waiting on its title means the API
		// data has been bound.
		Host.idleUntil(20, () -> title(home, 8).length() > 0);
		String titles = "";
		for (int i = 0; i < 9; i++) {
			titles += title(home, i) + ",";
		}
		// Each title is followed by a comma, so a missing, extra or reordered tile changes the
		// whole string.
		assertEquals("Java 入门,Python 数据分析,Android 开发实战,英语口语,日语五十音,英语语法,高等数学,线性代数,概率论,",
				titles);
		// The second tile (index 1) is course 102 in section 1, and its cover URL is built from
		// that id.
		home.homeButtons.get(1).findViewById(R.id.homeCoverImage).performClick();
		Intent course = opened(CourseInfoActivity.class);
		assertEquals(1, course.getIntExtra("sid", 0));
		assertEquals(102, course.getIntExtra("courseID", 0));
		assertEquals("http://img.example/cover/102.png", course.getStringExtra("photoUrl"));
		home.logoView.performClick(); // banner: one of the type-1 recommendations
		course = opened(CourseInfoActivity.class);
		int id = course.getIntExtra("courseID", 0);
		// The banner may pick any of three courses, so the section is checked as id / 100: for
		// example, 201 gives sid 2 and cover 201.png.
		assertTrue(id == 101 || id == 201 || id == 301);
		assertEquals(id / 100, course.getIntExtra("sid", 0));
		assertEquals("http://img.example/cover/" + id + ".png", course.getStringExtra("photoUrl"));

		home.findViewById(R.id.category_2).performClick();
		Intent list = opened(CourseListActivity.class);
		// sortID travels as a String, not an int.
		assertEquals("2", list.getStringExtra("sortID"));
		assertEquals("外语学习", list.getStringExtra("sortName"));
		// The two arrays are parallel, button i to screen i. With no one logged in, my_study opens
		// LoginActivity; after auto-login, the same button opens BoughtCourseListActivity.
		int[] buttons = { R.id.search, R.id.history, R.id.setting, R.id.my_study };
		Class<?>[] screens = { SearchActivity.class, WatchHistoryActivity.class,
				SettingActivity.class, LoginActivity.class };
		for (int i = 0; i < buttons.length; i++) {
			home.findViewById(buttons[i]).performClick();
			opened(screens[i]);
		}

		// auto-login: off -> no login; on -> the saved account logs in over the socket
		UserStore.User user = UserStore.register("home" + System.nanoTime() + "@t.example", "pw1");
		// The nanoTime suffix keeps this account distinct from any earlier registration in
		// UserStore. Auto-login starts off for the first home.
		app.getSharedPreferences(MyApp.prefsName, 0).edit().putString(MyApp.keyUserName, user.account)
				.putString(MyApp.keyPassword, "pw1").putBoolean(MyApp.keyAutoLogin, false).commit();
		Robolectric.buildActivity(MainActivity.class).setup();
		// SERIAL_EXECUTOR runs tasks one after another, so get() returns only after every task the
		// home queued before this one has finished.
		FutureTask<Object> after = new FutureTask<Object>(() -> null);
		AsyncTask.SERIAL_EXECUTOR.execute(after); // runs once the home's tasks are done
		after.get();
		// No login ran, so the UserConfig singleton must not hold the saved account.
		assertNotEquals(user.account, UserConfig.getInstance().userName);
		app.getSharedPreferences(MyApp.prefsName, 0).edit().putBoolean(MyApp.keyAutoLogin, true).commit();
		MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Waits until the socket login has set MyApp.loginUserId to the uid that UserStore
		// assigned.
		Host.idleUntil(10, () -> MyApp.loginUserId == user.uid);
		again.findViewById(R.id.my_study).performClick();
		opened(BoughtCourseListActivity.class);

		again.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The neutral button dismisses the dialog and leaves the activity running.
		dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing() || again.isFinishing());
		again.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// ShadowProcess records the kill of this pid instead of ending the test JVM.
		assertTrue(again.isFinishing() && ShadowProcess.wasKilled(Process.myPid()));
		// Leaving also resets the login id to 0.
		assertEquals(0, MyApp.loginUserId);
	}

	private static CharSequence title(MainActivity home, int i) {
		return ((TextView) home.homeButtons.get(i).findViewById(R.id.homeCoverTitle)).getText();
	}

	/**
	 * Takes the next started activity and checks its class. If nothing was started, the intent is
	 * null and the test fails there.
	 */
	private Intent opened(Class<?> type) {
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return intent;
	}
}
