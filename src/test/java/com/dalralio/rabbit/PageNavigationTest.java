/*
 * Walks the story's page buttons. Next and previous wait for the current narration to end, and
 * leaving a page unloads its textures. Page fourteen leads to the last page, or to the title page
 * once installCandy has run. The cover button stops the music and opens the covers.
 */
package com.dalralio.rabbit;

import static com.dalralio.rabbit.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.dalralio.rabbit.covers.CoverActivity;
import com.dalralio.rabbit.helper.SceneController;
import com.dalralio.rabbit.helper.SceneScreenActivity;
import java.util.Set;
import org.anddev.andengine.opengl.texture.ITexture;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PageNavigationTest {
  @Before
  public void setUp() throws Exception {
    reset();
  }

  @Test
  public void nextAndPreviousMoveOnePageOnceTheNarrationEndsAndUnloadThePageLeft() {
    SceneScreenActivity activity = launch(0);
    tap(activity, field(activity.sceneElement, "donghua_02Sprite"));
    assertEquals("Scene1", page(activity));
    // Opening page 1 starts its narration, and the narration blocks paging.
    assertTrue(SceneController.pangBaiIsPlayingFlag);

    tap(activity, field(activity, "nextSprite"));
    // Next is ignored while the narration flag is set.
    assertEquals("the narration still plays", "Scene1", page(activity));

    // After 8.1 s page 1's narration has ended and the flag is clear.
    idle(8100);
    assertFalse(SceneController.pangBaiIsPlayingFlag);
    TextureRegion pageOneBackground = field(activity.sceneElement, "beijingTextureRegion");
    // Checked again after the move, this same set no longer holds page 1's background texture.
    Set<ITexture> loaded = loadedTextures(activity);
    assertTrue(loaded.contains(pageOneBackground.getTexture()));
    tap(activity, field(activity, "nextSprite"));
    assertEquals("Scene2", page(activity));
    assertFalse(loaded.contains(pageOneBackground.getTexture()));
    // Page 2's text starts transparent, at alpha 0 within 0.05.
    assertEquals("the new page's text fades in", 0, (Float) field(field(activity.sceneElement, "text"), "mAlpha"), 0.05);

    tap(activity, field(activity, "previousSprite"));
    assertEquals("the narration of page 2 still plays", "Scene2", page(activity));
    // After 1.1 s, previous goes back again.
    idle(1100);
    tap(activity, field(activity, "previousSprite"));
    assertEquals("Scene1", page(activity));
  }

  @Test
  public void nextOnPageFourteenOpensTheLastPageOrTheTitlePage() {
    SceneScreenActivity activity = launch(14);
    idle(1100);
    tap(activity, field(activity, "nextSprite"));
    assertEquals("Scene15", page(activity));

    // With that package installed, the last page is skipped and next leads to the title page.
    installCandy();
    SceneScreenActivity again = launch(14);
    idle(1100);
    tap(again, field(again, "nextSprite"));
    assertEquals("Scene0", page(again));
  }

  @Test
  public void coverButtonReleasesTheMusicAndOpensTheCovers() {
    SceneScreenActivity activity = launch(3);
    tap(activity, activity.gotocoverSprite);
    assertFalse(activity.musicPool.isPlaying("S03/beijing.mp3"));
    Intent next = shadowOf(activity).getNextStartedActivity();
    assertEquals(CoverActivity.class.getName(), next.getComponent().getClassName());
    // The index stays at 3, so the covers open on page 3's cover.
    assertEquals(3, SceneController.sceneIndex);
  }
}
