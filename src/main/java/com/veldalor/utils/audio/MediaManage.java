/*
 * Plays one audio file at a time through a single MediaPlayer kept in a static field. The player
 * is created on first use and reset before each new file, so starting a clip stops whatever was
 * playing. pause and resume act on that same player, and release frees it so the next playSound
 * builds a new one.
 */
package com.veldalor.utils.audio;

import android.media.AudioManager;
import android.media.MediaPlayer;

/**
 * 录音播放：同一时间只放一段
 */
public class MediaManage {

	private static MediaPlayer mMediaPlayer;
	// 是否因 pause 而暂停
	private static boolean isPause;

	/**
	 * 播放 filePath，放完回调 onCompletionListener
	 */
	public static void playSound(String filePath, MediaPlayer.OnCompletionListener onCompletionListener) {
		if (mMediaPlayer == null) {
			mMediaPlayer = new MediaPlayer();
			mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					// Resetting after an error leaves the shared player ready for the next
					// playSound.
					mMediaPlayer.reset();
					return false;
				}
			});
		} else {
			mMediaPlayer.reset();
		}
		try {
			mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mMediaPlayer.setOnCompletionListener(onCompletionListener);
			mMediaPlayer.setDataSource(filePath);
			// prepare is synchronous and blocks the caller until the file is ready to play.
			mMediaPlayer.prepare();
			mMediaPlayer.start();
		} catch (Exception e) {
			e.printStackTrace();
			mMediaPlayer.reset();
			// On failure the listener is still called, so callers see playback end even when the
			// file could not be played.
			if (onCompletionListener != null) {
				onCompletionListener.onCompletion(mMediaPlayer);
			}
		}
	}

	/**
	 * 暂停
	 */
	public static void pause() {
		if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
			mMediaPlayer.pause();
			isPause = true;
		}
	}

	/**
	 * 继续播放（之前因 pause 暂停的）
	 */
	public static void resume() {
		if (mMediaPlayer != null && isPause) {
			mMediaPlayer.start();
			isPause = false;
		}
	}

	/**
	 * 释放
	 */
	public static void release() {
		if (mMediaPlayer != null) {
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
	}
}
