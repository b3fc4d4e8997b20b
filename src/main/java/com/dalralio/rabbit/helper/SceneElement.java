/*
 * One page of the controller: gotoScene queues initMyResources, initMyScene and attachToScene for
 * the update thread, calls initMyMusic and loadComplete directly, and destroyMyResources runs
 * after the page is left.
 */
package com.dalralio.rabbit.helper;

public abstract class SceneElement {
	public SceneController sceneController = null;
	
	public void setSceneController(SceneController sceneController){
		this.sceneController = sceneController;
	}
	public abstract void loadComplete();
	
	public abstract void initMyResources();
	public abstract void initMyMusic();
	public abstract void initMyScene();
	public abstract void attachToScene();
	public abstract void destroyMyResources();
}
