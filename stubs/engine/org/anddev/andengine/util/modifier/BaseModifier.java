// Stand-in for AndEngine's modifier base (GLES1 API): our own code, written from our callers.
package org.anddev.andengine.util.modifier;

import java.util.ArrayList;

/** Tells its listeners when its first update starts it and when an update finishes it. */
public abstract class BaseModifier<T> implements IModifier<T> {
	private final ArrayList<IModifierListener<T>> mModifierListeners = new ArrayList<IModifierListener<T>>();
	private boolean mStarted = false;
	protected boolean mFinished = false;

	@Override
	public void addModifierListener(IModifierListener<T> pModifierListener) {
		if (pModifierListener != null) {
			mModifierListeners.add(pModifierListener);
		}
	}

	@Override
	public boolean isFinished() {
		return mFinished;
	}

	@Override
	public void reset() {
		mStarted = false;
		mFinished = false;
	}

	@Override
	public final float onUpdate(float pSecondsElapsed, T pItem) {
		if (mFinished) {
			return 0;
		}
		if (!mStarted) {
			mStarted = true;
			for (IModifierListener<T> listener : new ArrayList<IModifierListener<T>>(mModifierListeners)) {
				listener.onModifierStarted(this, pItem);
			}
		}
		float used = onManagedUpdate(pSecondsElapsed, pItem);
		if (mFinished) {
			for (IModifierListener<T> listener : new ArrayList<IModifierListener<T>>(mModifierListeners)) {
				listener.onModifierFinished(this, pItem);
			}
		}
		return used;
	}

	/** Advances by up to the given seconds, sets mFinished at the end, and answers the seconds used. */
	protected abstract float onManagedUpdate(float pSecondsElapsed, T pItem);
}
