/*
 * Runs a two-tab screen backed by Firebase Realtime Database and Storage. The first tab lists rows
 * with seven day slots for the region picked in spinner1, and the second lists image-and-text
 * posts stored under manchou. The picked region's key is saved in the preferences file m under key
 * m. Each region's child listener rereads its whole node into ne only while that saved key
 * matches, and Listview1Adapter rotates the slots so the row starts from today. Posting takes two
 * steps: picking an image uploads it and sets post_url and uploaded, then send pushes img and txt
 * and clears the flag. The manchou child listener rereads every post, notifies when the count has
 * grown since its last reread, and lists posts newest first.
 */
package com.eldarel.zarqa;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.GenericTypeIndicator;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.OnProgressListener;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Random;

/**
 * Firebase database and storage listeners registered here without an executor run on the main
 * thread, as the view callbacks do. So ne, posts, uploaded, post_url and lastPostCount are read
 * and written from one thread.
 */
public class HomeActivity extends AppCompatActivity {
	
	/**
	 * Passed to startActivityForResult when manchour is tapped, and matched by the switch in
	 * onActivityResult, which routes the picked images into the upload.
	 */
	public final int REQ_CD_PICK = 101;
	
	private Toolbar _toolbar;
	
	private LinearLayout linear2;
	private LinearLayout cod;
	private LinearLayout linear3;
	private LinearLayout layout1;
	private LinearLayout layout2;
	private LinearLayout base;
	private LinearLayout trash;
	private LinearLayout linear1;
	private LinearLayout linear9;
	private ListView listview1;
	private TextView textview2;
	private Spinner spinner1;
	private ListView listview2;
	private LinearLayout linear8;
	private LinearLayout pub;
	private LinearLayout linear5;
	private LinearLayout linear_jmg;
	private LinearLayout linear6;
	private ImageView manchour;
	private ImageView imageview1;
	private EditText edittext1;
	private ImageView send;
	
	/**
	 * These are the default database and storage instances. Every reference field below is built
	 * from them in field initializers, which run when the activity object is constructed, before
	 * onCreate.
	 */
	private FirebaseDatabase _firebase = FirebaseDatabase.getInstance();
	private FirebaseStorage _firebase_storage = FirebaseStorage.getInstance();
	
	private ViewPager viewPager;
	private TabLayout tabLayout;
	/**
	 * Opened in initialize on the preferences file m. Its string key m holds the selected region
	 * key (zarqa, birin, hachmiya, rasifa, azraq or dalil), or is absent and read as the empty
	 * default.
	 */
	private SharedPreferences prefs;
	private HashMap<String, Object> mp1 = new HashMap<>();
	private String dayName = "";
	private String currentDate = "";
	/**
	 * path and name describe the last pick: the local path of the first picked image and its final
	 * segment. The segment becomes the object name under the post storage folder.
	 */
	private String path = "";
	private String name = "";
	/**
	 * post_url is set by the upload success listener and written as img by send. It is not cleared
	 * after a send, so it holds the previous URL until the next upload finishes.
	 */
	private String post_url = "";
	/**
	 * uploaded is 1 only after an upload has finished and post_url is set. It returns to 0 after each
	 * send, and send refuses to post while it is 0.
	 */
	private double uploaded = 0;
	private HashMap<String, Object> map = new HashMap<>();
	/**
	 * lastPostCount holds the size of posts from the previous reload of "manchou". It is read
	 * before being overwritten with the new size.
	 */
	private double lastPostCount = 0;
	/**
	 * Holds the text of the newest post at the moment the last notification was raised.
	 */
	private String txt = "";
	/**
	 * composeShown toggles between 0 and 1 to record whether linear_jmg is showing.
	 */
	private double composeShown = 0;
	
	private ArrayList<String> spin = new ArrayList<>();
	/**
	 * Holds the rows of the selected region and is replaced with a fresh list on each load.
	 * Listview1Adapter.getView reads this field directly, so each reload sets a new adapter over
	 * the same list it just stored here.
	 */
	private ArrayList<HashMap<String, Object>> ne = new ArrayList<>();
	/**
	 * posts holds the "manchou" posts. Every reload replaces it with a new list.
	 */
	private ArrayList<HashMap<String, Object>> posts = new ArrayList<>();
	/**
	 * addedKeys collects child keys from the region listeners and is never cleared.
	 */
	private ArrayList<String> addedKeys = new ArrayList<>();
	/**
	 * There is one reference per region node. Each gets a child listener in initialize, and a
	 * one-time read when its spinner entry is chosen or when it is the saved region at startup.
	 */
	private DatabaseReference zarqa = _firebase.getReference("zarqa");
	private ChildEventListener _zarqa_child_listener;
	private DatabaseReference birin = _firebase.getReference("birin");
	private ChildEventListener _birin_child_listener;
	private DatabaseReference hachmiya = _firebase.getReference("hachmiya");
	private ChildEventListener _hachmiya_child_listener;
	private DatabaseReference rasifa = _firebase.getReference("rasifa");
	private ChildEventListener _rasifa_child_listener;
	private Intent intent = new Intent();
	private DatabaseReference azraq = _firebase.getReference("azraq");
	private ChildEventListener _azraq_child_listener;
	/**
	 * c is refreshed to the current time by initializeLogic for the date line and by
	 * Listview1Adapter.getView to pick the weekday, so both read whatever instant was stored last.
	 */
	private Calendar c = Calendar.getInstance();
	private Calendar calendar = Calendar.getInstance();
	/**
	 * Holds the posts. send pushes new children here, and its child listener rereads the whole
	 * node to refresh listview2 and decide on notifications.
	 */
	private DatabaseReference manchou = _firebase.getReference("manchou");
	private ChildEventListener _manchou_child_listener;
	/**
	 * Storage folder for post images. onActivityResult uploads each image as post/<name>, where
	 * name is the file name of the picked path.
	 */
	private StorageReference post = _firebase_storage.getReference("post");
	private OnProgressListener _post_upload_progress_listener;
	private OnProgressListener _post_download_progress_listener;
	private OnSuccessListener<UploadTask.TaskSnapshot> _post_upload_success_listener;
	private OnSuccessListener<FileDownloadTask.TaskSnapshot> _post_download_success_listener;
	private OnSuccessListener _post_delete_success_listener;
	private OnFailureListener _post_failure_listener;
	/**
	 * Reused for every pick. initialize limits it to image MIME types and allows multiple
	 * selection, but onActivityResult uploads only the first item returned.
	 */
	private Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
	private DatabaseReference dalil = _firebase.getReference("dalil");
	private ChildEventListener _dalil_child_listener;
	private AlertDialog.Builder dialog;
	
	/**
	 * Views and all Firebase listeners are set up before the permission check, so listeners are
	 * attached whatever the permission outcome. Only initializeLogic, which builds the pager and
	 * issues the first loads, waits on the permission path.
	 */
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.home);
		initialize(_savedInstanceState);
		// Both storage permissions must be granted to run initializeLogic at once. If either is
		// denied, both are requested together under request code 1000.
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_DENIED
		&& ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_DENIED) {
			initializeLogic();
		}
		else {
			ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1000);
		}
	}
	
	/**
	 * Any result for request 1000 runs initializeLogic, whatever grantResults hold, so the pager,
	 * tabs and first loads appear whether the user allowed or refused the permissions.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == 1000) {
			initializeLogic();
		}
	}
	
	/**
	 * Runs once from onCreate and must come before initializeLogic, which relies on the views,
	 * prefs and listeners prepared here. It binds views, configures the pick intent, and registers
	 * the spinner, click, database and storage listeners.
	 */
	private void initialize(Bundle _savedInstanceState) {
		
		_toolbar = findViewById(R.id._toolbar);
		setSupportActionBar(_toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		// The toolbar's up arrow, enabled just above, is routed to onBackPressed, so it behaves
		// like the system back button.
		_toolbar.setNavigationOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) { onBackPressed(); } });
		
		linear2 = findViewById(R.id.linear2);
		cod = findViewById(R.id.cod);
		linear3 = findViewById(R.id.linear3);
		layout1 = findViewById(R.id.layout1);
		layout2 = findViewById(R.id.layout2);
		base = findViewById(R.id.base);
		trash = findViewById(R.id.trash);
		linear1 = findViewById(R.id.linear1);
		linear9 = findViewById(R.id.linear9);
		listview1 = findViewById(R.id.listview1);
		textview2 = findViewById(R.id.textview2);
		spinner1 = findViewById(R.id.spinner1);
		listview2 = findViewById(R.id.listview2);
		linear8 = findViewById(R.id.linear8);
		pub = findViewById(R.id.pub);
		linear5 = findViewById(R.id.linear5);
		linear_jmg = findViewById(R.id.linear_jmg);
		linear6 = findViewById(R.id.linear6);
		manchour = findViewById(R.id.manchour);
		imageview1 = findViewById(R.id.imageview1);
		edittext1 = findViewById(R.id.edittext1);
		send = findViewById(R.id.send);
		prefs = getSharedPreferences("m", Activity.MODE_PRIVATE);
		pick.setType("image/*");
		pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
		dialog = new AlertDialog.Builder(this);
		
		// Index 0 is the placeholder label and does nothing. Indexes 1 to 6 map in order to zarqa,
		// birin, hachmiya, rasifa, azraq and dalil, matching the order of the labels added in
		// initializeLogic.
		spinner1.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> _param1, View _param2, int _position, long _param4) {
				if (_position == 1) {
					// commit writes synchronously, so the saved key already reads zarqa when the
					// region's child listener next checks it. Later additions to this node then
					// refresh listview1.
					prefs.edit().putString("m", "zarqa").commit();
					zarqa.addListenerForSingleValueEvent(new ValueEventListener() {
						@Override
						public void onDataChange(DataSnapshot _dataSnapshot) {
							// A fresh list is built for each load. If a child cannot be read as a
							// string-keyed map, the exception is printed, the loop stops, and the
							// rows read so far are kept and shown.
							ne = new ArrayList<>();
							try {
								GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
								for (final DataSnapshot _data : _dataSnapshot.getChildren()) {
									HashMap<String, Object> _map = _data.getValue(_ind);
									ne.add(_map);
								}
							}
							catch (Exception _e) {
								_e.printStackTrace();
							}
							// The new adapter wraps the list just stored in ne. Its getView reads
							// the field ne, which now points to this same list, so count and
							// content agree.
							listview1.setAdapter(new Listview1Adapter(ne));
							((BaseAdapter)listview1.getAdapter()).notifyDataSetChanged();
						}
						@Override
						public void onCancelled(DatabaseError _databaseError) {
						}
					});
				}
				else {
					// Positions 2 to 6 repeat the same save-then-read sequence. They differ only
					// in the key written to prefs and the reference read, so a new region needs a
					// branch here, a reference field and a matching label.
					if (_position == 2) {
						prefs.edit().putString("m", "birin").commit();
						birin.addListenerForSingleValueEvent(new ValueEventListener() {
							@Override
							public void onDataChange(DataSnapshot _dataSnapshot) {
								ne = new ArrayList<>();
								try {
									GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
									for (final DataSnapshot _data : _dataSnapshot.getChildren()) {
										HashMap<String, Object> _map = _data.getValue(_ind);
										ne.add(_map);
									}
								}
								catch (Exception _e) {
									_e.printStackTrace();
								}
								listview1.setAdapter(new Listview1Adapter(ne));
								((BaseAdapter)listview1.getAdapter()).notifyDataSetChanged();
							}
							@Override
							public void onCancelled(DatabaseError _databaseError) {
							}
						});
					}
					else {
						if (_position == 3) {
							prefs.edit().putString("m", "hachmiya").commit();
							hachmiya.addListenerForSingleValueEvent(new ValueEventListener() {
								@Override
								public void onDataChange(DataSnapshot _dataSnapshot) {
									ne = new ArrayList<>();
									try {
										GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
										for (final DataSnapshot _data : _dataSnapshot.getChildren()) {
											HashMap<String, Object> _map = _data.getValue(_ind);
											ne.add(_map);
										}
									}
									catch (Exception _e) {
										_e.printStackTrace();
									}
									listview1.setAdapter(new Listview1Adapter(ne));
									((BaseAdapter)listview1.getAdapter()).notifyDataSetChanged();
								}
								@Override
								public void onCancelled(DatabaseError _databaseError) {
								}
							});
						}
						else {
							if (_position == 4) {
								prefs.edit().putString("m", "rasifa").commit();
								rasifa.addListenerForSingleValueEvent(new ValueEventListener() {
									@Override
									public void onDataChange(DataSnapshot _dataSnapshot) {
										ne = new ArrayList<>();
										try {
											GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
											for (final DataSnapshot _data : _dataSnapshot.getChildren()) {
												HashMap<String, Object> _map = _data.getValue(_ind);
												ne.add(_map);
											}
										}
										catch (Exception _e) {
											_e.printStackTrace();
										}
										listview1.setAdapter(new Listview1Adapter(ne));
										((BaseAdapter)listview1.getAdapter()).notifyDataSetChanged();
									}
									@Override
									public void onCancelled(DatabaseError _databaseError) {
									}
								});
							}
							else {
								if (_position == 5) {
									prefs.edit().putString("m", "azraq").commit();
									azraq.addListenerForSingleValueEvent(new ValueEventListener() {
										@Override
										public void onDataChange(DataSnapshot _dataSnapshot) {
											ne = new ArrayList<>();
											try {
												GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
												for (final DataSnapshot _data : _dataSnapshot.getChildren()) {
													HashMap<String, Object> _map = _data.getValue(_ind);
													ne.add(_map);
												}
											}
											catch (Exception _e) {
												_e.printStackTrace();
											}
											listview1.setAdapter(new Listview1Adapter(ne));
											((BaseAdapter)listview1.getAdapter()).notifyDataSetChanged();
										}
										@Override
										public void onCancelled(DatabaseError _databaseError) {
										}
									});
								}
								else {
									// Position 6 is the last label. An index above 6 would match
									// no branch, leaving prefs and listview1 unchanged.
									if (_position == 6) {
										prefs.edit().putString("m", "dalil").commit();
										dalil.addListenerForSingleValueEvent(new ValueEventListener() {
											@Override
											public void onDataChange(DataSnapshot _dataSnapshot) {
												ne = new ArrayList<>();
												try {
													GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
													for (final DataSnapshot _data : _dataSnapshot.getChildren()) {
														HashMap<String, Object> _map = _data.getValue(_ind);
														ne.add(_map);
													}
												}
												catch (Exception _e) {
													_e.printStackTrace();
												}
												listview1.setAdapter(new Listview1Adapter(ne));
												((BaseAdapter)listview1.getAdapter()).notifyDataSetChanged();
											}
											@Override
											public void onCancelled(DatabaseError _databaseError) {
											}
										});
									}
								}
							}
						}
					}
				}
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> _param1) {
				
			}
		});
		
		// Opens the image picker. Its result comes back to onActivityResult under REQ_CD_PICK,
		// which previews the image on manchour and starts the upload.
		manchour.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				startActivityForResult(pick, REQ_CD_PICK);
			}
		});
		
		imageview1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// The first tap shows the compose area and sets composeShown to 1; the next tap hides
				// it and resets composeShown to 0.
				if (composeShown == 0) {
					linear_jmg.setVisibility(View.VISIBLE);
					composeShown++;
				}
				else {
					linear_jmg.setVisibility(View.GONE);
					composeShown = 0;
				}
			}
		});
		
		send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// uploaded becomes 1 only in the upload success listener, so a post always needs a
				// finished upload. The text may still be empty.
				if (uploaded == 1) {
					// A fresh map is built for each post with keys img and txt. Listview2Adapter
					// and the manchou notification read those two keys from each post.
					map = new HashMap<>();
					map.put("img", post_url);
					map.put("txt", edittext1.getText().toString());
					// push() creates a child with a generated key, so each send adds a post rather
					// than replacing one. The new child also fires this activity's manchou
					// listener, which reloads listview2 and raises the notification on the sending
					// device too.
					manchou.push().updateChildren(map);
					map.clear();
					// Resetting uploaded forces a new upload before the next post. post_url keeps its
					// old value until then.
					uploaded = 0;
					edittext1.setText("");
					linear_jmg.setVisibility(View.GONE);
				}
				else {
					// Shown whenever no finished upload is waiting, including after a failed
					// upload and after a send has already used the last one.
					SketchwareUtil.showMessage(getApplicationContext(), "المرجو اضافة صورة ونص");
				}
			}
		});
		
		// The database calls onChildAdded once for each child already present when the listener
		// attaches, then once for each new child. With zarqa saved and three existing children,
		// three full rereads of zarqa follow the attach.
		_zarqa_child_listener = new ChildEventListener() {
			@Override
			public void onChildAdded(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				// prefs is read at call time, not captured, so changing the spinner later moves
				// listview1 refreshes to the newly chosen region's listener.
				if (prefs.getString("m", "").equals("zarqa")) {
					zarqa.addListenerForSingleValueEvent(new ValueEventListener() {
						@Override
						public void onDataChange(DataSnapshot _dataSnapshot) {
							ne = new ArrayList<>();
							try {
								GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
								for (final DataSnapshot _data : _dataSnapshot.getChildren()) {
									HashMap<String, Object> _map = _data.getValue(_ind);
									ne.add(_map);
								}
							}
							catch (Exception _e) {
								_e.printStackTrace();
							}
							// The key of the child that triggered this reread is appended after
							// the list is rebuilt. Only children added while zarqa is the saved
							// region are recorded.
							addedKeys.add(_childKey);
							listview1.setAdapter(new Listview1Adapter(ne));
							((BaseAdapter)listview1.getAdapter()).notifyDataSetChanged();
						}
						@Override
						public void onCancelled(DatabaseError _databaseError) {
						}
					});
				}
			}
			
			// Edits to an existing child do not refresh listview1. Only additions trigger a
			// reread, so edited values appear at the next addition or reselection.
			@Override
			public void onChildChanged(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				
			}
			
			@Override
			public void onChildMoved(DataSnapshot _param1, String _param2) {
				
			}
			
			// Removals likewise leave listview1 as it was until another reread happens.
			@Override
			public void onChildRemoved(DataSnapshot _param1) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				
			}
			
			@Override
			public void onCancelled(DatabaseError _param1) {
				final int _errorCode = _param1.getCode();
				final String _errorMessage = _param1.getMessage();
				
			}
		};
		// Registered once here. onDestroy detaches it through the same field, so the field must
		// keep pointing at this listener.
		zarqa.addChildEventListener(_zarqa_child_listener);
		
		// Same pattern as the zarqa listener, keyed to the saved value birin.
		_birin_child_listener = new ChildEventListener() {
			@Override
			public void onChildAdded(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				if (prefs.getString("m", "").equals("birin")) {
					birin.addListenerForSingleValueEvent(new ValueEventListener() {
						@Override
						public void onDataChange(DataSnapshot _dataSnapshot) {
							ne = new ArrayList<>();
							try {
								GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
								for (final DataSnapshot _data : _dataSnapshot.getChildren()) {
									HashMap<String, Object> _map = _data.getValue(_ind);
									ne.add(_map);
								}
							}
							catch (Exception _e) {
								_e.printStackTrace();
							}
							addedKeys.add(_childKey);
							listview1.setAdapter(new Listview1Adapter(ne));
							((BaseAdapter)listview1.getAdapter()).notifyDataSetChanged();
						}
						@Override
						public void onCancelled(DatabaseError _databaseError) {
						}
					});
				}
			}
			
			@Override
			public void onChildChanged(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				
			}
			
			@Override
			public void onChildMoved(DataSnapshot _param1, String _param2) {
				
			}
			
			@Override
			public void onChildRemoved(DataSnapshot _param1) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				
			}
			
			@Override
			public void onCancelled(DatabaseError _param1) {
				final int _errorCode = _param1.getCode();
				final String _errorMessage = _param1.getMessage();
				
			}
		};
		birin.addChildEventListener(_birin_child_listener);
		
		// Same pattern as the zarqa listener, keyed to the saved value hachmiya.
		_hachmiya_child_listener = new ChildEventListener() {
			@Override
			public void onChildAdded(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				if (prefs.getString("m", "").equals("hachmiya")) {
					hachmiya.addListenerForSingleValueEvent(new ValueEventListener() {
						@Override
						public void onDataChange(DataSnapshot _dataSnapshot) {
							ne = new ArrayList<>();
							try {
								GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
								for (final DataSnapshot _data : _dataSnapshot.getChildren()) {
									HashMap<String, Object> _map = _data.getValue(_ind);
									ne.add(_map);
								}
							}
							catch (Exception _e) {
								_e.printStackTrace();
							}
							addedKeys.add(_childKey);
							listview1.setAdapter(new Listview1Adapter(ne));
							((BaseAdapter)listview1.getAdapter()).notifyDataSetChanged();
						}
						@Override
						public void onCancelled(DatabaseError _databaseError) {
						}
					});
				}
			}
			
			@Override
			public void onChildChanged(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				
			}
			
			@Override
			public void onChildMoved(DataSnapshot _param1, String _param2) {
				
			}
			
			@Override
			public void onChildRemoved(DataSnapshot _param1) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				
			}
			
			@Override
			public void onCancelled(DatabaseError _param1) {
				final int _errorCode = _param1.getCode();
				final String _errorMessage = _param1.getMessage();
				
			}
		};
		hachmiya.addChildEventListener(_hachmiya_child_listener);
		
		// Same pattern as the zarqa listener, keyed to the saved value rasifa.
		_rasifa_child_listener = new ChildEventListener() {
			@Override
			public void onChildAdded(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				if (prefs.getString("m", "").equals("rasifa")) {
					rasifa.addListenerForSingleValueEvent(new ValueEventListener() {
						@Override
						public void onDataChange(DataSnapshot _dataSnapshot) {
							ne = new ArrayList<>();
							try {
								GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
								for (final DataSnapshot _data : _dataSnapshot.getChildren()) {
									HashMap<String, Object> _map = _data.getValue(_ind);
									ne.add(_map);
								}
							}
							catch (Exception _e) {
								_e.printStackTrace();
							}
							addedKeys.add(_childKey);
							listview1.setAdapter(new Listview1Adapter(ne));
							((BaseAdapter)listview1.getAdapter()).notifyDataSetChanged();
						}
						@Override
						public void onCancelled(DatabaseError _databaseError) {
						}
					});
				}
			}
			
			@Override
			public void onChildChanged(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				
			}
			
			@Override
			public void onChildMoved(DataSnapshot _param1, String _param2) {
				
			}
			
			@Override
			public void onChildRemoved(DataSnapshot _param1) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				
			}
			
			@Override
			public void onCancelled(DatabaseError _param1) {
				final int _errorCode = _param1.getCode();
				final String _errorMessage = _param1.getMessage();
				
			}
		};
		rasifa.addChildEventListener(_rasifa_child_listener);
		
		// Same pattern as the zarqa listener, keyed to the saved value azraq.
		_azraq_child_listener = new ChildEventListener() {
			@Override
			public void onChildAdded(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				if (prefs.getString("m", "").equals("azraq")) {
					azraq.addListenerForSingleValueEvent(new ValueEventListener() {
						@Override
						public void onDataChange(DataSnapshot _dataSnapshot) {
							ne = new ArrayList<>();
							try {
								GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
								for (final DataSnapshot _data : _dataSnapshot.getChildren()) {
									HashMap<String, Object> _map = _data.getValue(_ind);
									ne.add(_map);
								}
							}
							catch (Exception _e) {
								_e.printStackTrace();
							}
							addedKeys.add(_childKey);
							listview1.setAdapter(new Listview1Adapter(ne));
							((BaseAdapter)listview1.getAdapter()).notifyDataSetChanged();
						}
						@Override
						public void onCancelled(DatabaseError _databaseError) {
						}
					});
				}
			}
			
			@Override
			public void onChildChanged(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				
			}
			
			@Override
			public void onChildMoved(DataSnapshot _param1, String _param2) {
				
			}
			
			@Override
			public void onChildRemoved(DataSnapshot _param1) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				
			}
			
			@Override
			public void onCancelled(DatabaseError _param1) {
				final int _errorCode = _param1.getCode();
				final String _errorMessage = _param1.getMessage();
				
			}
		};
		azraq.addChildEventListener(_azraq_child_listener);
		
		// Unlike the region listeners, this one has no preference check. Every added post,
		// including each post present at attach time, triggers a full reread of manchou.
		_manchou_child_listener = new ChildEventListener() {
			@Override
			public void onChildAdded(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				// The node is reread instead of using _childValue, so the size compared below is
				// the total number of posts, not the count of callbacks seen.
				manchou.addListenerForSingleValueEvent(new ValueEventListener() {
					@Override
					public void onDataChange(DataSnapshot _dataSnapshot) {
						posts = new ArrayList<>();
						try {
							GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
							for (final DataSnapshot _data : _dataSnapshot.getChildren()) {
								HashMap<String, Object> _map = _data.getValue(_ind);
								posts.add(_map);
							}
						}
						catch (Exception _e) {
							_e.printStackTrace();
						}
						// Children arrive in key order, and push keys sort by creation time, so
						// the last element before the reverse is the newest post. With
						// lastPostCount 0 and three stored posts, 3 > 0 raises one notification
						// for the third post and stores 3; the later attach-time rereads also see
						// 3, so nothing more appears until a fourth post.
						if (posts.size() > lastPostCount) {
							// txt is read before Collections.reverse below. After the reverse,
							// index 0 holds the newest post and the last index holds the oldest.
							txt = posts.get(posts.size() - 1).get("txt").toString();
							Notification.Builder builder = new Notification.Builder(HomeActivity.this);
							builder.setSmallIcon(R.drawable.app_icon );
							builder.setContentTitle("تنبيه");
							builder.setContentText(txt);
							builder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
							final NotificationManager notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
							builder.setAutoCancel(true);
							// A fixed id of 1 makes each new notification replace the one already
							// showing instead of stacking. setAutoCancel dismisses it when tapped.
							notificationManager.notify(1,builder.build());
						}
						// The baseline is stored even when no notification was raised, so it also
						// moves down. Going from 4 posts to 3 stores 3, and the next addition back
						// to 4 notifies again.
						lastPostCount = posts.size();
						// As in the first load in initializeLogic, the list is reversed so that the
						// newest post shows first.
						Collections.reverse(posts);
						listview2.setAdapter(new Listview2Adapter(posts));
						((BaseAdapter)listview2.getAdapter()).notifyDataSetChanged();
					}
					@Override
					public void onCancelled(DatabaseError _databaseError) {
					}
				});
			}
			
			@Override
			public void onChildChanged(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				
			}
			
			@Override
			public void onChildMoved(DataSnapshot _param1, String _param2) {
				
			}
			
			@Override
			public void onChildRemoved(DataSnapshot _param1) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				
			}
			
			@Override
			public void onCancelled(DatabaseError _param1) {
				final int _errorCode = _param1.getCode();
				final String _errorMessage = _param1.getMessage();
				
			}
		};
		manchou.addChildEventListener(_manchou_child_listener);
		
		// One toast per progress event, so a large upload shows a run of rising percentages.
		_post_upload_progress_listener = new OnProgressListener<UploadTask.TaskSnapshot>() {
			@Override
			public void onProgress(UploadTask.TaskSnapshot _param1) {
				// The percentage is bytes sent over total bytes times 100, and the long cast drops
				// the fraction. 512 of 2048 bytes gives 25.0, shown as 25%, while 2047 of 2048
				// gives 99.95, shown as 99%.
				double _progressValue = (100.0 * _param1.getBytesTransferred()) / _param1.getTotalByteCount();
				SketchwareUtil.showMessage(getApplicationContext(), "يتم رفع الصورة:".concat(String.valueOf((long)(_progressValue)).concat("%")));
			}
		};
		
		_post_download_progress_listener = new OnProgressListener<FileDownloadTask.TaskSnapshot>() {
			@Override
			public void onProgress(FileDownloadTask.TaskSnapshot _param1) {
				double _progressValue = (100.0 * _param1.getBytesTransferred()) / _param1.getTotalByteCount();
				
			}
		};
		
		_post_upload_success_listener = new OnSuccessListener<UploadTask.TaskSnapshot>() {
			@Override
			public void onSuccess(UploadTask.TaskSnapshot _param1) {
				final String _downloadUrl = _param1.getDownloadUrl().toString();
				// Setting uploaded to 1 unlocks the send button. post_url becomes the "img" value of
				// the next post.
				uploaded = 1;
				post_url = _downloadUrl;
				SketchwareUtil.showMessage(getApplicationContext(), "تم الرفع");
			}
		};
		
		_post_download_success_listener = new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {
			@Override
			public void onSuccess(FileDownloadTask.TaskSnapshot _param1) {
				final long _totalByteCount = _param1.getTotalByteCount();
				
			}
		};
		
		_post_delete_success_listener = new OnSuccessListener() {
			@Override
			public void onSuccess(Object _param1) {
				
			}
		};
		
		// Shared by the upload chain. It shows the exception message and leaves uploaded and
		// post_url unchanged, so send still depends on whatever earlier upload set them.
		_post_failure_listener = new OnFailureListener() {
			@Override
			public void onFailure(Exception _param1) {
				SketchwareUtil.showMessage(getApplicationContext(), _param1.getMessage());
			}
		};
		
		// Same pattern as the zarqa listener, keyed to the saved value "dalil".
		_dalil_child_listener = new ChildEventListener() {
			@Override
			public void onChildAdded(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				if (prefs.getString("m", "").equals("dalil")) {
					dalil.addListenerForSingleValueEvent(new ValueEventListener() {
						@Override
						public void onDataChange(DataSnapshot _dataSnapshot) {
							ne = new ArrayList<>();
							try {
								GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
								for (final DataSnapshot _data : _dataSnapshot.getChildren()) {
									HashMap<String, Object> _map = _data.getValue(_ind);
									ne.add(_map);
								}
							}
							catch (Exception _e) {
								_e.printStackTrace();
							}
							addedKeys.add(_childKey);
							listview1.setAdapter(new Listview1Adapter(ne));
							((BaseAdapter)listview1.getAdapter()).notifyDataSetChanged();
						}
						@Override
						public void onCancelled(DatabaseError _databaseError) {
						}
					});
				}
			}
			
			@Override
			public void onChildChanged(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				
			}
			
			@Override
			public void onChildMoved(DataSnapshot _param1, String _param2) {
				
			}
			
			@Override
			public void onChildRemoved(DataSnapshot _param1) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				
			}
			
			@Override
			public void onCancelled(DatabaseError _param1) {
				final int _errorCode = _param1.getCode();
				final String _errorMessage = _param1.getMessage();
				
			}
		};
		// This is the last of the seven child listeners; onDestroy removes all seven.
		dalil.addChildEventListener(_dalil_child_listener);
	}
	
	/**
	 * Must run after initialize, since it uses the views bound there. It resets the compose state,
	 * builds the pager and tabs, fills the spinner and date line, then loads the saved region into
	 * listview1 and all posts into listview2.
	 */
	private void initializeLogic() {
		uploaded = 0;
		composeShown = 0;
		// posts is empty unless the manchou listener has already loaded, so lastPostCount starts
		// from whatever posts holds at this moment.
		lastPostCount = posts.size();
		// Hides the compose area so the view matches composeShown being 0, which the imageview1
		// toggle expects.
		linear_jmg.setVisibility(View.GONE);
		((AppBarLayout)_toolbar.getParent()).setStateListAnimator(null);
		// The pager is built in code and added to base. Its two pages hold layout1 and layout2,
		// which MyPagerAdapter moves out of the inflated layout.
		viewPager = new ViewPager(this);
		viewPager.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		viewPager.setAdapter(new MyPagerAdapter());
		viewPager.setCurrentItem(0);
		base.addView(viewPager);
		tabLayout = new TabLayout(this);
		tabLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
		tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#0888c0"));
		// Selected and unselected text use the same color, so only the indicator marks the current
		// tab.
		tabLayout.setTabTextColors(Color.parseColor("#0888c0"), Color.parseColor("#0888c0"));
		// setupWithViewPager creates one tab per page from the adapter's count and getPageTitle,
		// so the pager must have its adapter before this call.
		tabLayout.setupWithViewPager(viewPager);
		cod.addView(tabLayout);
		cod.setElevation(5);
		c = Calendar.getInstance();
		// Index 0 is the placeholder. The six labels after it must stay in the order
		// onItemSelected maps to zarqa, birin, hachmiya, rasifa, azraq and dalil.
		spin.add("---اختر منطقة رجاء---");
		spin.add("الزرقاء");
		spin.add("بيرين");
		spin.add("الهاشمية");
		spin.add("الرصيفة");
		spin.add("الأزرق");
		spin.add("الضليل");
		// After this, the spinner starts on the placeholder at index 0, for which onItemSelected
		// does nothing. It does not reflect the saved region, even though listview1 shows it.
		spinner1.setAdapter(new ArrayAdapter<String>(getBaseContext(), android.R.layout.simple_spinner_dropdown_item, spin));
		((ArrayAdapter)spinner1.getAdapter()).notifyDataSetChanged();
		// EEEE gives the full weekday name in the default locale. The date follows as a two-digit
		// day, abbreviated month, four-digit year and 12-hour time with an AM or PM marker.
		textview2.setText("اليوم هو:".concat(new SimpleDateFormat("EEEE").format(c.getTime()).concat(":".concat(new SimpleDateFormat("dd/MMM/yyyy hh:mm a").format(c.getTime())))));
		// With no saved region, listview1 gets no adapter here and stays empty until a region is
		// picked in spinner1.
		if (prefs.getString("m", "").equals("")) {
			
		}
		else {
			// Loads the saved region with the same read as the spinner branches but does not write
			// prefs again. The region's child listener already refreshes it on additions because
			// the key matches.
			if (prefs.getString("m", "").equals("zarqa")) {
				zarqa.addListenerForSingleValueEvent(new ValueEventListener() {
					@Override
					public void onDataChange(DataSnapshot _dataSnapshot) {
						ne = new ArrayList<>();
						try {
							GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
							for (final DataSnapshot _data : _dataSnapshot.getChildren()) {
								HashMap<String, Object> _map = _data.getValue(_ind);
								ne.add(_map);
							}
						}
						catch (Exception _e) {
							_e.printStackTrace();
						}
						listview1.setAdapter(new Listview1Adapter(ne));
						((BaseAdapter)listview1.getAdapter()).notifyDataSetChanged();
					}
					@Override
					public void onCancelled(DatabaseError _databaseError) {
					}
				});
			}
			else {
				if (prefs.getString("m", "").equals("birin")) {
					birin.addListenerForSingleValueEvent(new ValueEventListener() {
						@Override
						public void onDataChange(DataSnapshot _dataSnapshot) {
							ne = new ArrayList<>();
							try {
								GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
								for (final DataSnapshot _data : _dataSnapshot.getChildren()) {
									HashMap<String, Object> _map = _data.getValue(_ind);
									ne.add(_map);
								}
							}
							catch (Exception _e) {
								_e.printStackTrace();
							}
							listview1.setAdapter(new Listview1Adapter(ne));
							((BaseAdapter)listview1.getAdapter()).notifyDataSetChanged();
						}
						@Override
						public void onCancelled(DatabaseError _databaseError) {
						}
					});
				}
				else {
					if (prefs.getString("m", "").equals("hachmiya")) {
						hachmiya.addListenerForSingleValueEvent(new ValueEventListener() {
							@Override
							public void onDataChange(DataSnapshot _dataSnapshot) {
								ne = new ArrayList<>();
								try {
									GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
									for (final DataSnapshot _data : _dataSnapshot.getChildren()) {
										HashMap<String, Object> _map = _data.getValue(_ind);
										ne.add(_map);
									}
								}
								catch (Exception _e) {
									_e.printStackTrace();
								}
								listview1.setAdapter(new Listview1Adapter(ne));
								((BaseAdapter)listview1.getAdapter()).notifyDataSetChanged();
							}
							@Override
							public void onCancelled(DatabaseError _databaseError) {
							}
						});
					}
					else {
						if (prefs.getString("m", "").equals("rasifa")) {
							rasifa.addListenerForSingleValueEvent(new ValueEventListener() {
								@Override
								public void onDataChange(DataSnapshot _dataSnapshot) {
									ne = new ArrayList<>();
									try {
										GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
										for (final DataSnapshot _data : _dataSnapshot.getChildren()) {
											HashMap<String, Object> _map = _data.getValue(_ind);
											ne.add(_map);
										}
									}
									catch (Exception _e) {
										_e.printStackTrace();
									}
									listview1.setAdapter(new Listview1Adapter(ne));
									((BaseAdapter)listview1.getAdapter()).notifyDataSetChanged();
								}
								@Override
								public void onCancelled(DatabaseError _databaseError) {
								}
							});
						}
						else {
							if (prefs.getString("m", "").equals("azraq")) {
								azraq.addListenerForSingleValueEvent(new ValueEventListener() {
									@Override
									public void onDataChange(DataSnapshot _dataSnapshot) {
										ne = new ArrayList<>();
										try {
											GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
											for (final DataSnapshot _data : _dataSnapshot.getChildren()) {
												HashMap<String, Object> _map = _data.getValue(_ind);
												ne.add(_map);
											}
										}
										catch (Exception _e) {
											_e.printStackTrace();
										}
										listview1.setAdapter(new Listview1Adapter(ne));
										((BaseAdapter)listview1.getAdapter()).notifyDataSetChanged();
									}
									@Override
									public void onCancelled(DatabaseError _databaseError) {
									}
								});
							}
							else {
								// A saved value matching none of the six keys leaves listview1
								// without an adapter, as in the empty case.
								if (prefs.getString("m", "").equals("dalil")) {
									dalil.addListenerForSingleValueEvent(new ValueEventListener() {
										@Override
										public void onDataChange(DataSnapshot _dataSnapshot) {
											ne = new ArrayList<>();
											try {
												GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
												for (final DataSnapshot _data : _dataSnapshot.getChildren()) {
													HashMap<String, Object> _map = _data.getValue(_ind);
													ne.add(_map);
												}
											}
											catch (Exception _e) {
												_e.printStackTrace();
											}
											listview1.setAdapter(new Listview1Adapter(ne));
											((BaseAdapter)listview1.getAdapter()).notifyDataSetChanged();
										}
										@Override
										public void onCancelled(DatabaseError _databaseError) {
										}
									});
								}
							}
						}
					}
				}
			}
		}
		// One-time read of all posts. It does not touch lastPostCount, so only the child
		// listener's rereads decide whether a notification appears; whichever of the two finishes
		// later sets listview2's adapter.
		manchou.addListenerForSingleValueEvent(new ValueEventListener() {
			@Override
			public void onDataChange(DataSnapshot _dataSnapshot) {
				posts = new ArrayList<>();
				try {
					GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
					for (final DataSnapshot _data : _dataSnapshot.getChildren()) {
						HashMap<String, Object> _map = _data.getValue(_ind);
						posts.add(_map);
					}
				}
				catch (Exception _e) {
					_e.printStackTrace();
				}
				// The adapter holds a reference to posts, so reversing after setAdapter still
				// changes what it shows. notifyDataSetChanged then redraws the rows newest first.
				listview2.setAdapter(new Listview2Adapter(posts));
				Collections.reverse(posts);
				((BaseAdapter)listview2.getAdapter()).notifyDataSetChanged();
			}
			@Override
			public void onCancelled(DatabaseError _databaseError) {
			}
		});
	}
	
	/**
	 * Detaches the seven child listeners registered in initialize so they stop calling into this
	 * activity. The one-time reads remove themselves after firing.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		zarqa.removeEventListener(_zarqa_child_listener);
		birin.removeEventListener(_birin_child_listener);
		hachmiya.removeEventListener(_hachmiya_child_listener);
		rasifa.removeEventListener(_rasifa_child_listener);
		azraq.removeEventListener(_azraq_child_listener);
		manchou.removeEventListener(_manchou_child_listener);
		dalil.removeEventListener(_dalil_child_listener);
	}
	
	@Override
	protected void onActivityResult(int _requestCode, int _resultCode, Intent _data) {
		super.onActivityResult(_requestCode, _resultCode, _data);
		
		switch (_requestCode) {
			case REQ_CD_PICK:
			// A cancelled pick does nothing, leaving uploaded, post_url and the manchour preview
			// as they were.
			if (_resultCode == Activity.RESULT_OK) {
				ArrayList<String> _filePath = new ArrayList<>();
				if (_data != null) {
					// With multiple selection, the picker returns its items in ClipData and each
					// URI is converted to a path in order. A single pick arrives in getData
					// instead.
					if (_data.getClipData() != null) {
						for (int _index = 0; _index < _data.getClipData().getItemCount(); _index++) {
							ClipData.Item _item = _data.getClipData().getItemAt(_index);
							_filePath.add(FileUtil.convertUriToFilePath(getApplicationContext(), _item.getUri()));
						}
					}
					else {
						_filePath.add(FileUtil.convertUriToFilePath(getApplicationContext(), _data.getData()));
					}
				}
				// Only the first path is used. Uri.parse on a plain path keeps it whole as the URI
				// path, so /sdcard/Pictures/a.jpg yields the name a.jpg, which becomes the object
				// name under post.
				path = _filePath.get(0);
				name = Uri.parse(_filePath.get(0)).getLastPathSegment();
				// The preview is set before the upload starts, so manchour shows the picked image
				// even if the upload later fails.
				manchour.setImageBitmap(FileUtil.decodeSampleBitmapFromPath(path, 1024, 1024));
				// On success the listener sets post_url and uploaded. Progress is reported through
				// toasts.
				post.child(name).putFile(Uri.fromFile(new File(path))).addOnSuccessListener(_post_upload_success_listener).addOnFailureListener(_post_failure_listener).addOnProgressListener(_post_upload_progress_listener);
			}
			else {
				
			}
			break;
			default:
			break;
		}
	}
	
	private void _SUN () {
	}
	
	private void _MON () {
	}
	
	private void _TUE () {
	}
	
	private void _WED () {
	}
	
	private void _THU () {
	}
	
	private void _FRI () {
	}
	
	private void _SAT () {
	}
	
	private void _TabLayout () {
	}
	
	/**
	 * Provides two pages whose content is the activity's own layout1 and layout2. Each is moved
	 * into a freshly inflated page frame whenever its page is created.
	 */
	private class MyPagerAdapter extends PagerAdapter {
		
		
		@Override
		public int getCount() {
			// Two pages, matching the two titled cases in getPageTitle and the two branches in
			// instantiateItem.
			return 2;
		}
		
		@Override
		public Object instantiateItem(ViewGroup _container, final int _position) {
			LayoutInflater _inflater = (LayoutInflater)getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflated with no parent, because the page is attached to the container by addView
			// further down.
			View _view = _inflater.inflate(R.layout.empty, null);
			LinearLayout linear1 = _view.findViewById(R.id.linear1);
			if (_position == 0) {
				// A view can have only one parent, so layout1 is detached from where it sits
				// before being added. That is the activity layout the first time, or an earlier
				// page parked in trash later; adding it while still attached would throw
				// IllegalStateException.
				ViewGroup _view_parent = (ViewGroup)(layout1.getParent());
				if (_view_parent != null) { _view_parent.removeView(layout1); }
				linear1.addView(layout1);
			}
			else {
				if (_position == 1) {
					ViewGroup _view_parent = (ViewGroup)(layout2.getParent());
					if (_view_parent != null) { _view_parent.removeView(layout2); }
					linear1.addView(layout2);
				}
			}
			// The page view itself is returned as the key object, which isViewFromObject then
			// matches by identity.
			_container.addView(_view, 0);
			return _view;
		}
		
		@Override
		public void destroyItem(ViewGroup _container, int _position, Object _object) {
			// A removed page is parked in trash instead of being dropped. The next instantiateItem
			// for that position takes layout1 or layout2 back out of the parked page.
			_container.removeView((View) _object);
			trash.addView((View)_object);
		}
		
		@Override
		public CharSequence getPageTitle(final int _position) {
			final String title;
			switch (_position) {
				case 0 : 
				title = "حالة الطقس"; //title for first tab
				break;
				case 1 : 
				title = "تنبيهات"; //title for second tab
				break;
				// Positions above 1 get no title. getCount keeps the pager from asking for them.
				default : title = null;
			}
			return title;
		}
		
		@Override
		public boolean isViewFromObject(View _view, Object _object) {
			return _view == _object;
		}
		
		@Override
		public Parcelable saveState() {
			// Returning null saves no adapter state, so nothing is restored for this adapter when
			// the pager restores its state.
			return null;
		}
	}
	@Deprecated
	public void showMessage(String _s) {
		// Shows a short toast on the application context.
		Toast.makeText(getApplicationContext(), _s, Toast.LENGTH_SHORT).show();
	}
	
	@Deprecated
	public int getLocationX(View _v) {
		int _location[] = new int[2];
		// getLocationInWindow fills the array with window coordinates, x at index 0 and y at index
		// 1.
		_v.getLocationInWindow(_location);
		return _location[0];
	}
	
	@Deprecated
	public int getLocationY(View _v) {
		int _location[] = new int[2];
		_v.getLocationInWindow(_location);
		return _location[1];
	}
	
	@Deprecated
	public int getRandom(int _min, int _max) {
		Random random = new Random();
		// Both bounds are inclusive. For min 3 and max 5, nextInt(3) yields 0 to 2 and adding 3
		// gives 3 to 5.
		return random.nextInt(_max - _min + 1) + _min;
	}
	
	@Deprecated
	public ArrayList<Double> getCheckedItemPositionsToArray(ListView _list) {
		ArrayList<Double> _result = new ArrayList<Double>();
		SparseBooleanArray _arr = _list.getCheckedItemPositions();
		// Only positions whose value is true are returned, as doubles, in the ascending key order
		// SparseBooleanArray keeps.
		for (int _iIdx = 0; _iIdx < _arr.size(); _iIdx++) {
			if (_arr.valueAt(_iIdx))
			_result.add((double)_arr.keyAt(_iIdx));
		}
		return _result;
	}
	
	@Deprecated
	public float getDip(int _input) {
		// Converts density-independent pixels to pixels using the current display density; 10 dp
		// on a density of 2.0 gives 20.0 pixels.
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, _input, getResources().getDisplayMetrics());
	}
	
	@Deprecated
	public int getDisplayWidthPixels() {
		// Width of the current display metrics in pixels; getDisplayHeightPixels below returns the
		// height the same way.
		return getResources().getDisplayMetrics().widthPixels;
	}
	
	@Deprecated
	public int getDisplayHeightPixels() {
		return getResources().getDisplayMetrics().heightPixels;
	}
	
	/**
	 * Backs listview1 with region rows. getCount uses the list passed in but getView reads the
	 * field ne, so the two must be the same list, as each setAdapter call in this class ensures.
	 */
	public class Listview1Adapter extends BaseAdapter {
		
		ArrayList<HashMap<String, Object>> _data;
		
		public Listview1Adapter(ArrayList<HashMap<String, Object>> _arr) {
			_data = _arr;
		}
		
		@Override
		public int getCount() {
			return _data.size();
		}
		
		@Override
		public HashMap<String, Object> getItem(int _index) {
			return _data.get(_index);
		}
		
		@Override
		public long getItemId(int _index) {
			return _index;
		}
		
		/**
		 * Reuses the recycled row when given one, otherwise inflates taqss. Each stored row has
		 * seven slots under keys d1 to d7, n1 to n7 and s1 to s7, plus w1 to w7 parsed as URIs for
		 * Glide. Which slot is shown first depends on today's weekday.
		 */
		@Override
		public View getView(final int _position, View _v, ViewGroup _container) {
			LayoutInflater _inflater = (LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View _view = _v;
			if (_view == null) {
				_view = _inflater.inflate(R.layout.taqss, null);
			}
			final LinearLayout linear2 = _view.findViewById(R.id.linear2);
			LinearLayout linear1 = _view.findViewById(R.id.linear1);
			final LinearLayout linear3 = _view.findViewById(R.id.linear3);
			LinearLayout linear4 = _view.findViewById(R.id.linear4);
			LinearLayout linear5 = _view.findViewById(R.id.linear5);
			LinearLayout linear6 = _view.findViewById(R.id.linear6);
			LinearLayout linear7 = _view.findViewById(R.id.linear7);
			LinearLayout linear8 = _view.findViewById(R.id.linear8);
			final TextView d1 = _view.findViewById(R.id.d1);
			final TextView textview1 = _view.findViewById(R.id.textview1);
			final TextView n1 = _view.findViewById(R.id.n1);
			final TextView textview2 = _view.findViewById(R.id.textview2);
			final ImageView imageview1 = _view.findViewById(R.id.imageview1);
			final TextView day1 = _view.findViewById(R.id.day1);
			final TextView d2 = _view.findViewById(R.id.d2);
			final TextView textview4 = _view.findViewById(R.id.textview4);
			final TextView n2 = _view.findViewById(R.id.n2);
			final TextView textview6 = _view.findViewById(R.id.textview6);
			final ImageView imageview2 = _view.findViewById(R.id.imageview2);
			final TextView day2 = _view.findViewById(R.id.day2);
			final TextView d3 = _view.findViewById(R.id.d3);
			final TextView textview9 = _view.findViewById(R.id.textview9);
			final TextView n3 = _view.findViewById(R.id.n3);
			final TextView textview11 = _view.findViewById(R.id.textview11);
			final ImageView imageview3 = _view.findViewById(R.id.imageview3);
			final TextView day3 = _view.findViewById(R.id.day3);
			final TextView d4 = _view.findViewById(R.id.d4);
			final TextView textview14 = _view.findViewById(R.id.textview14);
			final TextView n4 = _view.findViewById(R.id.n4);
			final TextView textview16 = _view.findViewById(R.id.textview16);
			final ImageView imageview4 = _view.findViewById(R.id.imageview4);
			final TextView day4 = _view.findViewById(R.id.day4);
			final TextView d5 = _view.findViewById(R.id.d5);
			final TextView textview19 = _view.findViewById(R.id.textview19);
			final TextView n5 = _view.findViewById(R.id.n5);
			final TextView textview21 = _view.findViewById(R.id.textview21);
			final ImageView imageview5 = _view.findViewById(R.id.imageview5);
			final TextView day5 = _view.findViewById(R.id.day5);
			final TextView d6 = _view.findViewById(R.id.d6);
			final TextView textview24 = _view.findViewById(R.id.textview24);
			final TextView n6 = _view.findViewById(R.id.n6);
			final TextView textview26 = _view.findViewById(R.id.textview26);
			final ImageView imageview6 = _view.findViewById(R.id.imageview6);
			final TextView day6 = _view.findViewById(R.id.day6);
			final TextView d7 = _view.findViewById(R.id.d7);
			final TextView textview29 = _view.findViewById(R.id.textview29);
			final TextView n7 = _view.findViewById(R.id.n7);
			final TextView textview31 = _view.findViewById(R.id.textview31);
			final ImageView imageview7 = _view.findViewById(R.id.imageview7);
			final TextView day7 = _view.findViewById(R.id.day7);
			// Overwrites the shared field c with the current time on each bind, so each row takes
			// the weekday fresh. initializeLogic also reads c for the date line.
			c = Calendar.getInstance();
			// أيام الأسبوع : يبدأ من الاحد : الاكمل
			
			if ((new SimpleDateFormat("EEEE").format(c.getTime())).contains("Sun") || (new SimpleDateFormat("EEEE").format(c.getTime())).contains("الأحد")) {
				// On Sunday, slots show in stored order, d1 first through d7 last. The weekday
				// comes from EEEE in the default locale, so only English or Arabic names can
				// match; English full names contain the three-letter prefix tested.
				d1.setText(ne.get((int)_position).get("d1").toString());
				d2.setText(ne.get((int)_position).get("d2").toString());
				d3.setText(ne.get((int)_position).get("d3").toString());
				d4.setText(ne.get((int)_position).get("d4").toString());
				d5.setText(ne.get((int)_position).get("d5").toString());
				d6.setText(ne.get((int)_position).get("d6").toString());
				d7.setText(ne.get((int)_position).get("d7").toString());
				n1.setText(ne.get((int)_position).get("n1").toString());
				n2.setText(ne.get((int)_position).get("n2").toString());
				n3.setText(ne.get((int)_position).get("n3").toString());
				n4.setText(ne.get((int)_position).get("n4").toString());
				n5.setText(ne.get((int)_position).get("n5").toString());
				n6.setText(ne.get((int)_position).get("n6").toString());
				n7.setText(ne.get((int)_position).get("n7").toString());
				day1.setText(ne.get((int)_position).get("s1").toString());
				day2.setText(ne.get((int)_position).get("s2").toString());
				day3.setText(ne.get((int)_position).get("s3").toString());
				day4.setText(ne.get((int)_position).get("s4").toString());
				day5.setText(ne.get((int)_position).get("s5").toString());
				day6.setText(ne.get((int)_position).get("s6").toString());
				day7.setText(ne.get((int)_position).get("s7").toString());
				Glide.with(getApplicationContext()).load(Uri.parse(ne.get((int)_position).get("w1").toString())).into(imageview1);
				Glide.with(getApplicationContext()).load(Uri.parse(ne.get((int)_position).get("w2").toString())).into(imageview2);
				Glide.with(getApplicationContext()).load(Uri.parse(ne.get((int)_position).get("w3").toString())).into(imageview3);
				Glide.with(getApplicationContext()).load(Uri.parse(ne.get((int)_position).get("w4").toString())).into(imageview4);
				Glide.with(getApplicationContext()).load(Uri.parse(ne.get((int)_position).get("w5").toString())).into(imageview5);
				Glide.with(getApplicationContext()).load(Uri.parse(ne.get((int)_position).get("w6").toString())).into(imageview6);
				Glide.with(getApplicationContext()).load(Uri.parse(ne.get((int)_position).get("w7").toString())).into(imageview7);
			}
			else {
				// أيام الأسبوع : يبدأ من الاثنين
				if ((new SimpleDateFormat("EEEE").format(c.getTime())).contains("Mon") || (new SimpleDateFormat("EEEE").format(c.getTime())).contains("الاثنين")) {
					// Each later weekday shifts by one more: slot i shows stored key ((i - 1 + k)
					// mod 7) + 1, where k is 0 on Sunday through 6 on Saturday. On Monday k is 1,
					// so slot 1 shows d2 and slot 7 wraps to d1.
					d1.setText(ne.get((int)_position).get("d2").toString());
					d2.setText(ne.get((int)_position).get("d3").toString());
					d3.setText(ne.get((int)_position).get("d4").toString());
					d4.setText(ne.get((int)_position).get("d5").toString());
					d5.setText(ne.get((int)_position).get("d6").toString());
					d6.setText(ne.get((int)_position).get("d7").toString());
					d7.setText(ne.get((int)_position).get("d1").toString());
					n1.setText(ne.get((int)_position).get("n2").toString());
					n2.setText(ne.get((int)_position).get("n3").toString());
					n3.setText(ne.get((int)_position).get("n4").toString());
					n4.setText(ne.get((int)_position).get("n5").toString());
					n5.setText(ne.get((int)_position).get("n6").toString());
					n6.setText(ne.get((int)_position).get("n7").toString());
					n7.setText(ne.get((int)_position).get("n1").toString());
					day1.setText(ne.get((int)_position).get("s2").toString());
					day2.setText(ne.get((int)_position).get("s3").toString());
					day3.setText(ne.get((int)_position).get("s4").toString());
					day4.setText(ne.get((int)_position).get("s5").toString());
					day5.setText(ne.get((int)_position).get("s6").toString());
					day6.setText(ne.get((int)_position).get("s7").toString());
					day7.setText(ne.get((int)_position).get("s1").toString());
					Glide.with(getApplicationContext()).load(Uri.parse(ne.get((int)_position).get("w2").toString())).into(imageview1);
					Glide.with(getApplicationContext()).load(Uri.parse(ne.get((int)_position).get("w3").toString())).into(imageview2);
					Glide.with(getApplicationContext()).load(Uri.parse(ne.get((int)_position).get("w4").toString())).into(imageview3);
					Glide.with(getApplicationContext()).load(Uri.parse(ne.get((int)_position).get("w5").toString())).into(imageview4);
					Glide.with(getApplicationContext()).load(Uri.parse(ne.get((int)_position).get("w6").toString())).into(imageview5);
					Glide.with(getApplicationContext()).load(Uri.parse(ne.get((int)_position).get("w7").toString())).into(imageview6);
					Glide.with(getApplicationContext()).load(Uri.parse(ne.get((int)_position).get("w1").toString())).into(imageview7);
				}
				else {
					// أيام الأسبوع : يبدأ من الثلاثاء
					if ((new SimpleDateFormat("EEEE").format(c.getTime())).contains("Tue") || (new SimpleDateFormat("EEEE").format(c.getTime())).contains("الثلاثاء")) {
						// On Tuesday k is 2, so slot 1 shows d3, slot 5 shows d7, and slot 6 wraps
						// to d1.
						d1.setText(ne.get((int)_position).get("d3").toString());
						d2.setText(ne.get((int)_position).get("d4").toString());
						d3.setText(ne.get((int)_position).get("d5").toString());
						d4.setText(ne.get((int)_position).get("d6").toString());
						d5.setText(ne.get((int)_position).get("d7").toString());
						d6.setText(ne.get((int)_position).get("d1").toString());
						d7.setText(ne.get((int)_position).get("d2").toString());
						n1.setText(ne.get((int)_position).get("n3").toString());
						n2.setText(ne.get((int)_position).get("n4").toString());
						n3.setText(ne.get((int)_position).get("n5").toString());
						n4.setText(ne.get((int)_position).get("n6").toString());
						n5.setText(ne.get((int)_position).get("n7").toString());
						n6.setText(ne.get((int)_position).get("n1").toString());
						n7.setText(ne.get((int)_position).get("n2").toString());
						day1.setText(ne.get((int)_position).get("s3").toString());
						day2.setText(ne.get((int)_position).get("s4").toString());
						day3.setText(ne.get((int)_position).get("s5").toString());
						day4.setText(ne.get((int)_position).get("s6").toString());
						day5.setText(ne.get((int)_position).get("s7").toString());
						day6.setText(ne.get((int)_position).get("s1").toString());
						day7.setText(ne.get((int)_position).get("s2").toString());
						Glide.with(getApplicationContext()).load(Uri.parse(ne.get((int)_position).get("w3").toString())).into(imageview1);
						Glide.with(getApplicationContext()).load(Uri.parse(ne.get((int)_position).get("w4").toString())).into(imageview2);
						Glide.with(getApplicationContext()).load(Uri.parse(ne.get((int)_position).get("w5").toString())).into(imageview3);
						Glide.with(getApplicationContext()).load(Uri.parse(ne.get((int)_position).get("w6").toString())).into(imageview4);
						Glide.with(getApplicationContext()).load(Uri.parse(ne.get((int)_position).get("w7").toString())).into(imageview5);
						Glide.with(getApplicationContext()).load(Uri.parse(ne.get((int)_position).get("w1").toString())).into(imageview6);
						Glide.with(getApplicationContext()).load(Uri.parse(ne.get((int)_position).get("w2").toString())).into(imageview7);
					}
					else {
						// أيام الأسبوع : يبدأ من الاربعاء
						if ((new SimpleDateFormat("EEEE").format(c.getTime())).contains("Wed") || (new SimpleDateFormat("EEEE").format(c.getTime())).contains("الأربعاء")) {
							// On Wednesday k is 3, so slot 1 shows d4, slot 4 shows d7, and slot 5
							// wraps to d1.
							d1.setText(ne.get((int)_position).get("d4").toString());
							d2.setText(ne.get((int)_position).get("d5").toString());
							d3.setText(ne.get((int)_position).get("d6").toString());
							d4.setText(ne.get((int)_position).get("d7").toString());
							d5.setText(ne.get((int)_position).get("d1").toString());
							d6.setText(ne.get((int)_position).get("d2").toString());
							d7.setText(ne.get((int)_position).get("d3").toString());
							n1.setText(ne.get((int)_position).get("n4").toString());
							n2.setText(ne.get((int)_position).get("n5").toString());
							n3.setText(ne.get((int)_position).get("n6").toString());
							n4.setText(ne.get((int)_position).get("n7").toString());
							n5.setText(ne.get((int)_position).get("n1").toString());
							n6.setText(ne.get((int)_position).get("n2").toString());
							n7.setText(ne.get((int)_position).get("n3").toString());
							day1.setText(ne.get((int)_position).get("s4").toString());
							day2.setText(ne.get((int)_position).get("s5").toString());
							day3.setText(ne.get((int)_position).get("s6").toString());
							day4.setText(ne.get((int)_position).get("s7").toString());
							day5.setText(ne.get((int)_position).get("s1").toString());
							day6.setText(ne.get((int)_position).get("s2").toString());
							day7.setText(ne.get((int)_position).get("s3").toString());
							Glide.with(getApplicationContext()).load(Uri.parse(ne.get((int)_position).get("w4").toString())).into(imageview1);
							Glide.with(getApplicationContext()).load(Uri.parse(ne.get((int)_position).get("w5").toString())).into(imageview2);
							Glide.with(getApplicationContext()).load(Uri.parse(ne.get((int)_position).get("w6").toString())).into(imageview3);
							Glide.with(getApplicationContext()).load(Uri.parse(ne.get((int)_position).get("w7").toString())).into(imageview4);
							Glide.with(getApplicationContext()).load(Uri.parse(ne.get((int)_position).get("w1").toString())).into(imageview5);
							Glide.with(getApplicationContext()).load(Uri.parse(ne.get((int)_position).get("w2").toString())).into(imageview6);
							Glide.with(getApplicationContext()).load(Uri.parse(ne.get((int)_position).get("w3").toString())).into(imageview7);
						}
						else {
							// أيام الأسبوع : يبدأ من الخميس
							if ((new SimpleDateFormat("EEEE").format(c.getTime())).contains("Thu") || (new SimpleDateFormat("EEEE").format(c.getTime())).contains("الخميس")) {
								// On Thursday k is 4, so slot 1 shows d5, slot 3 shows d7, and
								// slot 4 wraps to d1.
								d1.setText(ne.get((int)_position).get("d5").toString());
								d2.setText(ne.get((int)_position).get("d6").toString());
								d3.setText(ne.get((int)_position).get("d7").toString());
								d4.setText(ne.get((int)_position).get("d1").toString());
								d5.setText(ne.get((int)_position).get("d2").toString());
								d6.setText(ne.get((int)_position).get("d3").toString());
								d7.setText(ne.get((int)_position).get("d4").toString());
								n1.setText(ne.get((int)_position).get("n5").toString());
								n2.setText(ne.get((int)_position).get("n6").toString());
								n3.setText(ne.get((int)_position).get("n7").toString());
								n4.setText(ne.get((int)_position).get("n1").toString());
								n5.setText(ne.get((int)_position).get("n2").toString());
								n6.setText(ne.get((int)_position).get("n3").toString());
								n7.setText(ne.get((int)_position).get("n4").toString());
								day1.setText(ne.get((int)_position).get("s5").toString());
								day2.setText(ne.get((int)_position).get("s6").toString());
								day3.setText(ne.get((int)_position).get("s7").toString());
								day4.setText(ne.get((int)_position).get("s1").toString());
								day5.setText(ne.get((int)_position).get("s2").toString());
								day6.setText(ne.get((int)_position).get("s3").toString());
								day7.setText(ne.get((int)_position).get("s4").toString());
								Glide.with(getApplicationContext()).load(Uri.parse(ne.get((int)_position).get("w5").toString())).into(imageview1);
								Glide.with(getApplicationContext()).load(Uri.parse(ne.get((int)_position).get("w6").toString())).into(imageview2);
								Glide.with(getApplicationContext()).load(Uri.parse(ne.get((int)_position).get("w7").toString())).into(imageview3);
								Glide.with(getApplicationContext()).load(Uri.parse(ne.get((int)_position).get("w1").toString())).into(imageview4);
								Glide.with(getApplicationContext()).load(Uri.parse(ne.get((int)_position).get("w2").toString())).into(imageview5);
								Glide.with(getApplicationContext()).load(Uri.parse(ne.get((int)_position).get("w3").toString())).into(imageview6);
								Glide.with(getApplicationContext()).load(Uri.parse(ne.get((int)_position).get("w4").toString())).into(imageview7);
							}
							else {
								// أيام الأسبوع : يبدأ من الجمعة
								if ((new SimpleDateFormat("EEEE").format(c.getTime())).contains("Fri") || (new SimpleDateFormat("EEEE").format(c.getTime())).contains("الجمعة")) {
									// On Friday k is 5, so slot 1 shows d6, slot 2 shows d7, and
									// slot 3 wraps to d1.
									d1.setText(ne.get((int)_position).get("d6").toString());
									d2.setText(ne.get((int)_position).get("d7").toString());
									d3.setText(ne.get((int)_position).get("d1").toString());
									d4.setText(ne.get((int)_position).get("d2").toString());
									d5.setText(ne.get((int)_position).get("d3").toString());
									d6.setText(ne.get((int)_position).get("d4").toString());
									d7.setText(ne.get((int)_position).get("d5").toString());
									n1.setText(ne.get((int)_position).get("n6").toString());
									n2.setText(ne.get((int)_position).get("n7").toString());
									n3.setText(ne.get((int)_position).get("n1").toString());
									n4.setText(ne.get((int)_position).get("n2").toString());
									n5.setText(ne.get((int)_position).get("n3").toString());
									n6.setText(ne.get((int)_position).get("n4").toString());
									n7.setText(ne.get((int)_position).get("n5").toString());
									day1.setText(ne.get((int)_position).get("s6").toString());
									day2.setText(ne.get((int)_position).get("s7").toString());
									day3.setText(ne.get((int)_position).get("s1").toString());
									day4.setText(ne.get((int)_position).get("s2").toString());
									day5.setText(ne.get((int)_position).get("s3").toString());
									day6.setText(ne.get((int)_position).get("s4").toString());
									day7.setText(ne.get((int)_position).get("s5").toString());
									Glide.with(getApplicationContext()).load(Uri.parse(ne.get((int)_position).get("w6").toString())).into(imageview1);
									Glide.with(getApplicationContext()).load(Uri.parse(ne.get((int)_position).get("w7").toString())).into(imageview2);
									Glide.with(getApplicationContext()).load(Uri.parse(ne.get((int)_position).get("w1").toString())).into(imageview3);
									Glide.with(getApplicationContext()).load(Uri.parse(ne.get((int)_position).get("w2").toString())).into(imageview4);
									Glide.with(getApplicationContext()).load(Uri.parse(ne.get((int)_position).get("w3").toString())).into(imageview5);
									Glide.with(getApplicationContext()).load(Uri.parse(ne.get((int)_position).get("w4").toString())).into(imageview6);
									Glide.with(getApplicationContext()).load(Uri.parse(ne.get((int)_position).get("w5").toString())).into(imageview7);
								}
								else {
									// أيام الأسبوع : يبدأ من السبت
									if ((new SimpleDateFormat("EEEE").format(c.getTime())).contains("Sat") || (new SimpleDateFormat("EEEE").format(c.getTime())).contains("السبت")) {
										// On Saturday k is 6, so slot 1 shows d7 and slot 2 wraps
										// to d1; the same shift applies to the n, s and w keys.
										d1.setText(ne.get((int)_position).get("d7").toString());
										d2.setText(ne.get((int)_position).get("d1").toString());
										d3.setText(ne.get((int)_position).get("d2").toString());
										d4.setText(ne.get((int)_position).get("d3").toString());
										d5.setText(ne.get((int)_position).get("d4").toString());
										d6.setText(ne.get((int)_position).get("d5").toString());
										d7.setText(ne.get((int)_position).get("d6").toString());
										n1.setText(ne.get((int)_position).get("n7").toString());
										n2.setText(ne.get((int)_position).get("n1").toString());
										n3.setText(ne.get((int)_position).get("n2").toString());
										n4.setText(ne.get((int)_position).get("n3").toString());
										n5.setText(ne.get((int)_position).get("n4").toString());
										n6.setText(ne.get((int)_position).get("n5").toString());
										n7.setText(ne.get((int)_position).get("n6").toString());
										day1.setText(ne.get((int)_position).get("s7").toString());
										day2.setText(ne.get((int)_position).get("s1").toString());
										day3.setText(ne.get((int)_position).get("s2").toString());
										day4.setText(ne.get((int)_position).get("s3").toString());
										day5.setText(ne.get((int)_position).get("s4").toString());
										day6.setText(ne.get((int)_position).get("s5").toString());
										day7.setText(ne.get((int)_position).get("s6").toString());
										Glide.with(getApplicationContext()).load(Uri.parse(ne.get((int)_position).get("w7").toString())).into(imageview1);
										Glide.with(getApplicationContext()).load(Uri.parse(ne.get((int)_position).get("w1").toString())).into(imageview2);
										Glide.with(getApplicationContext()).load(Uri.parse(ne.get((int)_position).get("w2").toString())).into(imageview3);
										Glide.with(getApplicationContext()).load(Uri.parse(ne.get((int)_position).get("w3").toString())).into(imageview4);
										Glide.with(getApplicationContext()).load(Uri.parse(ne.get((int)_position).get("w4").toString())).into(imageview5);
										Glide.with(getApplicationContext()).load(Uri.parse(ne.get((int)_position).get("w5").toString())).into(imageview6);
										Glide.with(getApplicationContext()).load(Uri.parse(ne.get((int)_position).get("w6").toString())).into(imageview7);
									}
									else {
										// A weekday name that matches none of the fourteen tested
										// strings, as in other locales, hides linear2 instead of
										// filling the slots.
										linear2.setVisibility(View.GONE);
									}
								}
							}
						}
					}
				}
			}
			
			// A new white drawable with a 1-pixel black stroke is built on each bind and set as
			// linear1's background. setBackground exists from API 16, and older devices use
			// setBackgroundDrawable.
			final GradientDrawable normal = new GradientDrawable();
			 normal.setColor(Color.WHITE); 
			 normal.setStroke(1, Color.BLACK); 
			 if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) linear1.setBackground(normal); else linear1.setBackgroundDrawable(normal);
			
			return _view;
		}
	}
	
	/**
	 * Backs listview2 with posts. Each row shows a post's txt and loads its img URL with Glide.
	 */
	public class Listview2Adapter extends BaseAdapter {
		
		ArrayList<HashMap<String, Object>> _data;
		
		public Listview2Adapter(ArrayList<HashMap<String, Object>> _arr) {
			_data = _arr;
		}
		
		@Override
		public int getCount() {
			return _data.size();
		}
		
		@Override
		public HashMap<String, Object> getItem(int _index) {
			return _data.get(_index);
		}
		
		@Override
		public long getItemId(int _index) {
			return _index;
		}
		
		@Override
		public View getView(int _position, View _v, ViewGroup _container) {
			LayoutInflater _inflater = (LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View _view = _v;
			if (_view == null) {
				// Reuses the recycled row when given one, otherwise inflates tanbih, so the
				// lookups below run on either kind of view.
				_view = _inflater.inflate(R.layout.tanbih, null);
			}
			
			final LinearLayout linear1 = _view.findViewById(R.id.linear1);
			final ImageView imageview1 = _view.findViewById(R.id.imageview1);
			final LinearLayout linear2 = _view.findViewById(R.id.linear2);
			final TextView textview1 = _view.findViewById(R.id.textview1);
			
			// Reads from the field posts, which is the same list passed to this adapter on both
			// load paths.
			textview1.setText(posts.get(_position).get("txt").toString());
			// img holds the download URL that send copied from post_url, and Glide loads it into
			// the row image.
			Glide.with(getApplicationContext()).load(Uri.parse(posts.get(_position).get("img").toString())).into(imageview1);
			
			final GradientDrawable normal = new GradientDrawable();
			 normal.setColor(Color.WHITE); 
			 normal.setStroke(1, Color.BLACK); 
			 if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) linear1.setBackground(normal); else linear1.setBackgroundDrawable(normal);
			
			 // linear2 gets the same bordered drawable instance as linear1, so both boxes share
			 // one white fill and black stroke.
			 if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) linear2.setBackground(normal); else linear2.setBackgroundDrawable(normal);
			
			return _view;
		}
	}
}
