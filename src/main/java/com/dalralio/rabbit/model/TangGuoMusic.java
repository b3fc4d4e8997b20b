/*
 * Wraps one AndEngine Music loaded from an asset, guarding each call with a null check and mostly
 * try/catch so a failed load turns calls into no-ops or false. Pause and resume share shouldResume
 * so resume restarts only what pause found playing. playPangBaiMusic raises
 * SceneController.pangBaiIsPlayingFlag while the track runs and lowers it on completion or error.
 */
package com.dalralio.rabbit.model;

import android.media.MediaPlayer;

import com.dalralio.rabbit.helper.SceneController;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.audio.music.MusicFactory;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public class TangGuoMusic {
	public Music music = null;
	private BaseGameActivity baseGameActivity;
	private boolean shouldResume = true;

	protected TangGuoMusic(BaseGameActivity baseGameActivity, String musicKey) {
		this.baseGameActivity = baseGameActivity;
		try {
			// If loading throws, music stays null and later calls skip it.
			music = MusicFactory.createMusicFromAsset(baseGameActivity.getMusicManager(), baseGameActivity, musicKey);
		} catch (Exception e) {
			music = null;
			e.printStackTrace();
		}
	}

	public void playMusic() {
		try {
			// A track already playing is not restarted.
			if (music != null && !music.isPlaying()) {
				music.play();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void playPangBaiMusic(){
		try {
			if (music != null && !music.isPlaying()) {
				music.play();
				SceneController.pangBaiIsPlayingFlag = true;
				// Setting this listener replaces any one set earlier, such as the pool's sequence
				// listener, for this track.
				music.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					
					@Override
					public void onCompletion(MediaPlayer mp) {
						SceneController.pangBaiIsPlayingFlag = false;
					}
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
			SceneController.pangBaiIsPlayingFlag = false;
		}
	}

	public void setOnCompletionListener(MediaPlayer.OnCompletionListener onCompletionListener){
		if(music != null){
			music.setOnCompletionListener(onCompletionListener);
		}
	}
	
	public void playMusic(boolean isLoop) {
		try {
			if (music != null && !music.isPlaying()) {
				// Looping is applied only when playback starts; for a track already playing,
				// isLoop has no effect.
				music.setLooping(isLoop);
				music.play();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void pauseMusic() {
		// shouldResume stays true only if the music was playing, so resumeMusic restarts just what was paused here
		shouldResume = false;
		if (music != null && music.isPlaying()) {
			music.pause();
			shouldResume = true;
		}
	}

	public void resumeMusic() {
		// shouldResume starts true, so a resume with no earlier pause still resumes.
		if (shouldResume && music != null) {
			music.resume();
		}
	}

	public void releaseMusic() {
		try {
			if (music != null) {
				music.stop();
				music.release();
			}
		} catch (Exception e) {
			// Nulling music after a failed stop or release makes later calls skip the player.
			music = null;
			e.printStackTrace();
		}
	}

	public boolean isPlaying() {
		try {
			return music != null ? music.isPlaying() : false;
		} catch (Exception e) {
			return false;
		}
	}
 
	public void stopMusic() {
		try {
			// Only a playing track is stopped, so a paused one keeps its position.
			if (music != null && music.isPlaying()) {
				music.stop();
				// A stopped MediaPlayer must be prepared again before play can start it.
				music.getMediaPlayer().prepare();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
