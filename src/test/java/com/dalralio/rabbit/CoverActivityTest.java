/*
 * Checks that the cover screen opens on the cover of the page it was entered from and labels it as
 * N of fourteen. Tapping that cover opens the page, and back goes to the title page. Each test
 * resets first, because the page index is a static field of SceneController and carries over
 * between tests.
 */
package com.dalralio.rabbit;

import static com.dalralio.rabbit.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import com.dalralio.rabbit.covers.Cover;
import com.dalralio.rabbit.covers.CoverActivity;
import com.dalralio.rabbit.helper.SceneController;
import com.dalralio.rabbit.helper.SceneScreenActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CoverActivityTest {
  @Before
  public void setUp() throws Exception {
    reset();
  }

  /**
   * The index must be set before the activity is built, since the cover screen picks its selection
   * from it while starting. The 100 ms idle then lets the selection reach the label.
   */
  private static CoverActivity openCovers(int fromPage) {
    SceneController.sceneIndex = fromPage;
    CoverActivity activity = Robolectric.buildActivity(CoverActivity.class).setup().get();
    idle(100);
    return activity;
  }

  @Test
  public void theCurrentPagesCoverIsSelectedAndTappingItOpensThatPageWithOnlyItsBackgroundAndNarration() {
    CoverActivity activity = openCovers(5);
    Cover cover = activity.findViewById(R.id.Cover);
    // Page 5 maps to zero-based position 4, which the label shows as "5/14".
    assertEquals(4, cover.getSelectedItemPosition());
    assertEquals("5/14", ((TextView) activity.findViewById(R.id.pageNumber)).getText().toString());

    View selected = cover.getSelectedView();
    // Taps the centre of the selected cover: a down, then an up 50 ms later at the same point.
    float x = selected.getLeft() + selected.getWidth() / 2f;
    float y = selected.getTop() + selected.getHeight() / 2f;
    long now = SystemClock.uptimeMillis();
    cover.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
    cover.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));

    Intent next = shadowOf(activity).getNextStartedActivity();
    assertEquals(SceneScreenActivity.class.getName(), next.getComponent().getClassName());
    // The page screen is built from the started intent and given window focus before its page is
    // checked.
    SceneScreenActivity scenes =
        Robolectric.buildActivity(SceneScreenActivity.class, next).setup().windowFocusChanged(true).get();
    idle(100);
    assertEquals("Scene5", page(scenes));
    // On arrival only the background music and page 5's narration play; the page's other sounds
    // stay silent.
    assertTrue(scenes.musicPool.isPlaying("beijing/beijing.mp3"));
    assertTrue(scenes.musicPool.isPlaying("S05/pangbai.mp3"));
    for (String sound : new String[] {"zoulu", "qiaomen", "mamahuilai", "erge"}) {
      assertFalse(sound, scenes.musicPool.isPlaying("S05/" + sound + ".mp3"));
    }
  }

  @Test
  public void fromTheTitlePageTheFirstCoverIsSelectedAndBackOpensTheTitlePage() {
    CoverActivity activity = openCovers(0);
    Cover cover = activity.findViewById(R.id.Cover);
    assertEquals(0, cover.getSelectedItemPosition());
    assertEquals("1/14", ((TextView) activity.findViewById(R.id.pageNumber)).getText().toString());

    // Set to another page first, so that reading 0 afterward proves the back key wrote it.
    SceneController.sceneIndex = 7;
    activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    Intent next = shadowOf(activity).getNextStartedActivity();
    assertEquals(SceneScreenActivity.class.getName(), next.getComponent().getClassName());
    assertEquals(0, SceneController.sceneIndex);
  }
}
