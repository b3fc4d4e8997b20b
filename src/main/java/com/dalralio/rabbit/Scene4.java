/*
 * Runs one picture-book page: a background, a wolf sprite, and two sprites that replace the wolf,
 * all driven by taps on the background. initMyResources fills the texture-region fields that
 * initMyScene turns into sprites. attachToScene then layers them and makes the background the only
 * touch area, and destroyMyResources frees the same four textures. The touch handler counts taps
 * on the wolf in flag: the first tap plays its animation, and the second swaps in the other two
 * sprites, plays a clip and starts them shrinking.
 */
package com.dalralio.rabbit;

import com.dalralio.rabbit.helper.SceneElement;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.ScaleModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.modifier.IModifier;
import org.anddev.andengine.util.modifier.SequenceModifier;

/**
 * 大灰狼坐在小兔子家门口，看见兔妈妈回来后跑开躲起来。
 */
public class Scene4 extends SceneElement {

	private Sprite bg = null;
	private Text text = null;

	private AnimatedSprite donghua_01Sprite;
	private AnimatedSprite donghua_02Sprite;
	private AnimatedSprite donghua_03Sprite;

	private TiledTextureRegion donghua_01Region;
	private TiledTextureRegion donghua_02Region;
	private TiledTextureRegion donghua_03Region;
	private TextureRegion beijingTextureRegion;

	/**
	 * Counts taps on donghua_01Sprite. Counts 1 and 2 trigger actions, 3 and 4 do nothing, and the
	 * touch after 4 resets it, as traced in onAreaTouched.
	 */
	private int flag = 0; // 标志点击次数

	private String musicKey1 = "beijing/beijing.mp3";
	private String musicKey2 = "S04/pangbai.mp3";
	private String musicKey3 = "S04/pao.mp3";

	@Override
	public void initMyScene() {
		donghua_01Sprite = new AnimatedSprite(488f, 251f, donghua_01Region);
		donghua_02Sprite = new AnimatedSprite(189, 513, donghua_02Region);
		donghua_03Sprite = new AnimatedSprite(180, 513, donghua_03Region);

		// Only donghua_01Sprite shows at start. The other two appear on the second wolf tap.
		donghua_02Sprite.setVisible(false);
		donghua_03Sprite.setVisible(false);
		// 缩小动画
		final SequenceEntityModifier mModifier = sceneController
				.sModifier(new ScaleModifier(4, 1, 0, 1, 0));
		
		// 缩放中心
		donghua_02Sprite.setScaleCenter(-50, 160);
		donghua_03Sprite.setScaleCenter(-50, 160);
		// mModifier scales from 1 to 0 on both axes over 4 seconds. Only this instance carries the
		// listener; donghua_03Sprite gets a separate modifier without it. The listener repeats the
		// visibility swap that the touch handler has already made.
		mModifier.setSubSequenceModifierListener(new SequenceModifier.ISubSequenceModifierListener<IEntity>() {
			
			@Override
			public void onSubSequenceStarted(IModifier<IEntity> pModifier,
					IEntity pItem, int pItemIndex) {
			}
			
			@Override
			public void onSubSequenceFinished(IModifier<IEntity> pModifier,
					IEntity pItem, int pItemIndex) {
				
				donghua_01Sprite.setVisible(false);
				donghua_02Sprite.setVisible(true);
				donghua_03Sprite.setVisible(true);
			}
		});
		
		// bg sits at (0, 0), so the local touch coordinates it receives equal scene coordinates,
		// which lets them go straight into donghua_01Sprite.contains.
		bg = new Sprite(0, 0, beijingTextureRegion) {

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {

				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					/** 点击一次大灰狼张口，停止 </br> 再点击，大灰狼开始飞跑 */

					if (flag > 3) { // 如果点击次数大于3，则从头开始
						// The reset runs on any ACTION_DOWN, wherever it lands. After four wolf
						// taps flag is 4, so the next touch sets it to 0, and if that touch hits
						// the wolf it becomes 1 and the first-tap branch runs again.
						flag = 0;
					}

					if (donghua_01Sprite.contains(pTouchAreaLocalX,
							pTouchAreaLocalY)) {
						flag++;

						if (flag == 1) {
							sceneController.tang1Sprite.setVisible(true);
							donghua_01Sprite.animate(400, 2);
						} else if (flag == 2) {
							// This file never makes donghua_01Sprite visible again, so this swap
							// runs at most once per initMyScene even when flag cycles back to 2.
							if (donghua_01Sprite.isVisible()) { // 判断是否可见

								donghua_01Sprite.setVisible(false);
								donghua_02Sprite.setVisible(true);
								donghua_03Sprite.setVisible(true);

								sceneController.musicPool
										.playTangGuoMusic(musicKey3);

								// The shrink starts only here on the second tap, not when the
								// scene opens.
								donghua_02Sprite
										.registerEntityModifier(mModifier);
								donghua_03Sprite
										.registerEntityModifier(sceneController.sModifier(new ScaleModifier(4, 1, 0, 1, 0)));

								sceneController.tang2Sprite.setVisible(true);
							}
						}

					}

				}

				// Returning true for every touch, hit or miss, marks the event as handled.
				return true;
			}
		};

		text = sceneController
				.productGameText(
						143f,
						90f,
						"        大灰狼坐在小兔子家门口，\n正想着坏主意，看见兔妈妈回来\n了，连忙跑到一棵大树背后躲起来。");

	}

	@Override
	public void initMyResources() {
		flag = 0;
		donghua_01Region = sceneController.loadAnimateTexture(1024, 512,
				"S04/wolf.png", 2, 1);
		donghua_02Region = sceneController.loadAnimateTexture(512, 256,
				"S04/wolfpao.png", 2, 1);
		donghua_03Region = sceneController
				.tangGuoLoadAnimateTextureToMoveBlackLine(512, 512, "S04/yan.png", 2, 1);
		beijingTextureRegion = sceneController.loadTexture(2048, 1024,
				"S04/beijing.jpg");

	}

	@Override
	public void attachToScene() {

		// Index 0 puts the background under everything. The later attach order sets draw order, so
		// the text is drawn on top.
		sceneController.smartQScene.attachChild(bg, 0);
		sceneController.smartQScene.attachChild(donghua_01Sprite);
		sceneController.smartQScene.attachChild(donghua_02Sprite);
		sceneController.smartQScene.attachChild(donghua_03Sprite);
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
	}

	@Override
	public void destroyMyResources() {
		sceneController.destroyMyTexture(beijingTextureRegion.getTexture());
		sceneController.destroyMyTexture(donghua_01Region.getTexture());
		sceneController.destroyMyTexture(donghua_02Region.getTexture());
		sceneController.destroyMyTexture(donghua_03Region.getTexture());
	}

}
