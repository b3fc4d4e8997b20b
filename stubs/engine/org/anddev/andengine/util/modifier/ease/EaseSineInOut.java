// Stand-in for AndEngine's EaseSineInOut (GLES1 API): our own code, written from our callers.
package org.anddev.andengine.util.modifier.ease;

/** Slow at the start and the end, along half a cosine wave. */
public class EaseSineInOut implements IEaseFunction {
	private static final EaseSineInOut INSTANCE = new EaseSineInOut();

	public static EaseSineInOut getInstance() {
		return INSTANCE;
	}

	@Override
	public float getPercentage(float pTimePercentage) {
		return (float) (1 - Math.cos(Math.PI * pTimePercentage)) / 2;
	}
}
