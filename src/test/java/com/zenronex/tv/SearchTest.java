/*
 * Tests the search screen and the keyword store behind it. search() empties the history, then
 * enters two keywords with surrounding spaces. It checks that each result intent carries the
 * trimmed key, and after a pause and resume that the history grid lists them newest first. It then
 * re-runs an entry from the grid and clears the history through the confirm dialog. historyStore()
 * tests SearchHistory directly: it holds at most 15 keywords, newest first.
 */
package com.zenronex.tv;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import com.zenronex.tv.history.SearchHistory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/** Search: keywords saved and searched, history newest first, clear after confirming. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
	/**
	 * Two ideographic spaces, which each grid item's text ends with.
	 */
	private static final String SP = "\u3000\u3000";

	@Test
	public void search() throws Exception {
		Host.start();
		// Empties the stored history so the grid counts below start from zero.
		new SearchHistory(RuntimeEnvironment.getApplication()).trimHistory();
		ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class).setup();
		SearchActivity screen = controller.get();
		GridView grid = screen.historyGrid;
		String[] keys = { "java", "英语" };
		for (int i = 0; i < keys.length; i++) {
			// The padding checks that the key sent to the results is trimmed.
			screen.searchInput.setText(" " + keys[i] + " ");
			screen.findViewById(R.id.searchButton).performClick();
			Intent results = shadowOf(screen).getNextStartedActivity();
			assertEquals(CourseListActivity.class.getName(), results.getComponent().getClassName());
			assertEquals(keys[i], results.getStringExtra("search_key"));
			controller.pause().resume(); // back from the results
			int shown = i + 1;
			// shown is a final copy of i, because the lambda cannot capture the changing loop
			// variable.
			Host.idleUntil(5, () -> grid.getAdapter() != null && grid.getAdapter().getCount() == shown);
		}
		assertEquals("英语" + SP, grid.getAdapter().getItem(0));
		assertEquals("java" + SP, grid.getAdapter().getItem(1));
		// Position 1 is the older keyword, "java". Clicking it starts a search and also puts it
		// back into the input.
		grid.performItemClick(null, 1, 1);
		assertEquals("java", shadowOf(screen).getNextStartedActivity().getStringExtra("search_key"));
		assertEquals("java", screen.searchInput.getText().toString());

		screen.findViewById(R.id.clearButton).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Host.idleUntil(5, () -> grid.getAdapter().getCount() == 0);
		// A new SearchHistory reads the stored data, so this checks that the clear was persisted
		// and not only shown on screen.
		assertEquals(0, new SearchHistory(screen).getKeywords().size());
	}

	/** At most 15 keywords, newest first; a repeated one moves to the front. */
	@Test
	public void historyStore() {
		SearchHistory history = new SearchHistory(RuntimeEnvironment.getApplication());
		history.trimHistory();
		List<String> expected = new ArrayList<String>();
		// Sixteen adds against a cap of 15, so k1 falls off. The expected list keeps all sixteen,
		// and only its first 15 are compared.
		for (int i = 1; i <= 16; i++) {
			history.addKeyword("k" + i);
			expected.add(0, "k" + i);
		}
		assertEquals(expected.subList(0, 15), history.getKeywords());
		// Adding k5 again removes it from its old place, so the stored count stays 15.
		history.addKeyword("k5");
		expected.remove("k5");
		expected.add(0, "k5");
		assertEquals(expected.subList(0, 15), history.getKeywords());
		history.addKeyword("k17"); // full again: the oldest (k2) goes
		expected.add(0, "k17");
		assertEquals(expected.subList(0, 15), history.getKeywords());
	}
}
