package com.welrilia.common;

import java.util.HashMap;

/**
 * String values under string keys: one row of a query or one element of a server reply.
 */
public class Dictionary {
	private HashMap<String, String> map = new HashMap<String, String>();

	public void addString(String key, String value){
		map.put(key, value);
	}
	/**
	 * Returns null for a key that was never added.
	 */
	public String getString(String key){
		return map.get(key);
	}
}
