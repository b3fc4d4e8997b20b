// Stand-in for AndEngine's SequenceModifier (GLES1 API): our own code, written from our callers.
package org.anddev.andengine.util.modifier;

/** Runs its modifiers one after another, telling a sub-sequence listener as each starts and ends. */
public class SequenceModifier<T> extends BaseModifier<T> {
	public interface ISubSequenceModifierListener<T> {
		void onSubSequenceStarted(IModifier<T> pModifier, T pItem, int pIndex);

		void onSubSequenceFinished(IModifier<T> pModifier, T pItem, int pIndex);
	}

	private final IModifier<T>[] mSubSequenceModifiers;
	private ISubSequenceModifierListener<T> mSubSequenceModifierListener;
	private int mCurrentIndex = 0;
	private boolean mCurrentStarted = false;

	@SafeVarargs
	public SequenceModifier(IModifierListener<T> pModifierListener, IModifier<T>... pModifiers) {
		addModifierListener(pModifierListener);
		// In this stub an empty modifier list is accepted here and fails with an index error on
		// the first update, whereas AndEngine's SequenceModifier rejects an empty list in its
		// constructor with an IllegalArgumentException.
		mSubSequenceModifiers = pModifiers;
	}

	public void setSubSequenceModifierListener(ISubSequenceModifierListener<T> pListener) {
		mSubSequenceModifierListener = pListener;
	}

	@Override
	protected float onManagedUpdate(float pSecondsElapsed, T pItem) {
		float secondsLeft = pSecondsElapsed;
		while (!mFinished) {
			IModifier<T> modifier = mSubSequenceModifiers[mCurrentIndex];
			if (!mCurrentStarted) {
				mCurrentStarted = true;
				if (mSubSequenceModifierListener != null) {
					mSubSequenceModifierListener.onSubSequenceStarted(modifier, pItem, mCurrentIndex);
				}
			}
			secondsLeft -= modifier.onUpdate(secondsLeft, pItem);
			if (!modifier.isFinished()) {
				break;
			}
			if (mSubSequenceModifierListener != null) {
				mSubSequenceModifierListener.onSubSequenceFinished(modifier, pItem, mCurrentIndex);
			}
			mCurrentStarted = false;
			mCurrentIndex++;
			mFinished = mCurrentIndex == mSubSequenceModifiers.length;
		}
		return pSecondsElapsed - secondsLeft;
	}

	@Override
	public void reset() {
		super.reset();
		mCurrentIndex = 0;
		mCurrentStarted = false;
		for (IModifier<T> modifier : mSubSequenceModifiers) {
			modifier.reset();
		}
	}
}
