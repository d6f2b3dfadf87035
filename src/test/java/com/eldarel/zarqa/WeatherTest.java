/*
 * Robolectric tests of the weather tab. Choosing a region saves it in preferences and fills the
 * list from that region's node. The saved region reloads at start, new rows refresh the list, and
 * each row's seven day slots begin at today. Rows come from Phone.row, whose values name their own
 * keys, so each shown text tells which day it came from.
 */
package com.eldarel.zarqa;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WeatherTest {
	
	/**
	 * The saved region, or empty when none was saved.
	 */
	private static String saved(Activity activity) {
		return activity.getSharedPreferences("m", Activity.MODE_PRIVATE).getString("m", "");
	}
	
	/** The id of the last row in the weather list. */
	private static Object lastRow(Activity activity) {
		ListView list = activity.findViewById(R.id.listview1);
		// Rows keep key order and push keys grow, so the row pushed last is at the end.
		return ((HashMap<?, ?>) list.getAdapter().getItem(list.getAdapter().getCount() - 1)).get("id");
	}
	
	private static void choose(Activity activity, int position) {
		((Spinner) activity.findViewById(R.id.spinner1)).setSelection(position);
		// Settling lets the selection handler and the database's replay run.
		Phone.settle();
	}
	
	/** J3: positions 1 to 6 save their region and fill the list from it; position 0 does nothing. */
	@Test
	public void choosingARegionSavesItAndFillsTheList() {
		HomeActivity activity = Phone.open();
		assertEquals("", saved(activity));
		assertNull(((ListView) activity.findViewById(R.id.listview1)).getAdapter());
		for (int position = 1; position <= 6; position++) {
			String id = "chosen" + System.nanoTime();
			// The row is pushed before choosing, so it is there when the activity reads the node.
			Phone.push(Phone.REGIONS[position - 1], Phone.row(id));
			choose(activity, position);
			assertEquals(Phone.REGIONS[position - 1], saved(activity));
			assertEquals(id, lastRow(activity));
		}
	}
	
	/** J4: a row begins at today's weekday, in English and in Arabic; another language hides it. */
	@Test
	public void rowsBeginAtToday() {
		Locale before = Locale.getDefault();
		try {
			// rasifa is REGIONS[3], spinner position 4; choosing it saves it, so each later open
			// loads it at start.
			Phone.push("rasifa", Phone.row("today"));
			choose(Phone.open(), 4);
			assertRotated(Phone.open());
			// Arabic weekday names must still be matched to today.
			Locale.setDefault(new Locale("ar"));
			assertRotated(Phone.open());
			Locale.setDefault(Locale.FRENCH);
			View row = ((ListView) Phone.open().findViewById(R.id.listview1)).getChildAt(0);
			assertEquals(View.GONE, row.findViewById(R.id.linear2).getVisibility());
		}
		finally {
			Locale.setDefault(before);
		}
	}
	
	private static void assertRotated(Activity activity) {
		View row = ((ListView) activity.findViewById(R.id.listview1)).getChildAt(0);
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday.
		int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
		for (int slot = 1; slot <= 7; slot++) {
			// Slot k shows day today + k - 1, wrapping past 7. With today 3, slot 5 gives (2 + 4)
			// % 7 + 1 = 7 and slot 6 gives (2 + 5) % 7 + 1 = 1.
			int day = (today - 1 + slot - 1) % 7 + 1;
			// Views dN and nN show the d and n values, while dayN shows the s values.
			String[][] views = {{"d", "d"}, {"n", "n"}, {"day", "s"}};
			for (String[] view : views) {
				// The slot number is part of the id's name, so ids are looked up by name.
				TextView text = row.findViewById(activity.getResources().getIdentifier(view[0] + slot, "id", activity.getPackageName()));
				assertEquals(view[1] + day, text.getText().toString());
			}
			ImageView icon = row.findViewById(activity.getResources().getIdentifier("imageview" + slot, "id", activity.getPackageName()));
			assertNotNull(icon.getDrawable());
		}
		assertEquals(View.VISIBLE, row.findViewById(R.id.linear2).getVisibility());
	}
	
	/** J5: opening the app again loads the saved region with no spinner touch. */
	@Test
	public void savedRegionLoadsAtStart() {
		choose(Phone.open(), 2);
		String id = "saved" + System.nanoTime();
		// The row is pushed after choosing birin at position 2, so only a load at the next start
		// can show it.
		Phone.push("birin", Phone.row(id));
		HomeActivity again = Phone.open();
		assertEquals(id, lastRow(again));
	}
	
	/** J6: a row added to the saved region, any of the six, refreshes the list. */
	@Test
	public void aRowAddedToTheSavedRegionRefreshesTheList() {
		HomeActivity activity = Phone.open();
		for (int position = 1; position <= 6; position++) {
			choose(activity, position);
			String id = "added" + System.nanoTime();
			// The row is pushed after choosing, so only the node's child listener can bring it
			// into the list.
			Phone.push(Phone.REGIONS[position - 1], Phone.row(id));
			Phone.settle();
			assertEquals(id, lastRow(activity));
		}
	}
}
