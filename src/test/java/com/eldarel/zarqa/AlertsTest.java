/*
 * Robolectric tests of the alerts tab, which drive HomeActivity through Phone. Posts live under
 * the manchou node. A test pushes them as another client would, or picks an image and sends one.
 * It then settles the main Looper so that posted callbacks, uploads and image loads run before it
 * checks the list, toasts, notifications and stored files. Pushes persist in the shared database,
 * so texts carry System.nanoTime and send is judged by the count before and after.
 */
package com.eldarel.zarqa;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AlertsTest {
	
	/**
	 * This is the same folder as FirebaseStorage.BUCKET, which is package-private and so is
	 * rebuilt here; an upload to post/x lands at post/x under it.
	 */
	private static final File BUCKET = new File(System.getProperty("java.io.tmpdir"), "firebase-storage");
	
	private static ListView alerts(HomeActivity activity) {
		return activity.findViewById(R.id.listview2);
	}
	
	/**
	 * Each item of the list's adapter is a post's HashMap, and txt holds its text.
	 */
	private static Object text(ListView alerts, int position) {
		return ((HashMap<?, ?>) alerts.getAdapter().getItem(position)).get("txt");
	}
	
	/** J7: the posts show, text and image, newest first. */
	@Test
	public void postsShowNewestFirst() {
		String older = "older" + System.nanoTime();
		String newer = "newer" + System.nanoTime();
		// Pushed in this order, older gets the lower key because push keys grow, so newer at
		// position 0 shows that the list reverses key order.
		Phone.push("manchou", Phone.post(older));
		Phone.push("manchou", Phone.post(newer));
		ListView alerts = alerts(Phone.open());
		assertEquals(newer, text(alerts, 0));
		assertEquals(older, text(alerts, 1));
		// The row views exist only because Phone.open settled layout, and getChildAt counts
		// visible rows from the top.
		View row = alerts.getChildAt(0);
		assertEquals(newer, ((TextView) row.findViewById(R.id.textview1)).getText().toString());
		assertNotNull(((ImageView) row.findViewById(R.id.imageview1)).getDrawable());
	}
	
	/** J9: manchour starts the picker; the picked image is previewed and stored under post/. */
	@Test
	public void pickedImageIsPreviewedAndUploaded() throws Exception {
		HomeActivity activity = Phone.open();
		File picked = Phone.pickImage(activity);
		assertTrue(((ImageView) activity.findViewById(R.id.manchour)).getDrawable() instanceof BitmapDrawable);
		// The 16 by 16 PNG fits in one 256 KiB chunk, so the only progress report is the full
		// size, and the 100% toast is the one expected.
		assertArrayEquals(Files.readAllBytes(picked.toPath()), Files.readAllBytes(new File(BUCKET, "post/" + picked.getName()).toPath()));
		assertTrue(ShadowToast.showedToast("يتم رفع الصورة:100%"));
		assertTrue(ShadowToast.showedToast("تم الرفع"));
	}
	
	/** J10: send needs an upload; after one it posts {img, txt} and clears the compose area. */
	@Test
	public void sendPostsTheUpload() {
		HomeActivity activity = Phone.open();
		View send = activity.findViewById(R.id.send);
		int before = Phone.read("manchou").size();
		send.performClick();
		// With nothing uploaded yet, send must only toast, and the unchanged count proves nothing
		// was written.
		assertTrue(ShadowToast.showedToast("المرجو اضافة صورة ونص"));
		assertEquals(before, Phone.read("manchou").size());
		File picked = Phone.pickImage(activity);
		// imageview1 is looked up inside layout2 because list rows reuse that id; this tap opens
		// the compose area.
		activity.findViewById(R.id.layout2).findViewById(R.id.imageview1).performClick();
		EditText edit = activity.findViewById(R.id.edittext1);
		edit.setText("طريق مغلق");
		send.performClick();
		ArrayList<HashMap<String, Object>> posts = Phone.read("manchou");
		assertEquals(before + 1, posts.size());
		assertEquals("طريق مغلق", posts.get(before).get("txt"));
		// putFile's success reports the stored copy's file: Uri as the download Uri, so img must
		// be that path.
		assertEquals(Uri.fromFile(new File(BUCKET, "post/" + picked.getName())).toString(), posts.get(before).get("img"));
		assertEquals("", edit.getText().toString());
		assertEquals(View.GONE, activity.findViewById(R.id.linear_jmg).getVisibility());
	}
	
	/** J11: a post added after start is notified, and goes first in the list. */
	@Test
	public void newPostIsNotified() {
		HomeActivity activity = Phone.open();
		String text = "new" + System.nanoTime();
		Phone.push("manchou", Phone.post(text));
		Phone.settle();
		List<Notification> shown = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
		// The last notification is taken because earlier ones may already be there.
		Notification last = shown.get(shown.size() - 1);
		assertEquals("تنبيه", last.extras.getString(Notification.EXTRA_TITLE));
		assertEquals(text, last.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(text, text(alerts(activity), 0));
	}
	
	/** J11: once the screen is destroyed, its listeners are gone, so a new post reloads nothing. */
	@Test
	public void destroyedScreenStopsListening() {
		ActivityController<HomeActivity> controller = Phone.start();
		ListView alerts = alerts(controller.get());
		// Tearing the screen down should remove its child listener; the ListView was captured
		// beforehand so it can still be read.
		controller.pause().stop().destroy();
		String text = "after" + System.nanoTime();
		Phone.push("manchou", Phone.post(text));
		Phone.settle();
		for (int position = 0; position < alerts.getAdapter().getCount(); position++) {
			assertNotEquals(text, text(alerts, position));
		}
	}
}
