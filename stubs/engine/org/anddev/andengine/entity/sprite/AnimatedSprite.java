// Stand-in for AndEngine's AnimatedSprite (GLES1 API): our own code, written from our callers.
package org.anddev.andengine.entity.sprite;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * A sprite the size of one tile. An animation steps the current tile through all tiles, one per
 * frame duration, for the given number of loops (at least one) or forever, then rests on tile 0.
 */
public class AnimatedSprite extends Sprite {
	private final int mTileCount;
	private int mCurrentTileIndex = 0;
	private boolean mAnimationRunning = false;
	private boolean mLoopForever;
	private int mLoops;
	private float mFrameSeconds;
	private float mAnimationSeconds;

	public AnimatedSprite(float pX, float pY, TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pTiledTextureRegion.getTileWidth(), pTiledTextureRegion.getTileHeight(), pTiledTextureRegion);
		mTileCount = pTiledTextureRegion.getTileCount();
	}

	public AnimatedSprite animate(long pFrameDurationMs, int pLoopCount) {
		return animate(pFrameDurationMs, Math.max(1, pLoopCount), false);
	}

	public AnimatedSprite animate(long pFrameDurationMs, boolean pLoop) {
		return animate(pFrameDurationMs, 1, pLoop);
	}

	private AnimatedSprite animate(long pFrameDurationMs, int pLoops, boolean pLoopForever) {
		mFrameSeconds = pFrameDurationMs / 1000f;
		mLoops = pLoops;
		mLoopForever = pLoopForever;
		mAnimationSeconds = 0;
		mCurrentTileIndex = 0;
		mAnimationRunning = true;
		return this;
	}

	@Override
	public void onUpdate(float pSecondsElapsed) {
		super.onUpdate(pSecondsElapsed);
		if (mAnimationRunning) {
			mAnimationSeconds += pSecondsElapsed;
			long frame = (long) (mAnimationSeconds / mFrameSeconds);
			if (!mLoopForever && frame >= (long) mLoops * mTileCount) {
				mAnimationRunning = false;
				mCurrentTileIndex = 0;
			} else {
				mCurrentTileIndex = (int) (frame % mTileCount);
			}
		}
	}
}
