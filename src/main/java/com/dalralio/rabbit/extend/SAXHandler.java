/*
 * Builds a list of ApkInfo entries from XML during a SAX parse. startElement creates a fresh
 * ApkInfo for each apkinfo element, characters collects text into a shared buffer, and endElement
 * stores that text by tag name and then clears the buffer. When an apkinfo closes, the entry is
 * added and gets a status based on type and on the installed and downloading lists. The closing
 * smartstore tag puts the list into the ResultInfo that getParserResult returns.
 */
package com.dalralio.rabbit.extend;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SAXHandler extends DefaultHandler {
	private List<ApkInfo> softList = new ArrayList<ApkInfo>();
	private List<ApkInfo> installedList;
	private List<ApkInfo> downloadingList;
	private ApkInfo apkInfo;
	private StringBuffer buffer;
	private int type;
	private ResultInfo result;

	/**
	 * Incremented once per checkUpdate call, meaning once per entry in softlist mode.
	 */
	int count = 0;

	public SAXHandler(List<ApkInfo> installedList,
			List<ApkInfo> downloadingList, int type) {
		this.installedList = installedList;
		this.downloadingList = downloadingList;
		buffer = new StringBuffer();
		this.type = type;
		result = new ResultInfo();
	}

	public ResultInfo getParserResult() {
		return result;
	}

	// check the softwares whether are installed or not
	private void checkUpdate() {
		boolean installed = false;
		// installedList is not null-checked, so softlist mode needs a non-null list;
		// downloadingList may be null.
		for (ApkInfo info : installedList) {
			if (replaceBlank(info.getPackageName()).equals(
					apkInfo.getPackageName())) {
				// A parsed version newer than the installed one marks an update; a null installed
				// version counts as plain installed.
				if ((info.getVersion() != null)
						&& (SmartStoreUtil.compareVersion(apkInfo.getVersion(), info.getVersion()) > 0)) {
					apkInfo.setStatus(ConstantsInfo.STATUS_UPDATE);
				} else {
					apkInfo.setStatus(ConstantsInfo.STATUS_INSTALLED);
				}
				apkInfo.setOld_status(apkInfo.getStatus());
				installed = true;
				break;
			}
		}
		if (!installed) {
			apkInfo.setStatus(ConstantsInfo.STATUS_UNINSTALLED);
			apkInfo.setOld_status(apkInfo.getStatus());
		}
		count++;
	}

	// check the softwares whether are downloading or not
	private void checkDownloading() {
		for (ApkInfo info : downloadingList) {
			if (info.getPackageName() != null
					&& !info.getPackageName().equals("")
					&& info.getPackageName().equals(apkInfo.getPackageName())) {
				// old_status keeps the status set just before this, and the downloading entry's
				// status and id then override it.
				apkInfo.setOld_status(apkInfo.getStatus());
				apkInfo.setStatus(info.getStatus());
				apkInfo.setId(info.getId());
				break;
			}
		}
	}

	// filter the blank character
	private String replaceBlank(String str) {
		// Removes every whitespace character, so " 1.0 " becomes "1.0".
		Pattern p = Pattern.compile("\\s*|\r|\n");
		return p.matcher(str).replaceAll("");
	}

	public void characters(char[] ch, int start, int length)
			throws SAXException {
		// SAX may deliver one element's text in several chunks, so they are appended until
		// endElement.
		buffer.append(ch, start, length);
	}

	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		if (localName.equals("smartstore")) {
			result.list = softList;
		} else {
			String str = buffer.toString();
			// Because && binds tighter, this reads (non-empty text) || apkinfo: empty elements are
			// skipped, but apkinfo always gets through so its entry is added.
			if (str != null && !str.equals("") || localName.equals("apkinfo")) {
				str = replaceBlank(str);
				if (localName.equals("total")) {
					// parseInt throws NumberFormatException on non-numeric text, and the parse
					// then fails.
					result.totalPage = Integer.parseInt(str);
				} else if (localName.equals("url")) {
					apkInfo.setUrl(str);
				} else if (localName.equals("image_url")) {
					apkInfo.setImage_url(str);
				} else if (localName.equals("name")) {
					// name and author are only trimmed, keeping inner spaces, while other fields
					// lose all whitespace.
					apkInfo.setName(buffer.toString().trim());
				} else if (localName.equals("version")) {
					apkInfo.setVersion(str);
				} else if (localName.equals("size")) {
					apkInfo.setSize(str);
				} else if (localName.equals("rating_num")) {
					apkInfo.setRating_num(str);
				} else if (localName.equals("author")) {
					apkInfo.setAuthor(buffer.toString().trim());
				} else if (localName.equals("package_name")) {
					apkInfo.setPackageName(str);
				} else if (localName.equals("detail_url")) {
					apkInfo.setDetail_url(str);
				} else if (localName.equals("apkinfo")) {
					// The same object is added before its status is set, so the updates below are
					// visible in the list.
					softList.add(apkInfo);
					// set the installed/update status
					if (type == ConstantsInfo.SAX_SOFTLIST) {
						checkUpdate();
					} else {
						apkInfo.setStatus(ConstantsInfo.STATUS_UPDATE);
						apkInfo.setOld_status(apkInfo.getStatus());
					}
					// check the downloading status
					if (downloadingList != null) {
						checkDownloading();
					}
				}
			}
			// Clearing after every end tag means each element sees only the text since the
			// previous end tag.
			buffer.delete(0, buffer.length());
		}
	}

	public void startElement(String uri, String localName, String qName,
			Attributes atts) throws SAXException {
		if (localName.equals("apkinfo")) {
			// Child end tags fill whichever entry was started most recently.
			apkInfo = new ApkInfo();
		}
	}
}
