package com.dalralio.rabbit.covers;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/** The horizontal row of page covers in CoverActivity. */
public class Cover extends Gallery {
	public Cover(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
