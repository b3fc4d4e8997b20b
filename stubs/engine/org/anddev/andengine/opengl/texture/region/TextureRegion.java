// Stand-in for AndEngine's TextureRegion (GLES1 API): our own code, written from our callers.
package org.anddev.andengine.opengl.texture.region;

import org.anddev.andengine.opengl.texture.ITexture;

/** A rectangle of a texture. */
public class TextureRegion {
	private final ITexture mTexture;
	private final int mTexturePositionX;
	private final int mTexturePositionY;
	private final int mWidth;
	private final int mHeight;
	private boolean mFlippedHorizontal = false;
	private boolean mTextureRegionBufferManaged = true;

	public TextureRegion(ITexture pTexture, int pTexturePositionX, int pTexturePositionY, int pWidth, int pHeight) {
		mTexture = pTexture;
		mTexturePositionX = pTexturePositionX;
		mTexturePositionY = pTexturePositionY;
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public ITexture getTexture() {
		return mTexture;
	}

	public int getTexturePositionX() {
		return mTexturePositionX;
	}

	public int getTexturePositionY() {
		return mTexturePositionY;
	}

	public int getWidth() {
		return mWidth;
	}

	public int getHeight() {
		return mHeight;
	}

	public void setFlippedHorizontal(boolean pFlippedHorizontal) {
		mFlippedHorizontal = pFlippedHorizontal;
	}

	public void setTextureRegionBufferManaged(boolean pTextureRegionBufferManaged) {
		mTextureRegionBufferManaged = pTextureRegionBufferManaged;
	}

	/** A region of the same rectangle, flipped or not on its own. */
	public TextureRegion deepCopy() {
		TextureRegion copy = new TextureRegion(mTexture, mTexturePositionX, mTexturePositionY, mWidth, mHeight);
		copy.setFlippedHorizontal(mFlippedHorizontal);
		return copy;
	}
}
