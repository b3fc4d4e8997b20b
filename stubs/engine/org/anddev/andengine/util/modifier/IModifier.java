// Stand-in for AndEngine's IModifier (GLES1 API): our own code, written from our callers.
package org.anddev.andengine.util.modifier;

/** Changes an item over time; onUpdate answers how many of the given seconds it used. */
public interface IModifier<T> {
	float onUpdate(float pSecondsElapsed, T pItem);

	boolean isFinished();

	void reset();

	void addModifierListener(IModifierListener<T> pModifierListener);

	interface IModifierListener<T> {
		void onModifierStarted(IModifier<T> pModifier, T pItem);

		void onModifierFinished(IModifier<T> pModifier, T pItem);
	}
}
