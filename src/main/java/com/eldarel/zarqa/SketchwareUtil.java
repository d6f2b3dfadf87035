/*
 * One static call wraps Toast.makeText and show, and the class keeps no state of its own.
 */
package com.eldarel.zarqa;

import android.content.Context;
import android.widget.Toast;

public class SketchwareUtil {
	
	/**
	 * Shows _s in a short Toast.
	 */
	public static void showMessage(Context _context, String _s) {
		Toast.makeText(_context, _s, Toast.LENGTH_SHORT).show();
	}
}
