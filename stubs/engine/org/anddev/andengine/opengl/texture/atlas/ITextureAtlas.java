// Stand-in for AndEngine's ITextureAtlas (GLES1 API): our own code, written from our callers.
package org.anddev.andengine.opengl.texture.atlas;

import org.anddev.andengine.opengl.texture.ITexture;
import org.anddev.andengine.opengl.texture.source.ITextureAtlasSource;

/** A texture that holds images placed at positions in it. */
public interface ITextureAtlas<T extends ITextureAtlasSource> extends ITexture {
	void addTextureAtlasSource(T pTextureAtlasSource, int pTexturePositionX, int pTexturePositionY);
}
