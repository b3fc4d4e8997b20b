/*
 * Follows app downloads end to end through Robolectric shadows. SmartStoreUtil.download stores a
 * row in the provider, the fetch thread writes the file, and DownloadReceiver rebroadcasts the id
 * and starts the installer. It also covers the refusals without storage or network. It covers the
 * last page's offer too, whose download button takes the same path and whose cancel button exits
 * without storing a row.
 */
package com.dalralio.rabbit;

import static com.dalralio.rabbit.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import com.dalralio.rabbit.extend.ApkInfo;
import com.dalralio.rabbit.extend.ConstantsInfo;
import com.dalralio.rabbit.extend.SmartStoreUtil;
import com.dalralio.rabbit.helper.SceneScreenActivity;
import java.io.File;
import java.nio.file.Files;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
  private Application app;

  @Before
  public void setUp() throws Exception {
    reset();
    app = RuntimeEnvironment.getApplication();
    // Storage is mounted by default because download refuses to run without it, as the third test
    // shows.
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
  }

  private static ApkInfo game(String url) {
    ApkInfo info = new ApkInfo();
    info.setName("Game");
    info.setPackageName("com.example.game");
    info.setUrl(url);
    return info;
  }

  /**
   * True once any DOWNLOAD_COMPLETE broadcast has been sent, whatever its id.
   */
  private boolean completed() {
    return shadowOf(app).getBroadcastIntents().stream()
        .anyMatch(intent -> ConstantsInfo.DOWNLOAD_COMPLETE.equals(intent.getAction()));
  }

  @Test
  public void downloadStoresTheRequestFetchesTheFileAndStartsTheInstaller() throws Exception {
    serve("files/game.apk", "APK");
    Uri row = SmartStoreUtil.download(app, game("http://downloads.example/files/game.apk"));
    long id = ContentUris.parseId(row);
    Cursor stored = storedDownload(id);
    assertEquals("Game", stored.getString(stored.getColumnIndexOrThrow("title")));
    // The description joins package and version with a comma. The version is unset here, so it
    // reads "null".
    assertEquals("com.example.game,null", stored.getString(stored.getColumnIndexOrThrow("description")));

    // The file is named after the app: Game.apk under DOWN_DIR.
    assertFetchedAndInstalling(id, new File(SmartStoreUtil.DOWN_DIR + "Game.apk"), "APK");
  }

  /** The file arrived, the receiver told the download's id, and the package installer opens it. */
  private void assertFetchedAndInstalling(long id, File file, String content) throws Exception {
    // The fetch runs on its own thread, so this waits until the installer has been started before
    // reading the file.
    await(() -> shadowOf(app).peekNextStartedActivity() != null);
    assertEquals(content, new String(Files.readAllBytes(file.toPath())));
    Intent completion = shadowOf(app).getBroadcastIntents().stream()
        .filter(intent -> ConstantsInfo.DOWNLOAD_COMPLETE.equals(intent.getAction())).findFirst().get();
    // A default of -1 makes a missing extra fail the check rather than match an id.
    assertEquals(id, completion.getLongExtra(ConstantsInfo.APKINFO_ID, -1));
    Intent installer = shadowOf(app).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, installer.getAction());
    assertEquals(Uri.fromFile(file), installer.getData());
    assertEquals(ConstantsInfo.APK_MIME, installer.getType());
  }

  @Test
  public void aFailedFetchTellsNobody() throws Exception {
    // Nothing is served at this path, so the server's answer makes the fetch fail.
    SmartStoreUtil.download(app, game("http://downloads.example/files/missing.apk"));
    awaitRequest("GET /files/missing.apk");
    // Gives the fetch thread time to finish and delete its file before asserting that nothing
    // happened.
    Thread.sleep(300);
    idle(100);
    assertFalse(completed());
    // The partial file was deleted, so no file by the app's name remains.
    assertFalse(new File(SmartStoreUtil.DOWN_DIR + "Game.apk").exists());
  }

  @Test
  public void withoutStorageOrNetworkTheDownloadFailsAndStoresNothing() {
    // With no storage, download returns null and toasts the failure followed by its reason after a
    // comma.
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
    assertNull(SmartStoreUtil.download(app, game("http://downloads.example/files/game.apk")));
    assertEquals(app.getString(R.string.download_fail) + "," + app.getString(R.string.no_external_storage),
        ShadowToast.getTextOfLatestToast());

    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    // Marks every network the shadow knows as disconnected. With storage mounted again, only the
    // network check can fail.
    for (NetworkInfo network :
        ((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).getAllNetworkInfo()) {
      shadowOf(network).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
    }
    assertNull(SmartStoreUtil.download(app, game("http://downloads.example/files/game.apk")));
    assertEquals(app.getString(R.string.download_fail) + "," + app.getString(R.string.no_network),
        ShadowToast.getTextOfLatestToast());
    // Neither refusal stored a row, so id 1 is still unused.
    assertEquals(0, storedDownload(1).getCount());
  }

  @Test
  public void lastPageTurnsItsWindmillDriftsItsCloudsAndDownloadsTheCandyApp() throws Exception {
    serve("files/update/app.apk", "CANDY");
    // Page 15 is the last page, the one that offers the download.
    SceneScreenActivity activity = launch(15);
    AnimatedSprite windmill = field(activity.sceneElement, "donghua_05Sprite");
    Sprite cloud = field(activity.sceneElement, "donghua_03Sprite");
    idle(20000);
    assertTrue((Boolean) field(windmill, "mAnimationRunning"));
    // After 20 s the cloud is near x 900, within 15. At 45 s and 46 s its positions differ, so it
    // is still moving.
    assertEquals("halfway along its path", 900, cloud.getX(), 15);
    idle(25000);
    float x = cloud.getX();
    idle(1000);
    assertNotEquals("it keeps drifting", x, cloud.getX(), 0.01);

    Sprite prompt = field(activity.sceneElement, "donghua_06Sprite");
    Sprite download = field(activity.sceneElement, "donghua_01Sprite");
    // A tap anywhere on the page brings up the prompt together with its download and cancel
    // sprites.
    tap(activity, 100, 100);
    assertTrue(prompt.isVisible() && download.isVisible());
    assertTrue(((Sprite) field(activity.sceneElement, "donghua_02Sprite")).isVisible());
    // Tapping download both stores the request and leaves the activity.
    assertExits(() -> tap(activity, download));
    Cursor stored = storedDownload(1);
    assertTrue(stored.getString(stored.getColumnIndexOrThrow("description")).startsWith("com.dalralio.candy,"));
    assertEquals("https://downloads.example/files/update/app.apk",
        stored.getString(stored.getColumnIndexOrThrow("uri")));
    // The hint column gives the target file, whose content is then checked against what was
    // served.
    assertFetchedAndInstalling(1, new File(stored.getString(stored.getColumnIndexOrThrow("hint"))), "CANDY");
  }

  @Test
  public void lastPageCancelExitsWithoutADownload() {
    SceneScreenActivity activity = launch(15);
    tap(activity, 100, 100);
    assertExits(() -> tap(activity, field(activity.sceneElement, "donghua_02Sprite")));
    // Cancel exits before any request is stored.
    assertEquals(0, storedDownload(1).getCount());
  }
}
