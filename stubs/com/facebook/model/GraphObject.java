/*
 * Stand-in for the Facebook Android SDK 3.x com.facebook.model.GraphObject: a JSON object answered
 * by the Request stand-in.
 */
package com.facebook.model;

import org.json.JSONObject;

public interface GraphObject {

	JSONObject getInnerJSONObject();
}
