// Stand-in for AndEngine's Camera (GLES1 API): our own code, written from our callers.
package org.anddev.andengine.engine.camera;

/** The scene area the screen shows: a centre, a size, and a zoom factor that shrinks that size. */
public class Camera {
	private float mCenterX;
	private float mCenterY;
	private final float mWidth;
	private final float mHeight;
	protected float mZoomFactor = 1;

	public Camera(float pX, float pY, float pWidth, float pHeight) {
		mCenterX = pX + pWidth / 2;
		mCenterY = pY + pHeight / 2;
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public void setCenter(float pCenterX, float pCenterY) {
		mCenterX = pCenterX;
		mCenterY = pCenterY;
	}

	public float getWidth() {
		return mWidth / mZoomFactor;
	}

	public float getHeight() {
		return mHeight / mZoomFactor;
	}

	public float getMinX() {
		return mCenterX - getWidth() / 2;
	}

	public float getMinY() {
		return mCenterY - getHeight() / 2;
	}
}
