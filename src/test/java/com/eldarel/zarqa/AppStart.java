/*
 * Draws the opened home screen's window into a bitmap, saves it as a PNG under target, and prints
 * the file's absolute path.
 */
package com.eldarel.zarqa;

import android.graphics.Bitmap;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: does the phone's part. It opens HomeActivity as Phone.open does, with the two storage
 * permissions granted as a user would on the prompt, and saves a screenshot of its window. Run it with
 * mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
	
	@Test
	public void start() throws Exception {
		View window = Phone.open().getWindow().getDecorView();
		Bitmap screenshot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		// Real pixels come only because the class runs in native graphics mode.
		window.draw(new android.graphics.Canvas(screenshot));
		// The relative path resolves against the working directory.
		File file = new File("target/screenshot.png").getAbsoluteFile();
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality argument of 100 has no effect.
			screenshot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: " + file);
	}
}
