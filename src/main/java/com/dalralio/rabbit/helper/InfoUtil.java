/*
 * Sends a one-shot form POST of device and app details. The network check runs on the caller's
 * thread and the request on a new thread. So postInfo returns at once, and the caller never sees
 * the response or any error.
 */
package com.dalralio.rabbit.helper;

import android.content.Context;

import com.dalralio.rabbit.extend.ConstantsInfo;
import com.dalralio.rabbit.extend.SmartStoreUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

/**
 * Posts the device's model, MAC address, this app's package and its version to the vendor's server,
 * off the main thread and only when a network is up.
 */
public class InfoUtil {
	private Context context;

	public InfoUtil(Context context) {
		this.context = context;
	}

	public void postInfo() {
		// With no network, no thread is started and nothing is sent or retried later.
		if (!SmartStoreUtil.isNetworkAvailable(context)) {
			return;
		}
		new Thread() {
			public void run() {
				try {
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair(ConstantsInfo.DEVICE_TYPE, SmartStoreUtil.getDeviceModel()));
					params.add(new BasicNameValuePair(ConstantsInfo.MAC_ADDR, SmartStoreUtil.getLocalMacAddress(context)));
					params.add(new BasicNameValuePair(ConstantsInfo.PACKAGE_NAME, context.getPackageName()));
					params.add(new BasicNameValuePair(ConstantsInfo.SMART_STORE_VERSION,
							SmartStoreUtil.getSmartStoreVersionName(context)));
					HttpPost post = new HttpPost(ConstantsInfo.POST_URL);
					// Values are form-encoded as UTF-8, so characters such as "@" are sent
					// percent-escaped.
					post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
					new DefaultHttpClient().execute(post);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}
}
