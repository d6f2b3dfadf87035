/*
 * Stand-in for the Firebase Realtime Database client and its server, which can't be had here: one
 * in-memory database for the whole process, with only the members that HomeActivity calls.
 */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/** A node's key and a copy of its value as it was when the snapshot was taken. */
public class DataSnapshot {
	
	private final String key;
	private final Object value;
	
	DataSnapshot(String key, Object value) {
		this.key = key;
		this.value = copy(value);
	}
	
	public String getKey() {
		return key;
	}
	
	/** The children, in key order. */
	@SuppressWarnings("unchecked")
	public Iterable<DataSnapshot> getChildren() {
		ArrayList<DataSnapshot> list = new ArrayList<>();
		if (value instanceof Map) {
			for (Map.Entry<String, Object> child : new TreeMap<>((Map<String, Object>) value).entrySet()) {
				list.add(new DataSnapshot(child.getKey(), child.getValue()));
			}
		}
		return list;
	}
	
	/** A copy of the value: a node comes as a HashMap of its children. */
	@SuppressWarnings("unchecked")
	public <T> T getValue(GenericTypeIndicator<T> type) {
		// The type is ignored and the cast unchecked here, whereas the real client converts to it
		// and throws on a mismatch.
		return (T) copy(value);
	}
	
	static Object copy(Object value) {
		if (!(value instanceof Map)) {
			return value;
		}
		HashMap<String, Object> map = new HashMap<>();
		for (Map.Entry<?, ?> child : ((Map<?, ?>) value).entrySet()) {
			map.put(String.valueOf(child.getKey()), copy(child.getValue()));
		}
		return map;
	}
}
