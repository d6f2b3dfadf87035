/*
 * Stand-in for the Firebase Realtime Database client and its server, which can't be had here: one
 * in-memory database for the whole process, with only the members that HomeActivity calls.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

/**
 * One node. Its children are kept in key order. As with the real client, every callback comes
 * later, posted to the main Looper, never inside the call that causes it.
 */
public class DatabaseReference {
	
	private static long pushed = 0;
	private final String key;
	private final DatabaseReference parent;
	private final TreeMap<String, Object> children = new TreeMap<>();
	private final ArrayList<ChildEventListener> childListeners = new ArrayList<>();
	
	DatabaseReference(String key, DatabaseReference parent) {
		this.key = key;
		this.parent = parent;
	}
	
	/** A new child under a generated key; keys sort in the order in which they were made. */
	public DatabaseReference push() {
		synchronized (DatabaseReference.class) {
			pushed++;
			// Keys here are a zero-padded counter, unlike the real client's time-based random push
			// keys; both sort in creation order.
			return new DatabaseReference(String.format("-%019d", pushed), this);
		}
	}
	
	/** Writes the values into this node; a node new to its parent is added to it. */
	public void updateChildren(Map<String, Object> update) {
		for (Map.Entry<String, Object> entry : update.entrySet()) {
			boolean added = !children.containsKey(entry.getKey());
			children.put(entry.getKey(), DataSnapshot.copy(entry.getValue()));
			// Only additions are reported here; a changed child calls no onChildChanged, as the
			// real client would.
			if (added) {
				childAdded(entry.getKey());
			}
		}
		if (parent != null && !parent.children.containsKey(key)) {
			parent.children.put(key, children);
			parent.childAdded(key);
		}
	}
	
	/** Replays every existing child as added, in key order, then reports each later addition. */
	public ChildEventListener addChildEventListener(ChildEventListener listener) {
		childListeners.add(listener);
		for (String child : children.keySet()) {
			report(listener, child);
		}
		return listener;
	}
	
	/** Later additions are no longer reported to listener. */
	public void removeEventListener(ChildEventListener listener) {
		childListeners.remove(listener);
	}
	
	/** One onDataChange with the node as it is when the callback runs. */
	public void addListenerForSingleValueEvent(final ValueEventListener listener) {
		post(() -> listener.onDataChange(new DataSnapshot(key, children)));
	}
	
	private void childAdded(String child) {
		for (ChildEventListener listener : new ArrayList<>(childListeners)) {
			report(listener, child);
		}
	}
	
	private void report(final ChildEventListener listener, String child) {
		final DataSnapshot snapshot = new DataSnapshot(child, children.get(child));
		final String previous = children.lowerKey(child);
		post(() -> listener.onChildAdded(snapshot, previous));
	}
	
	private static void post(Runnable callback) {
		new Handler(Looper.getMainLooper()).post(callback);
	}
}
