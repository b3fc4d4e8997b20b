package com.dalralio.rabbit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import com.dalralio.rabbit.helper.SceneController;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command: launches the manifest's launcher activity under Robolectric and gives its
 * window focus, with the vendor-server stand-in serving an empty folder and sounds playing, runs five
 * seconds of clock, prints the page shown.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
  @Test
  public void start() throws Exception {
    TestSupport.vendorRoot();
    TestSupport.playSounds(1000);
    Context context = RuntimeEnvironment.getApplication();
    Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    @SuppressWarnings("unchecked")
    Class<? extends Activity> activityClass =
        (Class<? extends Activity>) Class.forName(launcher.getComponent().getClassName());
    SceneController activity = (SceneController) Robolectric.buildActivity(activityClass, launcher).setup().windowFocusChanged(true).get();
    TestSupport.idle(5000);
    System.out.println("Showing page " + SceneController.sceneIndex + ": "
        + activity.sceneElement.getClass().getSimpleName());
  }
}
