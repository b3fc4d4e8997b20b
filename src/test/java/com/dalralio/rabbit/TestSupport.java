package com.dalralio.rabbit;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentUris;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import com.dalralio.rabbit.downloadprovide.Downloads;
import com.dalralio.rabbit.helper.SceneController;
import com.dalralio.rabbit.helper.SceneScreenActivity;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.Permission;
import java.time.Duration;
import java.util.Set;
import java.util.function.BooleanSupplier;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.ITexture;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;
import vendor.VendorServer;

/** Drives the app as a user does: launches, taps at scene points, lets the clock run. */
final class TestSupport {
  private static Path vendorRoot;

  private TestSupport() {}

  /** The vendor-server stand-in's folder, the server started on ports 80 and 443 the first time. */
  static synchronized Path vendorRoot() throws IOException {
    if (vendorRoot == null) {
      vendorRoot = Files.createTempDirectory("vendor").toRealPath();
      VendorServer.start(vendorRoot, 80);
    }
    return vendorRoot;
  }

  static void serve(String path, String content) throws IOException {
    Path file = vendorRoot().resolve(path);
    Files.createDirectories(file.getParent());
    Files.write(file, content.getBytes(StandardCharsets.UTF_8));
  }

  /**
   * The statics a new process starts with, but the update-check flag off so that only its own tests
   * run the check; sounds that play, and an empty request log.
   */
  static void reset() throws IOException {
    SceneController.sceneIndex = 0;
    SceneController.lastSceneIndex = -1;
    SceneController.pangBaiIsPlayingFlag = false;
    SceneScreenActivity.updateCheckPending = false;
    playSounds(1000);
    Files.deleteIfExists(vendorRoot().resolve(VendorServer.LOG));
  }

  /**
   * Robolectric's MediaPlayer plays a sound only when given media info: here each lasts the given
   * time. Its looping player schedules each loop twice over, so a test that runs the clock for many
   * loops gives longer sounds.
   */
  static void playSounds(int millis) {
    ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(millis, 0));
  }

  static SceneScreenActivity launch(int page) {
    SceneController.sceneIndex = page;
    SceneScreenActivity activity = Robolectric.buildActivity(SceneScreenActivity.class).setup().windowFocusChanged(true).get();
    idle(100);
    return activity;
  }

  static void idle(long millis) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
  }

  static String page(SceneController activity) {
    return activity.sceneElement.getClass().getSimpleName();
  }

  /** A tap at a point of the scene, mapped through the camera onto the content view. */
  static void tap(SceneController activity, float sceneX, float sceneY) {
    View view = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    Camera camera = activity.getSmoothCamera();
    float x = (sceneX - camera.getMinX()) / camera.getWidth() * view.getWidth();
    float y = (sceneY - camera.getMinY()) / camera.getHeight() * view.getHeight();
    long now = SystemClock.uptimeMillis();
    view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
    view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    idle(50);
  }

  static void tap(SceneController activity, Sprite sprite) {
    tap(activity, sprite.getX() + sprite.getWidth() / 2, sprite.getY() + sprite.getHeight() / 2);
  }

  /** A private field of the page or the engine, to see what shows. */
  static <T> T field(Object owner, String name) {
    return ReflectionHelpers.getField(owner, name);
  }

  static Set<ITexture> loadedTextures(SceneController activity) {
    Engine engine = field(activity, "mEngine");
    return field(engine.getTextureManager(), "mTexturesLoaded");
  }

  /** The download request stored under that row id; empty when there is none. */
  static Cursor storedDownload(long id) {
    Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver()
        .query(ContentUris.withAppendedId(Downloads.CONTENT_URI, id), null, null, null, null);
    cursor.moveToFirst();
    return cursor;
  }

  static void installCandy() {
    PackageInfo candy = new PackageInfo();
    candy.packageName = "com.dalralio.candy";
    shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(candy);
  }

  /** Runs the main looper, and real time for background threads, until the condition holds. */
  static void await(BooleanSupplier condition) {
    for (int i = 0; i < 500; i++) {
      if (condition.getAsBoolean()) {
        return;
      }
      idle(20);
      try {
        Thread.sleep(20);
      } catch (InterruptedException e) {
        throw new AssertionError(e);
      }
    }
    fail("condition not met in time");
  }

  static String requests() throws IOException {
    Path log = vendorRoot().resolve(VendorServer.LOG);
    return Files.exists(log) ? new String(Files.readAllBytes(log), StandardCharsets.UTF_8) : "";
  }

  static String awaitRequest(String part) {
    await(() -> {
      try {
        return requests().contains(part);
      } catch (IOException e) {
        throw new AssertionError(e);
      }
    });
    try {
      return requests();
    } catch (IOException e) {
      throw new AssertionError(e);
    }
  }

  private static final class ExitCalled extends SecurityException {}

  /** Fails unless the action ends the process with System.exit. */
  @SuppressWarnings("removal")
  static void assertExits(Runnable action) {
    SecurityManager previous = System.getSecurityManager();
    System.setSecurityManager(
        new SecurityManager() {
          @Override
          public void checkPermission(Permission permission) {}

          @Override
          public void checkExit(int status) {
            throw new ExitCalled();
          }
        });
    boolean exited = false;
    try {
      action.run();
    } catch (ExitCalled e) {
      exited = true;
    } finally {
      System.setSecurityManager(previous);
    }
    assertTrue("the process should exit", exited);
  }
}
