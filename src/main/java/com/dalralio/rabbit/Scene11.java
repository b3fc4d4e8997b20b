/*
 * Builds one interactive page on the shared sceneController. It loads three textures, places a
 * full-size bg sprite at the origin with two figures, and plays a looping track plus a narration
 * clip. All taps arrive through bg's handler, which hit-tests the two figures by position. A tap
 * on donghua_02Sprite swaps it for the hidden animated donghua_01Sprite. A tap on donghua_01Sprite
 * animates it and sends it along a four-second path. initMyScene and destroyMyResources read the
 * regions set in initMyResources, so they must run after it.
 */
package com.dalralio.rabbit;

import com.dalralio.rabbit.helper.SceneElement;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.PathModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.modifier.IModifier;
import org.anddev.andengine.util.modifier.SequenceModifier;
import org.anddev.andengine.util.modifier.ease.EaseSineInOut;

public class Scene11 extends SceneElement {

	// =========================================================
	// Fields
	// =========================================================

	private TextureRegion beijingTextureRegion;
	/**
	 * Hidden until a tap on donghua_02Sprite, or the end of the path sequence, makes it visible.
	 */
	private AnimatedSprite donghua_01Sprite;
	private TiledTextureRegion donghua_01Region;
	private Sprite donghua_02Sprite;
	private TextureRegion donghua_02Region;

	private org.anddev.andengine.entity.sprite.Sprite bg = null;
	private Text text = null;
	/**
	 * Each asset path doubles as its music pool key: initMyMusic registers all four, loadComplete
	 * starts the first two, and taps play the last two.
	 */
	private String musicKey1 = "beijing/beijing.mp3";
	private String musicKey2 = "S11/pangbai.mp3";
	private String musicKey3 = "S11/aiyao.mp3";
	private String musicKey4 = "S11/tong.mp3";

	// =========================================================
	// Methods
	// =========================================================

	@Override
	public void initMyResources() {
		donghua_01Region = sceneController
				.tangGuoLoadAnimateTextureToMoveBlackLine(1024, 512,
						"S11/wolfpao.png", 2, 1);
		donghua_02Region = sceneController.loadTexture(128, 128, "S11/wolf.png");
		beijingTextureRegion = sceneController.loadTexture(2048, 1024,
				"S11/beijing.jpg");

	}

	@Override
	public void initMyScene() {
		donghua_01Sprite = new AnimatedSprite(508, 393, donghua_01Region);
		donghua_02Sprite = new Sprite(891, 520, donghua_02Region);
		donghua_01Sprite.setVisible(false);
		// Moves the sprite's position from (519, 430) to (225, 665), which is 294 left and 235
		// down. The sprite starts at (508, 393), so the first run begins with a small jump to the
		// path's first point.
		PathModifier.Path path = new PathModifier.Path(2).to(519, 430).to(225, 665);
		// Built once; each tap on donghua_01Sprite takes this same instance off and registers it
		// again, so it runs once at a time.
		final SequenceEntityModifier mModifier = sceneController
				.sModifier(new PathModifier(4, path, EaseSineInOut
						.getInstance()));
		mModifier
				.setSubSequenceModifierListener(new SequenceModifier.ISubSequenceModifierListener<IEntity>() {

					@Override
					public void onSubSequenceFinished(
							IModifier<IEntity> pSequenceModifier,
							IEntity pEntity, int pSubSequenceIndex) {
						// When a sub-modifier of the sequence finishes, the moving figure is left
						// shown and donghua_02Sprite hidden, whichever was visible before.
						donghua_01Sprite.setVisible(true);
						donghua_02Sprite.setVisible(false);
					}

					@Override
					public void onSubSequenceStarted(
							IModifier<IEntity> pSequenceModifier,
							IEntity pEntity, int pSubSequenceIndex) {

					}
				});
		bg = new org.anddev.andengine.entity.sprite.Sprite(0, 0,
				beijingTextureRegion) {

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					System.out.println("X:" + pTouchAreaLocalX + "Y:"
							+ pTouchAreaLocalY);
					// bg sits at the origin, so its local touch coordinates are the scene
					// coordinates that contains tests. Both tests look only at position, so one
					// tap inside both areas runs both branches, in this order.
					if (donghua_02Sprite.contains(pTouchAreaLocalX,
							pTouchAreaLocalY)) {
						sceneController.tang1Sprite.setVisible(true);
						// The effect sound is skipped while the musicKey2 narration is playing.
						if (!sceneController.musicPool.isPlaying(musicKey2)) {
							sceneController.musicPool.playTangGuoMusic(musicKey3);
						}

						donghua_02Sprite.setVisible(false);
						donghua_01Sprite.setVisible(true);
					}
					if (donghua_01Sprite.contains(pTouchAreaLocalX,
							pTouchAreaLocalY)) {
						sceneController.tang2Sprite.setVisible(true);
						if (!sceneController.musicPool.isPlaying(musicKey2)) {
							sceneController.musicPool.playTangGuoMusic(musicKey4);
						}
						donghua_01Sprite.animate(400, 2);
						donghua_01Sprite.unregisterEntityModifier(mModifier);
						donghua_01Sprite.registerEntityModifier(mModifier);
					}
				}
				// Returning true marks every touch on bg as handled, including moves, releases and
				// taps that hit neither figure.
				return true;
			}
		};
		text = sceneController
				.productGameText(
						640,
						639,
						"        大灰狼痛得哇哇直叫。小兔子\n把门松了松，大灰狼夹着尾巴逃走了。");
	}

	@Override
	public void attachToScene() {
		// bg goes in at child index 0, so it draws beneath the figures and text attached after it.
		// Only bg is registered as a touch area, which is why the figures are hit-tested inside
		// its handler.
		sceneController.smartQScene.attachChild(bg, 0);
		sceneController.smartQScene.attachChild(donghua_01Sprite);
		sceneController.smartQScene.attachChild(donghua_02Sprite);
		sceneController.smartQScene.attachChild(text);
		sceneController.registerMySelf();
		sceneController.smartQScene.registerTouchArea(bg);
	}

	@Override
	public void loadComplete() {
		sceneController.musicPool.playTangGuoMusic(musicKey1, true);
		sceneController.musicPool.playTangGuoPangBaiMusic(musicKey2);
	}

	@Override
	public void initMyMusic() {
		sceneController.musicPool.putTangGuoMusic(musicKey1);
		sceneController.musicPool.putTangGuoMusic(musicKey2);
		sceneController.musicPool.putTangGuoMusic(musicKey3);
		sceneController.musicPool.putTangGuoMusic(musicKey4);
	}

	@Override
	public void destroyMyResources() {
		sceneController.destroyMyTexture(beijingTextureRegion.getTexture());
		sceneController.destroyMyTexture(donghua_01Region.getTexture());
		sceneController.destroyMyTexture(donghua_02Region.getTexture());
	}
}
