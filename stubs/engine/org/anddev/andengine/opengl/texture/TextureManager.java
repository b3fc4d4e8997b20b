// Stand-in for AndEngine's TextureManager (GLES1 API): our own code, written from our callers.
package org.anddev.andengine.opengl.texture;

import java.util.HashSet;

/** Keeps which textures are loaded. */
public class TextureManager {
	private final HashSet<ITexture> mTexturesLoaded = new HashSet<ITexture>();

	public boolean loadTexture(ITexture pTexture) {
		return mTexturesLoaded.add(pTexture);
	}

	public boolean unloadTexture(ITexture pTexture) {
		return mTexturesLoaded.remove(pTexture);
	}
}
