package com.dalralio.rabbit;

import static com.dalralio.rabbit.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Environment;
import com.dalralio.rabbit.extend.SmartStoreUtil;
import com.dalralio.rabbit.helper.SceneScreenActivity;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {
  private static final String UPDATE_XML = "files/update/SmartQTangGuo/Game/Rabbit.xml";
  private Application app;

  @Before
  public void setUp() throws Exception {
    reset();
    app = RuntimeEnvironment.getApplication();
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    // Deleting any XML an earlier test served means that a test serving none finds no update file.
    Files.deleteIfExists(vendorRoot().resolve(UPDATE_XML));
  }

  private static SceneScreenActivity launchWithUpdate(String version) throws Exception {
    serve(UPDATE_XML, "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<smartstore>\n<name>Rabbit</name>\n"
        + "<version>" + version + "</version>\n<package>com.dalralio.rabbit</package>\n"
        + "<desc>More pages</desc>\n<url>http://downloads.example/files/rabbit.apk</url>\n</smartstore>\n");
    // Set after serving and before launching, so the check that the activity starts finds this
    // XML; reset had turned the flag off.
    SceneScreenActivity.updateCheckPending = true;
    return launch(0);
  }

  private static AlertDialog awaitDialog() {
    // The check needs real time as well as looper time, so await runs both until Robolectric
    // records a dialog.
    await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
    return ShadowAlertDialog.getLatestAlertDialog();
  }

  @Test
  public void aNewerVersionShowsTheDialogAndConfirmDownloadsIt() throws Exception {
    launchWithUpdate("2.0");
    AlertDialog dialog = awaitDialog();
    assertEquals(app.getString(R.string.app_name) + app.getString(R.string.update_title),
        shadowOf(dialog).getTitle().toString());
    String message = shadowOf(dialog).getMessage().toString();
    assertTrue(message, message.contains("2.0") && message.contains("More pages"));
    assertTrue(requests().contains("TLS GET /" + UPDATE_XML));

    // Confirming stores one download request in row 1, titled with the app name and pointing at
    // the XML's url.
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    idle(50);
    Cursor stored = storedDownload(1);
    assertEquals(1, stored.getCount());
    assertEquals(app.getString(R.string.app_name), stored.getString(stored.getColumnIndexOrThrow("title")));
    assertEquals("http://downloads.example/files/rabbit.apk", stored.getString(stored.getColumnIndexOrThrow("uri")));
    assertFalse(dialog.isShowing());
  }

  @Test
  public void versionsCompareByTheirNumbers() throws Exception {
    // The installed version is 1.9 and the served one is 1.10. Compared number by number, 10 beats
    // 9 and the dialog shows, whereas as strings "1.10" sorts before "1.9".
    shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.9";
    launchWithUpdate("1.10");
    assertTrue(shadowOf(awaitDialog()).getMessage().toString().contains("1.10"));
  }

  @Test
  public void cancelClosesTheDialog() throws Exception {
    launchWithUpdate("2.0");
    AlertDialog dialog = awaitDialog();
    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    idle(50);
    assertFalse(dialog.isShowing());
  }

  @Test
  public void theSameVersionShowsNoDialog() throws Exception {
    SceneScreenActivity activity = launchWithUpdate("1.0");
    // The version field being set shows that the XML was read; the extra real and looper time lets
    // any dialog appear before the check that none did.
    await(() -> field(activity.tangGuoCheckUpdate, "version") != null);
    Thread.sleep(100);
    idle(100);
    assertNull(ShadowAlertDialog.getLatestAlertDialog());
  }

  @Test
  public void withoutTheUpdateFileTheNetworkFailedToastShowsAndNoDialog() {
    // Nothing is served, because setUp deleted the XML, so the check shows the network_fail toast
    // instead of a dialog.
    SceneScreenActivity.updateCheckPending = true;
    launch(0);
    await(() -> ShadowToast.shownToastCount() > 0);
    assertEquals(app.getString(R.string.network_fail), ShadowToast.getTextOfLatestToast());
    idle(100);
    assertNull(ShadowAlertDialog.getLatestAlertDialog());
  }

  @Test
  public void launchPostsTheDeviceInfo() throws Exception {
    // No update flag is set, so the device post is made on launch without it.
    launch(0);
    String requests = awaitRequest("POST /getpost.php");
    String mac = SmartStoreUtil.getLocalMacAddress(app);
    assertTrue(requests, requests.contains("smartdevicestype=" + SmartStoreUtil.getDeviceModel()));
    // The MAC is matched in URL-encoded form, the way the posted form body carries it.
    assertTrue(requests, requests.contains("mac=" + URLEncoder.encode(mac, StandardCharsets.UTF_8.name())));
    assertTrue(requests, requests.contains("package_name=com.dalralio.rabbit"));
    assertTrue(requests, requests.contains("smartstoreversion=1.0"));
  }
}
