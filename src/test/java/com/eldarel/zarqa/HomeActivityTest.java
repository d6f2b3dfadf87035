/*
 * Robolectric tests of HomeActivity's screen itself: its tabs, pager and region spinner, the
 * permission prompt that gates setup, the compose toggle and the public helper methods. Most tests
 * open the screen through Phone.open, which grants storage first. The prompt test builds the
 * screen directly so it can answer the request itself, then checks the same state through
 * assertOpen.
 */
package com.eldarel.zarqa;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
	
	/** J1: the screen as it opens, and the back arrow that closes it. */
	@Test
	public void opensWithTabsRegionsAndDate() {
		HomeActivity activity = Phone.open();
		assertOpen(activity);
		// EEEE gives the full weekday name in the default locale, and only the text up to the
		// colon after it is checked.
		String today = new SimpleDateFormat("EEEE").format(new Date());
		TextView date = activity.findViewById(R.id.layout1).findViewById(R.id.textview2);
		assertTrue(date.getText().toString().startsWith("اليوم هو:" + today + ":"));
		// Position 6 is the last of the seven entries: the prompt at 0, then six regions.
		assertEquals("الضليل", ((Spinner) activity.findViewById(R.id.spinner1)).getItemAtPosition(6));
		assertEquals(View.GONE, activity.findViewById(R.id.linear_jmg).getVisibility());
		Toolbar toolbar = activity.findViewById(R.id._toolbar);
		// The navigation arrow is an ImageButton inside the toolbar; every such child is tapped,
		// and isFinishing shows that the screen closed.
		for (int i = 0; i < toolbar.getChildCount(); i++) {
			if (toolbar.getChildAt(i) instanceof ImageButton) {
				toolbar.getChildAt(i).performClick();
			}
		}
		assertTrue(activity.isFinishing());
	}
	
	/** J2: without the permissions it asks for both, and the answer sets the screen up. */
	@Test
	public void asksForStorageThenSetsUp() {
		// Built without Phone, so no permission is granted and the activity must ask.
		HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
		ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
		assertEquals(1000, request.requestCode);
		assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
		// There is no spinner adapter yet, so setup waits for the answer.
		assertNull(((Spinner) activity.findViewById(R.id.spinner1)).getAdapter());
		// The answer is delivered by calling the callback directly, with the same code 1000 and
		// both permissions granted.
		activity.onRequestPermissionsResult(1000, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
		Phone.settle();
		assertOpen(activity);
	}
	
	/**
	 * Checks the two tab titles, that both pages sit two levels inside the pager, and the
	 * spinner's seven entries, so both the normal open and the answer path end in the same state.
	 */
	private static void assertOpen(HomeActivity activity) {
		TabLayout tabs = (TabLayout) ((ViewGroup) activity.findViewById(R.id.cod)).getChildAt(0);
		assertEquals("حالة الطقس", tabs.getTabAt(0).getText());
		assertEquals("تنبيهات", tabs.getTabAt(1).getText());
		ViewPager pager = (ViewPager) ((ViewGroup) activity.findViewById(R.id.base)).getChildAt(0);
		assertSame(pager, activity.findViewById(R.id.layout1).getParent().getParent());
		assertSame(pager, activity.findViewById(R.id.layout2).getParent().getParent());
		Spinner spinner = activity.findViewById(R.id.spinner1);
		assertEquals(7, spinner.getCount());
		assertEquals("---اختر منطقة رجاء---", spinner.getItemAtPosition(0));
	}
	
	/** J8: imageview1 shows the compose area, and hides it on the next tap. */
	@Test
	public void composeToggles() {
		HomeActivity activity = Phone.open();
		// Scoped to layout2 because list rows also use the id imageview1.
		View toggle = activity.findViewById(R.id.layout2).findViewById(R.id.imageview1);
		toggle.performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.linear_jmg).getVisibility());
		toggle.performClick();
		assertEquals(View.GONE, activity.findViewById(R.id.linear_jmg).getVisibility());
	}
	
	/** J12: the public helpers. */
	@Test
	public void helpersAnswerAsDocumented() {
		HomeActivity activity = Phone.open();
		activity.showMessage("مرحبا");
		assertTrue(ShadowToast.showedToast("مرحبا"));
		View bar = activity.findViewById(R.id._toolbar);
		View tabs = activity.findViewById(R.id.cod);
		assertEquals(activity.getLocationX(bar), activity.getLocationX(tabs));
		// The tabs start where the toolbar's parent ends, so they sit right under it.
		assertEquals(activity.getLocationY(bar) + ((View) bar.getParent()).getHeight(), activity.getLocationY(tabs));
		HashSet<Integer> drawn = new HashSet<>();
		// With three values and 300 draws, the chance that any one is missing is about 3 ×
		// (2/3)^300, under 1e-52, so both bounds are shown to be inclusive.
		for (int i = 0; i < 300; i++) {
			drawn.add(activity.getRandom(3, 5));
		}
		assertEquals(new HashSet<>(Arrays.asList(3, 4, 5)), drawn);
		try {
			// Reversed bounds must throw rather than return a value.
			activity.getRandom(5, 3);
			fail();
		}
		catch (IllegalArgumentException expected) {
		}
		ListView list = new ListView(activity);
		list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new String[]{"a", "b", "c"}));
		list.setItemChecked(0, true);
		list.setItemChecked(2, true);
		// Unchecking leaves position 0 in the checked states with false, so the helper must return
		// only the true ones; positions come back as Double.
		list.setItemChecked(0, false);
		assertEquals(Arrays.asList(2.0), activity.getCheckedItemPositionsToArray(list));
		float density = activity.getResources().getDisplayMetrics().density;
		// 16 dp in pixels is 16 times the density, and the delta allows for float rounding.
		assertEquals(16 * density, activity.getDip(16), 0.001);
		assertEquals(activity.getResources().getDisplayMetrics().widthPixels, activity.getDisplayWidthPixels());
		assertEquals(activity.getResources().getDisplayMetrics().heightPixels, activity.getDisplayHeightPixels());
	}
}
