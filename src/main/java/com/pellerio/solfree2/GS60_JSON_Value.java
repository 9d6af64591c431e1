package com.pellerio.solfree2;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One value of a parsed JSON file (object, array, string or number), read through org.json.
 * Lookups that find nothing return null.
 */
class GS60_JSON_Value {

	private Object value;

	GS60_JSON_Value(Object _value) {
		value = _value;
	}

	/** The member named key of an object, or null. */
	public GS60_JSON_Value get(String key) {
		if (!(value instanceof JSONObject)) {
			return null;
		}
		Object member = ((JSONObject) value).opt(key);
		return (member == null) ? null : new GS60_JSON_Value(member);
	}

	/** Element index of an array, or null. */
	public GS60_JSON_Value get(int index) {
		if (!(value instanceof JSONArray)) {
			return null;
		}
		Object element = ((JSONArray) value).opt(index);
		return (element == null) ? null : new GS60_JSON_Value(element);
	}

	public boolean exists(String key) {
		return (value instanceof JSONObject) && ((JSONObject) value).has(key);
	}

	/** Length of an array; 0 for anything else. */
	public int numElements() {
		return (value instanceof JSONArray) ? ((JSONArray) value).length() : 0;
	}

	/** Number of members of an object; 0 for anything else. */
	public int numElementsOfObjectAsIfItWereAnArray() {
		return (value instanceof JSONObject) ? ((JSONObject) value).length() : 0;
	}

	/** The value of the index-th member of an object, in file order, or null. */
	public GS60_JSON_Value getObjectAsIfItWereAnArray(int index) {
		if (!(value instanceof JSONObject)) {
			return null;
		}
		JSONObject object = (JSONObject) value;
		Iterator<String> keys = object.keys();
		for (int j = 0; keys.hasNext(); j++) {
			String key = keys.next();
			if (j == index) {
				return new GS60_JSON_Value(object.opt(key));
			}
		}
		return null;
	}

	/** A number (or numeric string) as an int; 0 when it is neither. */
	public int getInt() {
		if (value instanceof Number) {
			return ((Number) value).intValue();
		}
		try {
			return (int) Double.parseDouble(value.toString().trim());
		} catch (Exception e) {
			return 0;
		}
	}

	public String getString() {
		return (value == JSONObject.NULL) ? null : value.toString();
	}

	/** A string naming a file or zone; the same text as getString. */
	public String getFilename() {
		return getString();
	}
}
