/*
 * Builds the start screen: a full-size background and three button sprites, where a tap on the
 * background is hit-tested against the buttons to leave, jump to scene 1, or open CoverActivity.
 * initMyResources must run before initMyScene, because the sprites are built from the regions it
 * loads, and destroyMyResources frees those same four textures. initMyMusic registers the two keys
 * that loadComplete then plays.
 */
package com.dalralio.rabbit;

import android.content.Intent;

import com.dalralio.rabbit.covers.CoverActivity;
import com.dalralio.rabbit.helper.SceneController;
import com.dalralio.rabbit.helper.SceneElement;
import com.dalralio.rabbit.helper.SceneScreenActivity;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class Scene0 extends SceneElement {
    private TextureRegion beijingTextureRegion;
    private TextureRegion donghua_01Region;
    private Sprite donghua_01Sprite;
    private TextureRegion donghua_02Region;
    private Sprite donghua_02Sprite;
    private TextureRegion xuanze_Region;
    private Sprite xuanze_Sprite;
    private Sprite bg = null;
    private String musicKey2 = "beijing/rabbit.mp3";
    private String musicKey1 = "beijing/beijing.mp3";

    @Override
    public void initMyResources() {
        this.beijingTextureRegion = this.sceneController.loadTexture(2048, 1024, "S00/beijing.jpg");
        this.donghua_01Region = this.sceneController.loadTexture(256, 128, "S00/fanhui.png");
        this.donghua_02Region = this.sceneController.loadTexture(256, 128, "S00/kaishi.png");
        this.xuanze_Region = this.sceneController.loadTexture(128, 128, "S00/xuanze.png");
    }

    @Override
    public void initMyScene() {
        this.donghua_01Sprite = new Sprite(64.0f, 657.0f, this.donghua_01Region);
        this.donghua_02Sprite = new Sprite(1002.0f, 657.0f, this.donghua_02Region);
        this.xuanze_Sprite = new Sprite(582.0f, 661.0f, this.xuanze_Region);
        // Only bg is registered as a touch area, so it receives every tap and routes it by
        // checking which button contains the point. bg sits at the origin, so its local
        // coordinates line up with the positions the buttons were placed at.
        this.bg = new Sprite(0.0f, 0.0f, this.beijingTextureRegion) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                // Only ACTION_DOWN is handled. Each tap fires once, and move and up events are
                // ignored.
                if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
                    // The first button calls System.exit(0) unless tangGuoCheckUpdate exists and
                    // isTangGuoPaiExist() is false, in which case it moves to
                    // SceneScreenActivity.LAST_SCENE_INDEX instead. A null tangGuoCheckUpdate also
                    // exits.
                    if (Scene0.this.donghua_01Sprite.contains(pTouchAreaLocalX, pTouchAreaLocalY)) {
                        if (Scene0.this.sceneController.tangGuoCheckUpdate != null && !Scene0.this.sceneController.tangGuoCheckUpdate.isTangGuoPaiExist()) {
                            Scene0.this.sceneController.gotoScene(SceneScreenActivity.LAST_SCENE_INDEX);
                        } else {
                            System.exit(0);
                        }
                    } else if (Scene0.this.donghua_02Sprite.contains(pTouchAreaLocalX, pTouchAreaLocalY)) {
                        Scene0.this.sceneController.gotoScene(1);
                    } else if (Scene0.this.xuanze_Sprite.contains(pTouchAreaLocalX, pTouchAreaLocalY)) {
                        // The pool's music is released before handing over to CoverActivity, and
                        // that step is skipped when musicPool is null.
                        if (Scene0.this.sceneController.musicPool != null) {
                            Scene0.this.sceneController.musicPool.releaseAllTangGuoMusic();
                        }
                        SceneController.lastSceneIndex = SceneController.sceneIndex;
                        Intent intent = new Intent(Scene0.this.sceneController, CoverActivity.class);
                        // FLAG_ACTIVITY_CLEAR_TOP clears the activities above an existing
                        // CoverActivity in the task instead of stacking another copy on top.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        Scene0.this.sceneController.startActivity(intent);
                        Scene0.this.sceneController.overridePendingTransition(R.anim.fade, R.anim.hold);
                    }
                }
                // Returning true marks every event as handled, including ignored move and up
                // events and taps that miss all three buttons.
                return true;
            }
        };
    }

    @Override
    public void attachToScene() {
        // Attaching bg at index 0 puts it first among the children, so it is drawn beneath the
        // buttons attached after it.
        this.sceneController.smartQScene.attachChild(this.bg, 0);
        this.sceneController.smartQScene.attachChild(this.donghua_01Sprite);
        this.sceneController.smartQScene.attachChild(this.donghua_02Sprite);
        this.sceneController.smartQScene.attachChild(this.xuanze_Sprite);
        this.sceneController.smartQScene.registerTouchArea(this.bg);
        this.sceneController.resetCamera();
    }

    @Override
    public void destroyMyResources() {
        this.sceneController.destroyMyTexture(this.beijingTextureRegion.getTexture());
        this.sceneController.destroyMyTexture(this.donghua_01Region.getTexture());
        this.sceneController.destroyMyTexture(this.donghua_02Region.getTexture());
        this.sceneController.destroyMyTexture(this.xuanze_Region.getTexture());
    }

    @Override
    public void initMyMusic() {
        this.sceneController.musicPool.putTangGuoMusic(this.musicKey1);
        this.sceneController.musicPool.putTangGuoMusic(this.musicKey2);
    }

    @Override
    public void loadComplete() {
        // musicKey1 is started with the extra true argument and musicKey2 without it. Both must
        // already have been put in initMyMusic.
        this.sceneController.musicPool.playTangGuoMusic(this.musicKey1, true);
        this.sceneController.musicPool.playTangGuoMusic(this.musicKey2);
    }
}
