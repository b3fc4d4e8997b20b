/*
 * Runs one scene in which tapping donghua_02Sprite swaps it for donghua_01Sprite and slides that
 * sprite in from x=-600 to x=105 over four seconds. After that, tapping the now visible
 * donghua_01Sprite reveals tang2Sprite, animates it and may play musicKey3 and then musicKey4. All
 * touches go through the background sprite. attachToScene and the touch handler read fields set by
 * initMyResources and initMyScene, so those two methods must run first. Background music loops and
 * musicKey2 starts when loadComplete is called.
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

public class Scene3 extends SceneElement{

	private TextureRegion beijingTextureRegion;
	private TiledTextureRegion donghua_01Region;
	private AnimatedSprite donghua_01Sprite;
	private TiledTextureRegion donghua_02Region;
	private AnimatedSprite donghua_02Sprite;
	
	private Sprite bg = null;
	/** 说话气泡 */
	private Text text = null;
	
	/** 音乐key */
	private String musicKey1 = "S03/beijing.mp3";
	private String musicKey2 = "S03/pangbai.mp3";
	private String musicKey3 = "S03/opendoor.mp3";
	private String musicKey4 = "S03/bukai.mp3";
	
	@Override
	public void initMyResources() {
		donghua_01Region = sceneController.loadAnimateTexture(2048, 1024, "S03/wolf.png",  2, 1);
		donghua_02Region = sceneController.loadAnimateTexture(2048, 1024, "S03/wolfdong.png",  2, 1);
		
		beijingTextureRegion = sceneController.loadTexture(2048, 1024, "S03/beijing.jpg");
	}
	
	@Override
	public void initMyScene() {
		
		// Starts hidden and off to the left at x=-600, so it cannot react to taps until
		// donghua_02Sprite is tapped.
		donghua_01Sprite = new AnimatedSprite(-600,126,donghua_01Region);
		donghua_01Sprite.setVisible(false);
		
		// Cycles its two frames every 600 ms without end, from the same x as donghua_01Sprite.
		donghua_02Sprite = new AnimatedSprite(-600,130,donghua_02Region).animate(600, true);
		
		// Both points share y=126, so the motion is purely horizontal, and the start matches the
		// sprite's initial position.
		final PathModifier.Path path = new PathModifier.Path(2).to(-600,126).to(105,126);   
		// Built once here but registered only on the tap that hides donghua_02Sprite.
		final SequenceEntityModifier mModifier = sceneController.sModifier(new PathModifier(4, path, EaseSineInOut.getInstance()));
		
		// Both callbacks set donghua_01Sprite visible, so it shows whether a step of the sequence
		// is starting or ending.
		mModifier.setSubSequenceModifierListener(new SequenceModifier.ISubSequenceModifierListener<IEntity>() {
			@Override
			public void onSubSequenceFinished(final IModifier<IEntity> sub, final IEntity target, final int index) {
				donghua_01Sprite.setVisible(true);
			}
			@Override
			public void onSubSequenceStarted(final IModifier<IEntity> sub, final IEntity target, final int index) {
				donghua_01Sprite.setVisible(true);
			}
		});
		

		bg = new Sprite(0, 0, beijingTextureRegion){
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				
				if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_DOWN){
					
					// This test runs before the donghua_02Sprite test, so the tap that reveals
					// donghua_01Sprite cannot also trigger this branch. The isVisible check keeps
					// the hidden sprite from reacting.
					if(donghua_01Sprite.contains(pTouchAreaLocalX, pTouchAreaLocalY) && donghua_01Sprite.isVisible()){
						
						sceneController.tang2Sprite.setVisible(true);
						donghua_01Sprite.animate(400,2);
						if(!sceneController.musicPool.isPlaying(musicKey2)){
							sceneController.musicPool.playTangGuoMusicOneByOne(new String[]{musicKey3,musicKey4});
						}
						
					}
					// Nothing sets donghua_02Sprite visible again, so this branch and the
					// registration of mModifier happen at most once per initMyScene.
					if(donghua_02Sprite.contains(pTouchAreaLocalX, pTouchAreaLocalY) && donghua_02Sprite.isVisible()){
						sceneController.tang1Sprite.setVisible(true);
						donghua_02Sprite.setVisible(false);
						donghua_01Sprite.setVisible(true);
						
						donghua_01Sprite.registerEntityModifier(mModifier); 
						
						
					}

				}
				return true;
			}
		};
		
		text=sceneController.productGameText(700, 131,"        过了一会儿，大灰狼来了，\n他想把小兔子当点心吃，可是小\n兔子把门关得紧紧的，进不去啊！");
		
	}
	
	@Override
	public void attachToScene() {
		// Index 0 keeps the background beneath both sprites and the text.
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
		// Puts the four keys that loadComplete and the touch handler later play or check.
		sceneController.musicPool.putTangGuoMusic(musicKey1);
		sceneController.musicPool.putTangGuoMusic(musicKey2);
		sceneController.musicPool.putTangGuoMusic(musicKey3);
		sceneController.musicPool.putTangGuoMusic(musicKey4);
	}

	@Override
	public void destroyMyResources() {
		// Releases the three textures loaded in initMyResources.
		sceneController.destroyMyTexture(beijingTextureRegion.getTexture());
		sceneController.destroyMyTexture(donghua_01Region.getTexture());
		sceneController.destroyMyTexture(donghua_02Region.getTexture());
	}


}
