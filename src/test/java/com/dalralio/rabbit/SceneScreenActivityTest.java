/*
 * Checks the page screen's start and its title-page controls. It builds sixteen pages named Scene0
 * to Scene15 and shows the title page with its background drawn first. It plays the title music
 * and runs the update check once. The title buttons and back key lead to page 1, the covers, the
 * last page or an exit, depending on whether installCandy has run.
 */
package com.dalralio.rabbit;

import static com.dalralio.rabbit.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import com.dalralio.rabbit.covers.CoverActivity;
import com.dalralio.rabbit.helper.SceneController;
import com.dalralio.rabbit.helper.SceneElement;
import com.dalralio.rabbit.helper.SceneScreenActivity;
import java.util.List;
import org.anddev.andengine.entity.sprite.Sprite;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SceneScreenActivityTest {
  @Before
  public void setUp() throws Exception {
    reset();
  }

  @Test
  public void launchBuildsSixteenPagesAndOpensTheTitlePageWithItsMusic() throws Exception {
    // Setting the flag makes this launch run the update check, which clears the flag again.
    SceneScreenActivity.updateCheckPending = true;
    SceneScreenActivity activity = launch(0);

    assertEquals(16, activity.sceneElements.size());
    for (int i = 0; i < 16; i++) {
      assertEquals("Scene" + i, activity.sceneElements.get(i).getClass().getSimpleName());
    }
    assertEquals("Scene0", page(activity));
    List<?> shown = field(activity.smartQScene, "mChildren");
    SceneElement title = activity.sceneElement;
    Sprite background = field(title, "bg");
    // The background is the first child, so it is drawn beneath the sprites.
    assertSame(background, shown.get(0));
    assertTrue(shown.contains(field(title, "donghua_01Sprite")));
    assertTrue(shown.contains(field(title, "donghua_02Sprite")));
    assertTrue(shown.contains(field(title, "xuanze_Sprite")));

    // After 3 s the background music plays, while rabbit.mp3 does not.
    idle(3000);
    assertTrue(activity.musicPool.isPlaying("beijing/beijing.mp3"));
    assertFalse(activity.musicPool.isPlaying("beijing/rabbit.mp3"));

    assertFalse("the update check runs once per process", SceneScreenActivity.updateCheckPending);
    // Waits until the update XML has been requested, then checks that the device info was posted
    // as well.
    String requests = awaitRequest("Rabbit.xml");
    assertTrue(requests.contains("POST /getpost.php"));
  }

  @Test
  public void titlePageStartOpensPageOne() {
    SceneScreenActivity activity = launch(0);
    tap(activity, field(activity.sceneElement, "donghua_02Sprite"));
    assertEquals("Scene1", page(activity));
    // The static index follows the page shown.
    assertEquals(1, SceneController.sceneIndex);
  }

  @Test
  public void titlePageChooseReleasesTheMusicAndOpensTheCovers() {
    SceneScreenActivity activity = launch(0);
    tap(activity, field(activity.sceneElement, "xuanze_Sprite"));
    assertFalse(activity.musicPool.isPlaying("beijing/beijing.mp3"));
    Intent next = shadowOf(activity).getNextStartedActivity();
    assertEquals(CoverActivity.class.getName(), next.getComponent().getClassName());
  }

  @Test
  public void titlePageBackOpensTheLastPageUnlessTheCandyAppIsInstalled() {
    SceneScreenActivity activity = launch(0);
    tap(activity, field(activity.sceneElement, "donghua_01Sprite"));
    // Back on the title page leads to the last page.
    assertEquals("Scene15", page(activity));

    installCandy();
    SceneScreenActivity again = launch(0);
    Sprite back = field(again.sceneElement, "donghua_01Sprite");
    // Once that package is installed, back on the title page leaves the app instead.
    assertExits(() -> tap(again, back));
  }

  @Test
  public void backKeyOpensTheTitlePageFromAStoryPage() {
    SceneScreenActivity activity = launch(5);
    activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    // Lets the page switch finish before the page is read.
    idle(50);
    assertEquals("Scene0", page(activity));
  }

  @Test
  public void backKeyOnTheTitlePageOpensTheLastPageOrExits() {
    SceneScreenActivity activity = launch(0);
    activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    idle(50);
    assertEquals("Scene15", page(activity));
    // On the last page, reached this way, back exits.
    assertExits(() -> activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));

    installCandy();
    SceneScreenActivity again = launch(0);
    assertExits(() -> again.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
  }
}
