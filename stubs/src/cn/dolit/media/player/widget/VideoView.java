/*
 * Stand-in (stubs/) for the Dolit video view: a renderer that plays nothing. setVideoPath reports
 * prepared on the main looper (an empty path, or an empty key for an encrypted video, reports
 * onError(1, -1) instead). Once started, the position moves with SystemClock.uptimeMillis (which
 * Robolectric's clock drives) up to DURATION, where it stops and reports completion. No info
 * (buffering) events are sent.
 */
package cn.dolit.media.player.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import cn.dolit.media.player.IMediaPlayer;

public class VideoView extends View implements IMediaPlayer {

	/** Length of every stand-in video, in ms. */
	public static final long DURATION = 60000;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnPreparedListener preparedListener;
	private OnInfoListener infoListener;
	private OnErrorListener errorListener;
	private OnCompletionListener completionListener;
	private boolean prepared;
	private boolean playing;
	private boolean ended;
	private long position;
	private long startedAt;

	private final Runnable completion = new Runnable() {
		@Override
		public void run() {
			playing = false;
			ended = true;
			position = DURATION;
			if (completionListener != null) {
				completionListener.onCompletion(VideoView.this);
			}
		}
	};

	public VideoView(Context context) {
		super(context);
	}

	public VideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnPreparedListener(OnPreparedListener l) {
		preparedListener = l;
	}

	public void setOnInfoListener(OnInfoListener l) {
		infoListener = l;
	}

	public void setOnErrorListener(OnErrorListener l) {
		errorListener = l;
	}

	public void setOnCompletionListener(OnCompletionListener l) {
		completionListener = l;
	}

	public void setMediaController(MediaController controller) {
		if (controller != null) {
			controller.setMediaPlayer(this);
		}
	}

	public void setVideoPath(String path) {
		open(!TextUtils.isEmpty(path));
	}

	/** An encrypted video: it opens only with a key. */
	public void setVideoPath(String path, String key) {
		open(!TextUtils.isEmpty(path) && !TextUtils.isEmpty(key));
	}

	private void open(final boolean ok) {
		stopPlayback();
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (ok) {
					prepared = true;
					if (preparedListener != null) {
						preparedListener.onPrepared(VideoView.this);
					}
				} else if (errorListener != null) {
					errorListener.onError(VideoView.this, 1, -1);
				}
			}
		});
	}

	public void start() {
		if (!prepared || playing) {
			return;
		}
		if (ended) {
			ended = false;
			position = 0;
		}
		playing = true;
		startedAt = SystemClock.uptimeMillis();
		handler.postAtTime(completion, startedAt + DURATION - position);
	}

	public void pause() {
		if (playing) {
			position = getCurrentPosition();
			playing = false;
			handler.removeCallbacks(completion);
		}
	}

	public void seekTo(long msec) {
		if (!prepared) {
			return;
		}
		boolean wasPlaying = playing;
		pause();
		ended = false;
		position = Math.max(0, Math.min(msec, DURATION));
		if (wasPlaying) {
			start();
		}
	}

	public void stopPlayback() {
		handler.removeCallbacksAndMessages(null);
		prepared = false;
		playing = false;
		ended = false;
		position = 0;
	}

	public boolean isPlaying() {
		return playing;
	}

	public long getCurrentPosition() {
		if (!playing) {
			return position;
		}
		return Math.min(DURATION, position + SystemClock.uptimeMillis() - startedAt);
	}

	/** -1 until prepared, as a player without a video. */
	public long getDuration() {
		return prepared ? DURATION : -1;
	}
}
