/*
 * Tests the settings screen's two switches against MyApp's shared preferences. The preferences are
 * written before the activity is built, so the initial switch states show what the screen read.
 * Each switch is then changed: auto-login by a click, save-password by a left-key press. The test
 * checks the written preference and the toast shown each time.
 */
package com.zenronex.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Settings: the auto-login and save-password switches show and write their preferences. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {

	@Test
	public void switches() {
		// Mode 0 is MODE_PRIVATE.
		SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences(MyApp.prefsName, 0);
		prefs.edit().putBoolean(MyApp.keyAutoLogin, false).putString(MyApp.keyPassword, "pw").commit();
		SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
		assertFalse(screen.autoLoginSwitch.isChecked());
		assertTrue(screen.savePasswordSwitch.isChecked());
		assertEquals("pw", prefs.getString(MyApp.keyPassword, null));
		// Advances the main looper's clock by one second, so anything the screen posted with a
		// delay runs before the switches are touched.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

		screen.autoLoginSwitch.findViewById(R.id.switchBtn).performClick();
		assertTrue(prefs.getBoolean(MyApp.keyAutoLogin, false));
		assertEquals("开启自动登录", ShadowToast.getTextOfLatestToast());
		// The left-key press, not a click, is what this switch must answer to; the checks below
		// expect it off.
		screen.savePasswordSwitch.findViewById(R.id.switchBtn).dispatchKeyEvent(
				new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
		assertFalse(screen.savePasswordSwitch.isChecked() || prefs.getBoolean(MyApp.keySavePassword, true));
		// Turning off save-password overwrites the stored password with an empty string rather
		// than removing the key; a missing key would read as null.
		assertEquals("", prefs.getString(MyApp.keyPassword, null));
		assertEquals("取消保存密码", ShadowToast.getTextOfLatestToast());
	}
}
