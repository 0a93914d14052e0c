/*
 * Stand-in (stubs/) for the Dolit player interface: only the callbacks the app implements. The
 * stand-in VideoView is the player it passes to them.
 */
package cn.dolit.media.player;

public interface IMediaPlayer {

	interface OnPreparedListener {
		void onPrepared(IMediaPlayer mp);
	}

	interface OnInfoListener {
		boolean onInfo(IMediaPlayer mp, int what, int extra);
	}

	interface OnErrorListener {
		boolean onError(IMediaPlayer mp, int what, int extra);
	}

	interface OnCompletionListener {
		void onCompletion(IMediaPlayer mp);
	}
}
