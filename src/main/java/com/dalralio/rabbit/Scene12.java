/*
 * Builds a page where any press on the full-scene bg sprite starts every animation at once,
 * without testing which figure was hit. initMyScene builds sprites from the regions loaded in
 * initMyResources and hides donghua_03Sprite and donghua_04Sprite until the first press.
 * attachToScene stacks them over bg. A looping track and a narration clip start in loadComplete,
 * and presses add three more sounds.
 */
package com.dalralio.rabbit;

import com.dalralio.rabbit.helper.SceneElement;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class Scene12 extends SceneElement {

	// =========================================================
	// Fields
	// =========================================================

	private TextureRegion beijingTextureRegion;
	private TiledTextureRegion donghua_01Region;
	private AnimatedSprite donghua_01Sprite;
	private TiledTextureRegion donghua_02Region;
	private AnimatedSprite donghua_02Sprite;
	private TiledTextureRegion donghua_03Region;
	private AnimatedSprite donghua_03Sprite;
	private TiledTextureRegion donghua_04Region;
	private AnimatedSprite donghua_04Sprite;

	private org.anddev.andengine.entity.sprite.Sprite bg = null;
	private Text text = null;
	private String musicKey1 = "beijing/beijing.mp3";
	private String musicKey2 = "S12/pangbai.mp3";
	private String musicKey3 = "S12/qiaomen.mp3";
	private String musicKey4 = "S12/erge.mp3";
	private String musicKey5 = "S12/mama.mp3";

	// =========================================================
	// Methods
	// =========================================================

	@Override
	public void initMyResources() {
		donghua_01Region = sceneController
				.tangGuoLoadAnimateTextureToMoveBlackLine(1024, 512,
						"S12/hong.png", 2, 1);
		donghua_02Region = sceneController
				.tangGuoLoadAnimateTextureToMoveBlackLine(1024, 512,
						"S12/changduan.png", 2, 1);
		donghua_03Region = sceneController.loadAnimateTexture(2048, 512,
				"S12/mama.png", 3, 1);
		donghua_04Region = sceneController.loadAnimateTexture(512, 256,
				"S12/qiao.png", 2, 1);

		beijingTextureRegion = sceneController.loadTexture(2048, 1024,
				"S12/beijing.jpg");

	}

	@Override
	public void initMyScene() {
		donghua_01Sprite = new AnimatedSprite(871, 262, donghua_01Region);
		donghua_02Sprite = new AnimatedSprite(518, 274, donghua_02Region);
		donghua_03Sprite = new AnimatedSprite(133, 112, donghua_03Region);
		// donghua_03Sprite and donghua_04Sprite stay hidden until the first press shows them;
		// later presses just replay them.
		donghua_03Sprite.setVisible(false);
		donghua_04Sprite = new AnimatedSprite(137, 287, donghua_04Region);
		donghua_04Sprite.setVisible(false);

		bg = new org.anddev.andengine.entity.sprite.Sprite(0, 0,
				beijingTextureRegion) {

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// There is no contains check here, so a press anywhere on bg runs the whole block.
				// Each press restarts all four animations with loop count 1 at 400 ms per frame.
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					sceneController.tang1Sprite.setVisible(true);

					// Unlike the two sounds below, musicKey3 plays on every press, even while the
					// narration runs.
					sceneController.musicPool.playTangGuoMusic(musicKey3);
					donghua_04Sprite.setVisible(true);
					donghua_04Sprite.animate(400, 1);
					donghua_03Sprite.setVisible(true);
					donghua_03Sprite.animate(400, 1);

					// Both guards test the musicKey2 narration, so musicKey4 and musicKey5 are
					// held back on presses made while it plays.
					if (!sceneController.musicPool.isPlaying(musicKey2)) {
						sceneController.musicPool.playTangGuoMusic(musicKey4);
					}

					donghua_01Sprite.animate(400, 1);
					donghua_02Sprite.animate(400, 1);

					if (!sceneController.musicPool.isPlaying(musicKey2)) {
						sceneController.musicPool.playTangGuoMusic(musicKey5);
					}
				}
				// Returning true marks every touch on bg as handled, whether it is a press or not.
				return true;
			}
		};
		text = sceneController.productGameText(194, 633,
				"        这时兔妈妈回来了。她放\n下篮子，一边敲门，一边唱歌。");
	}

	@Override
	public void attachToScene() {
		// Attach order sets drawing order: bg at index 0 at the back, then the four figures, then
		// the text on top. bg is the only registered touch area.
		sceneController.smartQScene.attachChild(bg, 0);
		sceneController.smartQScene.attachChild(donghua_01Sprite);
		sceneController.smartQScene.attachChild(donghua_02Sprite);
		sceneController.smartQScene.attachChild(donghua_03Sprite);
		sceneController.smartQScene.attachChild(donghua_04Sprite);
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
		sceneController.musicPool.putTangGuoMusic(musicKey5);
	}

	@Override
	public void destroyMyResources() {
		// Each getTexture call needs initMyResources to have set the region; all five textures
		// loaded there are released here.
		sceneController.destroyMyTexture(beijingTextureRegion.getTexture());
		sceneController.destroyMyTexture(donghua_01Region.getTexture());
		sceneController.destroyMyTexture(donghua_02Region.getTexture());
		sceneController.destroyMyTexture(donghua_03Region.getTexture());
		sceneController.destroyMyTexture(donghua_04Region.getTexture());
	}
}
