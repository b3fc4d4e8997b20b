/*
 * Collects one ApkInfo from an update descriptor in SAX callbacks. Character data piles up in a
 * shared buffer; at each element's end other than the smartstore root, the text goes to name,
 * version, package, desc or url, and the buffer is then cleared. Every field except desc loses all
 * its whitespace, while desc loses only leading whitespace and keeps its inner line breaks.
 */
package com.dalralio.rabbit.extend;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class UpdateSAXHandler extends DefaultHandler {
	private ApkInfo apkInfo = new ApkInfo();
	/**
	 * The buffer is cleared at element ends, not starts, so whitespace between tags reaches the
	 * next element's text; this is why every value is stripped.
	 */
	private StringBuffer buffer = new StringBuffer();

	public ApkInfo getParseResult() {
		return apkInfo;
	}

	// 取出文件中的空格、换行符等特殊字符
	private String replaceBlank(String str) {
		Pattern p = Pattern.compile("\\s*|\r|\n");
		Matcher m = p.matcher(str);
		return m.replaceAll("");
	}

	/**
	 * The first match is the leading whitespace run at position 0: "\n  Fixes bugs" becomes "Fixes
	 * bugs".
	 */
	private String replaceLeadingBlank(String str) {
		Pattern p = Pattern.compile("\\s*|\r");
		Matcher m = p.matcher(str);
		return m.replaceFirst("");
	}
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		buffer.append(ch, start, length);

	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		if (!localName.equals("smartstore")) {
			String value = buffer.toString();
			if (value != null && !value.equals("")) {
				if (!localName.equals("desc")) {
					value = replaceBlank(value);
				}
			}
			if (localName.equals("desc")) {
				value = replaceLeadingBlank(value);
			}
			if (localName.equals("name")) {				
				apkInfo.setName(value);
			} else if (localName.equals("version")) {				
				apkInfo.setVersion(value);
			} else if (localName.equals("package")) {
				apkInfo.setPackageName(value);
			} else if (localName.equals("desc")) {				
				apkInfo.setDesc(value);
			}else if (localName.equals("url")) {				
				apkInfo.setUrl(value);
			} 

			// Resets the buffer so the next element starts without this element's text.
			buffer.delete(0, buffer.length());
		}
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
	}

}
