package com.pellerio.solfree2;

import org.json.JSONException;
import org.json.JSONTokener;

/**
 * Parses JSON text with Android's org.json, which keeps the key order of objects.
 */
class GS60_JSON_Reader {

	/**
	 * Parses len bytes of UTF-8 text from data starting at off. Returns null when the bytes are
	 * not one well-formed JSON value.
	 */
	public GS60_JSON_Value ParseFile(byte[] data, int off, int len) {
		try {
			JSONTokener tokener = new JSONTokener(new String(data, off, len, "UTF-8"));
			Object value = tokener.nextValue();
			// Anything but white space after the value makes the file bad.
			if (tokener.nextClean() != 0) {
				return null;
			}
			return new GS60_JSON_Value(value);
		} catch (JSONException e) {
			return null;
		} catch (Exception e) {
			return null;
		}
	}
}
