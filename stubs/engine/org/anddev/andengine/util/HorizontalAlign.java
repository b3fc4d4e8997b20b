// Stand-in for AndEngine's HorizontalAlign (GLES1 API): our own code, written from our callers.
package org.anddev.andengine.util;

public enum HorizontalAlign {
	LEFT
}
