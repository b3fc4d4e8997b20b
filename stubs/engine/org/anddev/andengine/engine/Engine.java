// Stand-in for AndEngine's Engine (GLES1 API): our own code, written from our callers.
package org.anddev.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.anddev.andengine.audio.music.MusicManager;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.FontManager;
import org.anddev.andengine.opengl.texture.TextureManager;

import java.util.ArrayList;

/**
 * The update loop runs on the main looper, about 60 times a second: each update runs the queued
 * runnables, then advances the scene by the seconds that passed. Touches on the view are mapped onto
 * the camera's area and offered to the scene.
 */
public class Engine {
	private static final long UPDATE_INTERVAL_MS = 16;

	private final EngineOptions mEngineOptions;
	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	private final MusicManager mMusicManager;
	private final ArrayList<Runnable> mUpdateThreadRunnables = new ArrayList<Runnable>();
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final Runnable mUpdateRunnable = new Runnable() {
		@Override
		public void run() {
			onUpdate();
			mHandler.postDelayed(this, UPDATE_INTERVAL_MS);
		}
	};
	private Scene mScene;
	private boolean mRunning = false;
	private long mLastUpdateMs;

	public Engine(EngineOptions pEngineOptions) {
		mEngineOptions = pEngineOptions;
		mMusicManager = pEngineOptions.needsMusic() ? new MusicManager() : null;
	}

	public void start() {
		if (!mRunning) {
			mRunning = true;
			mLastUpdateMs = SystemClock.uptimeMillis();
			mHandler.postDelayed(mUpdateRunnable, UPDATE_INTERVAL_MS);
		}
	}

	public void stop() {
		mRunning = false;
		mHandler.removeCallbacks(mUpdateRunnable);
	}

	private void onUpdate() {
		long now = SystemClock.uptimeMillis();
		float secondsElapsed = (now - mLastUpdateMs) / 1000f;
		mLastUpdateMs = now;
		ArrayList<Runnable> runnables = new ArrayList<Runnable>(mUpdateThreadRunnables);
		mUpdateThreadRunnables.clear();
		for (Runnable runnable : runnables) {
			runnable.run();
		}
		if (mScene != null) {
			mScene.onUpdate(secondsElapsed);
		}
	}

	public boolean onTouch(View pView, MotionEvent pEvent) {
		if (mScene == null || pView.getWidth() == 0 || pView.getHeight() == 0) {
			return false;
		}
		Camera camera = mEngineOptions.getCamera();
		float x = camera.getMinX() + pEvent.getX() / pView.getWidth() * camera.getWidth();
		float y = camera.getMinY() + pEvent.getY() / pView.getHeight() * camera.getHeight();
		mScene.onSceneTouchEvent(new TouchEvent(pEvent.getActionMasked(), x, y));
		return true;
	}

	/**
	 * Unlike AndEngine, which runs these runnables on its own update thread, the stub queues them
	 * for the next main-looper update, about 16 ms away. A caller on the main thread sees them run
	 * only after idle time passes.
	 */
	public void runOnUpdateThread(Runnable pRunnable) {
		mUpdateThreadRunnables.add(pRunnable);
	}

	public void setScene(Scene pScene) {
		mScene = pScene;
	}

	public TextureManager getTextureManager() {
		return mTextureManager;
	}

	public FontManager getFontManager() {
		return mFontManager;
	}

	public MusicManager getMusicManager() {
		if (mMusicManager == null) {
			throw new IllegalStateException("EngineOptions.setNeedsMusic(true) was not called");
		}
		return mMusicManager;
	}
}
