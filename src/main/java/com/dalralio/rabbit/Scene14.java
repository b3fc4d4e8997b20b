/*
 * Builds a page with no interaction: one full-scene bg sprite, plus a looping track and a
 * narration clip started in loadComplete.
 */
package com.dalralio.rabbit;

import com.dalralio.rabbit.helper.SceneElement;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class Scene14 extends SceneElement {

	// =========================================================
	// Fields
	// =========================================================
	private TextureRegion beijingTextureRegion;
	private org.anddev.andengine.entity.sprite.Sprite bg = null;
	/**
	 * Key numbering is reversed from the other pages. Here musicKey1 is the narration clip passed
	 * to playTangGuoPangBaiMusic, and musicKey2 is the looping track.
	 */
	private String musicKey1 = "S14/pangbai.mp3";
	private String musicKey2 = "beijing/beijing.mp3";
	// =========================================================
	// Methods
	// =========================================================

	@Override
	public void initMyResources() {
		beijingTextureRegion = sceneController.loadTexture(2048, 1024,
				"S14/beijing.jpg");

	}

	@Override
	public void initMyScene() {
		bg = new org.anddev.andengine.entity.sprite.Sprite(0, 0,
				beijingTextureRegion);
	}

	@Override
	public void attachToScene() {
		sceneController.smartQScene.attachChild(bg, 0);
		sceneController.registerMySelf();
		// bg is registered as a touch area but overrides no touch handler, so taps on it run only
		// the default Sprite behavior.
		sceneController.smartQScene.registerTouchArea(bg);
	}

	@Override
	public void loadComplete() {
		sceneController.musicPool.playTangGuoMusic(musicKey2, true);
		sceneController.musicPool.playTangGuoPangBaiMusic(musicKey1);
	}

	@Override
	public void initMyMusic() {
		sceneController.musicPool.putTangGuoMusic(musicKey1);
		sceneController.musicPool.putTangGuoMusic(musicKey2);
	}

	@Override
	public void destroyMyResources() {
		// The only texture this page loads is released here through its region.
		sceneController.destroyMyTexture(beijingTextureRegion.getTexture());
	}

}
