/*
 * Shows a two-step page. A tap on the animated donghua_01Sprite starts its animation and sets
 * wolfTapped. Only after that does a tap inside tu_01Sprite's bounds swap the view: it hides
 * donghua_01Sprite, shows the three overlay sprites that start hidden, reveals tang2Sprite and
 * plays musicKey3. Textures come from initMyResources and are freed in destroyMyResources, and
 * initMyMusic registers the three keys that loadComplete and the handler play.
 */
package com.dalralio.rabbit;

import com.dalralio.rabbit.helper.SceneElement;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class Scene10 extends SceneElement {
    private TextureRegion beijingTextureRegion;
    private TiledTextureRegion donghua_01Region;
    private AnimatedSprite donghua_01Sprite;
    private TextureRegion tu_01Region;
    private Sprite tu_01Sprite;
    private TextureRegion tu_02Region;
    private Sprite tu_02Sprite;
    private TextureRegion tu_03Region;
    private Sprite tu_03Sprite;
    private Sprite bg = null;
    private Text text = null;
    private String musicKey1 = "beijing/beijing.mp3";
    private String musicKey2 = "S10/pangbai.mp3";
    private String musicKey3 = "S10/peng.mp3";
    /**
     * Gates the second step. It is reset in initMyResources, so each visit again needs a tap on
     * donghua_01Sprite first.
     */
    private boolean wolfTapped = false;

    @Override
    public void initMyResources() {
        this.wolfTapped = false;
        this.tu_01Region = this.sceneController.loadTexture(2048, 1024, "S10/beijing2.jpg");
        this.donghua_01Region = this.sceneController.loadAnimateTexture(2048, 1024, "S10/wolf.png", 3, 1);
        this.tu_02Region = this.sceneController.loadTexture(2048, 1024, "S10/close.png");
        this.tu_03Region = this.sceneController.loadTexture(256, 256, "S10/peng.png");
        this.beijingTextureRegion = this.sceneController.loadTexture(2048, 1024, "S10/beijing1.jpg");
    }

    @Override
    public void initMyScene() {
        this.tu_01Sprite = new Sprite(0.0f, 0.0f, this.tu_01Region);
        this.donghua_01Sprite = new AnimatedSprite(201.0f, 118.0f, this.donghua_01Region);
        this.tu_02Sprite = new Sprite(0.0f, 0.0f, this.tu_02Region);
        this.tu_03Sprite = new Sprite(155.0f, 80.0f, this.tu_03Region);
        // The overlays start hidden and are turned on only by the second step of the touch
        // handler.
        this.tu_01Sprite.setVisible(false);
        this.tu_02Sprite.setVisible(false);
        this.tu_03Sprite.setVisible(false);
        this.bg = new Sprite(0.0f, 0.0f, this.beijingTextureRegion) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
                    // The donghua_01Sprite test comes first. Where that sprite overlaps
                    // tu_01Sprite, a tap repeats the first step instead of triggering the swap.
                    if (Scene10.this.donghua_01Sprite.contains(pTouchAreaLocalX, pTouchAreaLocalY)) {
                        Scene10.this.sceneController.tang1Sprite.setVisible(true);
                        // animate(400L, 0) plays the tiled frames at 400 ms each with a loop-count
                        // argument of 0, where Scene1 passes 2.
                        Scene10.this.donghua_01Sprite.animate(400L, 0);
                        Scene10.this.wolfTapped = true;
                    } else if (Scene10.this.tu_01Sprite.contains(pTouchAreaLocalX, pTouchAreaLocalY) && Scene10.this.wolfTapped) {
                        Scene10.this.tu_01Sprite.setVisible(true);
                        // wolfTapped is never cleared here, so every later qualifying tap replays
                        // the sound and re-shows the same sprites.
                        Scene10.this.sceneController.musicPool.playTangGuoMusic(Scene10.this.musicKey3);
                        Scene10.this.sceneController.tang2Sprite.setVisible(true);
                        Scene10.this.donghua_01Sprite.setVisible(false);
                        Scene10.this.tu_02Sprite.setVisible(true);
                        Scene10.this.tu_03Sprite.setVisible(true);
                    }
                }
                return true;
            }
        };
        this.text = this.sceneController.productGameText(570.0f, 644.0f, "        嘿！一条毛茸茸的大尾巴。一、二、\n三，嘭——小兔子们一使劲，把门关得紧紧\n的，大灰狼的尾巴给夹住了。 ");
    }

    @Override
    public void attachToScene() {
        // Attach order sets draw order. bg at index 0 is drawn first, tu_01Sprite sits under
        // donghua_01Sprite, tu_02Sprite and tu_03Sprite are drawn over both, and the caption goes
        // on top.
        this.sceneController.smartQScene.attachChild(this.bg, 0);
        this.sceneController.smartQScene.attachChild(this.tu_01Sprite);
        this.sceneController.smartQScene.attachChild(this.donghua_01Sprite);
        this.sceneController.smartQScene.attachChild(this.tu_02Sprite);
        this.sceneController.smartQScene.attachChild(this.tu_03Sprite);
        this.sceneController.smartQScene.attachChild(this.text);
        this.sceneController.registerMySelf();
        this.sceneController.smartQScene.registerTouchArea(this.bg);
    }

    @Override
    public void loadComplete() {
        this.sceneController.musicPool.playTangGuoMusic(this.musicKey1, true);
        // musicKey1 gets the extra true argument and musicKey2 goes through
        // playTangGuoPangBaiMusic. The touch handler here plays musicKey3 without checking whether
        // musicKey2 is playing.
        this.sceneController.musicPool.playTangGuoPangBaiMusic(this.musicKey2);
    }

    @Override
    public void initMyMusic() {
        this.sceneController.musicPool.putTangGuoMusic(this.musicKey1);
        this.sceneController.musicPool.putTangGuoMusic(this.musicKey2);
        this.sceneController.musicPool.putTangGuoMusic(this.musicKey3);
    }

    @Override
    public void destroyMyResources() {
        // Frees the five textures loaded in initMyResources, one per region.
        this.sceneController.destroyMyTexture(this.beijingTextureRegion.getTexture());
        this.sceneController.destroyMyTexture(this.tu_01Region.getTexture());
        this.sceneController.destroyMyTexture(this.donghua_01Region.getTexture());
        this.sceneController.destroyMyTexture(this.tu_02Region.getTexture());
        this.sceneController.destroyMyTexture(this.tu_03Region.getTexture());
    }
}
