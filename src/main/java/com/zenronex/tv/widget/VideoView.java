/*
 * A SurfaceView that plays video through an Android MediaPlayer and is driven by remote-control
 * keys, touch and a MediaController. setVideoURI stores the source and calls openVideo, which
 * builds a new player, registers the handler objects created with this view, and prepares it
 * asynchronously. currentState tracks what the player is actually in, while targetState records
 * what start or pause last asked for, so a request made before preparation finishes is kept. Left
 * and right keys seek on a 0–1000 progress scale, and the centre key toggles play and pause, with
 * a quick double press switching the layout size. A Timer drives the study task, and sendStudyTime
 * passes the recorded times to a sender thread when the source changes or playback stops.
 */
package com.zenronex.tv.widget;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.zenronex.tv.MyApp;
import com.zenronex.tv.MyMediaPlayerActvity;
import com.zenronex.tv.util.LogUtil;

import java.io.IOException;
import java.util.Map;
import java.util.Timer;

public class VideoView extends SurfaceView implements MediaPlayerControl {

	/**
	 * Stream that is muted while seeking by key and unmuted again in onKeyUp.
	 */
	private static final int AUDIO_STREAM = android.media.AudioManager.STREAM_MUSIC;
	String TAG = "VideoView";
	boolean fullScreen = false;

	// settable by the client
	private Uri videoUri;
	private Map headers;
	private Context context;
	// all possible internal states
	private static final int STATE_ERROR = -1;
	private static final int STATE_IDLE = 0;
	private static final int STATE_PREPARING = 1;
	private static final int STATE_PLAYING = 3;
	private static final int STATE_PAUSED = 4;
	/**
	 * currentState is the player's real state; targetState is the state requested by start or
	 * pause, and it survives a reopen because openVideo releases the old player without clearing
	 * it.
	 */
	int currentState = STATE_IDLE;
	int targetState = STATE_IDLE;

	SurfaceHolder surfaceHolder = null;
	MediaPlayer mediaPlayer = null;
	int videoWidth;
	int videoHeight;
	private int screenWidth;
	private int screenHeight;
	private AudioManager audioManager;
	private int duration;

	MediaController mediaController;
	MediaPlayer.OnCompletionListener userCompletionListener;
	MediaPlayer.OnVideoSizeChangedListener videoSizeChangedHandler = new VideoSizeChangedHandler(
			this);
	MediaPlayer.OnSeekCompleteListener userSeekCompleteListener;
	private MediaPlayer.OnSeekCompleteListener seekCompleteHandler = new SeekCompleteHandler(
			this);
	MediaPlayer.OnErrorListener userErrorListener;
	MediaPlayer.OnInfoListener userInfoListener;
	int surfaceWidth;
	int surfaceHeight;
	boolean seeking = false;
	MediaPlayer.OnPreparedListener preparedHandler = new PreparedHandler(this);
	private MediaPlayer.OnCompletionListener completionHandler = new CompletionHandler(
			this);
	private MediaPlayer.OnInfoListener infoHandler = new InfoHandler(this);
	private MediaPlayer.OnErrorListener errorHandler = new ErrorHandler(this);
	MediaPlayer.OnPreparedListener userPreparedListener;
	MediaPlayer.OnBufferingUpdateListener userBufferingUpdateListener;
	private MediaPlayer.OnBufferingUpdateListener bufferingUpdateHandler = new BufferingUpdateHandler(
			this);
	private OnRestartListener restartListener = null;
	OnSurfaceHolderListener surfaceListener = null;
	SurfaceHolder.Callback surfaceCallback = new SurfaceCallbackHandler(this);
	int bufferPercentage;
	/**
	 * Seek position on the controller's 0–1000 progress scale, moved by 10 per left or right key
	 * press.
	 */
	private long seekProgress = 0;
	/**
	 * Only ever read by canPause in this class, so it stays true.
	 */
	private boolean pausable = true;

	int seekWhenPrepared; // recording the seek position while preparing
	/**
	 * Holds the uptime of the last two centre-key presses, oldest first, for detecting a double
	 * press.
	 */
	long[] keyTimes = new long[2];
	/**
	 * Wall-clock time of the last accepted seek key, used to ignore seek presses that come within
	 * 200 ms of it.
	 */
	long lastKeyTime = 0;
	Timer studyTimer;
	boolean studySent = false;
	boolean paused = false;
	private boolean studying = false;
	int studyLength;

	public VideoView(Context context) {
		super(context);
		this.context = context;
		initVideoView();
	}

	public VideoView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		this.context = context;
		initVideoView();
	}

	public VideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initVideoView();
	}

	/**
	 * Sets up audio, screen size and surface callbacks; both states start idle, so
	 * isInPlaybackState is false until a player is prepared.
	 */
	private void initVideoView() {
		audioManager = (AudioManager) this.context
				.getSystemService(Context.AUDIO_SERVICE);
		screenWidth = MyApp.screenWidth;
		screenHeight = MyApp.screenHeight;
		videoWidth = 0;
		videoHeight = 0;
		getHolder().addCallback(surfaceCallback);
		// Push-buffer surfaces let the media player render directly onto the surface.
		getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		setFocusable(true);
		setFocusableInTouchMode(true);
		requestFocus();
		setKeepScreenOn(true);
		currentState = STATE_IDLE;
		targetState = STATE_IDLE;
	}

	/**
	 * reset then release frees the native player; passing false keeps targetState, so a pending
	 * start or pause still applies to the next player.
	 */
	private void releasePlayer(boolean cleartargetstate) {
		if (mediaPlayer != null) {
			mediaPlayer.reset();
			mediaPlayer.release();
			mediaPlayer = null;
			currentState = STATE_IDLE;
			if (cleartargetstate) {
				targetState = STATE_IDLE;
			}
		}
	}

	/**
	 * Returns silently while either the URI or the surface holder is missing, so a URI set before
	 * the surface exists is only stored.
	 */
	final void openVideo() {
		if (videoUri == null || surfaceHolder == null) {
			return;
		}

		// we shouldn't clear the target state, because somebody might have
		// called start() previously
		Intent intent = new Intent("com.android.music.musicservicecommand");
		intent.putExtra("command", "pause");
		this.context.sendBroadcast(intent);
		releasePlayer(false);

		try {

			mediaPlayer = new MediaPlayer();

			mediaPlayer.setOnPreparedListener(preparedHandler);
			mediaPlayer.setOnVideoSizeChangedListener(videoSizeChangedHandler);
			mediaPlayer.setOnSeekCompleteListener(seekCompleteHandler);
			// Duration is reset to -1 so getDuration fetches it again from the new player rather
			// than reusing the old value.
			duration = -1;
			mediaPlayer.setOnCompletionListener(completionHandler);
			mediaPlayer.setOnErrorListener(errorHandler);
			mediaPlayer.setOnBufferingUpdateListener(bufferingUpdateHandler);
			mediaPlayer.setOnInfoListener(infoHandler);
			bufferPercentage = 0;
			mediaPlayer.setDataSource(this.context, videoUri, headers);
			mediaPlayer.setDisplay(surfaceHolder);
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setScreenOnWhilePlaying(true);
			// Preparation finishes asynchronously; until currentState leaves STATE_PREPARING,
			// seekTo only records the position and start or pause only set targetState.
			mediaPlayer.prepareAsync();
			currentState = STATE_PREPARING;
			attachController();
		} catch (IOException ex) {
			Log.w(TAG, "Unable to open content: " + videoUri, ex);
			currentState = STATE_ERROR;
			targetState = STATE_ERROR;
			// Both states become error and the error handler is called directly with
			// MEDIA_ERROR_UNKNOWN and extra 0, so errors while opening and errors reported by the
			// player share one path.
			errorHandler.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN,
					0);
			return;
		} catch (IllegalArgumentException ex) {
			Log.w(TAG, "Unable to open content: " + videoUri, ex);
			currentState = STATE_ERROR;
			targetState = STATE_ERROR;
			errorHandler.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN,
					0);
			return;
		}
	}

	/**
	 * Does nothing until both a player and a controller exist, so it is called from both openVideo
	 * and setMediaController, whichever comes second.
	 */
	private void attachController() {
		if (mediaPlayer != null && mediaController != null) {
			mediaController.setMediaPlayer(this);
			// Anchors the controller to the parent view when the parent is a View, and otherwise
			// to this view.
			View s = getParent() instanceof View ? (View) getParent()
					: this;

			mediaController.setAnchorView(s);
			mediaController.setEnabled(isInPlaybackState());
		}
	}

	/**
	 * Callers check that mediaController is non-null before calling this.
	 */
	private void toggleController() {
		if (mediaController.isShowing())
			mediaController.hide();
		else
			mediaController.show();
		return;
	}

	/*
	 * ==========================StudyTimer===========================
	 */

	final void startStudyTimer() {

		System.out.println("-------startstat");

		// Runs only when no timer exists yet, and the task starts after 2000 ms and then repeats
		// every 1000 ms. If MyApp.studyRecord is null the timer is created but nothing is
		// scheduled, and because studyTimer is then non-null, later calls do nothing.
		if (studyTimer == null) {
			studying = true;
			studySent = false;
			studyTimer = new Timer();
			if (MyApp.studyRecord == null)
				return;
			studyLength = 0;
			studyTimer.schedule(new StudyStatTask(this), 2000, 1000);
		}
	}

	final void sendStudyTime() {

		System.out.println("-----------currentStudyLength: " + studyLength);
		// Sends only when a study session is running and some length has been counted. The flags
		// are flipped before the record check, so a second call does not send again.
		if (studying && (studyLength > 0)) {
			System.out.println("-----------发送：time-- " + studyLength);
			studying = false;
			studySent = true;
			if (MyApp.studyRecord == null)
				return;
			long beginTime = MyApp.studyRecord.getBeginTime();
			long endTime = MyApp.studyRecord.getEndTime();
			long playedTime = MyApp.studyRecord.getPlayedTime();
			new StudyTimeSender(this, beginTime, endTime, playedTime).start();
		}

	}

	/*
	 * ===============================ScreenChanged=====================
	 */
	final void setVideoScale(int flag) {

		// Flag 0 sizes the view to the full screen and flag 1 fits the video inside the screen.
		// Any other flag changes nothing.
		switch (flag) {
		case 0:
			fullScreen = true;
			setLayoutSize(screenHeight, screenWidth);
			((MyMediaPlayerActvity) context).getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			break;

		case 1:
			fullScreen = false;
			// The screen fields are used swapped: width takes screenHeight and height takes
			// screenWidth.
			int width = screenHeight;
			int height = screenWidth;

			// fit the video's aspect ratio into the available area
			if (videoWidth > 0 && videoHeight > 0) {

				// Compares the aspect ratios by cross-multiplying and shrinks one side. For a
				// 1280x720 area and a 640x480 video, 640*720=460800 is less than 1280*480=614400,
				// so width becomes 720*640/480=960 and the layout is 960x720.
				if (videoWidth * height > width * videoHeight) {
					height = width * videoHeight / videoWidth;
				} else if (videoWidth * height < width * videoHeight) {
					width = height * videoWidth / videoHeight;
				}
			}

			setLayoutSize(width, height);

			((MyMediaPlayerActvity) this.context).getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			((MyMediaPlayerActvity) this.context).getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			break;

		default:
			break;
		}

	}

	@Override
	public void start() {
		System.out.println("------start");
		paused = false;

		// If the player is not ready yet, only targetState is set, and paused is cleared in either
		// case.
		if (isInPlaybackState()) {
			mediaPlayer.start();
			currentState = STATE_PLAYING;
		}
		targetState = STATE_PLAYING;
	}

	/**
	 * The view must already have layout parameters, because they are modified in place and set
	 * again.
	 */
	public void setLayoutSize(int width, int height) {

		ViewGroup.LayoutParams params = this.getLayoutParams();

		params.height = height;

		params.width = width;

		this.setLayoutParams(params);
	}

	public void seekTo(long msec) {

		// While the player is not in a playback state, the position is stored in seekWhenPrepared
		// instead. Positions are cast to int milliseconds.
		if (isInPlaybackState()) {
			mediaPlayer.seekTo((int) msec);
			seekWhenPrepared = 0;
		} else {
			seekWhenPrepared = (int) msec;
		}
	}

	public void setVideoURI(Uri uri, Map headers) {
		System.out.println("----------setVideoURI");
		// Study time for the previous source is sent before the URI is replaced.
		sendStudyTime();

		this.videoUri = uri;
		this.headers = headers;
		seekWhenPrepared = 0;
		openVideo();
		requestLayout();
		invalidate();
	}

	@Override
	public void pause() {
		System.out.println("------pause");
		paused = true;

		// Only a player that is actually playing is paused; targetState still becomes paused, so a
		// later prepare does not auto-start.
		if (isInPlaybackState()) {
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.pause();
				currentState = STATE_PAUSED;
			}
		}
		targetState = STATE_PAUSED;
	}

	@Override
	public boolean isPlaying() {
		return isInPlaybackState() && mediaPlayer.isPlaying();
	}

	@Override
	public boolean canPause() {
		return pausable;
	}

	/**
	 * Unlike releasePlayer, this stops the player first and always clears targetState, then
	 * reports study time.
	 */
	public void stopPlayback() {
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
			currentState = STATE_IDLE;
			targetState = STATE_IDLE;
		}

		System.out.println("----------stopplayback");
		sendStudyTime();
	}

	@Override
	public int getBufferPercentage() {
		// Returns the last stored value, which openVideo resets to 0 for each new player.
		if (mediaPlayer != null) {
			return bufferPercentage;
		} else {
			return 0;
		}
	}

	@Override
	public long getCurrentPosition() {
		// Asks any existing player, even one that is still preparing.
		if (mediaPlayer != null) {
			return mediaPlayer.getCurrentPosition();
		} else {
			return 0;
		}
	}

	@Override
	public long getDuration() {
		// Caches the first positive duration from the player. Outside a playback state it returns
		// -1.
		if (isInPlaybackState()) {
			if (duration > 0) {
				return duration;
			}
			duration = mediaPlayer.getDuration();
			return duration;
		}
		duration = -1;
		return duration;
	}

	private boolean isInPlaybackState() {
		// True for any player state other than error, idle or preparing.
		return (mediaPlayer != null && currentState != STATE_ERROR
				&& currentState != STATE_IDLE && currentState != STATE_PREPARING);
	}

	public int getVideoHeight() {
		return videoHeight;
	}

	public int getVideoWidth() {
		return videoWidth;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// handle becomes false for back, volume, menu and call keys, which then skip the playback
		// branch.
		boolean handle = true;
		LogUtil.log(VideoView.class, "--->keyCode:" + keyCode);
		Log.i(TAG, "--->keyCode:" + keyCode);
		try {
			if ((keyCode == KeyEvent.KEYCODE_BACK)
					|| (keyCode == KeyEvent.KEYCODE_VOLUME_UP)
					|| (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)
					|| (keyCode == KeyEvent.KEYCODE_MENU)
					|| (keyCode == KeyEvent.KEYCODE_CALL)
					|| (keyCode == KeyEvent.KEYCODE_ENDCALL)
					|| (keyCode == KeyEvent.KEYCODE_ENDCALL)) {
				// 以上这些键交给系统处理
				handle = false;
			}
			// Every path through this playback branch ends in return false, so super.onKeyDown is
			// not called for these keys.
			if (isInPlaybackState() && handle && mediaController != null) {
				if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
					// Presses within 200 ms of the last accepted seek are ignored, but still
					// return false.
					if (System.currentTimeMillis() - lastKeyTime > 200) {
						Log.i(TAG, "快退");
						LogUtil.log(VideoView.class, "快退");
						if (audioManager.getStreamVolume(AUDIO_STREAM) != 0) {
							audioManager.setStreamMute(AUDIO_STREAM, true);
						}

						// One step is 10 of 1000, which is 1% of the duration, clamped at 0.
						seekProgress = mediaController.getProgressBarProgress() - 10;

						if (seekProgress <= 0) {
							seekProgress = 0;
						}

						mediaController.setProgressBarProgress(seekProgress);
						// Example: with a 600000 ms duration and progress 490, pos =
						// 600000*490/1000 = 294000 ms.
						long pos = (long) (mediaPlayer.getDuration()
								* seekProgress / 1000f);
						// Seeking back to position 0 reopens the same URI instead of seeking,
						// after notifying the restart listener.
						if (pos == 0) {
							if (this.restartListener != null) {
								this.restartListener.onRestart();
							}
							this.stopPlayback();
							this.setVideoURI(videoUri);
						} else {
							seekTo(pos);
						}
						lastKeyTime = System.currentTimeMillis();
					}

					LogUtil.log(VideoView.class, "快退end");
					Log.i(TAG, "快退end");
					return false;
				} else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
					if (System.currentTimeMillis() - lastKeyTime > 200) {
						Log.i(TAG, "快进");
						LogUtil.log(VideoView.class, "快进");
						if (audioManager.getStreamVolume(AUDIO_STREAM) != 0) {
							audioManager.setStreamMute(AUDIO_STREAM, true);
						}

						// Steps forward by 1% of the duration, capped at 1000 (the end).
						seekProgress = mediaController.getProgressBarProgress() + 10;

						if (seekProgress > 1000) {
							seekProgress = 1000;
						}

						mediaController.setProgressBarProgress(seekProgress);
						seekTo((long) (mediaPlayer.getDuration()
								* seekProgress / 1000f));
						lastKeyTime = System.currentTimeMillis();
					}

					LogUtil.log(VideoView.class, "快进end");
					Log.i(TAG, "快进end");
					return false;
				} else if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK
						|| keyCode == KeyEvent.KEYCODE_ENTER
						|| keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
						|| keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {

					if (mediaPlayer.isPlaying()) {
						Log.i(TAG, "KEYCODE_DPAD_CENTER 暂停");
						pause();
						// 7*24*3600*1000 ms is one week, so the controller stays visible while
						// paused.
						mediaController.show(7 * 24 * 3600 * 1000);
					} else {

						Log.i(TAG, "KEYCODE_DPAD_CENTER 开始");
						start();
						mediaController.hide();
					}

					// 双击键盘
					System.arraycopy(keyTimes, 1, keyTimes, 0,
							keyTimes.length - 1);
					keyTimes[keyTimes.length - 1] = SystemClock.uptimeMillis();

					// A double press is two presses within 500 ms. For presses at 1000 and 1300
					// ms, 1000 >= 1300-500, so the size toggles.
					if (keyTimes[0] >= (SystemClock.uptimeMillis() - 500)) {
						if (fullScreen) {
							Log.i(TAG, "显示默认尺寸");
							setVideoScale(1);
						} else {
							Log.i(TAG, "全屏");
							setVideoScale(0);
						}
					}
				} else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP
						&& mediaPlayer.isPlaying()) {
					if (mediaPlayer.isPlaying()) {
						Log.i(TAG, "暂停按钮 暂停");
						pause();
						mediaController.show(7 * 24 * 3600 * 1000);
					}
					return false;
				} else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
					Log.i(TAG, "++音量");
					new VolumeUpTask(this).start();
					return false;
				} else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
					Log.i(TAG, "--音量");
					new VolumeDownTask(this).start();

				}
				return false;
			} else if (mediaController != null) {
				// isInPlaybackState为false时或handle为false时（即不需要触动播放）
				if ((keyCode == KeyEvent.KEYCODE_VOLUME_UP)
						|| (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)) {
					mediaController.show();
					Log.i(TAG, "遥控音量键+ +或— —");
				} else {
					Log.i(TAG, "未知键 显示或隐藏 控制面板" + keyCode);
					toggleController();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.log(VideoView.class, "--onKeyDown->出错了。。。e:" + e.toString());
			Log.e(TAG, "出错了。。。");
		}
		LogUtil.log(VideoView.class, "onKeyDown--end--->keyCode:" + keyCode);
		Log.i(TAG, "onKeyDown--end--->keyCode:" + keyCode);
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// 以下这些键交给系统处理
		boolean handle = !((keyCode == KeyEvent.KEYCODE_BACK)
				|| (keyCode == KeyEvent.KEYCODE_VOLUME_UP)
				|| (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)
				|| (keyCode == KeyEvent.KEYCODE_MENU)
				|| (keyCode == KeyEvent.KEYCODE_CALL)
				|| (keyCode == KeyEvent.KEYCODE_ENDCALL) || (keyCode == KeyEvent.KEYCODE_ENDCALL));
		Log.i(TAG, "onKeyUp--->keyCode:" + keyCode);
		if (handle && mediaController != null) {
			if ((keyCode == KeyEvent.KEYCODE_DPAD_LEFT)
					|| (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)) {
				// Undoes the mute applied when a seek key was pressed.
				audioManager.setStreamMute(AUDIO_STREAM, false);
			}
		} else {
			LogUtil.log(VideoView.class, "onKeyUp--end--->keyCode:" + keyCode);
			Log.i(TAG, "onKeyUp--end--->keyCode:" + keyCode);
			return super.onKeyUp(keyCode, event);
		}
		return false;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// getDefaultSize returns the video size only for an UNSPECIFIED spec; otherwise it takes
		// the spec size, so the parent decides the size in practice.
		int width = getDefaultSize(videoWidth, widthMeasureSpec);
		int height = getDefaultSize(videoHeight, heightMeasureSpec);

		setMeasuredDimension(width, height);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Toggles the controller once the player is ready, and returns false so the event is not
		// consumed.
		if (isInPlaybackState() && mediaController != null) {
			toggleController();
		}
		return false;
	}

	@Override
	public boolean onTrackballEvent(MotionEvent ev) {
		if (isInPlaybackState() && mediaController != null) {
			toggleController();
		}
		return false;
	}

	public void setLooping(boolean looping) {
		// Has no effect before preparation, and the value is not stored for later.
		if (isInPlaybackState()) {
			mediaPlayer.setLooping(looping);
		}
	}

	/**
	 * Hides the previous controller before replacing it, then attaches the new one if a player
	 * already exists.
	 */
	public void setMediaController(MediaController controller) {
		if (mediaController != null) {
			this.mediaController.hide();
		}
		this.mediaController = controller;
		attachController();
	}

	public void setOnBufferingUpdateListener(
			MediaPlayer.OnBufferingUpdateListener l) {
		userBufferingUpdateListener = l;
	}

	public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
		userCompletionListener = l;
	}

	public void setOnErrorListener(MediaPlayer.OnErrorListener l) {
		userErrorListener = l;
	}

	public void setOnInfoListener(MediaPlayer.OnInfoListener l) {
		userInfoListener = l;
	}

	public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
		userPreparedListener = l;
	}

	public void setOnRestartListener(OnRestartListener l) {
		restartListener = l;
	}

	public void setOnSeekCompleteListener(MediaPlayer.OnSeekCompleteListener l) {
		userSeekCompleteListener = l;
	}

	public void setOnSurfaceHolderListener(OnSurfaceHolderListener l) {
		surfaceListener = l;
	}

	/**
	 * Parses the path as a URI and opens it with no headers.
	 */
	public void setVideoPath(String path) {
		setVideoURI(Uri.parse(path));
	}

	public void setVideoURI(Uri uri) {
		setVideoURI(uri, null);
	}

}
