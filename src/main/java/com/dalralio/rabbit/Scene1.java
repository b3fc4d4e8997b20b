/*
 * Runs a story page with four animated sprites over a background, a fixed caption, and tap-driven
 * sound effects laid under a narration track. A tap on the background is hit-tested against the
 * sprites. Tapping donghua_04Sprite steps through a cycle kept in tapCount, while each of the
 * other three sprites plays its own animation pair and two-clip sequence. Every sound effect is
 * skipped while musicKey2, the narration started in loadComplete, is still playing, and each
 * branch makes one of the controller's tang sprites visible.
 */
package com.dalralio.rabbit;

import com.dalralio.rabbit.helper.SceneElement;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class Scene1 extends SceneElement {
    private TextureRegion beijingTextureRegion;
    private TiledTextureRegion donghua_01Region;
    private AnimatedSprite donghua_01Sprite;
    private TiledTextureRegion donghua_02Region;
    private AnimatedSprite donghua_02Sprite;
    private TiledTextureRegion donghua_03Region;
    private AnimatedSprite donghua_03Sprite;
    private TiledTextureRegion donghua_04Region;
    private AnimatedSprite donghua_04Sprite;
    private String musicKey1 = "beijing/beijing.mp3";
    private String musicKey2 = "S01/pangbai.mp3";
    private String musicKey3 = "S01/changerduo.mp3";
    private String musicKey4 = "S01/aimama.mp3";
    private String musicKey5 = "S01/duanweiba.mp3";
    private String musicKey6 = "S01/zaizhe.mp3";
    private String musicKey7 = "S01/hongyanjing.mp3";
    private String musicKey8 = "S01/coming.wav";
    private Sprite bg = null;
    private Text text = null;
    /**
     * Counts taps on donghua_04Sprite to choose the step of its cycle. It is reset in
     * initMyResources, so each visit starts from the first step.
     */
    private int tapCount = 0;

    @Override
    public void initMyResources() {
        this.tapCount = 0;
        this.donghua_01Region = this.sceneController.loadAnimateTexture(1024, 512, "S01/hong.png", 3, 1);
        this.donghua_02Region = this.sceneController.loadAnimateTexture(1024, 512, "S01/duan.png", 3, 1);
        this.donghua_03Region = this.sceneController.loadAnimateTexture(1024, 1024, "S01/chang.png", 3, 1);
        this.donghua_04Region = this.sceneController.loadAnimateTexture(1024, 1024, "S01/tumama.png", 3, 1);
        this.beijingTextureRegion = this.sceneController.loadTexture(2048, 1024, "S01/beijing.jpg");
    }

    @Override
    public void initMyScene() {
        this.donghua_01Sprite = new AnimatedSprite(187.0f, 258.0f, this.donghua_01Region);
        this.donghua_02Sprite = new AnimatedSprite(342.0f, 244.0f, this.donghua_02Region);
        this.donghua_03Sprite = new AnimatedSprite(506.0f, 233.0f, this.donghua_03Region);
        this.donghua_04Sprite = new AnimatedSprite(788.0f, 102.0f, this.donghua_04Region);
        this.bg = new Sprite(0.0f, 0.0f, this.beijingTextureRegion) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
                    // The reset runs before the increment, which gives a four-tap cycle. Taps one
                    // to three set tapCount to 1, 2 and 3 and fire their steps. The fourth tap
                    // raises it to 4 and matches no step. The fifth sees 4 > 3, resets it to 0 and
                    // increments it to 1, so the cycle starts over.
                    if (Scene1.this.tapCount > 3) {
                        Scene1.this.tapCount = 0;
                    }
                    // donghua_04Sprite is tested first, so a tap where it overlaps another sprite
                    // goes to the cycle rather than to that sprite's branch.
                    if (Scene1.this.donghua_04Sprite.contains(pTouchAreaLocalX, pTouchAreaLocalY)) {
                        Scene1.this.tapCount++;
                        if (Scene1.this.tapCount == 1) {
                            Scene1.this.sceneController.tang1Sprite.setVisible(true);
                            // animate(400L, 2) plays the tiled frames at 400 ms each with a
                            // loop-count argument of 2. Every animate call in this scene uses the
                            // same arguments.
                            Scene1.this.donghua_04Sprite.animate(400L, 2);
                            // Each effect checks isPlaying(musicKey2) on its own. While narration
                            // plays, the tang sprite and animations still change and only the
                            // sound is dropped.
                            if (!Scene1.this.sceneController.musicPool.isPlaying(Scene1.this.musicKey2)) {
                                Scene1.this.sceneController.musicPool.playTangGuoMusic(Scene1.this.musicKey3);
                            }
                            Scene1.this.donghua_03Sprite.animate(400L, 2);
                            if (!Scene1.this.sceneController.musicPool.isPlaying(Scene1.this.musicKey2)) {
                                Scene1.this.sceneController.musicPool.playTangGuoMusic(Scene1.this.musicKey4);
                            }
                        }
                        // The steps show tang1, tang2 and tang3 in turn, each with its own sprite
                        // animation, so three taps reveal all three.
                        if (Scene1.this.tapCount == 2) {
                            if (!Scene1.this.sceneController.musicPool.isPlaying(Scene1.this.musicKey2)) {
                                Scene1.this.sceneController.musicPool.playTangGuoMusic(Scene1.this.musicKey5);
                            }
                            Scene1.this.sceneController.tang2Sprite.setVisible(true);
                            Scene1.this.donghua_02Sprite.animate(400L, 2);
                            if (!Scene1.this.sceneController.musicPool.isPlaying(Scene1.this.musicKey2)) {
                                Scene1.this.sceneController.musicPool.playTangGuoMusic(Scene1.this.musicKey6);
                            }
                        }
                        if (Scene1.this.tapCount == 3) {
                            if (!Scene1.this.sceneController.musicPool.isPlaying(Scene1.this.musicKey2)) {
                                Scene1.this.sceneController.musicPool.playTangGuoMusic(Scene1.this.musicKey7);
                            }
                            Scene1.this.sceneController.tang3Sprite.setVisible(true);
                            Scene1.this.donghua_01Sprite.animate(400L, 2);
                            if (!Scene1.this.sceneController.musicPool.isPlaying(Scene1.this.musicKey2)) {
                                Scene1.this.sceneController.musicPool.playTangGuoMusic(Scene1.this.musicKey8);
                            }
                        }
                    } else if (Scene1.this.donghua_03Sprite.contains(pTouchAreaLocalX, pTouchAreaLocalY)) {
                        Scene1.this.sceneController.tang1Sprite.setVisible(true);
                        Scene1.this.donghua_03Sprite.animate(400L, 2);
                        Scene1.this.donghua_04Sprite.animate(400L, 2);
                        if (!Scene1.this.sceneController.musicPool.isPlaying(Scene1.this.musicKey2)) {
                            Scene1.this.sceneController.musicPool.playTangGuoMusicOneByOne(new String[]{Scene1.this.musicKey3, Scene1.this.musicKey4});
                        }
                    } else if (Scene1.this.donghua_02Sprite.contains(pTouchAreaLocalX, pTouchAreaLocalY)) {
                        Scene1.this.sceneController.tang2Sprite.setVisible(true);
                        Scene1.this.donghua_02Sprite.animate(400L, 2);
                        Scene1.this.donghua_04Sprite.animate(400L, 2);
                        if (!Scene1.this.sceneController.musicPool.isPlaying(Scene1.this.musicKey2)) {
                            Scene1.this.sceneController.musicPool.playTangGuoMusicOneByOne(new String[]{Scene1.this.musicKey5, Scene1.this.musicKey6});
                        }
                    } else if (Scene1.this.donghua_01Sprite.contains(pTouchAreaLocalX, pTouchAreaLocalY)) {
                        Scene1.this.sceneController.tang3Sprite.setVisible(true);
                        Scene1.this.donghua_01Sprite.animate(400L, 2);
                        Scene1.this.donghua_04Sprite.animate(400L, 2);
                        if (!Scene1.this.sceneController.musicPool.isPlaying(Scene1.this.musicKey2)) {
                            Scene1.this.sceneController.musicPool.playTangGuoMusicOneByOne(new String[]{Scene1.this.musicKey7, Scene1.this.musicKey8});
                        }
                    }
                }
                // Returning true consumes every event on bg, whether it hits a sprite or misses
                // them all.
                return true;
            }
        };
        // The caption is built once here and attached in attachToScene. Its leading spaces and
        // newline characters set the indent and line breaks.
        this.text = this.sceneController.productGameText(150.0f, 70.0f, "        大森林里住着快乐的一家，\n兔妈妈和她的三个孩子——长耳\n朵、红眼睛还有短尾巴。");
    }

    @Override
    public void attachToScene() {
        // Attaching bg at index 0 keeps it behind the four sprites and the caption added after it.
        this.sceneController.smartQScene.attachChild(this.bg, 0);
        this.sceneController.smartQScene.attachChild(this.donghua_01Sprite);
        this.sceneController.smartQScene.attachChild(this.donghua_02Sprite);
        this.sceneController.smartQScene.attachChild(this.donghua_03Sprite);
        this.sceneController.smartQScene.attachChild(this.donghua_04Sprite);
        this.sceneController.smartQScene.attachChild(this.text);
        this.sceneController.registerMySelf();
        this.sceneController.smartQScene.registerTouchArea(this.bg);
    }

    @Override
    public void loadComplete() {
        this.sceneController.musicPool.playTangGuoMusic(this.musicKey1, true);
        // Narration starts through playTangGuoPangBaiMusic, apart from the background call. The
        // isPlaying(musicKey2) checks in the touch handler hold back effects for as long as it
        // plays.
        this.sceneController.musicPool.playTangGuoPangBaiMusic(this.musicKey2);
    }

    @Override
    public void initMyMusic() {
        // All eight keys are put here because the touch handler and loadComplete play them by key.
        this.sceneController.musicPool.putTangGuoMusic(this.musicKey1);
        this.sceneController.musicPool.putTangGuoMusic(this.musicKey2);
        this.sceneController.musicPool.putTangGuoMusic(this.musicKey3);
        this.sceneController.musicPool.putTangGuoMusic(this.musicKey4);
        this.sceneController.musicPool.putTangGuoMusic(this.musicKey5);
        this.sceneController.musicPool.putTangGuoMusic(this.musicKey6);
        this.sceneController.musicPool.putTangGuoMusic(this.musicKey7);
        this.sceneController.musicPool.putTangGuoMusic(this.musicKey8);
    }

    @Override
    public void destroyMyResources() {
        // The five textures freed here are the five loaded in initMyResources.
        this.sceneController.destroyMyTexture(this.beijingTextureRegion.getTexture());
        this.sceneController.destroyMyTexture(this.donghua_01Region.getTexture());
        this.sceneController.destroyMyTexture(this.donghua_02Region.getTexture());
        this.sceneController.destroyMyTexture(this.donghua_03Region.getTexture());
        this.sceneController.destroyMyTexture(this.donghua_04Region.getTexture());
    }
}
