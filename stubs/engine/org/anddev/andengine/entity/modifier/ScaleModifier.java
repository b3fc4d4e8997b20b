// Stand-in for AndEngine's ScaleModifier (GLES1 API): our own code, written from our callers.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;

/**
 * Scales linearly with no easing, unlike AndEngine's ScaleModifier, which can also take an ease
 * function.
 */
public class ScaleModifier extends DurationEntityModifier {
	private final float mFromScaleX;
	private final float mToScaleX;
	private final float mFromScaleY;
	private final float mToScaleY;

	public ScaleModifier(float pDuration, float pFromScale, float pToScale) {
		this(pDuration, pFromScale, pToScale, pFromScale, pToScale);
	}

	public ScaleModifier(float pDuration, float pFromScaleX, float pToScaleX, float pFromScaleY, float pToScaleY) {
		super(pDuration);
		mFromScaleX = pFromScaleX;
		mToScaleX = pToScaleX;
		mFromScaleY = pFromScaleY;
		mToScaleY = pToScaleY;
	}

	@Override
	protected void onSetValue(IEntity pEntity, float pPercentage) {
		pEntity.setScale(mFromScaleX + (mToScaleX - mFromScaleX) * pPercentage,
				mFromScaleY + (mToScaleY - mFromScaleY) * pPercentage);
	}
}
