/*
 * Stand-in for the Firebase Realtime Database client and its server, which can't be had here: one
 * in-memory database for the whole process, with only the members that HomeActivity calls.
 */
package com.google.firebase.database;

import java.util.HashMap;

public class FirebaseDatabase {
	
	private static final FirebaseDatabase instance = new FirebaseDatabase();
	private final HashMap<String, DatabaseReference> nodes = new HashMap<>();
	
	public static FirebaseDatabase getInstance() {
		return instance;
	}
	
	/** The node named path, under the root; every call for one name gives the same node. */
	public synchronized DatabaseReference getReference(String path) {
		// A slash in path makes no nesting here, unlike the real client.
		DatabaseReference node = nodes.get(path);
		if (node == null) {
			node = new DatabaseReference(path, null);
			nodes.put(path, node);
		}
		return node;
	}
}
