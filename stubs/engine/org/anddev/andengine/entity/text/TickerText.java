// Stand-in for AndEngine's TickerText (GLES1 API): our own code, written from our callers.
package org.anddev.andengine.entity.text;

import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.util.HorizontalAlign;

/** Text whose characters are revealed at a set rate as time passes. */
public class TickerText extends Text {
	private final float mCharactersPerSecond;
	private float mSecondsElapsed = 0;
	private int mCharactersVisible = 0;

	public TickerText(float pX, float pY, Font pFont, String pText, HorizontalAlign pHorizontalAlign,
			float pCharactersPerSecond) {
		super(pX, pY, pFont, pText, pHorizontalAlign);
		mCharactersPerSecond = pCharactersPerSecond;
	}

	@Override
	public void onUpdate(float pSecondsElapsed) {
		super.onUpdate(pSecondsElapsed);
		mSecondsElapsed += pSecondsElapsed;
		mCharactersVisible = (int) Math.min(mText.length(), mSecondsElapsed * mCharactersPerSecond);
	}
}
