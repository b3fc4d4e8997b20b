// Stand-in for AndEngine's MusicFactory (GLES1 API): our own code, written from our callers.
package org.anddev.andengine.audio.music;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.IOException;

public class MusicFactory {
	/** A prepared player of the asset; a missing asset throws. */
	public static Music createMusicFromAsset(MusicManager pMusicManager, Context pContext, String pAssetPath)
			throws IOException {
		MediaPlayer mediaPlayer = new MediaPlayer();
		try (AssetFileDescriptor assetFileDescriptor = pContext.getAssets().openFd(pAssetPath)) {
			mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(),
					assetFileDescriptor.getLength());
		}
		mediaPlayer.prepare();
		return new Music(mediaPlayer);
	}
}
