// Stand-in for AndEngine's Font (GLES1 API): our own code, written from our callers.
package org.anddev.andengine.opengl.font;

import android.graphics.Typeface;

import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

/** A typeface at a size and colour; as nothing is drawn, no glyphs are made. */
public class Font {
	public Font(BitmapTextureAtlas pTexture, Typeface pTypeface, float pSize, boolean pAntiAlias, int pColor) {
	}
}
