/*
 * Builds the ninth story page: a backdrop, a wolf animation, a second animation and a third
 * animation, plus a caption. A press on the backdrop is tested against two fixed rectangles and
 * the second sprite's bounds. Each hit animates one sprite, shows one of the controller's shared
 * candy sprites, and plays a clip unless narration is playing. Textures and sound keys are loaded
 * first, then the sprites are created and attached with the backdrop as the only touch area, and
 * then loadComplete starts the looping background and the narration.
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

/**
 * 第九个场景
 */

public class Scene9 extends SceneElement {
    /**
     * Backdrop at (0,0), so its local touch coordinates are the ones the rectangles below are
     * measured in.
     */
    private Sprite bg = null;

    private TextureRegion beijingTextureRegion;

    private TiledTextureRegion donghua_01Region = null;
    private AnimatedSprite donghua_01Sprite = null;

    private TiledTextureRegion donghua_02Region = null;
    private AnimatedSprite donghua_02Sprite = null;

    private TiledTextureRegion donghua_03Region = null;
    private AnimatedSprite donghua_03Sprite = null;

    private Text text = null;

    // 音乐

    private String musicKey1 = "beijing/beijing.mp3";
    /**
     * Narration; each touch clip is skipped while it plays.
     */
    private String musicKey2 = "S09/pangbai.mp3";
    private String musicKey3 = "S09/buxin.mp3";
    private String musicKey4 = "S09/haoya.mp3";

    /**
     * Called by the scene controller. Application resources should be loaded
     * here.
     */
    @Override
    public void initMyResources() {
        donghua_01Region = sceneController.tangGuoLoadAnimateTextureToMoveLine(
                1024, 512, "S09/wolf.png", 2, 1);
        donghua_02Region = sceneController
                .loadAnimateTexture(512, 1024, "S09/changduan.png", 2, 1);
        donghua_03Region = sceneController
                .loadAnimateTexture(1024, 512, "S09/hong.png", 2, 1);

        beijingTextureRegion = sceneController.loadTexture(2048, 1024, "S09/beijing.jpg");

    }

    /**
     * Called by the scene controller. GUI elements for this scene should be
     * initialized here.
     */
    @Override
    public void initMyScene() {
        donghua_01Sprite = new AnimatedSprite(328, 122, donghua_01Region);
        donghua_02Sprite = new AnimatedSprite(701, 146, donghua_02Region);
        donghua_03Sprite = new AnimatedSprite(188, 332, donghua_03Region);


        bg = new Sprite(0, 0, beijingTextureRegion) {
            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
                    final float pTouchAreaLocalY) {

                // Truncates the float coordinates toward zero so they can be tested against
                // Android's integer Rect.
                int x = (int)pTouchAreaLocalX;
                int y = (int)pTouchAreaLocalY;
                // 用固定的矩形区域判断是否点中
                Rect atArea1 = new Rect(330, 470, 480, 655);
                // Rect arguments are left, top, right, bottom, and contains includes the left and
                // top edges but not the right and bottom, so atArea2 covers x 620 to 669 and y 208
                // to 549.
                Rect atArea2 = new Rect(620, 208, 670, 550);

                // The three checks are independent ifs, so a press inside overlapping regions
                // fires each one; both rectangles are rebuilt on every touch.
                if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
                    // Example: a press at (640.7, 300.2) becomes (640, 300), falls inside atArea2,
                    // and animates the wolf at 400 ms per frame, then plays the haoya clip.
                    if (atArea2.contains(x, y)) {
                        sceneController.tang1Sprite.setVisible(true);
                        donghua_01Sprite.animate(400, 2);
                        if (!sceneController.musicPool.isPlaying(musicKey2)) {
                            sceneController.musicPool.playTangGuoMusic(musicKey4);
                        }
                    }
                    // The middle animation is hit-tested by its own sprite bounds, not by a fixed
                    // rectangle.
                    if (donghua_02Sprite.contains(pTouchAreaLocalX, pTouchAreaLocalY)) {
                        sceneController.tang2Sprite.setVisible(true);
                        donghua_02Sprite.animate(400, 2);
                        if (!sceneController.musicPool.isPlaying(musicKey2)) {
                            sceneController.musicPool.playTangGuoMusic(musicKey3);
                        }
                    }

                    // atArea1 (x 330 to 479, y 470 to 654) drives the third animation and plays
                    // the same clip as the middle one.
                    if (atArea1.contains(x, y)) {
                        sceneController.tang3Sprite.setVisible(true);
                        donghua_03Sprite.animate(400, 2);
                        if (!sceneController.musicPool.isPlaying(musicKey2)) {
                            sceneController.musicPool.playTangGuoMusic(musicKey3);
                        }
                    }
                }

                // Every touch is consumed, hit or not.
                return true;
            }
        };

        // The caption is placed at (846, 92) and is not moved afterwards.
        text = sceneController
                .productGameText(846, 92, "        小兔子们不信，让大\n灰狼把尾巴伸进来瞧瞧。");

    }

    /**
     * Called by the scene controller. Attach GUI elements to the scene here.
     */
    @Override
    public void attachToScene() {
        // Index 0 keeps the backdrop drawn beneath the animations and caption.
        sceneController.smartQScene.attachChild(bg, 0);
        sceneController.smartQScene.attachChild(donghua_01Sprite);
        sceneController.smartQScene.attachChild(donghua_02Sprite);
        sceneController.smartQScene.attachChild(donghua_03Sprite);

        sceneController.smartQScene.attachChild(text);
        
        sceneController.registerMySelf();
        // Registering the backdrop is what lets its callback receive presses.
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
        // Registers all four keys before they are played in loadComplete or on touch.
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
        // Frees the four textures loaded in initMyResources.
        sceneController.destroyMyTexture(beijingTextureRegion.getTexture());
        sceneController.destroyMyTexture(donghua_01Region.getTexture());
        sceneController.destroyMyTexture(donghua_02Region.getTexture());
        sceneController.destroyMyTexture(donghua_03Region.getTexture());
    }
}
