package com.solrinor.network.udt;

import org.json.JSONObject;

import java.util.Map;

/**
 * Stand-in for the UDT library's helpers (the native library can't be had here): the request JSON.
 */
public class UdtUtils {

	/**
	 * The parameters as a JSON object with the request code added (67: punch request).
	 */
	public static String buildJson(Map<String, String> params, int code) throws Exception {
		JSONObject json = new JSONObject(params);
		json.put("code", code);
		return json.toString();
	}
}
