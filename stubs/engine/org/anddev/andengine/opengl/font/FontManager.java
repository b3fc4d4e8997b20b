// Stand-in for AndEngine's FontManager (GLES1 API): our own code, written from our callers.
package org.anddev.andengine.opengl.font;

import java.util.ArrayList;

/** Keeps the loaded fonts. */
public class FontManager {
	private final ArrayList<Font> mFontsLoaded = new ArrayList<Font>();

	public void loadFont(Font pFont) {
		if (!mFontsLoaded.contains(pFont)) {
			mFontsLoaded.add(pFont);
		}
	}
}
