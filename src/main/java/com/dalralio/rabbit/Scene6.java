/*
 * Runs a page with one tappable animated sprite over a background. initMyResources loads the two
 * textures that initMyScene builds into sprites. attachToScene layers them and routes all touches
 * through the background, and loadComplete starts the looping background track and the narration.
 */
package com.dalralio.rabbit;

import com.dalralio.rabbit.helper.SceneElement;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * 大灰狼偷偷地把兔妈妈的歌学会了。
 */

public class Scene6 extends SceneElement {

	private Sprite bg = null;
	private Text text = null;

	private AnimatedSprite donghua_01Sprite;

	private TiledTextureRegion donghua_01Region;
	private TextureRegion beijingTextureRegion;

	private String musicKey1 = "beijing/beijing.mp3";
	private String musicKey2 = "S06/pangbai.mp3";
	private String musicKey3 = "S06/wolf.mp3";

	@Override
	public void initMyScene() {
		donghua_01Sprite = new AnimatedSprite(100f, 277f, donghua_01Region);

		bg = new Sprite(0, 0, beijingTextureRegion) {

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {

				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {

					// bg is at (0, 0), so its local touch coordinates serve as scene coordinates
					// for this hit test. Touches outside the sprite are still consumed by the
					// return below.
					if (donghua_01Sprite.contains(pTouchAreaLocalX,
							pTouchAreaLocalY)) {
						
						sceneController.tang1Sprite.setVisible(true);
						// Every hit replays the animation at 400 ms per frame with a loop count of
						// 2, even while the narration plays.
						donghua_01Sprite.animate(400, 2);

						// The sprite's clip is skipped while the narration is still playing, so
						// this call never starts the two together. The animation above runs either
						// way.
						if (!sceneController.musicPool.isPlaying(musicKey2)) {

							sceneController.musicPool
									.playTangGuoMusic(musicKey3);
						}

					}
				}

				return true;
			}
		};

		text = sceneController.productGameText(500f, 705f,
				"那只大灰狼呢？偷偷地把兔妈妈的歌学会了。");

	}

	@Override
	public void initMyResources() {
		donghua_01Region = sceneController.loadAnimateTexture(1024, 512,
				"S06/wolf.png", 2, 1);
		beijingTextureRegion = sceneController.loadTexture(2048, 1024,
				"S06/beijing.jpg");

	}

	@Override
	public void attachToScene() {

		// Index 0 keeps the background beneath the sprite and the text attached after it.
		sceneController.smartQScene.attachChild(bg, 0);
		sceneController.smartQScene.attachChild(donghua_01Sprite);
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

	// 销毁私有纹理资源
	@Override
	public void destroyMyResources() {
		sceneController.destroyMyTexture(beijingTextureRegion.getTexture());
		sceneController.destroyMyTexture(donghua_01Region.getTexture());
	}
}
