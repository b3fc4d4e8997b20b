// Stand-in for AndEngine's ITextureAtlasSource (GLES1 API): our own code, written from our callers.
package org.anddev.andengine.opengl.texture.source;

/** An image to place in an atlas. */
public interface ITextureAtlasSource {
	int getWidth();

	int getHeight();
}
