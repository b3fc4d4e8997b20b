/*
 * An abstract AndEngine activity that keeps one shared Scene and swaps its content between
 * SceneElement pages stored in sceneElements, picked by the static sceneIndex. onLoadEngine builds
 * a 1280x800 landscape engine with a SmoothCamera. onLoadResources loads the font, the arrow and
 * cover-button textures and four tang textures. registerMySelf puts the next, previous and cover
 * buttons and the tang sprites onto the scene. gotoScene chooses an element and queues its setup,
 * the clearing of the scene and its attachment on the update thread, then frees the page being
 * left through lastSceneIndex. The other helpers load images into their own atlases, build fading
 * ticker text and move dragged sprites.
 */
package com.dalralio.rabbit.helper;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.opengl.GLES20;

import com.dalralio.rabbit.R;
import com.dalralio.rabbit.covers.CoverActivity;
import com.dalralio.rabbit.extend.TangGuoCheckUpdate;
import com.dalralio.rabbit.model.MusicPool;

import java.util.ArrayList;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.SmoothCamera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.ParallelEntityModifier;
import org.anddev.andengine.entity.modifier.ScaleModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.entity.text.TickerText;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.ITexture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.anddev.andengine.util.HorizontalAlign;
import org.anddev.andengine.util.modifier.IModifier;

public abstract class SceneController extends BaseGameActivity {
	/**
	 * Static, so every instance shares the current page index, and SceneScreenActivity reopens
	 * this page in onLoadComplete; gotoScene and the arrow buttons change it.
	 */
	public static int sceneIndex = 0;
	/**
	 * Index of the page being left, read by destroyScene; -1 fails its range check, so nothing is
	 * released.
	 */
	public static int lastSceneIndex = -1;
	/**
	 * All layout positions in this class use this 1280x800 space, and RatioResolutionPolicy keeps
	 * its aspect ratio on the device.
	 */
	private final static int CAMERA_WIDTH = 1280;
	private final static int CAMERA_HEIGHT = 800;
	
	public TangGuoCheckUpdate tangGuoCheckUpdate = null;//小扁豆的自动检查升级
	/**
	 * While true, the next and previous arrows ignore touches; the cover button does not check it.
	 */
	public static boolean pangBaiIsPlayingFlag = false;
	
	private TextureRegion mNextTextureRegion,gotocoverRegion;
	private TextureRegion tang1Region,tang2Region,tang3Region,tang4Region;//小扁豆的TextureRegion
	
	private Sprite nextSprite = null, previousSprite = null;
	public Sprite gotocoverSprite = null;
	public Sprite tang1Sprite,tang2Sprite,tang3Sprite,tang4Sprite;//小扁豆的精灵
	private SmoothCamera mSmoothCamera = null;
	private Engine myEngine = null;
	public MusicPool musicPool = null;// 播放声音文件的方法
	
	private BitmapTextureAtlas mFontTexture = null;//字体
	private Font mFont = null;//字体
	
	/**
	 * The one Scene returned by onLoadScene and reused for every page; clearScene empties it
	 * before each page attaches its own entities.
	 */
	public Scene smartQScene = new Scene();
	
	/**
	 * Position in this list is the page index used by gotoScene and the arrows.
	 */
	public  ArrayList<SceneElement> sceneElements = new ArrayList<SceneElement>();//场景的集合
	/**
	 * Set by gotoScene; the queued update-thread runnable reads this field when it runs, not when
	 * it was queued.
	 */
	public SceneElement sceneElement = null;// 当前Scene的操作元素
	
	@Override
	public Scene onLoadScene() {
		return smartQScene;
	}
	
	//----------------Common functions----------------//
	public void clearMusic(){// 清空音乐池
		if(musicPool != null){
			musicPool.releaseAllTangGuoMusic();		
		}
	}
	
	public void destroyMyTexture(ITexture texture){
		mEngine.getTextureManager().unloadTexture(texture);
	}
	
	/**
	 * This also detaches and unregisters the arrows, the cover button and the tang sprites, so
	 * registerMySelf has to run again afterwards for them to show and respond.
	 */
	public void clearScene() {// 清空当前知识屋的界面
		smartQScene.detachChildren();
		smartQScene.clearTouchAreas();
		smartQScene.clearChildScene();
		smartQScene.clearUpdateHandlers();
		smartQScene.clearEntityModifiers();
	}

	@Override
	public Engine onLoadEngine() {
		musicPool = new MusicPool(this);		
		if (mSmoothCamera == null) {
			// SmoothCamera takes the viewport, a maximum velocity of 100 on each axis and a
			// maximum zoom change of 0.1; the null checks build the camera and engine only once
			// per instance.
			mSmoothCamera = new SmoothCamera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT, 100,100, 0.1f);
		}
		if (myEngine == null) {
			// true requests fullscreen; setNeedsMusic(true) enables the engine's music manager.
			myEngine = new Engine(new EngineOptions(true,EngineOptions.ScreenOrientation.LANDSCAPE,new RatioResolutionPolicy(CAMERA_WIDTH,CAMERA_HEIGHT),mSmoothCamera).setNeedsMusic(true));// 本程序只有横屏模式
		}
		return myEngine;
	}

	@Override
	public void onLoadResources() {
		loadGameFont();//加载字体
		// 初始化精灵
		if (mNextTextureRegion == null) {
			// Each region gets its own atlas with the image at 0,0, so the atlas size must be at
			// least the image size; all sizes here are powers of two.
			mNextTextureRegion = loadTexture(256, 128,"next.png");
		}
		if(gotocoverRegion == null){
			gotocoverRegion = loadTexture(128, 128, "gotocover.png");
		}
		
		onLoadTangResources();
	}
	
	/**
	 * Each of the four tang sprites gets its own atlas and region from the same image, so each one
	 * can be changed on its own.
	 */
	private void onLoadTangResources(){//加载小扁豆的资源
		if(tang1Region == null){
			tang1Region = loadTexture(64, 128, "tang.png");
		}
		if(tang2Region == null){
			tang2Region = loadTexture(64, 128, "tang.png");
		}
		if(tang3Region == null){
			tang3Region = loadTexture(64, 128, "tang.png");
		}
		if(tang4Region == null){
			tang4Region = loadTexture(64, 128, "tang.png");
		}
	}
	
	/**
	 * Sprites are created once and then reused; they sit along the top at y=15, 59 px apart, from
	 * x=1201 leftwards to 1024, and are hidden again on every registerMySelf call.
	 */
	private void onLoadTangScene(){//加载小扁豆的精灵
		if(tang1Sprite == null){
			tang1Sprite = new Sprite(1201,15, tang1Region);
		}
		if(tang2Sprite == null){
			tang2Sprite = new Sprite(1142,15, tang2Region);
		}
		if(tang3Sprite == null){
			tang3Sprite = new Sprite(1083,15, tang3Region);
		}
		if(tang4Sprite == null){
			tang4Sprite = new Sprite(1024,15, tang4Region);
		}
		tang1Sprite.setVisible(false);
		tang2Sprite.setVisible(false);
		tang3Sprite.setVisible(false);
		tang4Sprite.setVisible(false);
	}
	
	private void attachTangToScene(){
		//依次添加进入，如果顺序错了这些小扁豆会被其他精灵挡住
		smartQScene.attachChild(tang1Sprite);
		smartQScene.attachChild(tang2Sprite);
		smartQScene.attachChild(tang3Sprite);
		smartQScene.attachChild(tang4Sprite);
	}
	
	/**
	 * 设置相机
	 */	
	public void resetCamera(){
		// The Direct setters jump without smoothing: center (640, 400) and zoom 1 undo any pan or
		// zoom left over from the previous page.
		mSmoothCamera.setCenterDirect(getCAMERA_WIDTH()/2, getCAMERA_HEIGHT()/2);
		mSmoothCamera.setZoomFactorDirect(1);
	}

	/**
	 * 初始化屏幕 所有场景都跟随此场景走 没重新进入一个场景时都需要重新绑定,否则屏幕触摸无响应
	 */
	public void registerMySelf() {
		// 初始化摄像头 及场景
		resetCamera();
		onLoadTangScene();//小扁豆的精灵
			// 初始化下一页精灵图
		nextSprite = new Sprite(getCAMERA_WIDTH() - 50-mNextTextureRegion.getWidth(), getCAMERA_HEIGHT()*5 / 6,
				mNextTextureRegion) {
			// Placed 50 px from the right edge (x = 1230 minus the arrow width) at y = 800*5/6 =
			// 666 with integer division; on a touch down it moves forward one page if one exists.
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					if(!pangBaiIsPlayingFlag){
						int nextIndex = sceneIndex+1;
						if(nextIndex>=0 && nextIndex<sceneElements.size()){
							// Recorded before the move so that gotoScene's runnable frees the page
							// being left.
							lastSceneIndex = sceneIndex;
							// Example: on page 14 the next index is 15; if isTangGuoPaiExist
							// returns true it goes to page 0, otherwise to page 15. gotoScene(0)
							// also sets sceneIndex to 0.
							if(sceneIndex+1 == SceneScreenActivity.LAST_SCENE_INDEX){//跳过检测更新的那一个界面
								if(tangGuoCheckUpdate.isTangGuoPaiExist()){
									gotoScene(0);//到封面
								}else{
									sceneIndex +=1;									
									gotoScene(sceneIndex);
								}
							}else{
								sceneIndex +=1;									
								gotoScene(sceneIndex);
							}
						}
					}
				}
				// Returning true consumes every touch action on the arrow, not only the down.
				return true;
			}
		};
		// 初始化上一页精灵图
		previousSprite = new Sprite(50,getCAMERA_HEIGHT()*5 / 6,mNextTextureRegion.deepCopy()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					if(!pangBaiIsPlayingFlag){
						int previousIndex = sceneIndex-1;
						// On page 0 the previous index is -1, so the touch does nothing.
						if(previousIndex>=0 && previousIndex<sceneElements.size()){
							lastSceneIndex = sceneIndex;
							sceneIndex -=1;
							gotoScene(sceneIndex);
						}
					}
				}
				return true;
			}
		};
		// Top-left button: it frees all music, records the page being left and starts
		// CoverActivity with FLAG_ACTIVITY_CLEAR_TOP, which closes activities above an existing
		// CoverActivity in the task.
		gotocoverSprite = new Sprite(50,15,gotocoverRegion){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					// 清空音乐缓冲池的声音文件
					if (musicPool != null) {
						musicPool.releaseAllTangGuoMusic();
					}
					lastSceneIndex = sceneIndex;
					Intent intent = new Intent(SceneController.this,
							CoverActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					overridePendingTransition(R.anim.fade, R.anim.hold);
				}
				return true;
			}
		};
		
		previousSprite.getTextureRegion().setFlippedHorizontal(true);// 水平反转
		smartQScene.registerTouchArea(previousSprite);
		smartQScene.registerTouchArea(nextSprite);
		smartQScene.registerTouchArea(gotocoverSprite);
		smartQScene.attachChild(nextSprite);
		smartQScene.attachChild(previousSprite);
		smartQScene.attachChild(gotocoverSprite);
		
		attachTangToScene();
	}
	
	/**
	 * Frees the page at index only when lastSceneIndex differs from sceneIndex, so going back to
	 * the same page keeps the resources it is using.
	 */
	public void destroyScene(int index){
		if (index >= 0 && index<sceneElements.size() && lastSceneIndex != sceneIndex) {
			SceneElement sceneElement = sceneElements.get(index);
			sceneElement.destroyMyResources();
		}
	}
	
	/**
	 * An out-of-range index does nothing. The runnable loads the new page before clearing the
	 * scene, so the old page stays visible while loading, and frees the old page only after the
	 * new one is attached.
	 */
	public void gotoScene(int index){
		if (index >= 0 && index<sceneElements.size()) {
			sceneIndex = index;
			sceneElement = sceneElements.get(sceneIndex);
			runOnUpdateThread(new Runnable() {
				@Override
				public void run() {
					sceneElement.initMyResources();
					sceneElement.initMyScene();
					clearScene();
					sceneElement.attachToScene();
					
					destroyScene(lastSceneIndex);
				}
			});
			// These calls run on the calling thread straight after the runnable is queued, so they
			// can run before the new page's scene is attached.
			clearMusic();
			sceneElement.initMyMusic();
			sceneElement.loadComplete();
		}
	}

	public Text productGameText(float x, float y, String string) {
		// Created for each text from this method. Alpha goes 0 to 1 over 8 s while scale goes 0.5 to
		// 1 over 5 s.
		SequenceEntityModifier sequenceEntityModifier = new SequenceEntityModifier(
				new ParallelEntityModifier(new AlphaModifier(8, 0, 1),
						new ScaleModifier(5, 0.5f, 1)));
		// TickerText reveals 4 characters per second, so a 20-character string takes 5 s to appear
		// fully.
		Text mText = new TickerText(x, y, mFont, string, HorizontalAlign.LEFT,
				4);
		mText.registerEntityModifier(sequenceEntityModifier);
		mText.setBlendFunction(GLES20.GL_SRC_ALPHA,GLES20.GL_ONE_MINUS_SRC_ALPHA);
		return mText;
	}
	
	private void loadGameFont() {
		if (mFontTexture == null) {
			// One 1024x1024 atlas holds the glyphs of a bold default typeface at size 32,
			// antialiased and black; the texture and font are loaded on every call, even when they
			// already exist.
			mFontTexture = new BitmapTextureAtlas(1024,1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		}
		if (mFont == null) {
			mFont = new Font(mFontTexture, Typeface.create(Typeface.DEFAULT,
					Typeface.BOLD), 32, true, Color.BLACK);
		}
		mEngine.getTextureManager().loadTexture(mFontTexture);
		mEngine.getFontManager().loadFont(mFont);
	}

	/**
	 * 获得相机宽度
	 * 
	 * @return 相机宽度
	 */
	public int getCAMERA_WIDTH() {
		return CAMERA_WIDTH;
	}

	public int getCAMERA_HEIGHT() {
		return CAMERA_HEIGHT;
	}

	/**
	 * 纹理材质加载
	 * 
	 * @param w
	 *            纹理宽
	 * @param h
	 *            纹理高
	 * @param sPicName
	 *            图片名称
	 * @return 纹理材质
	 */
	public TextureRegion loadTexture(int w, int h, String sPicName) {
		// Each call makes a new w x h atlas that holds only this image at 0,0; the image must fit
		// within w x h.
		BitmapTextureAtlas mTexture = new BitmapTextureAtlas(w, h,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		TextureRegion mTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mTexture, this,sPicName, 0, 0);
		mEngine.getTextureManager().loadTexture(mTexture);
		return mTextureRegion;
	}

	/**
	 * 动画贴图加载
	 * 
	 * @param w
	 *            纹理宽
	 * @param h
	 *            纹理高
	 * @param sPicName
	 *            图片名称
	 * @param row
	 *            列数
	 * @param line
	 *            行数
	 * @return textureRegion
	 */
	public TiledTextureRegion loadAnimateTexture(int w, int h, String sPicName,
			int row, int line) {
		BitmapTextureAtlas mTexture = new BitmapTextureAtlas(w, h,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// row is passed as the column count and line as the row count; for example, row=4 and
		// line=2 on a 512x256 image give 8 tiles of 128x128.
		TiledTextureRegion mTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(mTexture, this, sPicName, 0, 0, row, line);
		mEngine.getTextureManager().loadTexture(mTexture);
		return mTextureRegion;
	}

	/**
	 * 复位 所有屏幕的NextSprite 和PreviousSprite
	 */
	public void resetButtonSprite() {
		// Only x changes; each y stays at the value set in registerMySelf. 1850 lies past the 1280
		// camera width.
		nextSprite.setPosition(1850, nextSprite.getY());
		previousSprite.setPosition(800, previousSprite.getY());
		gotocoverSprite.setPosition(800, gotocoverSprite.getY());
	}

	/**
	 * 返回一个IEntity活动的列表
	 */
	public SequenceEntityModifier sModifier(IEntityModifier... pEntityModifiers) {
		// The given modifiers play one after another on the entity this is registered on.
		return new SequenceEntityModifier(
				new IEntityModifier.IEntityModifierListener() {
					@Override
					public void onModifierStarted(
							IModifier<IEntity> pModifier, IEntity pItem) {
						runOnUiThread(new Runnable() {
									@Override
									public void run() {
									}
								});

					}

					@Override
					public void onModifierFinished(
							IModifier<IEntity> pEntityModifier,
							IEntity pEntity) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
							}
						});
					}
				}, pEntityModifiers);
	}

	protected void onPause() {
		super.onPause();
		// Music is paused and resumed with the activity lifecycle.
		if (musicPool != null) {
			musicPool.pauseAllTangGuoMusic();
		}
	}

	protected void onResume() {
		super.onResume();
		if (musicPool != null) {
			musicPool.resumeAllTangGuoMusic();
		}
	}
	protected void onDestroy() {
		if (musicPool != null) {
			musicPool.releaseAllTangGuoMusic();// 销毁音乐池
		}
		// Music is freed before the superclass teardown; any exception from that teardown is
		// printed and swallowed.
		try {
			super.onDestroy();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean doSpriteDragAction(Sprite sprite,TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,float pTouchAreaLocalY) {
		// The sprite is placed so its center lands on the touch point, so the contains check tests
		// the touch point itself. Example: a 100x80 sprite touched at (500,300) moves to (450,260)
		// on a move event inside it.
		float xx = pSceneTouchEvent.getX() - sprite.getWidth() / 2f;
		float yy = pSceneTouchEvent.getY() - sprite.getHeight() / 2f;
		if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE&& sprite.contains(xx + sprite.getWidth() / 2f, yy + sprite.getHeight() / 2f)) {
			sprite.setPosition(xx, yy);
			return true;
		} else {
			return false;
		}
	}

	public SmoothCamera getSmoothCamera() {
		return mSmoothCamera;
	}
	
	public TextureRegion tangGuoLoadTextureToMoveBlackLine(int w, int h,String sPicName) {// 可移动图片要有黑色的线条作为标记
		BitmapTextureAtlas mTexture = new BitmapTextureAtlas(w, h,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Padding 1 takes a 1 px border off the image: a 66x66 image gives a 64x64 region that
		// starts at (1,1).
		TextureRegion mTextureRegion = TangGuoTextureRegionFactory.createFromAsset(mTexture, this, sPicName, 0, 0, 1);
		mEngine.getTextureManager().loadTexture(mTexture);
		return mTextureRegion;
	}
	
	public TiledTextureRegion tangGuoLoadAnimateTextureToMoveBlackLine(int w, int h,String sPicName, int row, int line) {// 可移动图片要有黑色的线条作为标记
		BitmapTextureAtlas mTexture = new BitmapTextureAtlas(w, h,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		TiledTextureRegion mTextureRegion = TangGuoTextureRegionFactory.createTiledFromAsset(mTexture, this, sPicName, 0, 0, row, line, 1);
		mEngine.getTextureManager().loadTexture(mTexture);
		return mTextureRegion;
	}
	
	public TiledTextureRegion tangGuoLoadAnimateTextureToMoveLine(int w, int h,String sPicName, int row, int line) {// 可移动图片要有黑色的线条作为标记
		// Same as above but with NEAREST filtering in place of bilinear with premultiplied alpha.
		BitmapTextureAtlas mTexture = new BitmapTextureAtlas(w, h,TextureOptions.NEAREST);
		TiledTextureRegion mTextureRegion = TangGuoTextureRegionFactory.createTiledFromAsset(mTexture, this, sPicName, 0, 0, row, line, 1);
		mEngine.getTextureManager().loadTexture(mTexture);
		return mTextureRegion;
	}
}
