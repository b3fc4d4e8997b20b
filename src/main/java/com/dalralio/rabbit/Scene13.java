/*
 * Builds a page with four tappable areas on one full-scene bg sprite. Three figures replay a short
 * animation, and men_01Sprite is swapped on tap for the hidden donghua_05Sprite and
 * donghua_04Sprite. bg's handler hit-tests each sprite by position in turn. Each hit shows a
 * controller sprite and, unless narration is playing, plays a sound. initMyScene reads the regions
 * set in initMyResources, attachToScene layers the sprites over bg, and destroyMyResources
 * releases all seven textures.
 */
package com.dalralio.rabbit;

import com.dalralio.rabbit.helper.SceneElement;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class Scene13 extends SceneElement {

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
	private TextureRegion men_01Region;
	private Sprite men_01Sprite;
	private TiledTextureRegion donghua_05Region;
	private AnimatedSprite donghua_05Sprite;

	private org.anddev.andengine.entity.sprite.Sprite bg = null;
	private Text text = null;
	private String musicKey1 = "beijing/beijing.mp3";
	private String musicKey2 = "S13/pangbai.mp3";
	private String musicKey3 = "S13/baobei.mp3";
	private String musicKey4 = "S13/mamahuilai.mp3";

	// =========================================================
	// Methods
	// =========================================================

	@Override
	public void initMyResources() {
		men_01Region = sceneController.tangGuoLoadTextureToMoveBlackLine(512,
				512, "S13/close.png");
		donghua_05Region = sceneController
				.tangGuoLoadAnimateTextureToMoveBlackLine(2048, 1024,
						"S13/open.png", 2, 1);
		donghua_01Region = sceneController
				.tangGuoLoadAnimateTextureToMoveBlackLine(512, 512,
						"S13/chang.png", 2, 1);
		donghua_02Region = sceneController
				.tangGuoLoadAnimateTextureToMoveBlackLine(512, 512,
						"S13/duan.png", 2, 1);
		donghua_03Region = sceneController
				.tangGuoLoadAnimateTextureToMoveBlackLine(1024, 512,
						"S13/hong.png", 2, 1);
		donghua_04Region = sceneController
				.tangGuoLoadAnimateTextureToMoveBlackLine(512, 512,
						"S13/mama.png", 2, 1);
		beijingTextureRegion = sceneController.loadTexture(2048, 1024,
				"S13/beijing.jpg");

	}

	@Override
	public void initMyScene() {
		men_01Sprite = new Sprite(139, 157, men_01Region);
		// donghua_05Sprite shares men_01Sprite's y of 157 but starts at x = -1, 140 to its left,
		// and stays hidden until men_01Sprite is tapped.
		donghua_05Sprite = new AnimatedSprite(-1, 157, donghua_05Region);
		donghua_05Sprite.setVisible(false);
		donghua_01Sprite = new AnimatedSprite(704, 189, donghua_01Region);
		donghua_02Sprite = new AnimatedSprite(833, 357, donghua_02Region);
		donghua_03Sprite = new AnimatedSprite(458, 362, donghua_03Region);
		donghua_04Sprite = new AnimatedSprite(257, 291, donghua_04Region);
		// donghua_04Sprite is hidden too and appears together with donghua_05Sprite.
		donghua_04Sprite.setVisible(false);

		bg = new org.anddev.andengine.entity.sprite.Sprite(0, 0,
				beijingTextureRegion) {

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// The four checks are independent ifs that test only position. A tap over
				// overlapping sprites runs every matching branch, and men_01Sprite's area keeps
				// matching after the sprite is hidden.
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					// The three figure branches share one pattern. Each shows tang1Sprite, replays
					// the figure's animation with loop count 2 at 400 ms per frame, and plays
					// musicKey4.
					if (donghua_01Sprite.contains(pTouchAreaLocalX,
							pTouchAreaLocalY)) {
						sceneController.tang1Sprite.setVisible(true);
						donghua_01Sprite.animate(400, 2);
						// The sound waits on the musicKey2 narration: while it plays, only the
						// visual change happens.
						if (!sceneController.musicPool.isPlaying(musicKey2)) {
							sceneController.musicPool.playTangGuoMusic(musicKey4);
						}
					}
					if (donghua_02Sprite.contains(pTouchAreaLocalX,
							pTouchAreaLocalY)) {
						sceneController.tang1Sprite.setVisible(true);
						donghua_02Sprite.animate(400, 2);
						if (!sceneController.musicPool.isPlaying(musicKey2)) {
							sceneController.musicPool.playTangGuoMusic(musicKey4);
						}
					}
					if (donghua_03Sprite.contains(pTouchAreaLocalX,
							pTouchAreaLocalY)) {
						sceneController.tang1Sprite.setVisible(true);
						donghua_03Sprite.animate(400, 2);

						if (!sceneController.musicPool.isPlaying(musicKey2)) {
							sceneController.musicPool.playTangGuoMusic(musicKey4);
						}
					}

					// Tapping men_01Sprite hides it and shows donghua_05Sprite and
					// donghua_04Sprite in its place, animating the latter with loop count 4. This
					// branch shows tang2Sprite rather than tang1Sprite.
					if (men_01Sprite.contains(pTouchAreaLocalX,
							pTouchAreaLocalY)) {

						sceneController.tang2Sprite.setVisible(true);
						donghua_05Sprite.setVisible(true);
						donghua_04Sprite.setVisible(true);
						men_01Sprite.setVisible(false);
						donghua_04Sprite.animate(400, 4);

						if (!sceneController.musicPool.isPlaying(musicKey2)) {
							sceneController.musicPool.playTangGuoMusic(musicKey3);
						}
					}
				}
				// Returning true marks every touch on bg as handled, whether or not it hit a
				// sprite.
				return true;
			}
		};
		text = sceneController.productGameText(160, 688,
				"        小兔子听见妈妈的声音，抢着给\n妈妈开门。还把刚才发生的事告诉了妈妈。");
	}

	@Override
	public void attachToScene() {
		// Later children draw above earlier ones, so donghua_05Sprite covers men_01Sprite and
		// donghua_04Sprite sits above both. bg at index 0 is the back layer and the only touch
		// area.
		sceneController.smartQScene.attachChild(bg, 0);
		sceneController.smartQScene.attachChild(men_01Sprite);
		sceneController.smartQScene.attachChild(donghua_05Sprite);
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

	}

	@Override
	public void destroyMyResources() {
		// Each getTexture call needs initMyResources to have run; the seven calls match the seven
		// regions loaded there.
		sceneController.destroyMyTexture(beijingTextureRegion.getTexture());
		sceneController.destroyMyTexture(donghua_01Region.getTexture());
		sceneController.destroyMyTexture(donghua_02Region.getTexture());
		sceneController.destroyMyTexture(donghua_03Region.getTexture());
		sceneController.destroyMyTexture(donghua_04Region.getTexture());
		sceneController.destroyMyTexture(donghua_05Region.getTexture());
		sceneController.destroyMyTexture(men_01Region.getTexture());

	}
}
