/*
 * Stand-in for the Firebase Storage client and its server, which can't be had here: the bucket is a
 * folder of this machine, with only the members that HomeActivity calls.
 */
package com.google.firebase.storage;

/** HomeActivity declares listeners for downloads but starts none, so nothing makes these. */
public class FileDownloadTask {
	
	public static class TaskSnapshot {
		
		private final long bytesTransferred;
		private final long totalByteCount;
		
		TaskSnapshot(long bytesTransferred, long totalByteCount) {
			this.bytesTransferred = bytesTransferred;
			this.totalByteCount = totalByteCount;
		}
		
		public long getBytesTransferred() {
			return bytesTransferred;
		}
		
		public long getTotalByteCount() {
			return totalByteCount;
		}
	}
}
