/*
 * Builds a closing screen with a background, a looping animated sprite, two sprites that drift
 * back and forth along the top without end, and a hidden panel holding two buttons.
 * initMyResources loads the textures that initMyScene turns into sprites. attachToScene then adds
 * those sprites to the shared scene, and destroyMyResources releases the same seven textures. All
 * touch input arrives through the background sprite. The first press reveals the panel and
 * buttons; a later press on a button either hands an ApkInfo to SmartStoreUtil and ends the
 * process, or just ends it.
 */
package com.dalralio.rabbit;

import com.dalralio.rabbit.extend.ApkInfo;
import com.dalralio.rabbit.extend.SmartStoreUtil;
import com.dalralio.rabbit.helper.SceneElement;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.PathModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.modifier.IModifier;
import org.anddev.andengine.util.modifier.ease.EaseSineInOut;

public class Scene15 extends SceneElement{

	private TextureRegion beijingTextureRegion;
	private TextureRegion donghua_01Region;
	private Sprite donghua_01Sprite;
	private TextureRegion donghua_02Region;
	private Sprite donghua_02Sprite;
	private TextureRegion donghua_03Region;
	private Sprite donghua_03Sprite;
	private TextureRegion donghua_04Region;
	private Sprite donghua_04Sprite;
	private TiledTextureRegion donghua_05Region;
	private AnimatedSprite donghua_05Sprite;
	private TextureRegion donghua_06Region;
	private Sprite donghua_06Sprite;
	
	
	/**
	 * Built in initMyScene and the only registered touch area; it stays null until initMyScene
	 * runs, so that method must come before attachToScene.
	 */
	private Sprite bg = null;
	
	@Override
	public void attachToScene() {
		// Index 0 places the background first among the scene's children so it is drawn beneath
		// everything. The remaining order draws the two buttons last, on top of the panel
		// donghua_06Sprite.
		sceneController.smartQScene.attachChild(bg, 0);
		sceneController.smartQScene.attachChild(donghua_05Sprite);
		sceneController.smartQScene.attachChild(donghua_03Sprite);
		sceneController.smartQScene.attachChild(donghua_04Sprite);
		sceneController.smartQScene.attachChild(donghua_06Sprite);
		sceneController.smartQScene.attachChild(donghua_01Sprite);
		sceneController.smartQScene.attachChild(donghua_02Sprite);
		
		// Only the background is registered, so every tap reaches its onAreaTouched, and button
		// hits are tested there by coordinates.
		sceneController.smartQScene.registerTouchArea(bg);
		
	}

	@Override
	public void destroyMyResources() {
		// Releases each texture loaded in initMyResources; a region added there needs a matching
		// call here.
		sceneController.destroyMyTexture(beijingTextureRegion.getTexture());
		sceneController.destroyMyTexture(donghua_01Region.getTexture());
		sceneController.destroyMyTexture(donghua_02Region.getTexture());
		sceneController.destroyMyTexture(donghua_03Region.getTexture());
		sceneController.destroyMyTexture(donghua_04Region.getTexture());
		sceneController.destroyMyTexture(donghua_05Region.getTexture());
		sceneController.destroyMyTexture(donghua_06Region.getTexture());
	}

	@Override
	public void initMyMusic() {
	
	}

	@Override
	public void initMyResources() {
		// Each region must exist before initMyScene builds its sprites from it; the numbers are
		// the texture width and height.
		beijingTextureRegion = sceneController.loadTexture(2048, 1024, "S15/beijing.jpg");
		donghua_01Region = sceneController.loadTexture(256, 128, "S15/xiazai.png");
		donghua_02Region = sceneController.loadTexture(256, 128, "S15/quxiao.png");
		donghua_03Region = sceneController.loadTexture(256, 128, "S15/yun1.png");
		donghua_04Region = sceneController.loadTexture(256, 128, "S15/yun2.png");
		// Split into 4 columns and 1 row, giving the four frames that initMyScene animates.
		donghua_05Region = sceneController.loadAnimateTexture(2048, 512, "S15/fengche.png",  4, 1);
		donghua_06Region = sceneController.loadTexture(1024, 1024, "S15/tishi.png");
	}

	@Override
	public void initMyScene() {
		
		// The two buttons and the panel start hidden and are revealed only by the first press on
		// the background.
		donghua_01Sprite = new Sprite(523,457,donghua_01Region);
		donghua_02Sprite = new Sprite(698,457,donghua_02Region);
		donghua_01Sprite.setVisible(false);
		donghua_02Sprite.setVisible(false);
		
		donghua_03Sprite = new Sprite(300,10,donghua_03Region);
		donghua_04Sprite = new Sprite(300,80,donghua_04Region);
		// Cycles the four frames at 400 ms each and loops without end.
		donghua_05Sprite = new AnimatedSprite(312,185,donghua_05Region).animate(400, true);
		donghua_06Sprite = new Sprite(310,115,donghua_06Region);
		donghua_06Sprite.setVisible(false);
		
		
		// Three points take the sprite out from x=300 to x=900 and back along y=10, starting where
		// the sprite was created.
		final PathModifier.Path pathYunCai1 = new PathModifier.Path(3).to(300, 10).to(900, 10).to(300, 10);   
		// 40 is the time in seconds for the whole out-and-back trip, eased with sine in-out.
		final SequenceEntityModifier mModifierYunCai1 = sceneController.sModifier(new PathModifier(40, pathYunCai1, EaseSineInOut.getInstance()));
		mModifierYunCai1.addModifierListener(new IModifier.IModifierListener<IEntity>() {
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier,IEntity pItem) {
				
			}
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier,IEntity pItem) {
				// Restarts the finished sequence so the sprite moves forever: clearing drops the
				// spent instance, reset rewinds it, and re-registering plays it again.
				donghua_03Sprite.clearEntityModifiers();
				mModifierYunCai1.reset();
				donghua_03Sprite.registerEntityModifier(mModifierYunCai1); 
			}
		});
		donghua_03Sprite.registerEntityModifier(mModifierYunCai1);
		

		// Same loop as the first one, but starting from x=1000, moving left to 300 and back over
		// 60 seconds, so the two drift out of step.
		final PathModifier.Path pathYunCai2 = new PathModifier.Path(3).to(1000, 80).to(300, 80).to(1000, 80);   
		final SequenceEntityModifier mModifierYunCai2 = sceneController.sModifier(new PathModifier(60, pathYunCai2, EaseSineInOut.getInstance()));
		mModifierYunCai2.addModifierListener(new IModifier.IModifierListener<IEntity>() {
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier,IEntity pItem) {
				
			}
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier,IEntity pItem) {
				donghua_04Sprite.clearEntityModifiers();
				mModifierYunCai2.reset();
				donghua_04Sprite.registerEntityModifier(mModifierYunCai2); 
			}
		});
		donghua_04Sprite.registerEntityModifier(mModifierYunCai2);
		
		bg = new Sprite(0, 0, beijingTextureRegion){
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				
				// Only presses act; every other action falls through to return true.
				if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_DOWN){
					
					// The panel's visibility records whether this is the first press. When hidden,
					// it reveals the panel and both buttons; when visible, the buttons are tested
					// instead.
					if(!donghua_06Sprite.isVisible()){
						donghua_06Sprite.setVisible(true);
						donghua_01Sprite.setVisible(true);
						donghua_02Sprite.setVisible(true);
					}else{
						
						// bg sits unscaled at the origin, so its local touch coordinates equal
						// scene coordinates and can be passed to the buttons' contains. A press on
						// the panel outside both buttons does nothing.
						if(donghua_01Sprite.contains(pTouchAreaLocalX, pTouchAreaLocalY)){
							
							/** 
							 *  Smart Store 下载
							 */
							ApkInfo tangGuoPaiApkInfo = new ApkInfo();
							tangGuoPaiApkInfo.setName("糖果派儿童乐园");
							tangGuoPaiApkInfo.setPackageName("com.dalralio.candy");
							tangGuoPaiApkInfo.setUrl("https://downloads.example/files/update/app.apk");
							
							SmartStoreUtil.download(sceneController, tangGuoPaiApkInfo);
							System.exit(0);
							
						}else if(donghua_02Sprite.contains(pTouchAreaLocalX, pTouchAreaLocalY)){
							System.exit(0);
						}
					}
				}

				// Returning true reports the event as handled, whatever its action.
				return true;
			}
		};
	}

	@Override
	public void loadComplete() {
		
	}


}
