/*
 * Stand-in for the Firebase Storage client and its server, which can't be had here: the bucket is a
 * folder of this machine, with only the members that HomeActivity calls.
 */
package com.google.firebase.storage;

import android.net.Uri;

import java.io.File;

public class StorageReference {
	
	private final String path;
	
	StorageReference(String path) {
		this.path = path;
	}
	
	public StorageReference child(String name) {
		return new StorageReference(path + "/" + name);
	}
	
	/** Copies the file at the file: Uri into the bucket under this reference's path. */
	public UploadTask putFile(Uri file) {
		// Only a file: Uri works here, while the real client also reads content: ones.
		return new UploadTask(new File(file.getPath()), new File(FirebaseStorage.BUCKET, path));
	}
}
