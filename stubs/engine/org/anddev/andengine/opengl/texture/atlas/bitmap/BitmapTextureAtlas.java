// Stand-in for AndEngine's BitmapTextureAtlas (GLES1 API): our own code, written from our callers.
package org.anddev.andengine.opengl.texture.atlas.bitmap;

import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.ITextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;

/** A width by height atlas of bitmaps; an image placed in it must fit inside it, and nothing is drawn. */
public class BitmapTextureAtlas implements ITextureAtlas<IBitmapTextureAtlasSource> {
	private final int mWidth;
	private final int mHeight;

	public BitmapTextureAtlas(int pWidth, int pHeight, TextureOptions pTextureOptions) {
		mWidth = pWidth;
		mHeight = pHeight;
	}

	@Override
	public void addTextureAtlasSource(IBitmapTextureAtlasSource pSource, int pTexturePositionX, int pTexturePositionY) {
		if (pTexturePositionX < 0 || pTexturePositionY < 0 || pTexturePositionX + pSource.getWidth() > mWidth
				|| pTexturePositionY + pSource.getHeight() > mHeight) {
			throw new IllegalArgumentException("A " + pSource.getWidth() + "x" + pSource.getHeight() + " image at "
					+ pTexturePositionX + "," + pTexturePositionY + " does not fit a " + mWidth + "x" + mHeight + " atlas");
		}
	}
}
