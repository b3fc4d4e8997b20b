/*
 * Keeps one TangGuoMusic per asset key so game code can load each track once and then play, pause,
 * resume, stop or release it by key. getInstance caches the first pool it creates and returns it
 * on later calls, ignoring the activity passed then. A key must be added with putTangGuoMusic
 * before any play call acts on it; calls with unknown keys do nothing. Sequential playback shares
 * the musicKeysNeedToPlay queue with the inner completion listener, which removes the finished
 * head and starts the next.
 */
package com.dalralio.rabbit.model;

import android.media.MediaPlayer;

import java.util.ArrayList;
import java.util.HashMap;

import org.anddev.andengine.ui.activity.BaseGameActivity;

public class MusicPool {
	private static MusicPool musicPool = null;
	private BaseGameActivity baseGameActivity;
	private ArrayList<String> musicKeysNeedToPlay = new ArrayList<String>();
	private HashMap<String, TangGuoMusic> musicMap = null;


	public MusicPool(BaseGameActivity baseGameActivity) {
		this.baseGameActivity = baseGameActivity;
		musicMap = new HashMap<String, TangGuoMusic>();
	}

	public static MusicPool getInstance(BaseGameActivity baseGameActivity) {
		if (musicPool != null) {
			return musicPool;
		} else {
			musicPool = new MusicPool(baseGameActivity);
			return musicPool;
		}
	}

	public void putTangGuoMusic(String musicKey) { //将音乐加入音乐表中
		// A key already present keeps its loaded track, so adding it twice does not reload the
		// asset.
		if (musicMap != null && !musicMap.containsKey(musicKey)) {
			TangGuoMusic tangGuoMusic = new TangGuoMusic(baseGameActivity, musicKey);
			musicMap.put(musicKey, tangGuoMusic);
		}
	}
	
	public void playTangGuoMusic(String musicKey, boolean isLoop) { //按指定的循环设置播放音频文件
		if (musicMap != null && musicMap.containsKey(musicKey)) {
			musicMap.get(musicKey).playMusic(isLoop);
		}
	}
	
	public void playTangGuoMusicOneByOne(String[] musicKeys) { //逐个顺序播放音频文件
		// Clearing first makes each call replace any sequence still queued.
		musicKeysNeedToPlay.clear();//清空播放列表
        TangGuoOnCompletionListener tangGuoOnCompletionListener = new TangGuoOnCompletionListener();
		if (musicKeys == null || musicKeys.length <= 0) {
			return;
		} else {
			// Keys not loaded are dropped, so {"a","x","b"} with "x" never added queues only "a"
			// and "b"; a repeated key is queued twice.
			for (int i = 0; i < musicKeys.length; i++) {
				if (musicMap != null && musicMap.containsKey(musicKeys[i])) {
					musicKeysNeedToPlay.add(musicKeys[i]);
					musicMap.get(musicKeys[i]).setOnCompletionListener(tangGuoOnCompletionListener);
				}
			}
		}
		// Only the head starts here; each later track is started by the listener when the one
		// before it completes.
		if (musicKeysNeedToPlay != null && musicKeysNeedToPlay.size() > 0) {
			String firstToPlay = musicKeysNeedToPlay.get(0);
			musicMap.get(firstToPlay).playMusic();
		}
	}
	/**
	 * 播放音频文件
	 * @param musicKey
	 */
	public void playTangGuoMusic(String musicKey) {
		if (musicMap != null && musicMap.containsKey(musicKey)) {
			musicMap.get(musicKey).playMusic();
		}
	}
	
	public void playTangGuoPangBaiMusic(String musicKey) {
		if (musicMap != null && musicMap.containsKey(musicKey)) {
			musicMap.get(musicKey).playPangBaiMusic();
		}
	}
	
	//暂停所有音频文件
	public void pauseAllTangGuoMusic() {
		if (musicMap != null) {
			for (String key : musicMap.keySet()) {
				TangGuoMusic tangGuoMusic = musicMap.get(key);
				if (tangGuoMusic != null) {
					tangGuoMusic.pauseMusic();
				}
			}
		}
	}
	
	//停止某个音频文件
	public void stopTangGuoMusic(String musicKey) {
		if (musicMap != null && musicMap.containsKey(musicKey)) {
			 musicMap.get(musicKey).stopMusic();
		}
	}
	
	//恢复所有音频文件
	public void resumeAllTangGuoMusic() {
		
		if (musicMap != null) {
			for (String key : musicMap.keySet()) {
				TangGuoMusic tangGuoMusic = musicMap.get(key);
				if (tangGuoMusic != null) {
					tangGuoMusic.resumeMusic();
				}
			}
		}
	}
	
	//释放所有音频文件
	public void releaseAllTangGuoMusic() {
		if (musicMap != null) {
			for (String key : musicMap.keySet()) {
				TangGuoMusic tangGuoMusic = musicMap.get(key);
				if (tangGuoMusic != null) {
				    tangGuoMusic.releaseMusic();	
				}
			}
			// Emptying the map after release means later put calls load fresh tracks into the same
			// shared pool.
			musicMap.clear();
		}
	}
	
	//是否正在播放
	public boolean isPlaying(String musicKey) {
		if (musicMap != null && musicMap.containsKey(musicKey)) {
			return musicMap.get(musicKey).isPlaying();
		}else {
			return false;
		}
	}

     /**
      * Each completion pops index 0 and plays the new head; with queue [a,b], a finishing starts
      * b, and b finishing leaves the queue empty so playback stops.
      */
     class TangGuoOnCompletionListener implements MediaPlayer.OnCompletionListener{

		@Override
		public void onCompletion(MediaPlayer mp) {
			if (musicKeysNeedToPlay != null && musicKeysNeedToPlay.size() > 0) {
				musicKeysNeedToPlay.remove(0);
			    if (musicKeysNeedToPlay != null && musicKeysNeedToPlay.size() > 0) {
				String needToPlay = musicKeysNeedToPlay.get(0);
				if (musicMap != null && musicMap.containsKey(needToPlay)) {
					musicMap.get(needToPlay).playMusic();
				}
			}
			}
		}
    	 
     }
     
}
