// Stand-in for AndEngine's Entity (GLES1 API): our own code, written from our callers.
package org.anddev.andengine.entity;

import org.anddev.andengine.entity.modifier.IEntityModifier;

import java.util.ArrayList;

/**
 * Position, visibility, scale and alpha, its children, and its modifiers: each update advances the
 * modifiers and drops the finished ones, then updates the children.
 */
public class Entity implements IEntity {
	private float mX;
	private float mY;
	private boolean mVisible = true;
	private float mScaleX = 1;
	private float mScaleY = 1;
	private float mScaleCenterX;
	private float mScaleCenterY;
	private float mAlpha = 1;
	private final ArrayList<IEntity> mChildren = new ArrayList<IEntity>();
	private final ArrayList<IEntityModifier> mEntityModifiers = new ArrayList<IEntityModifier>();

	public Entity(float pX, float pY) {
		mX = pX;
		mY = pY;
	}

	@Override
	public void setPosition(float pX, float pY) {
		mX = pX;
		mY = pY;
	}

	public float getX() {
		return mX;
	}

	public float getY() {
		return mY;
	}

	public void setVisible(boolean pVisible) {
		mVisible = pVisible;
	}

	public boolean isVisible() {
		return mVisible;
	}

	@Override
	public void setScale(float pScaleX, float pScaleY) {
		mScaleX = pScaleX;
		mScaleY = pScaleY;
	}

	public void setScaleCenter(float pScaleCenterX, float pScaleCenterY) {
		mScaleCenterX = pScaleCenterX;
		mScaleCenterY = pScaleCenterY;
	}

	@Override
	public void setAlpha(float pAlpha) {
		mAlpha = pAlpha;
	}

	public void attachChild(IEntity pEntity) {
		mChildren.add(pEntity);
	}

	/** Index 0 is drawn first, beneath the others. */
	public void attachChild(IEntity pEntity, int pIndex) {
		mChildren.add(pIndex, pEntity);
	}

	public void detachChildren() {
		mChildren.clear();
	}

	public void registerEntityModifier(IEntityModifier pEntityModifier) {
		mEntityModifiers.add(pEntityModifier);
	}

	public boolean unregisterEntityModifier(IEntityModifier pEntityModifier) {
		return mEntityModifiers.remove(pEntityModifier);
	}

	public void clearEntityModifiers() {
		mEntityModifiers.clear();
	}

	@Override
	public void onUpdate(float pSecondsElapsed) {
		// A finishing modifier's listener may clear and re-register modifiers, so a copy is walked.
		for (IEntityModifier modifier : new ArrayList<IEntityModifier>(mEntityModifiers)) {
			modifier.onUpdate(pSecondsElapsed, this);
		}
		for (int i = mEntityModifiers.size() - 1; i >= 0; i--) {
			if (mEntityModifiers.get(i).isFinished()) {
				mEntityModifiers.remove(i);
			}
		}
		for (IEntity child : new ArrayList<IEntity>(mChildren)) {
			child.onUpdate(pSecondsElapsed);
		}
	}
}
