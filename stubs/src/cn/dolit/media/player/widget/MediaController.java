/*
 * Stand-in (stubs/) for the Dolit player's controller bar: a plain FrameLayout that knows its
 * player (set by VideoView.setMediaController) and shows or hides itself. Draws nothing itself.
 */
package cn.dolit.media.player.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaController extends FrameLayout {
	protected VideoView player;

	public MediaController(Context context) {
		super(context);
	}

	public MediaController(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setMediaPlayer(VideoView player) {
		this.player = player;
	}

	public void show() {
		setVisibility(VISIBLE);
	}

	public void hide() {
		setVisibility(GONE);
	}

	public boolean isShowing() {
		return getVisibility() == VISIBLE;
	}
}
