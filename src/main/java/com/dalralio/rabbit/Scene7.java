/*
 * Builds the seventh story page: a backdrop, five tiled animations (the wolf and four door or
 * house pieces) and four candy images, all driven by one backdrop touch area. initMyResources and
 * initMyMusic load the textures and sound keys. initMyScene creates the sprites and the wolf's
 * 30-second walk, attachToScene adds them and turns on touch, and loadComplete starts the looping
 * background track and the narration. A press on a door animates it, moves one of the controller's
 * shared candy sprites over the matching local candy, and plays a clip. destroyMyResources frees
 * every texture and moves those shared candy sprites back to their resting row.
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

/**
 * 第七个场景
 */

public class Scene7 extends SceneElement {
    /**
     * Full-scene backdrop and the only registered touch area; every hit test for the other sprites
     * runs inside its touch callback.
     */
    private Sprite bg = null;

    private TextureRegion beijingTextureRegion;

    private TiledTextureRegion donghua_01Region = null;
    private AnimatedSprite donghua_01Sprite = null;

    private TiledTextureRegion donghua_02Region = null;
    private AnimatedSprite donghua_02Sprite = null;

    private TiledTextureRegion donghua_03Region = null;
    private AnimatedSprite donghua_03Sprite = null;

    private TiledTextureRegion donghua_04Region = null;
    private AnimatedSprite donghua_04Sprite = null;

    private TiledTextureRegion donghua_05Region = null;
    private AnimatedSprite donghua_05Sprite = null;

    /**
     * Four candy images drawn along the top row; their x positions are the same slots the
     * controller's shared tang1Sprite to tang4Sprite are moved to when a door is pressed.
     */
    private TextureRegion tang01_Region = null;
    private Sprite tang01_Sprite = null;
    private TextureRegion tang02_Region = null;
    private Sprite tang02_Sprite = null;
    private TextureRegion tang03_Region = null;
    private Sprite tang03_Sprite = null;
    private TextureRegion tang04_Region = null;
    private Sprite tang04_Sprite = null;

    private Text text = null;

    // 音乐

    private String musicKey1 = "beijing/beijing.mp3";
    /**
     * Narration track; most touch clips below are skipped while it is still playing.
     */
    private String musicKey2 = "S07/pangbai.mp3";
    private String musicKey3 = "S07/erge.mp3";
    private String musicKey4 = "S07/zoulu.mp3";
    private String musicKey5 = "S07/qiaomen.mp3";
    private String musicKey6 = "S07/mamahuilai.mp3";
    private String musicKey7 = "S07/kaimen.mp3";
    private String musicKey8 = "S07/budui.mp3";
    /**
     * Called by the scene controller. Application resources should be loaded
     * here.
     */
    @Override
    public void initMyResources() {
        donghua_01Region = sceneController.tangGuoLoadAnimateTextureToMoveBlackLine(1024, 512, "S07/wolf.png", 2,
                1);
        donghua_02Region = sceneController.loadAnimateTexture(512, 256, "S07/qiaomen.png", 2,
                1);
        donghua_03Region = sceneController.loadAnimateTexture(512, 512, "S07/chang.png", 2, 1);
        donghua_04Region = sceneController.loadAnimateTexture(512, 512, "S07/duan.png", 2, 1);
        donghua_05Region = sceneController.loadAnimateTexture(512, 512, "S07/hong.png", 2, 1);

        // Each candy region comes from its own call on the same image, so destroyMyResources frees
        // four separate textures here.
        tang01_Region = sceneController.tangGuoLoadTextureToMoveBlackLine(64, 128, "S07/tangguo.png");
        tang02_Region = sceneController.tangGuoLoadTextureToMoveBlackLine(64, 128, "S07/tangguo.png");
        tang03_Region = sceneController.tangGuoLoadTextureToMoveBlackLine(64, 128, "S07/tangguo.png");
        tang04_Region = sceneController.tangGuoLoadTextureToMoveBlackLine(64, 128, "S07/tangguo.png");

        // The backdrop sprite is placed at (0,0), so its local touch coordinates line up with the
        // positions given to the other sprites in initMyScene.
        beijingTextureRegion = sceneController.loadTexture(2048, 1024, "S07/beijing.jpg");

    }

    /**
     * Called by the scene controller. GUI elements for this scene should be
     * initialized here.
     */
    @Override
    public void initMyScene() {
        // The wolf starts at x -200, the same point its path begins, so it walks in from beyond
        // the left edge of the backdrop.
        donghua_01Sprite = new AnimatedSprite(-200, 300, donghua_01Region);
        donghua_02Sprite = new AnimatedSprite(1113, 266, donghua_02Region);
        donghua_03Sprite = new AnimatedSprite(1155, 272, donghua_03Region);
        donghua_04Sprite = new AnimatedSprite(1386, 352, donghua_04Region);
        donghua_05Sprite = new AnimatedSprite(1613, 192, donghua_05Region);

        // Candy x positions step by 59 (1765, 1824, 1883, 1942).
        tang01_Sprite = new Sprite(1765, 15, tang01_Region);
        tang02_Sprite = new Sprite(1942, 15, tang02_Region);
        tang03_Sprite = new Sprite(1883, 15, tang03_Region);
        tang04_Sprite = new Sprite(1824, 15, tang04_Region);

        // 设置大灰狼的移动线路
        PathModifier.Path path = new PathModifier.Path(2).to(-200, 300).to(466,
                300);

        // Wraps a 30-second sine-eased walk from (-200, 300) to (466, 300) in the controller's
        // sequence modifier; the touch handler reuses this same instance.
        SequenceEntityModifier mModifier = sceneController.sModifier(
                new PathModifier(30, path, EaseSineInOut.getInstance()));
        // Both callbacks make the wolf visible, so it is shown when its walk sequence starts and
        // stays shown after the walk ends.
        mModifier.setSubSequenceModifierListener(new SequenceModifier.ISubSequenceModifierListener<IEntity>() {
            @Override
            public void onSubSequenceFinished(final IModifier<IEntity> pModifier, final IEntity pItem,
                    final int pSubSequenceIndex) {
                donghua_01Sprite.setVisible(true);
            }

            @Override
            public void onSubSequenceStarted(final IModifier<IEntity> pModifier, final IEntity pItem,
                    final int pSubSequenceIndex) {
                donghua_01Sprite.setVisible(true);
            }
        });

        // This callback runs for every touch action, not just presses, so the camera move, button
        // reset and wolf-path re-registration also happen on moves and releases.
        bg = new Sprite(0, 0, beijingTextureRegion) {

            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
                    final float pTouchAreaLocalY) {
                // Centres the smooth camera at (1360, 400), the right part of the backdrop where
                // the door animations and candy sit.
                sceneController.getSmoothCamera().setCenter(1360, 400);
                sceneController.resetButtonSprite();

                // Removing the modifier before adding it keeps the wolf from holding two copies of
                // the same modifier at once.
                donghua_01Sprite.unregisterEntityModifier(mModifier);
                donghua_01Sprite.registerEntityModifier(mModifier);
                // text is read at touch time; it is created at the end of initMyScene, and bg only
                // becomes a touch area in attachToScene, so text exists before any touch arrives.
                text.setPosition(730, 62);

                // Only presses trigger animations; each check is a separate if, so a press where
                // sprites overlap fires every matching branch.
                if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
                    // A press on the wolf animates it at 400 ms per frame and queues the walking
                    // clip, then the song, unless narration is playing.
                    if (donghua_01Sprite.contains(pTouchAreaLocalX, pTouchAreaLocalY)) {
                        donghua_01Sprite.animate(400, 1);
                        if (!sceneController.musicPool.isPlaying(musicKey2)) {
                            sceneController.musicPool.playTangGuoMusicOneByOne(new String[] { musicKey4, musicKey3 });
                        }
                        text.setPosition(730, 62);
                        donghua_01Sprite.unregisterEntityModifier(mModifier);
                        donghua_01Sprite.registerEntityModifier(mModifier);
                    }

                    // The knocking door moves shared candy 1 to (1765, 15), over tang01, and
                    // queues the knock clip, then the song; unlike the other branches, it plays
                    // without checking the narration.
                    if (donghua_02Sprite.contains(pTouchAreaLocalX, pTouchAreaLocalY)) {
                        sceneController.tang1Sprite.setPosition(1765, 15);
                        sceneController.tang1Sprite.setVisible(true);
                        donghua_02Sprite.animate(400, 1);
                        sceneController.musicPool.playTangGuoMusicOneByOne(new String[] { musicKey5, musicKey3 });
                    }

                    // Each remaining house shows its shared candy over the matching local candy
                    // (tang2 at 1942, tang3 at 1883, tang4 at 1824), and plays its clip only when
                    // narration is silent.
                    if (donghua_03Sprite.contains(pTouchAreaLocalX, pTouchAreaLocalY)) {
                        sceneController.tang2Sprite.setPosition(1942, 15);
                        sceneController.tang2Sprite.setVisible(true);
                        donghua_03Sprite.animate(400, 1);
                        if (!sceneController.musicPool.isPlaying(musicKey2)) {
                            sceneController.musicPool.playTangGuoMusic(musicKey8);
                        }
                    }

                    if (donghua_04Sprite.contains(pTouchAreaLocalX, pTouchAreaLocalY)) {
                        sceneController.tang3Sprite.setPosition(1883, 15);
                        sceneController.tang3Sprite.setVisible(true);
                        donghua_04Sprite.animate(400, 1);
                        if (!sceneController.musicPool.isPlaying(musicKey2)) {
                            sceneController.musicPool.playTangGuoMusic(musicKey7);
                        }
                    }

                    if (donghua_05Sprite.contains(pTouchAreaLocalX, pTouchAreaLocalY)) {
                        sceneController.tang4Sprite.setPosition(1824, 15);
                        sceneController.tang4Sprite.setVisible(true);
                        donghua_05Sprite.animate(400, 1);
                        if (!sceneController.musicPool.isPlaying(musicKey2)) {
                            sceneController.musicPool.playTangGuoMusic(musicKey6);
                        }
                    }
                }

                // Every touch is reported as handled, whether or not it hit a sprite.
                return true;
            }
        };
        // The caption is created at (622, 62); the first touch of any kind moves it to (730, 62).
        text = sceneController
                .productGameText(
                        622,
                        62,
                        "        第二天，兔妈妈到树林里去采蘑菇，小兔\n子把门关得紧紧的。过了一会儿，大灰狼来了。\n他一边敲门，一边用那又粗又哑的声音唱歌。");
    }

    /**
     * Called by the scene controller. Attach GUI elements to the scene here.
     */
    @Override
    public void attachToScene() {

        // Index 0 puts the backdrop first among the scene's children, so everything attached after
        // it draws on top.
        sceneController.smartQScene.attachChild(bg, 0);

        sceneController.smartQScene.attachChild(donghua_01Sprite);
        sceneController.smartQScene.attachChild(donghua_02Sprite);
        sceneController.smartQScene.attachChild(donghua_03Sprite);
        sceneController.smartQScene.attachChild(donghua_04Sprite);
        sceneController.smartQScene.attachChild(donghua_05Sprite);

        sceneController.smartQScene.attachChild(tang01_Sprite);
        sceneController.smartQScene.attachChild(tang02_Sprite);
        sceneController.smartQScene.attachChild(tang03_Sprite);
        sceneController.smartQScene.attachChild(tang04_Sprite);

        sceneController.smartQScene.attachChild(text);

        sceneController.registerMySelf();

        // The sprites get no touch areas of their own; they are hit-tested inside the backdrop's
        // callback.
        sceneController.smartQScene.registerTouchArea(bg);

    }

    /**
     * To be called by the scene controller. Fire off sound effects and any
     * other goodies you want to do right after the scene gets displayed.
     */
    @Override
    public void loadComplete() {
        // Starts the shared background track with true as its second argument, then the page
        // narration.
        sceneController.musicPool.playTangGuoMusic(musicKey1, true);
        sceneController.musicPool.playTangGuoPangBaiMusic(musicKey2);
    }

    @Override
    public void initMyMusic() {
        // Registers all eight keys so the pool holds every clip that loadComplete and the touch
        // handler play.
        sceneController.musicPool.putTangGuoMusic(musicKey1);
        sceneController.musicPool.putTangGuoMusic(musicKey2);
        sceneController.musicPool.putTangGuoMusic(musicKey3);
        sceneController.musicPool.putTangGuoMusic(musicKey4);
        sceneController.musicPool.putTangGuoMusic(musicKey5);
        sceneController.musicPool.putTangGuoMusic(musicKey6);
        sceneController.musicPool.putTangGuoMusic(musicKey7);
        sceneController.musicPool.putTangGuoMusic(musicKey8);
    }

    /**
     * To be called by the scene controller. Destroy any resources you loaded in
     * initMyResources().
     */
    @Override
    public void destroyMyResources() {
        // Frees the texture behind each of the ten regions loaded in initMyResources.
        sceneController.destroyMyTexture(beijingTextureRegion.getTexture());
        sceneController.destroyMyTexture(donghua_01Region.getTexture());
        sceneController.destroyMyTexture(donghua_02Region.getTexture());
        sceneController.destroyMyTexture(donghua_03Region.getTexture());
        sceneController.destroyMyTexture(donghua_04Region.getTexture());
        sceneController.destroyMyTexture(donghua_05Region.getTexture());
        sceneController.destroyMyTexture(tang01_Region.getTexture());
        sceneController.destroyMyTexture(tang02_Region.getTexture());
        sceneController.destroyMyTexture(tang03_Region.getTexture());
        sceneController.destroyMyTexture(tang04_Region.getTexture());

        // Moves the controller's shared candy sprites back to x 1201, 1142, 1083 and 1024, also 59
        // apart, when this page is torn down.
        sceneController.tang1Sprite.setPosition(1201, 15);
        sceneController.tang2Sprite.setPosition(1142, 15);
        sceneController.tang3Sprite.setPosition(1083, 15);
        sceneController.tang4Sprite.setPosition(1024, 15);
    }
}
