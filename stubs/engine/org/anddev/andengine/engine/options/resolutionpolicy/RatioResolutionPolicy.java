// Stand-in for AndEngine's RatioResolutionPolicy (GLES1 API): our own code, written from our callers.
package org.anddev.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy implements IResolutionPolicy {
	public RatioResolutionPolicy(float pWidthRatio, float pHeightRatio) {
	}
}
