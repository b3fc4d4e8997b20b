// Stand-in for AndEngine's SmoothCamera (GLES1 API): our own code, written from our callers.
package org.anddev.andengine.engine.camera;

/**
 * As nothing is drawn, setCenter moves the centre at once, like the Direct setters; the speed and
 * zoom limits of a smooth move are kept out.
 */
public class SmoothCamera extends Camera {
	public SmoothCamera(float pX, float pY, float pWidth, float pHeight, float pMaxVelocityX,
			float pMaxVelocityY, float pMaxZoomFactorChange) {
		super(pX, pY, pWidth, pHeight);
	}

	public void setCenterDirect(float pCenterX, float pCenterY) {
		setCenter(pCenterX, pCenterY);
	}

	public void setZoomFactorDirect(float pZoomFactor) {
		mZoomFactor = pZoomFactor;
	}
}
