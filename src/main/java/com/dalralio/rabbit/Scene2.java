/*
 * Runs one scene made of a background, three animated sprites and a text caption. Background music
 * loops and musicKey2 starts once loadComplete is called. All touches go through the background
 * sprite, which tests two fixed rectangles and the bounds of donghua_01Sprite. Each hit reveals
 * one of the controller's tang sprites, replays animations and may play a sound. initMyResources
 * must run before initMyScene, and initMyScene before attachToScene, because each step reads
 * fields the previous one set.
 */
package com.dalralio.rabbit;

import android.graphics.Rect;

import com.dalralio.rabbit.helper.SceneElement;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class Scene2 extends SceneElement{
 
	/** 资源加载 */
	private TextureRegion beijingTextureRegion;
	private TiledTextureRegion donghua_01Region;
	private AnimatedSprite donghua_01Sprite;
	private TiledTextureRegion donghua_02Region;
	private AnimatedSprite donghua_02Sprite;
	private TiledTextureRegion donghua_03Region;
	private AnimatedSprite donghua_03Sprite;
	
	/** 音乐key */
	private String musicKey1 = "beijing/beijing.mp3";
	private String musicKey2 = "S02/pangbai.mp3";
	private String musicKey3 = "S02/tumama.mp3";
	private String musicKey4 = "S02/hao.mp3";
	
	private Sprite bg = null;
	/** 说话气泡 */
	private Text text = null;
	
	
	@Override
	public void initMyResources() {
		donghua_01Region = sceneController.loadAnimateTexture(2048, 1024, "S02/changduan.png",  3, 1);
		donghua_02Region = sceneController.loadAnimateTexture(512, 512, "S02/hong.png",  2, 1);
		donghua_03Region = sceneController.loadAnimateTexture(2048, 1024, "S02/mama.png",  3, 1);
		beijingTextureRegion = sceneController.loadTexture(2048, 1024, "S02/beijing.jpg");
	}
	
	@Override
	public void initMyScene() {
		donghua_01Sprite = new AnimatedSprite(160,100,donghua_01Region);
		donghua_02Sprite = new AnimatedSprite(509,440,donghua_02Region);
		donghua_03Sprite = new AnimatedSprite(648,188,donghua_03Region);
		bg = new Sprite(0, 0, beijingTextureRegion){
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				
				// Truncating to int lets the touch be tested against the integer Rects.
				// android.graphics.Rect.contains includes the left and top edges but excludes the
				// right and bottom, so (800, 446) hits rectMaMa while (990, 500) does not.
				int x = (int) pTouchAreaLocalX;
				int y = (int) pTouchAreaLocalY;
				
				// Fixed hit boxes in background coordinates, rebuilt on every touch.
				Rect rectMaMa=new Rect(800,446,990,678); 
				Rect rectHong=new Rect(588,571,680,762); 
				
				// The three tests are separate ifs rather than else-ifs, so a press inside
				// overlapping areas triggers every matching branch.
				if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_DOWN){
					if(rectMaMa.contains(x, y)){
						
						sceneController.tang1Sprite.setVisible(true);
						donghua_03Sprite.animate(400,2);
						// While musicKey2 is playing, the sounds are skipped but the animations
						// below still run.
						if(!sceneController.musicPool.isPlaying(musicKey2)){
							sceneController.musicPool.playTangGuoMusicOneByOne(new String[]{musicKey3,musicKey4});
						}
						donghua_01Sprite.animate(400,2);
						donghua_02Sprite.animate(400,2);
						
					}
					
					if(rectHong.contains(x, y)){
						
						sceneController.tang2Sprite.setVisible(true);
						// musicKey4 is skipped while either musicKey2 or the musicKey3 sequence
						// from the first branch is playing.
						if(!sceneController.musicPool.isPlaying(musicKey2) && !sceneController.musicPool.isPlaying(musicKey3)){
							sceneController.musicPool.playTangGuoMusic(musicKey4);
						}
						donghua_02Sprite.animate(400, 2);
						
					}
					
					// Unlike the rectangles, this test uses the sprite's own bounds, which works
					// because bg at the origin makes local and scene coordinates equal.
					if(donghua_01Sprite.contains(pTouchAreaLocalX, pTouchAreaLocalY)){
						
						sceneController.tang3Sprite.setVisible(true);
						if(!sceneController.musicPool.isPlaying(musicKey2) && !sceneController.musicPool.isPlaying(musicKey3)){
							sceneController.musicPool.playTangGuoMusic(musicKey4);
						}
						donghua_01Sprite.animate(400, 2);
						
					}
					
				}

				return true;
			}
		};
		text=sceneController.productGameText(619, 66,"每次出门，兔妈妈都要叮嘱孩子们。");
	}

	@Override
	public void attachToScene() {
		sceneController.smartQScene.attachChild(donghua_01Sprite);
		// Although attached after donghua_01Sprite, the background is inserted ahead of it at
		// index 0, so it is still drawn under all other children.
		sceneController.smartQScene.attachChild(bg, 0);
		sceneController.smartQScene.attachChild(donghua_02Sprite);
		sceneController.smartQScene.attachChild(donghua_03Sprite);
		sceneController.smartQScene.attachChild(text);
		
		sceneController.registerMySelf();
		
		sceneController.smartQScene.registerTouchArea(bg);
	}
	
	@Override
	public void loadComplete() {
		// musicKey1 plays with looping on. musicKey2 goes through playTangGuoPangBaiMusic, and the
		// touch branches check it with isPlaying.
		sceneController.musicPool.playTangGuoMusic(musicKey1, true);
		sceneController.musicPool.playTangGuoPangBaiMusic(musicKey2);
	}

	@Override
	public void initMyMusic() {
		sceneController.musicPool.putTangGuoMusic(musicKey2);
		sceneController.musicPool.putTangGuoMusic(musicKey1);
		sceneController.musicPool.putTangGuoMusic(musicKey3);
		sceneController.musicPool.putTangGuoMusic(musicKey4);
	}

	@Override
	public void destroyMyResources() {
		// Releases the four textures loaded in initMyResources.
		sceneController.destroyMyTexture(beijingTextureRegion.getTexture());
		sceneController.destroyMyTexture(donghua_01Region.getTexture());
		sceneController.destroyMyTexture(donghua_02Region.getTexture());
		sceneController.destroyMyTexture(donghua_03Region.getTexture());
	}




}
