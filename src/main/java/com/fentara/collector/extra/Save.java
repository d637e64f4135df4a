package com.fentara.collector.extra;

import com.badlogic.gdx.utils.Base64Coder;

/**
 * Turns the save string into the code that is written to the save file and handed out by the
 * export, and back.
 */
public class Save {

	public static String encode(String save) {
		return Base64Coder.encodeString(save);
	}

	/**
	 * Anything that is no code gives "", which Data.read rejects.
	 */
	public static String decode(String code) {
		try {
			return Base64Coder.decodeString(code);
		} catch (Exception e) {
			return "";
		}
	}
}
