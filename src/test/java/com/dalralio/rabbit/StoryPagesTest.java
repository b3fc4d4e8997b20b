/*
 * Plays the picture book page by page through TestSupport. Each test sets the starting page,
 * launches the scene activity, taps scene points or sprites and runs the main looper's clock. It
 * then reads private fields of the page and the engine to check what is shown, animated and heard.
 * Tests that open several pages in turn rely on launch setting the page index each time. Timings
 * assume sounds last the one second that reset sets, unless a test sets its own.
 */
package com.dalralio.rabbit;

import static com.dalralio.rabbit.TestSupport.*;
import static org.junit.Assert.*;

import com.dalralio.rabbit.helper.SceneController;
import com.dalralio.rabbit.helper.SceneElement;
import com.dalralio.rabbit.helper.SceneScreenActivity;
import java.util.List;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StoryPagesTest {
  /** Per page 1 to 13: a point on a character, the sprite that then animates, the line it plays. */
  private static final Object[][] TAPS = {
    {900, 300, "donghua_04Sprite", "S01/changerduo.mp3"},
    {850, 500, "donghua_03Sprite", "S02/tumama.mp3"},
    {200, 400, null, null},
    {600, 400, "donghua_01Sprite", null},
    {100, 500, "donghua_01Sprite", "S05/zoulu.mp3"},
    {300, 400, "donghua_01Sprite", "S06/wolf.mp3"},
    {1200, 350, "donghua_02Sprite", "S07/qiaomen.mp3"},
    {900, 200, "donghua_01Sprite", "S08/erge.mp3"},
    {640, 300, "donghua_01Sprite", "S09/haoya.mp3"},
    {300, 300, "donghua_01Sprite", null},
    {950, 580, "donghua_01Sprite", "S11/tong.mp3"},
    {640, 300, "donghua_01Sprite", "S12/qiaomen.mp3"},
    {750, 300, "donghua_01Sprite", "S13/mamahuilai.mp3"},
  };

  /**
   * Statics such as the page index and the narration flag outlive an activity, so each test starts
   * from reset's values.
   */
  @Before
  public void setUp() throws Exception {
    reset();
  }

  @Test
  public void eachStoryPageLoadsPlaysAndAnswersTaps() {
    // Page 0 comes before the story; tapping its donghua_02Sprite opens Scene1, so the loop starts
    // on page 1.
    SceneScreenActivity activity = launch(0);
    tap(activity, field(activity.sceneElement, "donghua_02Sprite"));
    // Pages 1 to 14 get the same checks, but page 14 is checked for no text and takes no tap, and
    // its next button must lead to Scene15.
    for (int p = 1; p <= 14; p++) {
      assertEquals("Scene" + p, page(activity));
      SceneElement element = activity.sceneElement;
      // For p = 3 the narration is S03/pangbai.mp3 and the background is S03/beijing.mp3, the only
      // page with its own background sound; every other page loops beijing/beijing.mp3.
      String narration = String.format("S%02d/pangbai.mp3", p);
      String background = p == 3 ? "S03/beijing.mp3" : "beijing/beijing.mp3";
      assertTrue(narration, activity.musicPool.isPlaying(narration));
      List<?> shown = field(activity.smartQScene, "mChildren");
      // Child 0 is drawn beneath the others, so the page's background sprite must sit there.
      assertSame(field(element, "bg"), shown.get(0));
      TextureRegion backgroundImage = field(element, "beijingTextureRegion");
      assertTrue(loadedTextures(activity).contains(backgroundImage.getTexture()));
      if (p < 14) {
        assertTrue(shown.contains(field(element, "text")));
      }

      // Sounds last 1000 ms after reset, so after 1100 ms the narration has ended while the
      // looping background still plays.
      idle(1100);
      assertFalse(activity.musicPool.isPlaying(narration));
      assertTrue("the background loops", activity.musicPool.isPlaying(background));
      if (p < 14) {
        // TAPS starts at page 1, so page p uses row p - 1; page 3, for example, uses {200, 400,
        // null, null}, which checks only the candy counter.
        Object[] tap = TAPS[p - 1];
        tap(activity, (Integer) tap[0], (Integer) tap[1]);
        assertTrue("a candy counter shows on page " + p, activity.tang1Sprite.isVisible());
        if (tap[2] != null) {
          Sprite character = field(element, (String) tap[2]);
          assertTrue("page " + p + " animates", (Boolean) field(character, "mAnimationRunning"));
        }
        if (tap[3] != null) {
          assertTrue((String) tap[3], activity.musicPool.isPlaying((String) tap[3]));
        }
      }
      // The next page is reached the way a user reaches it, by tapping the next button, rather
      // than by setting the page index.
      tap(activity, field(activity, "nextSprite"));
    }
    assertEquals("Scene15", page(activity));
  }

  @Test
  public void linesAreSkippedWhileTheNarrationPlays() {
    SceneScreenActivity activity = launch(5);
    // Once Scene5's one-second narration is over, the next button opens Scene6, whose own
    // narration then starts.
    idle(1100);
    tap(activity, field(activity, "nextSprite"));
    assertEquals("Scene6", page(activity));
    Sprite wolf = field(activity.sceneElement, "donghua_01Sprite");
    // Tapped while Scene6's narration plays, the wolf still shows the candy counter and animates,
    // but its line does not start.
    tap(activity, wolf);
    assertTrue(activity.tang1Sprite.isVisible());
    assertTrue((Boolean) field(wolf, "mAnimationRunning"));
    assertFalse(activity.musicPool.isPlaying("S06/wolf.mp3"));

    idle(1100);
    // Once the narration has ended, the same tap starts the line.
    tap(activity, wolf);
    assertTrue(activity.musicPool.isPlaying("S06/wolf.mp3"));
  }

  @Test
  public void aStoppedSoundPlaysAgainAndADraggedSpriteFollowsTheFinger() {
    // Players made now refuse a start in a state where a device's refuses it, as after stop().
    System.setProperty("robolectric.shadowMediaPlayer.invalidStateBehavior", "EMULATE");
    // Only players made during launch should get the emulated state rules, so the property is
    // cleared in finally; later tests then get Robolectric's default even if launch throws.
    SceneScreenActivity activity;
    try {
      activity = launch(1);
    } finally {
      System.clearProperty("robolectric.shadowMediaPlayer.invalidStateBehavior");
    }
    // Stopping leaves a MediaPlayer in a state where a device refuses start; the sound playing
    // again after playTangGuoMusic shows the pool gets a stopped sound going under those rules.
    activity.musicPool.stopTangGuoMusic("beijing/beijing.mp3");
    assertFalse(activity.musicPool.isPlaying("beijing/beijing.mp3"));
    activity.musicPool.playTangGuoMusic("beijing/beijing.mp3");
    assertTrue(activity.musicPool.isPlaying("beijing/beijing.mp3"));

    Sprite sprite = field(activity.sceneElement, "donghua_01Sprite");
    float x = sprite.getX();
    float y = sprite.getY();
    float centreX = sprite.getWidth() / 2;
    float centreY = sprite.getHeight() / 2;
    // The finger is 10 right of and 20 below the sprite's centre, and the same offsets are passed
    // as the touch point. The sprite is expected to move by (10, 20): with X 100 and width 200,
    // the finger is at 210 and X becomes 110.
    TouchEvent move = new TouchEvent(TouchEvent.ACTION_MOVE, x + centreX + 10, y + centreY + 20);
    assertTrue(activity.doSpriteDragAction(sprite, move, centreX + 10, centreY + 20));
    assertEquals(x + 10, sprite.getX(), 0.01);
    assertEquals(y + 20, sprite.getY(), 0.01);
  }

  @Test
  public void whatAPageShowsChangesWhenItsModifierFinishes() {
    // This test runs the clock for over 30 seconds, so it sets longer sounds, as
    // TestSupport.playSounds advises.
    playSounds(10000);
    SceneScreenActivity activity = launch(3);
    // On Scene3 the tap at (200, 400) starts the wolf's slide. A second tap 950 ms in must not
    // change its pace, so about 1.9 s in the wolf is near -247.5, and about 4 s in it rests at
    // 105.
    tap(activity, 200, 400);
    Sprite wolf = field(activity.sceneElement, "donghua_01Sprite");
    assertTrue(wolf.isVisible());
    idle(950);
    tap(activity, 200, 400);
    idle(950);
    assertEquals("a tap during the slide leaves its pace", -247.5, wolf.getX(), 5);
    idle(2100);
    // Hiding the second candy counter lets the next check prove that the wolf itself answers the
    // tap.
    activity.tang2Sprite.setVisible(false); // the second tap reached the wolf too
    assertEquals(105, wolf.getX(), 0.01);
    tap(activity, wolf);
    assertTrue("the wolf that came in answers taps", activity.tang2Sprite.isVisible());

    activity = launch(4);
    // On Scene4, donghua_02Sprite and donghua_03Sprite shrink together: their scale is 0.5 about 2
    // s after the taps and 0 about 4 s after.
    tap(activity, 600, 400);
    tap(activity, 600, 400);
    Entity running = field(activity.sceneElement, "donghua_02Sprite");
    assertTrue(running.isVisible());
    idle(1950);
    assertEquals("both shrink at one pace", 0.5f, (Float) field(running, "mScaleX"), 0.02);
    assertEquals(0.5f, (Float) field(field(activity.sceneElement, "donghua_03Sprite"), "mScaleX"), 0.02);
    idle(2100);
    assertEquals("it shrinks away", 0f, (Float) field(running, "mScaleX"), 0.01);

    activity = launch(5);
    // On Scene5 the walk also ignores a second tap, and X is near 40 about 1.9 s in. When the walk
    // ends about 4 s in, the walking sprite hides and the knocking one shows and answers a tap at
    // (500, 500).
    tap(activity, 100, 500);
    Sprite walking = field(activity.sceneElement, "donghua_01Sprite");
    Sprite knocking = field(activity.sceneElement, "donghua_02Sprite");
    assertFalse(knocking.isVisible());
    idle(950);
    tap(activity, 100, 500);
    idle(950);
    assertEquals("a tap during the walk leaves its pace", 40, walking.getX(), 5);
    idle(2100);
    assertFalse(walking.isVisible());
    assertTrue(knocking.isVisible());
    tap(activity, 500, 500);
    assertTrue("knocking works once she arrived", activity.tang2Sprite.isVisible());

    activity = launch(7);
    // On Scene7 the wolf is near X 133 about 15 s after the tap and has stopped at 466 by about 31
    // s.
    tap(activity, 1200, 350);
    Sprite wolfOfSeven = field(activity.sceneElement, "donghua_01Sprite");
    idle(14950);
    assertEquals("half the way in half the time", 133, wolfOfSeven.getX(), 5);
    idle(16000);
    assertEquals(466, wolfOfSeven.getX(), 0.01);

    activity = launch(11);
    // On Scene11 a tap at (950, 580) sends donghua_01Sprite off while donghua_02Sprite stays
    // hidden; about 4 s later the first rests, visible, at (225, 665).
    tap(activity, 950, 580);
    Sprite fleeing = field(activity.sceneElement, "donghua_01Sprite");
    assertFalse(((Sprite) field(activity.sceneElement, "donghua_02Sprite")).isVisible());
    idle(4100);
    assertEquals(225, fleeing.getX(), 0.01);
    assertEquals(665, fleeing.getY(), 0.01);
    assertTrue(fleeing.isVisible());
  }
}
