// Part of the stand-in for AndEngine's entity modifiers (GLES1 API): our own code.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.util.modifier.BaseModifier;

/** A modifier that runs for a set number of seconds, setting a value from the share passed. */
public abstract class DurationEntityModifier extends BaseModifier<IEntity> implements IEntityModifier {
	private final float mDuration;
	private float mSecondsElapsed = 0;

	protected DurationEntityModifier(float pDuration) {
		mDuration = pDuration;
	}

	@Override
	protected float onManagedUpdate(float pSecondsElapsed, IEntity pEntity) {
		float used = Math.min(pSecondsElapsed, mDuration - mSecondsElapsed);
		mSecondsElapsed += used;
		mFinished = mSecondsElapsed >= mDuration;
		onSetValue(pEntity, mFinished ? 1 : mSecondsElapsed / mDuration);
		return used;
	}

	@Override
	public void reset() {
		super.reset();
		mSecondsElapsed = 0;
	}

	protected abstract void onSetValue(IEntity pEntity, float pPercentage);
}
