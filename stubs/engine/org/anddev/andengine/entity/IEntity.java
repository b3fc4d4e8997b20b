// Stand-in for AndEngine's IEntity (GLES1 API): our own code, written from our callers.
package org.anddev.andengine.entity;

/** What the scene and the modifiers change on an entity. */
public interface IEntity {
	void setPosition(float pX, float pY);

	void setScale(float pScaleX, float pScaleY);

	void setAlpha(float pAlpha);

	void onUpdate(float pSecondsElapsed);
}
