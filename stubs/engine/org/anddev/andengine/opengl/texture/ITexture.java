// Stand-in for AndEngine's ITexture (GLES1 API): our own code, written from our callers.
package org.anddev.andengine.opengl.texture;

/** A texture that the engine's texture manager loads and unloads. */
public interface ITexture {
}
