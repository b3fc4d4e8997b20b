// Stand-in for AndEngine's EngineOptions (GLES1 API): our own code, written from our callers.
package org.anddev.andengine.engine.options;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.resolutionpolicy.IResolutionPolicy;

public class EngineOptions {
	public enum ScreenOrientation {
		LANDSCAPE
	}

	private final Camera mCamera;
	private boolean mNeedsMusic = false;

	/**
	 * Only the camera is kept; AndEngine also stores and applies fullscreen, orientation and
	 * resolution policy.
	 */
	public EngineOptions(boolean pFullscreen, ScreenOrientation pScreenOrientation,
			IResolutionPolicy pResolutionPolicy, Camera pCamera) {
		mCamera = pCamera;
	}

	public EngineOptions setNeedsMusic(boolean pNeedsMusic) {
		mNeedsMusic = pNeedsMusic;
		return this;
	}

	public boolean needsMusic() {
		return mNeedsMusic;
	}

	public Camera getCamera() {
		return mCamera;
	}
}
