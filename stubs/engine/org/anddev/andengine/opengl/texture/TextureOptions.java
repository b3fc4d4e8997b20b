// Stand-in for AndEngine's TextureOptions (GLES1 API): our own code, written from our callers.
package org.anddev.andengine.opengl.texture;

/** How a texture is filtered when drawn; nothing here draws, so the options are only named. */
public class TextureOptions {
	public static final TextureOptions NEAREST = new TextureOptions();
	public static final TextureOptions BILINEAR_PREMULTIPLYALPHA = new TextureOptions();

	private TextureOptions() {
	}
}
