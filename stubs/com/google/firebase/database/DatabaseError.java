/*
 * Stand-in for the Firebase Realtime Database client and its server, which can't be had here: one
 * in-memory database for the whole process, with only the members that HomeActivity calls.
 */
package com.google.firebase.database;

/** Why a read was refused. This database refuses none, so it makes none. */
public class DatabaseError {
	
	private final int code;
	private final String message;
	
	DatabaseError(int code, String message) {
		this.code = code;
		this.message = message;
	}
	
	public int getCode() {
		return code;
	}
	
	public String getMessage() {
		return message;
	}
}
