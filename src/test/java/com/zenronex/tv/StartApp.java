/*
 * Launches the app as a launcher would, through the splash and on to the home screen. It waits
 * until the tiles are filled and the covers have had time to load. It then prints every visible
 * text and writes a PNG screenshot of the home window. NATIVE graphics mode makes Robolectric draw
 * real pixels into the bitmap.
 */
package com.zenronex.tv;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

/**
 * The start (README): runs the app in its host, Robolectric, as Android would launch it, prints the
 * home screen's texts and saves a screenshot of it to target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void launch() throws Exception {
		Host.start();
		Robolectric.buildActivity(SplashActivity.class,
				RuntimeEnvironment.getApplication().getPackageManager()
						.getLaunchIntentForPackage("com.zenronex.tv")).setup();
		final MainActivity home = Host.next(MainActivity.class);
		Host.idleUntil(20, new Callable<Boolean>() {
			public Boolean call() {
				// Both the pending items and the ninth tile's title must be set before the screen
				// counts as loaded.
				return home.pendingItems != null && title(home.homeButtons.get(8)).length() > 0;
			}
		});
		Thread.sleep(1000); // the image loader's threads fetch the covers
		shadowOf(Looper.getMainLooper()).idle();
		View root = home.getWindow().getDecorView();
		print(root);
		// Runs the pre-draw listeners first, so anything they adjust is in place when the view
		// tree is drawn.
		root.getViewTreeObserver().dispatchOnPreDraw();
		// The size comes from the laid-out decor view. If it were zero, createBitmap would throw.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File("target/home.png");
		FileOutputStream out = new FileOutputStream(file);
		// PNG is lossless, so the quality argument 100 has no effect.
		assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
		out.close();
		System.out.println("screenshot: " + file.getAbsolutePath());
	}

	private static CharSequence title(View tile) {
		return ((TextView) tile.findViewById(R.id.homeCoverTitle)).getText();
	}

	/**
	 * Walks the view tree depth-first in child order. An invisible or gone view skips its whole
	 * subtree, and only non-empty TextViews, including subclasses, are printed.
	 */
	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
