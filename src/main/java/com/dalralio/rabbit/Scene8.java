/*
 * Builds the eighth story page: a backdrop, a rabbit animation, a wolf animation, three static
 * music-note images and a caption. Textures and sound keys are loaded first, and initMyScene
 * places the sprites. attachToScene adds them and makes the backdrop the only touch area, and
 * loadComplete starts the looping background track and the narration. A press on the rabbits or
 * the wolf animates that sprite, reveals one of the controller's shared candy sprites, and plays a
 * line unless narration is still playing.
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
 * 第八个场景
 */

public class Scene8 extends SceneElement {
    /**
     * Backdrop at (0,0); its touch callback hit-tests the two animations using its local
     * coordinates.
     */
    private Sprite bg = null;

    private TextureRegion beijingTextureRegion;

    private TiledTextureRegion donghua_01Region = null;
    private AnimatedSprite donghua_01Sprite = null;

    private TiledTextureRegion donghua_02Region = null;
    private AnimatedSprite donghua_02Sprite = null;

    /**
     * The music-note images are only drawn; the touch handler never reacts to them.
     */
    private TextureRegion yinfu_01Region = null;
    private Sprite yinfu_01Sprite = null;

    private TextureRegion yinfu_02Region = null;
    private Sprite yinfu_02Sprite = null;

    private TextureRegion yinfu_03Region = null;
    private Sprite yinfu_03Sprite = null;

    private Text text = null;

    // 音乐

    private String musicKey1 = "beijing/beijing.mp3";
    /**
     * Narration; both touch clips are skipped while it plays.
     */
    private String musicKey2 = "S08/pangbai.mp3";
    private String musicKey3 = "S08/erge.mp3";
    private String musicKey4 = "S08/mama.mp3";

    /**
     * Called by the scene controller. Application resources should be loaded
     * here.
     */
    @Override
    public void initMyResources() {
        donghua_01Region = sceneController
                .loadAnimateTexture(1024, 1024, "S08/tuzi.png", 3, 1);
        donghua_02Region = sceneController.tangGuoLoadAnimateTextureToMoveBlackLine(
                2048, 1024, "S08/wolf.png", 2, 1);
        yinfu_01Region = sceneController.loadTexture(128, 128, "S08/fu1.png");
        yinfu_02Region = sceneController.loadTexture(128, 128, "S08/fu2.png");
        yinfu_03Region = sceneController.loadTexture(128, 64, "S08/fu3.png");

        beijingTextureRegion = sceneController.loadTexture(2048, 1024,
                "S08/beijing.jpg");

    }

    /**
     * Called by the scene controller. GUI elements for this scene should be
     * initialized here.
     */
    @Override
    public void initMyScene() {
        donghua_01Sprite = new AnimatedSprite(845, 35, donghua_01Region);
        donghua_02Sprite = new AnimatedSprite(131, 164, donghua_02Region);

        yinfu_01Sprite = new Sprite(902, 296, yinfu_01Region);
        yinfu_02Sprite = new Sprite(1077, 456, yinfu_02Region);
        yinfu_03Sprite = new Sprite(837, 130, yinfu_03Region);
        bg = new Sprite(0, 0, beijingTextureRegion) {

            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
                    final float pTouchAreaLocalY) {

                // Only presses count, and because of the else-if, a press inside both animations
                // triggers only the rabbits, which are checked first.
                if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
                    if (donghua_01Sprite.contains(pTouchAreaLocalX, pTouchAreaLocalY)) {
                        // Shows shared candy 1 without moving it, so it appears wherever the
                        // controller last placed it.
                        sceneController.tang1Sprite.setVisible(true);
                        // Animates the rabbits at 400 ms per frame.
                        donghua_01Sprite.animate(400, 2);
                        if (!sceneController.musicPool.isPlaying(musicKey2)) {
                            sceneController.musicPool.playTangGuoMusic(musicKey3);
                        }
                    } else if (donghua_02Sprite.contains(pTouchAreaLocalX, pTouchAreaLocalY)) {
                        sceneController.tang2Sprite.setVisible(true);
                        donghua_02Sprite.animate(400, 2);
                        if (!sceneController.musicPool.isPlaying(musicKey2)) {
                            sceneController.musicPool.playTangGuoMusic(musicKey4);
                        }
                    }

                }

                // Every touch is consumed, whether or not it hit an animation.
                return true;
            }
        };

        // The caption sits at (146, 54), above the wolf, and is never moved on this page.
        text = sceneController.productGameText(146, 54, "        小兔子们往门缝里一看，不是\n"
                + "妈妈，是大灰狼。就一起唱起来。");

    }

    /**
     * Called by the scene controller. Attach GUI elements to the scene here.
     */
    @Override
    public void attachToScene() {

        // Index 0 keeps the backdrop beneath every sprite attached after it.
        sceneController.smartQScene.attachChild(bg, 0);

        sceneController.smartQScene.attachChild(donghua_01Sprite);
        sceneController.smartQScene.attachChild(donghua_02Sprite);

        sceneController.smartQScene.attachChild(yinfu_01Sprite);
        sceneController.smartQScene.attachChild(yinfu_02Sprite);
        sceneController.smartQScene.attachChild(yinfu_03Sprite);

        sceneController.smartQScene.attachChild(text);

        sceneController.registerMySelf();

        // The backdrop must be registered as a touch area for its callback to receive touches at
        // all.
        sceneController.smartQScene.registerTouchArea(bg);

    }

    /**
     * To be called by the scene controller. Fire off sound effects and any
     * other goodies you want to do right after the scene gets displayed.
     */
    @Override
    public void loadComplete() {
        sceneController.musicPool.playTangGuoMusic(musicKey1, true);
        sceneController.musicPool.playTangGuoPangBaiMusic(musicKey2);
    }

    @Override
    public void initMyMusic() {
        // Registers the background, narration and both touch clips before any of them is played by
        // key.
        sceneController.musicPool.putTangGuoMusic(musicKey1);
        sceneController.musicPool.putTangGuoMusic(musicKey2);
        sceneController.musicPool.putTangGuoMusic(musicKey3);
        sceneController.musicPool.putTangGuoMusic(musicKey4);
    }

    /**
     * To be called by the scene controller. Destroy any resources you loaded in
     * initMyResources().
     */
    @Override
    public void destroyMyResources() {
        // Frees the six textures from initMyResources; unlike the seventh page, this one leaves
        // the shared candy positions alone.
        sceneController.destroyMyTexture(beijingTextureRegion.getTexture());
        sceneController.destroyMyTexture(donghua_01Region.getTexture());
        sceneController.destroyMyTexture(donghua_02Region.getTexture());
        sceneController.destroyMyTexture(yinfu_01Region.getTexture());
        sceneController.destroyMyTexture(yinfu_02Region.getTexture());
        sceneController.destroyMyTexture(yinfu_03Region.getTexture());
    }
}
