// Stand-in for AndEngine's Music (GLES1 API): our own code, written from our callers.
package org.anddev.andengine.audio.music;

import android.media.MediaPlayer;

/** One sound played through a MediaPlayer. */
public class Music {
	private final MediaPlayer mMediaPlayer;

	Music(MediaPlayer pMediaPlayer) {
		mMediaPlayer = pMediaPlayer;
	}

	public MediaPlayer getMediaPlayer() {
		return mMediaPlayer;
	}

	public void play() {
		start();
	}

	public void pause() {
		mMediaPlayer.pause();
	}

	public void resume() {
		start();
	}

	/** As on a device, starting a playing player does nothing (Robolectric's would play it twice over). */
	private void start() {
		if (!mMediaPlayer.isPlaying()) {
			mMediaPlayer.start();
		}
	}

	public void stop() {
		mMediaPlayer.stop();
	}

	public void release() {
		mMediaPlayer.release();
	}

	public boolean isPlaying() {
		return mMediaPlayer.isPlaying();
	}

	public void setLooping(boolean pLooping) {
		mMediaPlayer.setLooping(pLooping);
	}

	public void setOnCompletionListener(MediaPlayer.OnCompletionListener pOnCompletionListener) {
		mMediaPlayer.setOnCompletionListener(pOnCompletionListener);
	}
}
