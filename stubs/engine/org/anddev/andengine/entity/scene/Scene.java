// Stand-in for AndEngine's Scene (GLES1 API): our own code, written from our callers.
package org.anddev.andengine.entity.scene;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;

import java.util.ArrayList;

/**
 * A touch is offered to the touch areas in the order they were registered: the first that contains
 * the point gets it in its own coordinates, and a true answer ends the search.
 */
public class Scene extends Entity {
	private final ArrayList<Sprite> mTouchAreas = new ArrayList<Sprite>();

	public Scene() {
		super(0, 0);
	}

	public void registerTouchArea(Sprite pTouchArea) {
		mTouchAreas.add(pTouchArea);
	}

	public void clearTouchAreas() {
		mTouchAreas.clear();
	}

	/** The stand-in sets no child scene, so there is none to clear. */
	public void clearChildScene() {
	}

	/** The stand-in registers no update handlers, so there are none to clear. */
	public void clearUpdateHandlers() {
	}

	public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent) {
		float x = pSceneTouchEvent.getX();
		float y = pSceneTouchEvent.getY();
		for (Sprite area : new ArrayList<Sprite>(mTouchAreas)) {
			if (area.contains(x, y) && area.onAreaTouched(pSceneTouchEvent, x - area.getX(), y - area.getY())) {
				return true;
			}
		}
		return false;
	}
}
