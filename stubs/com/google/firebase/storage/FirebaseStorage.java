/*
 * Stand-in for the Firebase Storage client and its server, which can't be had here: the bucket is a
 * folder of this machine, with only the members that HomeActivity calls.
 */
package com.google.firebase.storage;

import java.io.File;

public class FirebaseStorage {
	
	/** The folder that stands for the bucket. */
	static final File BUCKET = new File(System.getProperty("java.io.tmpdir"), "firebase-storage");
	private static final FirebaseStorage instance = new FirebaseStorage();
	
	public static FirebaseStorage getInstance() {
		return instance;
	}
	
	public StorageReference getReference(String path) {
		return new StorageReference(path);
	}
}
