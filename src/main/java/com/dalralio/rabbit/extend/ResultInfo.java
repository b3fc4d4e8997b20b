/*
 * Output of SAXHandler: totalPage stays 1 unless a total element is parsed, and list is set only
 * when the smartstore element closes.
 */
package com.dalralio.rabbit.extend;

import java.util.List;

public class ResultInfo {
	public int totalPage = 1;
	public List<ApkInfo> list;
}
