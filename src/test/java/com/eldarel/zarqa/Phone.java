/*
 * Test helpers shared by every test class, writing into the same database and storage folder that
 * HomeActivity uses. Every database change and upload only posts its callbacks to the main Looper.
 * For that reason open, read and pickImage end with settle, and a test that pushes must settle
 * before it checks the screen.
 */
package com.eldarel.zarqa;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.GenericTypeIndicator;
import com.google.firebase.database.ValueEventListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** What the tests do as the user, the phone, and the database's other clients. */
class Phone {
	
	/**
	 * Node names in spinner order: position p, from 1 to 6, selects REGIONS[p - 1].
	 */
	static final String[] REGIONS = {"zarqa", "birin", "hachmiya", "rasifa", "azraq", "dalil"};
	
	/** Grants the two storage permissions, as a user would on the prompt, and opens the app. */
	static HomeActivity open() {
		return start().get();
	}
	
	/** As open, but gives the activity's controller, so that a test can destroy the screen. */
	static ActivityController<HomeActivity> start() {
		// Granting before build lets the activity's permission check pass, so it sets up without
		// asking.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
		settle();
		return controller;
	}
	
	/** Runs the main looper until the database's callbacks, layout and Glide's loads have come. */
	static void settle() {
		// Ten rounds advance the looper clock by 200 ms in all, and the real 20 ms sleeps give
		// work on other threads time to post back.
		for (int i = 0; i < 10; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			try {
				Thread.sleep(20);
			}
			catch (InterruptedException e) {
				// An interrupt fails the test rather than returning with callbacks still pending.
				throw new AssertionError(e);
			}
		}
	}
	
	/** Adds values under node, as an admin's client would. */
	static void push(String node, HashMap<String, Object> values) {
		// push makes a child under a new, higher key, and its addition reaches listeners only at
		// the next settle.
		FirebaseDatabase.getInstance().getReference(node).push().updateChildren(values);
	}
	
	/** The children of node, in key order. */
	static ArrayList<HashMap<String, Object>> read(String node) {
		final ArrayList<HashMap<String, Object>> children = new ArrayList<>();
		// The callback is posted, so children stays empty until the settle below runs it.
		FirebaseDatabase.getInstance().getReference(node).addListenerForSingleValueEvent(new ValueEventListener() {
			@Override
			public void onDataChange(DataSnapshot snapshot) {
				for (DataSnapshot child : snapshot.getChildren()) {
					children.add(child.getValue(new GenericTypeIndicator<HashMap<String, Object>>() {}));
				}
			}
			@Override
			public void onCancelled(DatabaseError error) {
			}
		});
		settle();
		return children;
	}
	
	/** A weather row: day k's values are dk, nk and sk, its icon a small image; id tells it apart. */
	static HashMap<String, Object> row(String id) {
		HashMap<String, Object> row = new HashMap<>();
		// All seven icons point at the same small PNG.
		String icon = Uri.fromFile(image("icon.png")).toString();
		for (int k = 1; k <= 7; k++) {
			// Each value equals its key, so a shown text tells which day slot it was read from.
			row.put("d" + k, "d" + k);
			row.put("n" + k, "n" + k);
			row.put("s" + k, "s" + k);
			row.put("w" + k, icon);
		}
		row.put("id", id);
		return row;
	}
	
	/** A post, as send writes it. */
	static HashMap<String, Object> post(String text) {
		HashMap<String, Object> post = new HashMap<>();
		post.put("img", Uri.fromFile(image("post.png")).toString());
		post.put("txt", text);
		return post;
	}
	
	/** Writes a small PNG under name in the temp folder. */
	static File image(String name) {
		// Reusing a name overwrites the earlier file.
		File file = new File(System.getProperty("java.io.tmpdir"), name);
		Bitmap bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.RED);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		catch (IOException e) {
			throw new AssertionError(e);
		}
		return file;
	}
	
	/** Taps manchour and picks a new image in the picker that it starts; the picked file. */
	static File pickImage(HomeActivity activity) {
		activity.findViewById(R.id.manchour).performClick();
		// This takes the intent that manchour started, and the asserts check that it asks for any
		// image.
		Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
		assertEquals("image/*", picker.getType());
		// nanoTime makes each picked file, and so its stored copy under post/, distinct.
		File picked = image("picked" + System.nanoTime() + ".png");
		// The picker's answer arrives as a file: Uri, which putFile reads by its path.
		shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		// Settling runs the upload that the answer started, so the copy is stored on return.
		settle();
		return picked;
	}
}
