// Stand-in for AndEngine's Text (GLES1 API): our own code, written from our callers.
package org.anddev.andengine.entity.text;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.util.HorizontalAlign;

/** A string at a position; nothing is drawn, so font, alignment and blending are not kept. */
public class Text extends Entity {
	protected final String mText;

	public Text(float pX, float pY, Font pFont, String pText, HorizontalAlign pHorizontalAlign) {
		super(pX, pY);
		mText = pText;
	}

	public void setBlendFunction(int pSourceBlendFunction, int pDestinationBlendFunction) {
	}
}
