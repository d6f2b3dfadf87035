/*
 * Two static helpers with no shared state: one resolves a Uri to a file path through the content
 * resolver, the other decodes an image file to a Bitmap shrunk by power-of-two sampling.
 */
package com.eldarel.zarqa;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

public class FileUtil {
	
	/**
	 * The path of the file behind _uri: the path itself for a file: Uri, or the MediaStore data
	 * column that the content resolver holds for a content: Uri. Null when neither gives one.
	 */
	public static String convertUriToFilePath(final Context _context, final Uri _uri) {
		if (ContentResolver.SCHEME_FILE.equals(_uri.getScheme())) {
			return _uri.getPath();
		}
		String _path = null;
		Cursor _cursor = _context.getContentResolver().query(_uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
		if (_cursor != null) {
			if (_cursor.moveToFirst()) {
				// Only the first row is read, and getColumnIndexOrThrow throws if the result lacks
				// the data column.
				_path = _cursor.getString(_cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
			}
			_cursor.close();
		}
		return _path;
	}
	
	/**
	 * The image at _path, decoded with the largest power-of-two sample size that keeps it at
	 * least _reqWidth by _reqHeight.
	 */
	public static Bitmap decodeSampleBitmapFromPath(String _path, int _reqWidth, int _reqHeight) {
		BitmapFactory.Options _options = new BitmapFactory.Options();
		// This pass reads only the header into outWidth and outHeight, so it allocates no pixels.
		_options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(_path, _options);
		int _sample = 1;
		// For example, a 4000 by 3000 image asked for at 1000 by 1000: a sample of 2 keeps 2000 by
		// 1500, but 4 gives a height of 750, so the sample stays 2.
		while (_options.outWidth / (_sample * 2) >= _reqWidth && _options.outHeight / (_sample * 2) >= _reqHeight) {
			_sample *= 2;
		}
		_options.inJustDecodeBounds = false;
		_options.inSampleSize = _sample;
		return BitmapFactory.decodeFile(_path, _options);
	}
}
