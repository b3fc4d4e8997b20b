/*
 * Checks SmartStoreUtil's server calls. One test parses a page of the store list and gives each
 * app a status against the installed and downloading lists. Others cover the toast shown when no
 * answer comes, the feedback form post and the download-count request.
 */
package com.dalralio.rabbit;

import static com.dalralio.rabbit.TestSupport.*;
import static org.junit.Assert.*;

import android.app.Application;
import com.dalralio.rabbit.extend.ApkInfo;
import com.dalralio.rabbit.extend.ConstantsInfo;
import com.dalralio.rabbit.extend.ResultInfo;
import com.dalralio.rabbit.extend.SmartStoreUtil;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.xml.parsers.SAXParserFactory;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.xml.sax.XMLReader;

@RunWith(RobolectricTestRunner.class)
public class SmartStoreUtilTest {
  private Application app;

  @Before
  public void setUp() throws Exception {
    reset();
    app = RuntimeEnvironment.getApplication();
    // Removes any served list, so the server does not answer apitest.php unless a test serves one.
    Files.deleteIfExists(vendorRoot().resolve("apitest.php"));
  }

  /**
   * A fresh namespace-aware SAX reader per call, since parse_xml takes the reader as an argument.
   */
  private static XMLReader reader() throws Exception {
    SAXParserFactory factory = SAXParserFactory.newInstance();
    factory.setNamespaceAware(true);
    return factory.newSAXParser().getXMLReader();
  }

  /**
   * Stands for an installed app, or for one being downloaded, in the lists given to parse_xml.
   */
  private static ApkInfo app(String packageName, String version) {
    ApkInfo info = new ApkInfo();
    info.setPackageName(packageName);
    info.setVersion(version);
    return info;
  }

  /**
   * One app entry with version 2.0 and each tag on its own line; its URLs are built from the name.
   */
  private static String apkinfo(String name, String packageName) {
    return "<apkinfo>\n<name>" + name + "</name>\n<version>2.0</version>\n<package_name>" + packageName
        + "</package_name>\n<url>http://downloads.example/" + name + ".apk</url>\n"
        + "<image_url>http://downloads.example/" + name + ".png</image_url>\n"
        + "<detail_url>http://app.vendor.example/detail.php?product_id=" + name + "</detail_url>\n"
        + "<size>1 MB</size>\n<author>Someone</author>\n<rating_num>4</rating_num>\n</apkinfo>\n";
  }

  @Test
  public void storeListReadsAPageWithEachAppsStatus() throws Exception {
    // Four apps. The last has its newlines removed, so one item has no whitespace between tags.
    // The total of 3 is the page count.
    serve("apitest.php", "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<smartstore>\n<total>3</total>\n"
        + apkinfo("A", "com.a") + apkinfo("B", "com.b") + apkinfo("C", "com.c")
        + apkinfo("D", "com.d").replace("\n", "") + "</smartstore>\n");
    ApkInfo downloading = app("com.c", "2.0");
    downloading.setStatus(ConstantsInfo.STATUS_DOWNLOADING);
    downloading.setId(7);

    // Installed apps: com.a older, com.b equal, com.d at 10.0 newer than 2.0. com.c is being
    // downloaded as row 7. Page 2 is requested.
    ResultInfo result = SmartStoreUtil.parse_xml(app, reader(),
        Arrays.asList(app("com.a", "1.0"), app("com.b", "2.0"), app("com.d", "10.0")), Arrays.asList(downloading),
        ConstantsInfo.SAX_SOFTLIST, 2);

    assertEquals(3, result.totalPage);
    List<ApkInfo> apps = result.list;
    assertEquals(4, apps.size());
    ApkInfo a = apps.get(0);
    assertEquals("A", a.getName());
    assertEquals("2.0", a.getVersion());
    assertEquals("com.a", a.getPackageName());
    assertEquals("http://downloads.example/A.apk", a.getUrl());
    assertEquals("http://downloads.example/A.png", a.getImage_url());
    assertEquals("http://app.vendor.example/detail.php?product_id=A", a.getDetail_url());
    assertEquals(ConstantsInfo.STATUS_UPDATE, a.getStatus());
    assertEquals(ConstantsInfo.STATUS_INSTALLED, apps.get(1).getStatus());
    assertEquals(ConstantsInfo.STATUS_DOWNLOADING, apps.get(2).getStatus());
    assertEquals(7, apps.get(2).getId());
    assertEquals("an item with no space before its end, and 2.0 below 10.0", ConstantsInfo.STATUS_INSTALLED,
        apps.get(3).getStatus());
    // The list request goes over TLS and carries the device model and the page number.
    assertTrue(requests().contains("TLS GET /apitest.php?smartdevicestype=" + SmartStoreUtil.getDeviceModel() + "&page=2"));
  }

  @Test
  public void storeListWithoutTheServersAnswerShowsTheNetworkToast() throws Exception {
    // Nothing is served, so parsing returns null and shows the network toast.
    assertNull(SmartStoreUtil.parse_xml(app, reader(), Arrays.asList(), null, ConstantsInfo.SAX_SOFTLIST, 1));
    assertEquals(app.getString(R.string.network_fail), ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void feedbackPostsItsParamsAndAnswersTrueOnA200() throws Exception {
    Map<String, String> params = new LinkedHashMap<>();
    params.put(SmartStoreUtil.feedbackInfoPName, "crash");
    params.put(SmartStoreUtil.feedbackEmailPName, "a@b.com");
    // Parameters are form-encoded in insertion order, with "@" becoming %40, and the answer here
    // yields true.
    assertTrue(SmartStoreUtil.feedBackUserInfo(params));
    assertTrue(requests().contains("POST /reportbug.php problem=crash&email=a%40b.com"));
  }

  @Test
  public void downloadCountRequestsTheProductIdOfTheDetailUrl() {
    ApkInfo info = new ApkInfo();
    info.setDetail_url("http://app.vendor.example/detail.php?product_id=42");
    SmartStoreUtil.accessDownloadUrl(info);
    // The pid is the product_id of the detail URL, 42, and the device id is sent empty.
    awaitRequest("GET /downloadtj.php?smartdevicesid=&pid=42");
  }
}
