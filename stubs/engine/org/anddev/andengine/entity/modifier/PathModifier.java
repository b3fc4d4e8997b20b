// Stand-in for AndEngine's PathModifier (GLES1 API): our own code, written from our callers.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.util.modifier.ease.IEaseFunction;

/** Moves the entity along the path's points, the eased share of the time giving the share of its length. */
public class PathModifier extends DurationEntityModifier {
	public static class Path {
		private final float[] mXs;
		private final float[] mYs;
		private int mCount = 0;

		public Path(int pLength) {
			mXs = new float[pLength];
			mYs = new float[pLength];
		}

		public Path to(float pX, float pY) {
			mXs[mCount] = pX;
			mYs[mCount] = pY;
			mCount++;
			return this;
		}

		private float segmentLength(int pIndex) {
			return (float) Math.hypot(mXs[pIndex + 1] - mXs[pIndex], mYs[pIndex + 1] - mYs[pIndex]);
		}
	}

	private final Path mPath;
	private final IEaseFunction mEaseFunction;

	public PathModifier(float pDuration, Path pPath, IEaseFunction pEaseFunction) {
		super(pDuration);
		mPath = pPath;
		mEaseFunction = pEaseFunction;
	}

	@Override
	protected void onSetValue(IEntity pEntity, float pPercentage) {
		float total = 0;
		for (int i = 0; i < mPath.mCount - 1; i++) {
			total += mPath.segmentLength(i);
		}
		float distance = total * mEaseFunction.getPercentage(pPercentage);
		for (int i = 0; i < mPath.mCount - 1; i++) {
			float length = mPath.segmentLength(i);
			if (distance <= length || i == mPath.mCount - 2) {
				float share = length == 0 ? 1 : Math.min(1, distance / length);
				pEntity.setPosition(mPath.mXs[i] + (mPath.mXs[i + 1] - mPath.mXs[i]) * share,
						mPath.mYs[i] + (mPath.mYs[i + 1] - mPath.mYs[i]) * share);
				return;
			}
			distance -= length;
		}
	}
}
