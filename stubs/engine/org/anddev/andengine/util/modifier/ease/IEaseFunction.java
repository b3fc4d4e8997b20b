// Stand-in for AndEngine's IEaseFunction (GLES1 API): our own code, written from our callers.
package org.anddev.andengine.util.modifier.ease;

/** Maps the share of a modifier's time that has passed (0 to 1) onto the share of its change. */
public interface IEaseFunction {
	float getPercentage(float pTimePercentage);
}
