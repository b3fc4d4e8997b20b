/*
 * Shows a gallery of 14 cover images and turns a tap into a scene choice kept in the static fields
 * of SceneController. onCreate calls init to build the image paths and find the page-number view,
 * then findViews to bind the adapter and click listener. Each onStart selects the cover for the
 * current scene. Both a cover tap and the back key write SceneController fields and then bring
 * SceneScreenActivity forward with a fade.
 */
package com.dalralio.rabbit.covers;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dalralio.rabbit.R;
import com.dalralio.rabbit.helper.SceneController;
import com.dalralio.rabbit.helper.SceneScreenActivity;

import java.io.File;
import java.util.ArrayList;

//封面图片选择界面
public class CoverActivity extends Activity {
	private ArrayList<String> coverImagePaths = null;

	private Cover cover = null;
	private ImageAdapter adapter = null;
	private TextView pageNumberTextView = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cover);
		// init must run before findViews, because the adapter is built from coverImagePaths and
		// pageNumberTextView, which would still be null otherwise.
		init();
		findViews();
	}

	//获取封面图片路径
	private void init() {
		pageNumberTextView = (TextView) findViewById(R.id.pageNumber);
		coverImagePaths = new ArrayList<String>();
		//将所有封面存到ArrayList中
		for (int i = 1; i <= 14; i++) {
			StringBuffer strBuffer = new StringBuffer();
			// Gives relative paths from "cover/1.jpg" up to "cover/14.jpg", one per loop pass.
			strBuffer.append("cover").append(File.separator).append(i).append(
					".jpg");
			coverImagePaths.add(strBuffer.toString());
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Gallery positions start at 0 and cover scenes start at 1, so sceneIndex 3 selects
		// position 2; sceneIndex 0, as set by the back key, gives -1 and is clamped to 0.
		int selectionPosition = SceneController.sceneIndex - 1;
		if (selectionPosition < 0) {
			selectionPosition = 0;
		}
		// cover was assigned in findViews during onCreate, which runs before onStart.
		cover.setSelection(selectionPosition);
	}

	public void findViews() {
		adapter = new ImageAdapter(this, coverImagePaths, pageNumberTextView);
		cover = (Cover) findViewById(R.id.Cover);
		cover.setAdapter(adapter);
		cover.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				SceneController.lastSceneIndex = -1;
				// Position 0 maps to scene 1, so scene 0 is reached only through the back key
				// below.
				SceneController.sceneIndex = position + 1;
				Intent intent = new Intent(CoverActivity.this,
						SceneScreenActivity.class);
				// With CLEAR_TOP, activities above an existing SceneScreenActivity in the task,
				// including this one, are finished instead of another copy being stacked.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				overridePendingTransition(R.anim.fade, R.anim.hold);
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean returnValue = false;

		// For back, super.onKeyDown is not called, so its default handling does not run; the key
		// opens scene 0 instead.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			SceneController.lastSceneIndex = -1;
			SceneController.sceneIndex = 0;
			Intent intent = new Intent(CoverActivity.this,
					SceneScreenActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			overridePendingTransition(R.anim.fade, R.anim.hold);
		} else {
			returnValue = super.onKeyDown(keyCode, event);
		}

		return returnValue;
	}
}
