// Stand-in for AndEngine's IResolutionPolicy (GLES1 API): our own code, written from our callers.
package org.anddev.andengine.engine.options.resolutionpolicy;

/** How the render surface is sized; the stand-in's view always fills the window. */
public interface IResolutionPolicy {
}
