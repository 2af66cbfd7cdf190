package com.privenex.googleservice.chromecast.util;

import com.privenex.googleservice.chromecast.PoChromeCastData;
import com.privenex.googleservice.chromecast.PoChromeCastDefine;

/** Reading the receiver's messages. */
public class PoChromeCastUtils {

	/**
	 * The document the receiver shows, from its info message "...casting_fileid{id}_filetitle{title}"
	 * ("unknown" as id: a document the receiver did not get from the drive); null when the
	 * message holds no file id.
	 */
	public static PoChromeCastData parseCurrentReceiverInfo(String message) {
		if (message == null)
			return null;
		String idKey = PoChromeCastDefine.ChromeReceiverMessageType.CC_RECEIVER_CASTING_CURRENT_INFO_FILEID;
		String titleKey = PoChromeCastDefine.ChromeReceiverMessageType.CC_RECEIVER_CASTING_CURRENT_INFO_FILENAME;
		int id = message.indexOf(idKey);
		if (id < 0)
			return null;
		id += idKey.length();
		int title = message.indexOf(titleKey, id);
		PoChromeCastData data = new PoChromeCastData();
		data.fileId = (title < 0 ? message.substring(id) : message.substring(id, title)).trim();
		data.fileName = title < 0 ? "" : message.substring(title + titleKey.length()).trim();
		return data.fileId.isEmpty() ? null : data;
	}
}
