/*
 * Stand-in for the Firebase Storage client and its server, which can't be had here: the bucket is a
 * folder of this machine, with only the members that HomeActivity calls.
 */
package com.google.firebase.storage;

public interface OnProgressListener<T> {
	
	void onProgress(T snapshot);
}
