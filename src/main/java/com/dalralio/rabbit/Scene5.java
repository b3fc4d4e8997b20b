/*
 * Runs the page where a walking figure crosses to the door and then knocks, with taps on two fixed
 * regions of the background driving it. initMyResources loads the textures that initMyScene turns
 * into two sprites, and attachToScene layers them and registers only the background for touch. A
 * tap in the left region starts the walk along a path. When the path ends, the listener swaps the
 * walker for the knocking sprite, and taps in the right region then animate that sprite and queue
 * three clips.
 */
package com.dalralio.rabbit;

import android.graphics.Rect;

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

/**
 * 兔妈妈走到家门口，一边敲门一边唱歌。
 */
public class Scene5 extends SceneElement {

	private Sprite bg = null;
	private Text text = null;

	private AnimatedSprite donghua_01Sprite;
	private AnimatedSprite donghua_02Sprite;

	private TiledTextureRegion donghua_01Region;
	private TiledTextureRegion donghua_02Region;
	private TextureRegion beijingTextureRegion;

	private String musicKey1 = "beijing/beijing.mp3";
	private String musicKey2 = "S05/pangbai.mp3";
	private String musicKey3 = "S05/zoulu.mp3";
	private String musicKey4 = "S05/qiaomen.mp3";
	private String musicKey5 = "S05/mamahuilai.mp3";
	private String musicKey6 = "S05/erge.mp3";

	@Override
	public void initMyScene() {
		donghua_01Sprite = new AnimatedSprite(-150f, 216f, donghua_01Region);
		donghua_02Sprite = new AnimatedSprite(228, 216, donghua_02Region);
		donghua_02Sprite.setVisible(false);

		// The walker starts off-screen at x = -150, and the path carries it to (230, 216) over 4
		// seconds with sine easing. That end point is 2 px from where donghua_02Sprite sits, so
		// the swap at the end lines up.
		PathModifier.Path path = new PathModifier.Path(2).to(-150f, 210f).to(230f, 216f);
		final SequenceEntityModifier mModifier = sceneController
				.sModifier(new PathModifier(4, path, EaseSineInOut
						.getInstance()));
		
		// When the walk finishes, the walker is hidden and the knocking sprite is shown. This also
		// ends the left-region branch, which requires the walker to be visible.
		mModifier.setSubSequenceModifierListener(new SequenceModifier.ISubSequenceModifierListener<IEntity>() {
			@Override
			public void onSubSequenceStarted(IModifier<IEntity> pModifier,
					IEntity pItem, int pItemIndex) {
			}
			
			@Override
			public void onSubSequenceFinished(IModifier<IEntity> pModifier,
					IEntity pItem, int pItemIndex) {
				
				donghua_02Sprite.setVisible(true);
				donghua_01Sprite.setVisible(false);
			}
		});
		
		bg = new Sprite(0, 0, beijingTextureRegion) {

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// The cast truncates toward zero, so a touch at (100.7, 500.2) is tested as (100,
				// 500), which falls inside rectZou.
				int x = (int) pTouchAreaLocalX;
				int y = (int) pTouchAreaLocalY;
				// Rect.contains includes the left and top edges but not the right and bottom. The
				// regions cover x 27 to 249 and x 440 to 619, so one touch matches at most one of
				// the two branches.
				Rect rectQiao = new Rect(440, 390, 620, 680);
				Rect rectZou = new Rect(27, 380, 250, 648);

				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {

					if (rectZou.contains(x, y)) {
						if (donghua_01Sprite.isVisible()) {
							
							sceneController.tang1Sprite.setVisible(true);
							// This plays at 400 ms per frame with a loop count of 3, while the
							// path modifier below moves the sprite.
							donghua_01Sprite.animate(400, 3);
							
							sceneController.musicPool
							.playTangGuoMusic(musicKey3);
							// Unregistering first keeps a repeated tap from adding the same
							// modifier instance to the sprite twice.
							donghua_01Sprite.unregisterEntityModifier(mModifier);
							donghua_01Sprite.registerEntityModifier(mModifier);
							
						}
					}

					if (rectQiao.contains(x, y)) {
						if (donghua_02Sprite.isVisible()) {
							
							sceneController.tang2Sprite.setVisible(true);
							donghua_01Sprite.setVisible(false);
							donghua_02Sprite.animate(400, 2);

							// 边敲门边唱歌
							if (!sceneController.musicPool.isPlaying(musicKey2)) {
								// The clips are queued only while the narration is not playing.
								// They play in array order musicKey4, musicKey6, musicKey5, which
								// differs from their numbering.
								sceneController.musicPool
										.playTangGuoMusicOneByOne(new String[] {
												musicKey4, musicKey6,
												musicKey5 });
							}
						}
					}

				}

				return true;
			}
		};

		text = sceneController
				.productGameText(
						650f,
						44f,
						"        兔妈妈走到家门口，推了推门，\n门关得紧紧的，就一边敲门，一边唱。");

	}

	// 加载初始资源
	@Override
	public void initMyResources() {
		donghua_01Region = sceneController
				.tangGuoLoadAnimateTextureToMoveBlackLine(2048, 512,
						"S05/zou.png", 3, 1);
		donghua_02Region = sceneController.loadAnimateTexture(2048, 512,
				"S05/qiao.png", 3, 1);
		beijingTextureRegion = sceneController.loadTexture(2048, 1024,
				"S05/beijing.png");

	}

	@Override
	public void attachToScene() {
		// Index 0 keeps the background beneath both sprites and the text attached after it.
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
		sceneController.musicPool.putTangGuoMusic(musicKey5);
		sceneController.musicPool.putTangGuoMusic(musicKey6);
	}

	// 销毁私有纹理资源
	@Override
	public void destroyMyResources() {
		sceneController.destroyMyTexture(beijingTextureRegion.getTexture());
		sceneController.destroyMyTexture(donghua_01Region.getTexture());
		sceneController.destroyMyTexture(donghua_02Region.getTexture());
	}

}
