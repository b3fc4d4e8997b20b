/*
 * Static helpers for an app store client: they pick storage directories, format hashes and sizes,
 * fetch and SAX-parse XML feeds over HTTP, list installed packages, queue APK downloads and post
 * feedback forms. The static IMAGE_DIR and DOWN_DIR are shared state. checkExternalStorage or
 * isFilenameValid must set them before download, which builds its file hint from DOWN_DIR, and
 * before deleteApk, which deletes that same path. Both feed parsers read through getInputSource;
 * when it returns null they show a toast and return null. parse_update, parse_xml and
 * feedBackUserInfo block the calling thread, while accessDownloadUrl starts its own thread.
 */
package com.dalralio.rabbit.extend;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.Toast;

import com.dalralio.rabbit.R;
import com.dalralio.rabbit.downloadprovide.Downloads;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class SmartStoreUtil {
	/**
	 * Stays null until checkExternalStorage or isFilenameValid assigns it; every class reads the
	 * same value.
	 */
	public static String IMAGE_DIR;
	/**
	 * Base folder for downloaded APKs, ending in a slash so callers can append the file name
	 * directly; null until a storage check sets it.
	 */
	public static String DOWN_DIR;
	public Context context;

	/**
	 * Returns the 32-character lowercase hex MD5 of the string's bytes in the platform default
	 * charset, or null if hashing throws; a null argument also ends in null, because the exception
	 * is caught.
	 */
	public static String EncodedByMD5(String pwd) {
		char[] hexDigits = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
				'a', 'b', 'c', 'd', 'e', 'f' };

		String result = null;
		try {
			byte[] strTemp = pwd.getBytes();

			MessageDigest mdTemp = MessageDigest.getInstance("MD5");

			mdTemp.update(strTemp);
			byte[] md = mdTemp.digest();

			int j = md.length;
			char str[] = new char[j * 2];
			int k = 0;
			for (int i = 0; i < j; i++) {
				byte byte0 = md[i];
				// The byte is promoted to a sign-extended int, so the mask keeps only the high
				// nibble: for byte 0xAB (-85), 0xFFFFFFAB >>> 4 & 0xf gives 0xA, so 'a', and the
				// next line gives 'b'.
				str[k++] = hexDigits[byte0 >>> 4 & 0xf];
				str[k++] = hexDigits[byte0 & 0xf];

			}
			result = new String(str);

		} catch (Exception ex) {
		}

		return result;

	}

	/**
	 * Points both directories at the mounted external storage, or else at /mnt/flash if that path
	 * exists; returns false only when neither is available, and then leaves the directories
	 * unchanged.
	 */
	public static boolean checkExternalStorage() {
		String state = Environment.getExternalStorageState();
		boolean result = true;
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			IMAGE_DIR = Environment.getExternalStorageDirectory()+"/.smart_image/";
			DOWN_DIR = Environment.getExternalStorageDirectory()+"/.smart_down/";
		} else {
			File file = new File("/mnt/flash");
			if (file.exists()) {
				IMAGE_DIR = "/mnt/flash/.smart_image/";
				DOWN_DIR = "/mnt/flash/.smart_down/";
			} else {
				result = false;
			}
		}

		return result;
	}

	/**
	 * Returns true in every case; its effect is the fallback: if the given path is not an existing
	 * writable directory, it creates the two app-data folders and switches IMAGE_DIR and DOWN_DIR
	 * to them, but only if the download folder is then a writable directory.
	 */
	public static boolean isFilenameValid(String filename) {
		File dir = new File(filename);
		if (!dir.exists() || !dir.isDirectory() || !dir.canWrite()) {
			File file = new File("/data/data/com.smart.store/.smart_down/");
			File img_file = new File("/data/data/com.smart.store/.smart_image/");
			if (!file.exists()) {
				file.mkdir();
			}
			if (!img_file.exists()) {
				img_file.mkdir();
			}
			if (file.isDirectory() && file.canWrite()) {
				IMAGE_DIR = "/data/data/com.smart.store/.smart_image/";
				DOWN_DIR = "/data/data/com.smart.store/.smart_down/";
			}
		}
		return true;
	}

	/**
	 * Returns everything from the last dot on, dot included, such as ".apk" for "files/game.apk",
	 * and ".dat" when the string has no dot.
	 */
	public static String getFileExtension(String url) {
		int position = url.lastIndexOf('.');

		if (position != -1 && position + 1 <= url.length()) {
			return url.substring(position);
		}
		return ".dat";
	}

	/**
	 * Scales to the largest unit of GB, MB, KB or B that fits and truncates to two decimals: 1536
	 * gives 1.5, padded to "1.5000", and the cut after the dot index 1 plus 3 leaves "1.50 KB".
	 * The "000" padding keeps that substring in range when the float prints with only one decimal.
	 */
	public static String getFileSizeStr(long size) {
		String fileSizeString = "";
		int sub_index =0;
		if (size >= 1073741824) { // 1024 * 1024 * 1024
			sub_index = String.valueOf((size / (float) 1073741824)).indexOf(".");
			fileSizeString = (size / (float) 1073741824) + "000"; 
			fileSizeString = fileSizeString.substring(0, sub_index + 3) + " GB";
		} else if (size >= 1048576) { // 1024 * 1024
			sub_index = String.valueOf((size / (float) 1048576)).indexOf(".");
			fileSizeString = (size / (float) 1048576) + "000";
			fileSizeString = fileSizeString.substring(0, sub_index + 3) + " MB";
		} else if (size >= 1024) { // 1024
			sub_index = String.valueOf((size / (float) 1024)).indexOf(".");
			fileSizeString = (size / (float) 1024) + "000";
			fileSizeString = fileSizeString.substring(0, sub_index + 3) + " KB";
		} else if (size < 1024) {
			fileSizeString = String.valueOf(size) + " B";
		}
		return fileSizeString;
	}


	/**
	 * Fetches the update descriptor and parses it into an ApkInfo through UpdateSAXHandler.
	 * Returns null after a toast when the fetch fails, and null on any parse error. The toast
	 * needs a Looper on the calling thread.
	 */
	public static ApkInfo parse_update(Context context,XMLReader reader) {
		UpdateSAXHandler h = new UpdateSAXHandler();
		reader.setContentHandler(h);
        InputSource is = null;
		try {
			is = getInputSource(
                    "https://d.store.example/files/update/SmartQTangGuo/Game/Rabbit.xml"
                    ,"utf-8");
			if (is != null) {
                reader.parse(is);
			}else{
				Toast.makeText(context,R.string.network_fail, Toast.LENGTH_SHORT).show();
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		return h.getParseResult();
	}

	/**
	 * Same fetch-then-parse flow as parse_update, for a catalog page keyed by the device model and
	 * page number; SAXHandler receives the installed and downloading lists and the catalog id, and
	 * its result is returned unless the fetch or parse fails.
	 */
	public static ResultInfo parse_xml (Context context,XMLReader reader,
			List<ApkInfo> installed_list,List<ApkInfo> downloading_list,
			int catalog,int page) {
		// 实例化一个默认的处理器
		SAXHandler h = new SAXHandler(installed_list,downloading_list,catalog);

		// 将事件管理器设置到解析器上
		reader.setContentHandler(h);
		try {
            InputSource is = getInputSource(
                    "https://app.store.example/apitest.php?smartdevicestype="
                            + getDeviceModel() + "&page=" + page, "utf-8");

			if (is != null) {
                reader.parse(is);
			}else{
				Toast.makeText(context,R.string.network_fail, Toast.LENGTH_SHORT).show();
				return null;
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} catch (SAXException e) {
			e.printStackTrace();
			return null;
		}

		return h.getParserResult();
	}

	/**
	 * Strips all whitespace from the device model so it can go into a URL query: "Nexus 5" becomes
	 * "Nexus5".
	 */
	public static String getDeviceModel() {
		Pattern p = Pattern.compile("\\s*|\r|\n");
        return p.matcher(Build.MODEL).replaceAll("");
	}

	public static String getLocalMacAddress(Context context) {
		WifiManager wifi = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		return info.getMacAddress();
	}

	/**
	 * Opens a GET-style connection with a 4-second connect and 5-second read timeout and wraps the
	 * body in a reader using the given charset; any failure returns null, which callers treat as a
	 * network failure.
	 */
	private static InputSource getInputSource(String strUrl, String encode) {
		InputSource is = null;
		try {
			URL url = new URL(strUrl);
			HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();
			urlConn.setDoInput(true);
			urlConn.setDoOutput(false);
			urlConn.setConnectTimeout(4000);
			urlConn.setReadTimeout(5000);
			urlConn.connect();
			InputStream in = urlConn.getInputStream();
			is = new InputSource(new InputStreamReader(in, encode));
		} catch (Exception ex) {
			ex.printStackTrace();
			is = null;
		}
		return is;
	}

	/**
	 * Lists every installed package, system ones included, with label, package name and version
	 * name but no icon.
	 */
	public static List<ApkInfo> getInstalledApps(final Context context) {
		List<ApkInfo> installed_list = new ArrayList<ApkInfo>();
		PackageManager pManager = context.getPackageManager();
		List<PackageInfo> pakList = pManager.getInstalledPackages(0);
		for (PackageInfo apk : pakList) {
			ApkInfo apkInfo = new ApkInfo();
			apkInfo.setName(pManager.getApplicationLabel(apk.applicationInfo)
					.toString());
			apkInfo.setPackageName(apk.applicationInfo.packageName);
			apkInfo.setVersion(apk.versionName);
			installed_list.add(apkInfo);
		}
		return installed_list;
	}

	//获取应用程序列表 过滤系统程序
	public static List<ApkInfo> getInstalledAppsWithoutSysApp(Context context) {
		List<ApkInfo> installed_list = new ArrayList<ApkInfo>();
		PackageManager pManager = context.getPackageManager();
		List<PackageInfo> pakList = pManager.getInstalledPackages(0);
		for (int i = 0;i<pakList.size();i++) {
			PackageInfo apk = pakList.get(i);
			// Skips packages whose flags include FLAG_SYSTEM; only these entries also load the
			// icon, which costs more per package.
			if((apk.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0){
				ApkInfo apkInfo = new ApkInfo();
				apkInfo.setName(pManager.getApplicationLabel(apk.applicationInfo)
						.toString());
				apkInfo.setPackageName(apk.applicationInfo.packageName);
				apkInfo.setVersion(apk.versionName);
				apkInfo.setDrawable(apk.applicationInfo.loadIcon(pManager));
				installed_list.add(apkInfo);
			}
		}
		return installed_list;
	}

	/**
	 * Returns null when the package is not installed.
	 */
	public static ApkInfo getInstalledApp(Context context, String pName) {
		PackageManager pManager = context.getPackageManager();
		try {
			ApkInfo apkInfo = new ApkInfo();
			PackageInfo pInfo = pManager.getPackageInfo(pName, 0);
			apkInfo.setName(pManager.getApplicationLabel(pInfo.applicationInfo)
					.toString());
			apkInfo.setPackageName(pName);
			apkInfo.setVersion(pInfo.versionName);
			return apkInfo;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}
	/*
	 * 获取软件版本名称
	 */
	public static String getSmartStoreVersionName(Context context) {
		// Returns the app's own version name, or "" when it is missing, empty or cannot be read,
		// so callers never get null.
		PackageManager pm = context.getPackageManager();  
		String versionName = "";
		try {
			PackageInfo pInfo = pm.getPackageInfo(context.getPackageName(), 0);
			versionName = pInfo.versionName;
			
			if(versionName != null && versionName.length() > 0){
				return versionName;
			}
			versionName = "";
			
		} catch (Exception e) {
			e.printStackTrace();
			versionName = "";
		}
		return versionName;
	}
	/*
	 * Compares version names part by part: digits as numbers, so 1.10 is above 1.9, other parts as
	 * text; a missing part counts as 0.
	 */
	public static int compareVersion(String version1, String version2) {
		String[] parts1 = version1.split("\\.");
		String[] parts2 = version2.split("\\.");
		for (int i = 0; i < Math.max(parts1.length, parts2.length); i++) {
			String part1 = i < parts1.length ? parts1[i] : "0";
			String part2 = i < parts2.length ? parts2[i] : "0";
			// Two parts are compared as numbers only when both are all digits; otherwise text
			// order applies, so "1a" against "2" compares "1a".compareTo("2").
			int result = part1.matches("\\d+") && part2.matches("\\d+")
					? new BigInteger(part1).compareTo(new BigInteger(part2)) : part1.compareTo(part2);
			if (result != 0) {
				return result;
			}
		}
		return 0;
	}
	/**
	 * Drops everything up to and including the first colon: "store:com.app" gives "com.app", and a
	 * name without a colon comes back unchanged, because -1 + 1 is 0.
	 */
	public static String removePrefix(String pName) {
		return pName.substring(pName.indexOf(":") + 1);
	}

	/**
	 * True as soon as any network the system reports is CONNECTED; false if none is connected or
	 * the service is unavailable.
	 */
	public static boolean isNetworkAvailable(Context context) { 
		ConnectivityManager cm = (ConnectivityManager) context 
				.getSystemService(Context.CONNECTIVITY_SERVICE); 
		if (cm == null) { 
			return false; 
		} else { 
			NetworkInfo[] info = cm.getAllNetworkInfo(); 
			for (int i = 0; i < info.length; i++) { 
				if (info[i].getState() == NetworkInfo.State.CONNECTED) { 
					return true; 
				} 
			} 
		} 
		return false; 
	}

	/**
	 * Starts a background request that reports a download: it takes the product_id query value
	 * from the detail URL and sends it as pid in a GET to a fixed endpoint, reading only the
	 * response code. It does nothing when the detail URL is null or empty, and errors are printed.
	 */
	public static void accessDownloadUrl(final ApkInfo info) {
		new Thread() {
			public void run() {
				URL url;
				String pid = "";

				if(info.getDetail_url() != null && !info.getDetail_url().isEmpty()){
					String oldUrl = info.getDetail_url();
					String keyParam = "product_id";
					pid = Uri.parse(oldUrl).getQueryParameter(keyParam);
					String downUrl = "http://app.vendor.example/downloadtj.php?smartdevicesid=&pid="+pid;
					try {
						url = new URL(downUrl);
						HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();
						urlConn.setRequestMethod("GET");
						urlConn.setDoInput(true);
						urlConn.setDoOutput(false);
						urlConn.setConnectTimeout(2000);
						urlConn.connect();
						urlConn.getResponseCode();
						if(urlConn != null){
							urlConn.disconnect();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}.start();

	}

	/**
	 * Queues an APK download by inserting a row into the Downloads provider and returns the new
	 * row's Uri, or null after a toast when there is no storage or no network.
	 */
	public static Uri download(Context context, ApkInfo apkInfo) {
		Uri result = null;

		//判断SD卡
		if (!SmartStoreUtil.checkExternalStorage()) {
			showDownFailToast(context, context.getString(R.string.download_fail)
					+","+context.getString(R.string.no_external_storage));
		}else if(!isNetworkAvailable(context)){
			showDownFailToast(context, context.getString(R.string.download_fail)
					+","+context.getString(R.string.no_network));
		}else {
			// Starts a cookie sync so that the cookie read for the APK URL reflects the current
			// WebView cookies; the cookies are passed to the download row.
			CookieSyncManager.createInstance(context);
			CookieSyncManager.getInstance().startSync();
			String cookies = CookieManager.getInstance().getCookie(
					apkInfo.getUrl());
			CookieSyncManager.getInstance().stopSync();
			ContentValues values = new ContentValues();
			values.put("uri", apkInfo.getUrl());
			values.put("cookiedata", cookies);
			values.put("notificationpackage", context.getPackageName());
			values.put("notificationclass", DownloadReceiver.class
					.getCanonicalName());
			values.put("visibility", 1);
			values.put("mimetype", ConstantsInfo.APK_MIME);
			values.put("title", apkInfo.getName());
			values.put("destination", 5);
			// The target file is DOWN_DIR plus the app name plus ".apk", the same path deleteApk
			// removes.
			values.put("hint",
					(SmartStoreUtil.DOWN_DIR + apkInfo.getName() + ".apk"));
			values.put("description", apkInfo.getPackageName()+","+apkInfo.getImage_url());
			result = context.getContentResolver().insert(
					Downloads.CONTENT_URI, values);
		}

		return result;
	}

	public static void showDownFailToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();

	}

	/**
	 * Maps download status codes 411, 412, 490, 492 and 406 to specific messages; any other status
	 * gets the generic download error text.
	 */
	public static String getErrorText(Context context,int status){
		String errorText ="";
		switch (status) {

		case 411:
			errorText = context.getString(R.string.download_length_required);
			break;
		case 412:
			errorText = context.getString(R.string.download_precondition_failed);
			break;
		case 490:
			errorText = context.getString(R.string.download_canceled);
			break;
		case 492:
            errorText = context.getString(R.string.download_file_error);
			break;
		case 406:
            errorText = context.getString(R.string.download_not_acceptable);
			break;
		default:
			errorText = context.getString(R.string.download_error);
		}

		return errorText;
	}

	/**
	 * Rebuilds the path used as the download hint and deletes that file if it exists; it relies on
	 * DOWN_DIR being set and the name matching the one used in download.
	 */
	public static void deleteApk(ApkInfo apk) {
		File apk_dir = new File(DOWN_DIR + apk.getName()
				+ ".apk");
		if ( apk_dir.exists()) {
			apk_dir.delete();
		}
	}

	public static boolean checkEmail(String email) {  
		String rsg = "^\\w+(\\.\\w+)*@\\w+(\\.\\w+)*\\.(com|cn|org|net)";  
		return email.matches(rsg);
	}  

	public final static String machine = "machine";
    public final static String software = "software";
    public final static String feedbackPath = "http://app.vendor.example/reportbug.php";
    public final static String feedbackInfoPName = "problem";
    public final static String feedbackEmailPName = "email";

    /**
     * Sends the map entries as a URL-encoded form POST to the feedback address and returns true
     * only for HTTP 200; a null or empty map sends an empty form, and network errors are thrown to
     * the caller.
     */
    public static boolean feedBackUserInfo(Map<String,String> params) throws Exception{

        List<NameValuePair> namevalues = new ArrayList <NameValuePair>();
        if( params != null && !params.isEmpty() )
        {
            for(Map.Entry<String, String> entry : params.entrySet())
            {
                namevalues.add(new BasicNameValuePair(entry.getKey(),
                        entry.getValue()));
            }
        }
        UrlEncodedFormEntity entity = new UrlEncodedFormEntity(namevalues);
        HttpPost post = new HttpPost(feedbackPath);
        post.setEntity(entity);
        DefaultHttpClient client = new DefaultHttpClient();
        HttpResponse response = client.execute(post);
        return (response.getStatusLine().getStatusCode() == 200);
    }
}
