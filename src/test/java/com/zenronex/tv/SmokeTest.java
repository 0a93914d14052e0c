package com.zenronex.tv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.zenronex.ikk.net.reconnect.CSManagerService;
import com.zenronex.tv.widget.HomeImageButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
	@Test
	public void home() throws Exception {
		stubserver.StubServers.startAll();
		Application app = RuntimeEnvironment.getApplication();
		Intent svc = shadowOf(app).getNextStartedService();
		System.out.println("service intent " + svc);
		Robolectric.buildService(CSManagerService.class, svc).create();
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		for (int i = 0; i < 300; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
			if (shadowOf(app).peekNextStartedActivity() != null) break;
		}
		Intent next = shadowOf(app).getNextStartedActivity();
		System.out.println("next " + next);
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		for (int i = 0; i < 300; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
			if (main.pendingItems != null && ((TextView) main.homeButtons.get(0).findViewById(R.id.homeCoverTitle)).getText().length() > 0) break;
		}
		for (HomeImageButton b : main.homeButtons) {
			System.out.println("tile: " + ((TextView) b.findViewById(R.id.homeCoverTitle)).getText() + " vis=" + (b.getVisibility() == View.VISIBLE));
		}
	}
}
