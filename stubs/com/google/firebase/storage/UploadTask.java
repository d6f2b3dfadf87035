/*
 * Stand-in for the Firebase Storage client and its server, which can't be had here: the bucket is a
 * folder of this machine, with only the members that HomeActivity calls.
 */
package com.google.firebase.storage;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * The copy begins once the listeners are attached, posted to the main Looper; it reports progress
 * after each chunk, then success with the stored copy's file: Uri, or failure.
 */
public class UploadTask {
	
	static final int CHUNK = 256 * 1024;
	private final ArrayList<OnSuccessListener<? super TaskSnapshot>> successListeners = new ArrayList<>();
	private final ArrayList<OnFailureListener> failureListeners = new ArrayList<>();
	private final ArrayList<OnProgressListener<? super TaskSnapshot>> progressListeners = new ArrayList<>();
	
	UploadTask(final File source, final File stored) {
		// Listeners added after this posted copy has run are never called, whereas a real Task
		// calls late ones at once.
		new Handler(Looper.getMainLooper()).post(() -> copy(source, stored));
	}
	
	public UploadTask addOnSuccessListener(OnSuccessListener<? super TaskSnapshot> listener) {
		successListeners.add(listener);
		return this;
	}
	
	public UploadTask addOnFailureListener(OnFailureListener listener) {
		failureListeners.add(listener);
		return this;
	}
	
	public UploadTask addOnProgressListener(OnProgressListener<? super TaskSnapshot> listener) {
		progressListeners.add(listener);
		return this;
	}
	
	private void copy(File source, File stored) {
		long total = source.length();
		long transferred = 0;
		stored.getParentFile().mkdirs();
		try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(stored)) {
			byte[] chunk = new byte[CHUNK];
			for (int read; (read = in.read(chunk)) > 0; ) {
				out.write(chunk, 0, read);
				transferred += read;
				for (OnProgressListener<? super TaskSnapshot> listener : progressListeners) {
					listener.onProgress(new TaskSnapshot(transferred, total, null));
				}
			}
		}
		catch (IOException e) {
			for (OnFailureListener listener : failureListeners) {
				// Failures pass the IOException, not a StorageException as the real client does.
				listener.onFailure(e);
			}
			return;
		}
		for (OnSuccessListener<? super TaskSnapshot> listener : successListeners) {
			// The download Uri is the stored copy's file: Uri, where the real service gives an
			// https URL.
			listener.onSuccess(new TaskSnapshot(transferred, total, Uri.fromFile(stored)));
		}
	}
	
	public static class TaskSnapshot {
		
		private final long bytesTransferred;
		private final long totalByteCount;
		private final Uri downloadUrl;
		
		TaskSnapshot(long bytesTransferred, long totalByteCount, Uri downloadUrl) {
			this.bytesTransferred = bytesTransferred;
			this.totalByteCount = totalByteCount;
			this.downloadUrl = downloadUrl;
		}
		
		public Uri getDownloadUrl() {
			return downloadUrl;
		}
		
		public long getBytesTransferred() {
			return bytesTransferred;
		}
		
		public long getTotalByteCount() {
			return totalByteCount;
		}
	}
}
