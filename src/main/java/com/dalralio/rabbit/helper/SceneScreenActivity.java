/*
 * The concrete controller: it creates pages Scene0 to Scene15 by reflection, shows the stored page
 * once loading finishes, runs the update check once per process and handles the back key.
 */
package com.dalralio.rabbit.helper;

import android.view.KeyEvent;

import com.dalralio.rabbit.extend.TangGuoCheckUpdate;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.scene.Scene;

public class SceneScreenActivity extends SceneController {
	/**
	 * Pages are indexed 0 to 15, so sixteen classes are attempted.
	 */
	public static final int LAST_SCENE_INDEX = 15; //0~15个场景
	private final String sceneClassNamePrefix = "com.dalralio.rabbit.Scene";
	public static SceneController sceneController = null;
	public static boolean updateCheckPending = true;
	@Override
	public Engine onLoadEngine() {
		initAllMyScenes();
		return super.onLoadEngine();
	}

	@Override
	public void onLoadComplete() {
		sceneController = this;
		gotoScene(sceneIndex);
		tangGuoCheckUpdate = new TangGuoCheckUpdate(SceneScreenActivity.this);
		// Static, so the check runs only once per process, even when the activity is created
		// again.
		if(updateCheckPending){
			tangGuoCheckUpdate.checkUpdate();
			updateCheckPending = false;
		}
		InfoUtil infoUtil = new InfoUtil(this);
		infoUtil.postInfo();
	}

	@Override
	public void onLoadResources() {
		super.onLoadResources();
	}

	@Override
	public Scene onLoadScene() {
		return super.onLoadScene();
	}
	
	private void initAllMyScenes(){
		for(int i=0;i<=LAST_SCENE_INDEX;i++){
			String className = sceneClassNamePrefix + i;
			try {
				// A class that fails to load is skipped and only printed, so later pages move down
				// one index each.
				SceneElement sceneElement = (SceneElement) Class.forName(className).newInstance();
				sceneElement.setSceneController(this);
				sceneElements.add(sceneElement);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} 		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back on page 15 exits the process. On page 0 it goes to page 15 when the checker exists
		// and isTangGuoPaiExist is false, and exits otherwise. Any other page goes back to page 0.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			if(sceneIndex != LAST_SCENE_INDEX){
				if(sceneIndex == 0){
					if(tangGuoCheckUpdate != null){//检查程序升级
						if(!tangGuoCheckUpdate.isTangGuoPaiExist()){
							gotoScene(SceneScreenActivity.LAST_SCENE_INDEX);
							return false;
						}else{
							System.exit(0);
						}
					}else{
						System.exit(0);
					}
					return false;
				}
				gotoScene(0);//到封面
				return false;
			}else{
				System.exit(0);
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
