/*
 * Shows one student's details, taken from the launching intent, and lets the operator assign a
 * card to that student by tapping an NFC tag. onCreate binds the views, sets up NFC, copies the
 * extras into fields and fills the screen. onResume and onPause turn foreground dispatch on and
 * off so that tag taps reach onNewIntent. resolveIntent turns the tag id into a decimal string,
 * shows it and, unless a request is already in flight, posts it with the admission number through
 * Volley. On success the screen sets a clearCache preference and returns to StudentListActivity;
 * on a refusal or an error it restores the previous card id.
 */
package com.torvobex.transportcompany.transportmanager.activities;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.nfc.NdefMessage;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.torvobex.transportcompany.transportmanager.R;
import com.torvobex.transportcompany.transportmanager.classes.DialogUtility;
import com.torvobex.transportcompany.transportmanager.classes.DriverListRequest;
import com.torvobex.transportcompany.transportmanager.classes.RoundedImageView;
import com.torvobex.transportcompany.transportmanager.classes.UrlContainer;
import com.torvobex.transportcompany.transportmanager.lazzyloading.ImageLoader;
import com.torvobex.transportcompany.transportmanager.realmdatabase.AppController;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class StudentMifareUpdateActivity extends Activity{
	
	   // Activity request codes
    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
    public static final int MEDIA_TYPE_IMAGE = 1;
    public static final int RESULT_LOAD_IMG = 50;
    // Directory name to store captured images and videos
    private static final String IMAGE_DIRECTORY_NAME = ".TorvoBex/Transport Manager/Uploads";
	/**
	 * Filled from the launching intent's extras by getDataThroughIntent. Any of them can be null
	 * when the sender left that extra out, and setValues skips null ones, so the layout's own text
	 * stays.
	 */
	String drop_details,pickup_details,first_name,last_name,mobile,email,profile_pic,student_mifare_card_id,admission_number,parent_name,
	parent_email,parent_mobile,pickup_pickup_point,pickup_vehicle_number,drop_pickup_point, drop_vehicle_number,
    		student_address,student_landmark;

    DriverListRequest driverListRequest;
    String driver_id,designation,status,student_blood_group,student_disability,student_class,student_division,student_shift,joiningDate;

	/**
	 * school_id and status are read in onCreate. They are passed back unchanged each time this
	 * screen returns to StudentListActivity.
	 */
	String school_id,jsonResponse;
	ProgressDialog progressDialog;

	String imgDecodableString;
	private Uri fileUri; // file url to store image/video
	Bitmap photoBitmap;
	/**
	 * Null on a device without NFC. Every NFC step checks it first.
	 */
	private NfcAdapter mAdapter;
	/**
	 * Relaunches this same activity with SINGLE_TOP, so a tag scanned while it is in front is
	 * delivered to onNewIntent and no second instance is created.
	 */
	private PendingIntent mPendingIntent;
	
	LinearLayout linLayOfDropTripdetails,linLayOfPickupTripdetails;
	TextView FirstNeT, lastNeT,mobileET,emailET ,student_class_tv,student_division_tv,student_shift_tv,pickup_pickup_point_tv,
    		pickup_vehicle_number_tv,drop_pickup_point_tv,drop_vehicle_number_tv,student_address_tv,student_landmark_tv,
    		student_blood_group_tv,student_disability_tv,parent_name_tv,
    		parent_email_tv,parent_mobile_tv,mifare_tv;

	public ImageLoader imageLoader;
	Button cancelBtn ;
	ImageView card_swipe;

	RoundedImageView userPhoto;
	/**
	 * True from the moment a request is queued until one of the two Volley listeners runs. While
	 * it is true, a tag tap still changes the label but sends nothing.
	 */
	boolean is_updation_goingon = false;
	public Context context;
	
	/**
	 * List positions received from the intent, 0 when absent. They are only handed back to
	 * StudentListActivity.
	 */
	int position_id_spinner,postion_of_listelement ;
	
    @Override
    protected void onDestroy(){
    	super.onDestroy();
    	Log.e("destroyed","Studentupdate");
    }
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActionBar actionBar = getActionBar();
		actionBar.hide();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.student_mifare_update_layout);
		 
		imageLoader = new ImageLoader(this);

        Bundle extras = getIntent().getExtras();
        school_id = extras.getString("school_id");
        status=extras.getString("status");

        // initializeUI must come first because intialise_nfc may call resolveIntent, which writes
        // mifare_tv. setValues comes last because it reads mAdapter, set by intialise_nfc, to
        // decide whether to animate.
        initializeUI();
		
		intialise_nfc();

        getDataThroughIntent();
        setValues();
		
		// Cancel does the same as onBackPressed: it returns to the list with the same four extras
		// and finishes this screen.
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,
						StudentListActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.putExtra("school_id", school_id);
				intent.putExtra("status", status);
				intent.putExtra("position_id_spinner", position_id_spinner);
				intent.putExtra("postion_of_listelement", postion_of_listelement);
				startActivity(intent);
				finish();
			}
		});
	}
	private void initializeUI() {
		// The listeners, the progress dialog and the preference reads all use this field, so it
		// must be set before any of them runs.
		context = this;
		cancelBtn = (Button)findViewById(R.id.cancelBtn);
		
		card_swipe =(ImageView)findViewById(R.id.card_swipe);

		userPhoto= (RoundedImageView) findViewById(R.id.image);
		FirstNeT =(TextView)findViewById(R.id.FirstET);
		lastNeT=(TextView)findViewById(R.id.lastET);
		mobileET=(TextView)findViewById(R.id.mobileET);
		emailET=(TextView)findViewById(R.id.emailET);
		mifare_tv=(TextView)findViewById(R.id.mifare_tv);

		linLayOfPickupTripdetails=(LinearLayout)findViewById(R.id.linLayOfPickupTripdetails);
		linLayOfDropTripdetails=(LinearLayout)findViewById(R.id.linLayOfDropTripdetails);

		student_class_tv=(TextView)findViewById(R.id.class_tv);
		student_division_tv=(TextView)findViewById(R.id.div_tv);
		student_shift_tv=(TextView)findViewById(R.id.shift_tv);

		pickup_pickup_point_tv=(TextView)findViewById(R.id.pickup_point_tv);
		pickup_vehicle_number_tv=(TextView)findViewById(R.id.vehicle_tv);

		drop_pickup_point_tv=(TextView)findViewById(R.id.drop_pickup_point_tv);
		drop_vehicle_number_tv=(TextView)findViewById(R.id.drop_vehicle_tv);

		student_address_tv=(TextView)findViewById(R.id.Parent_address_tv);
		student_landmark_tv=(TextView)findViewById(R.id.parent_landmark_tv);

		student_blood_group_tv=(TextView)findViewById(R.id.blood_group_tv);
		student_disability_tv=(TextView)findViewById(R.id.disability__tv);

		parent_name_tv=(TextView)findViewById(R.id.Parent_name_tv);
		parent_email_tv=(TextView)findViewById(R.id.parent_email_tv);
		parent_mobile_tv=(TextView)findViewById(R.id.parent_mobile_tv);

	}
	/**
	 * Missing string extras become null, and the two position ints default to 0.
	 */
	private void  getDataThroughIntent(){
		
		Intent intent  = getIntent();
		
		pickup_details=intent.getStringExtra("pickup_details");
		drop_details=intent.getStringExtra("drop_details");
		
		first_name= intent.getStringExtra("first_name");

		mobile = intent.getStringExtra("student_mobile");

		email = intent.getStringExtra("student_email");

		profile_pic= intent.getStringExtra("profile_pic");

		student_mifare_card_id = intent.getStringExtra("student_mifare_card_id");
		
		 position_id_spinner=intent.getIntExtra("position_id_spinner", 0) ;;
		 postion_of_listelement=intent.getIntExtra("postion_of_listelement", 0) ;;

		admission_number = intent.getStringExtra("admission_number");
		
		student_class = intent.getStringExtra("student_class");
		student_division=intent.getStringExtra("student_division");
		student_shift = intent.getStringExtra("student_shift");

		pickup_pickup_point = intent.getStringExtra("pickup_pickup_point");

		pickup_vehicle_number = intent.getStringExtra("pickup_vehicle_number");

		drop_pickup_point = intent.getStringExtra("drop_pickup_point");

		drop_vehicle_number = intent.getStringExtra("drop_vehicle_number");

		student_address = intent.getStringExtra("student_address");

		student_landmark = intent.getStringExtra("student_landmark");

		student_blood_group = intent.getStringExtra("student_blood_group");
		student_disability=intent.getStringExtra("student_disability");
		
		parent_name = intent.getStringExtra("parent_name");

		parent_email = intent.getStringExtra("parent_email");

		parent_mobile =intent.getStringExtra("parent_mobile");

	}
	/**
	 * Re-arms foreground dispatch each time the screen comes to the front. This pairs with
	 * pause_nfc in onPause.
	 */
	protected void onResume() {
		super.onResume();
		/***  NFC init  *****/
		
		resume_nfc();
	
	} 
	
	/**
	 * A trip section is shown only when its details extra is non-null. Its point and vehicle
	 * labels are then set one by one, each only if present, and every other label follows the same
	 * null check.
	 */
	private void setValues() {

		    // linearlayout sections 
			if(pickup_details!=null){
				linLayOfPickupTripdetails.setVisibility(View.VISIBLE);
				if(pickup_pickup_point!= null){
					pickup_pickup_point_tv.setText(pickup_pickup_point);
				}
				if(pickup_vehicle_number!= null){
					pickup_vehicle_number_tv.setText(pickup_vehicle_number);
				}
				}else{
				linLayOfPickupTripdetails.setVisibility(View.GONE);
				}
			if(drop_details!=null){
				linLayOfDropTripdetails.setVisibility(View.VISIBLE);
				if(drop_pickup_point!= null){
					drop_pickup_point_tv.setText(drop_pickup_point);
				}
				if(drop_vehicle_number!= null){
					drop_vehicle_number_tv.setText(drop_vehicle_number);
				}
			}
			else{	
				linLayOfDropTripdetails.setVisibility(View.GONE);
				}
			// right side of the ui

			if(first_name != null){
			FirstNeT.setText(first_name);
			}
			if(mobile!=null){
			mobileET.setText(mobile);
			}
			if(email!=null){
			emailET.setText(email);
			}
			if(student_mifare_card_id!=null){
				mifare_tv.setText(student_mifare_card_id);
			}
			imageLoader.DisplayImage(profile_pic, userPhoto);

		    // bottom side of the ui
			if(student_class != null){
			student_class_tv.setText(student_class);
			}
			if(student_division != null){
			student_division_tv.setText(student_division);
			}
			if(student_shift != null){
			student_shift_tv.setText(student_shift);
			}
			if(student_address != null){
			student_address_tv.setText(student_address);
			}
			if(student_landmark != null){
			student_landmark_tv.setText(student_landmark);
			}
			if(student_blood_group != null){
			student_blood_group_tv.setText(student_blood_group);
			}
			if(student_disability != null){
			student_disability_tv.setText(student_disability);
			}
			if(parent_name != null){
			parent_name_tv.setText(parent_name);
			}
			if(parent_mobile != null){
			parent_mobile_tv.setText(parent_mobile);
			}
			if(parent_email != null){
			parent_email_tv.setText(parent_email);
			}
			// The card-swipe hint is animated only when the device has an NFC adapter, so a device
			// without NFC shows no prompt to tap.
			if(mAdapter != null){
				startAnimation();
			}
	}
	@Override
    public void onBackPressed() {
        // super.onBackPressed already finishes this activity. The explicit start then brings
        // StudentListActivity forward with SINGLE_TOP and the saved extras.
        super.onBackPressed();
		Intent intent = new Intent(context,
				StudentListActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("school_id", school_id);
		intent.putExtra("status", status);
		intent.putExtra("position_id_spinner", position_id_spinner);
		intent.putExtra("postion_of_listelement", postion_of_listelement);
		startActivity(intent);
		finish();
    }
	
	
	/*** NFC ***/
	private void intialise_nfc(){
		
		// Handles a tag intent that launched this screen directly. An ordinary launch carries none
		// of the three NFC actions, so resolveIntent does nothing.
		resolveIntent(getIntent());

		// Check whether NFC is available on this device

			mAdapter = NfcAdapter.getDefaultAdapter(this);

			// If adapter is null, then NFC is not available
			if (mAdapter != null)
			{
				// Create a PendingIntent object so the Android system can populate it with the details of the tag when it is scanned.
				mPendingIntent = PendingIntent.getActivity(this,
				0, new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);

			}
	  
	}

	@Override
	protected void onPause() {
		super.onPause();
		pause_nfc();
		}
	private void pause_nfc() {
		// Dispatch has to be released before the activity leaves the foreground, which is why
		// onPause calls this.
		if (mAdapter != null)
			mAdapter.disableForegroundDispatch(this);

		}
	/**
	 * OK opens the system wireless settings and Cancel just closes the dialog. Either way the user
	 * comes back through onResume, which checks the adapter again.
	 */
	private void showWirelessSettingsDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.nfc_disabled);
		builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int id)
			{
				Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
				startActivity(intent);
			}
		});
				builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int id)
					{
					}
				});
				builder.create().show();
				}

	/**
	 * Runs for the launching intent and for each intent passed to onNewIntent. Only the three NFC
	 * discovery actions lead to an update attempt.
	 */
	private void resolveIntent(Intent intent)
	{
				// 1) Parse the intent and get the action that triggered this intent
				String action = intent.getAction();
				// 2) Check if it was triggered by a tag discovered interruption.
				if (NfcAdapter.ACTION_TAG_DISCOVERED.equals(action)
				|| NfcAdapter.ACTION_TECH_DISCOVERED.equals(action)
				|| NfcAdapter.ACTION_NDEF_DISCOVERED.equals(action))
			{
				// 3) Check whether the tag contains payload in a known format:
				// The Tag Dispatch mechanism allows us to detect 3 different (and pre-defined) data payload types in the following order:
				// 1 - NDEF_DISCOVERED > the (NDEF) payload contains a MIME or URI type that we can handle
				// 2 - TECH_DISCOVERED > the (NON-NDEF) payload types that this device can handle
				// 3 - TAG_DISCOVERED > if none of the above were found, handle any tag in a generic way
				// If the TAG contains a payload, we should receive it in the intent extras within an NDEF message array
				Parcelable[] messages = intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);
				if (messages != null)
				{
					NdefMessage[] ndefMessages = new NdefMessage[messages.length];
					for (int i = 0; i < messages.length; i++)
					{
						ndefMessages[i] = (NdefMessage) messages[i];
					}
				}
				
				// Any tag type
				intent.getByteArrayExtra(NfcAdapter.EXTRA_ID);
				// Every tag, with NDEF messages or without, starts a card update.
				Tag tag = (Tag) intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
				
				// Call this to obtain your specific mifare number
				String mifareid = generate_nfc_mifare_id(tag);
				
				Log.e("mifareid", mifareid);
				// The new id shows at once, before the server answers. The response or error
				// listener puts the old id back if the update does not go through.
				mifare_tv.setText(mifareid);
				
				// Guards against overlapping requests. For example, if a second tag is tapped
				// during a pending request, its id is shown but never sent.
				if(!is_updation_goingon){
				update_mifareid_of_student(mifareid,admission_number);
				}

			}
	}

	/**
	 * Returns the tag id as a decimal string. For id bytes {0x01, 0x02}, toDec gives 1 + 2*256 =
	 * 513, so the result is "513".
	 */
	String generate_nfc_mifare_id(Tag tag){
		byte[] id = tag.getId();
		String mifare_id = ""+toDec(id);
		Log.e("dec",""+toDec(id));
		return  mifare_id;
	}

	// Reads the tag id as a little-endian unsigned number
	private long toDec(byte[] bytes) {
		long result = 0;
		// factor grows by 256 per byte, so byte i is weighted 256^i and the first byte is the
		// least significant one.
		long factor = 1;
		for (int i = 0; i < bytes.length; ++i) {
		// Masking with 0xff treats each byte as unsigned, so 0xFF adds 255 instead of -1.
		long value = bytes[i] & 0xffl;
			
		result += value * factor;
		factor *= 256l;
		}
		return result;
		}

	private void resume_nfc(){
		if (mAdapter != null)
		{
				// When NFC is switched off, the user is offered the settings, but dispatch is
				// still enabled so that taps work once NFC is turned on.
				if (!mAdapter.isEnabled()){
					showWirelessSettingsDialog();
					 }
					// Null filters and tech lists mean this activity receives every tag type while
					// it is in front.
					mAdapter.enableForegroundDispatch(this, mPendingIntent,
					null, null);
					}
	
	}
	
	@Override
		public void onNewIntent(Intent intent)
		{
				// getIntent() keeps the launching intent, whose ids a recreated screen reads again.
				resolveIntent(intent);
		}
	
	
	/** VOLLEY **/
	
	void update_mifareid_of_student(String mifareid,String admission_number){
				// The flag is set first so that a tag arriving while the dialog is opening cannot
				// start a second request.
				is_updation_goingon =true;
				// This local dialog hides the field of the same name. Both listeners dismiss this
				// one.
				final ProgressDialog progressDialog = new ProgressDialog(context);
		    	progressDialog.setMessage("Loading");
		    	progressDialog.show();
				
				JSONObject jsonObject = new JSONObject();
				// The body carries the stored customer id and api key, the scanned card id, the
				// admission number and the device language.
				jsonObject = getInputForStudentDetails(mifareid,admission_number);
				UrlContainer urlContainer = new UrlContainer();
				Log.e("studentcard_update", urlContainer.mifare_update_requesturl);
				JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
	                    urlContainer.mifare_update_requesturl, jsonObject,
	                    new Response.Listener<JSONObject>() {
	                        @Override
	                        public void onResponse(JSONObject response) {
	                        	is_updation_goingon = false;
	                        	progressDialog.dismiss();
	                            Log.d("STUDENTMIFAREUPDATE", response.toString());
	                            try {
	                            	// The reply must contain "result" and "message". If either is
	                            	// missing, a JSONException is caught below, after the flag and
	                            	// the dialog have already been reset.
	                            	boolean responsestatus=response.getBoolean("result");
	                            	String message=response.getString("message");
	                            	Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	                            	
	                            	if(responsestatus){
	                            	
		                            	// clearCache is written with commit, which is synchronous,
		                            	// so the value is stored before the list activity starts.
		                            	SharedPreferences sharedPreferences = PreferenceManager
		                    					.getDefaultSharedPreferences(context);
	                    				SharedPreferences.Editor editor = sharedPreferences.edit();
	                    				editor.putBoolean("clearCache", true);
	                    				editor.commit();
	                            	// Unlike cancel and back, this intent sets no SINGLE_TOP flag.
	                            	Intent intent = new Intent(context,
	                    						StudentListActivity.class);     
	                    				intent.putExtra("school_id", school_id);
	                    				intent.putExtra("status", status);
	                    				intent.putExtra("position_id_spinner", position_id_spinner);
	                    				intent.putExtra("postion_of_listelement", postion_of_listelement);

	                    				startActivity(intent);
	                    				finish();
	                            	}
	                            	else{
	                            		// On a refusal, the label falls back to the card id the
	                            		// screen was opened with, or to blank when there was none.
	                            		if(student_mifare_card_id != null){
		                            		mifare_tv.setText(student_mifare_card_id);
		                            	}else{
		                            		mifare_tv.setText("");
		                            	}
	                            	}
	                            	
	                            } catch (JSONException e) {
									e.printStackTrace();
								}
	                            
	               }
	           }, new Response.ErrorListener() {
	               @Override
	               public void onErrorResponse(VolleyError error) {
	            	
	            	   // A network error shows its message and reverts the label, as a refusal does.
	            	   is_updation_goingon = false;
	            	   VolleyLog.d("STUDENTMIFAREUPDATE", "Error: " + error.getMessage());
						progressDialog.dismiss();
						// DialogUtility turns the VolleyError into the text shown to the user.
						Toast.makeText(context, DialogUtility.getErrorMessage(context, error), Toast.LENGTH_LONG).show();
						mifare_tv.setText(student_mifare_card_id != null ? student_mifare_card_id : "");
	               }
	           });
				
				// Each attempt times out after 5000 ms, with up to 10 retries and a backoff
				// multiplier of 0. That is at most 11 attempts of 5 s, roughly 55 s before the
				// error listener runs.
				jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(5000,
						10, 0f));
				

				// Adding request to request queue
				AppController.getInstance().addToRequestQueue(jsonObjReq,
						"updatemifare");

			
		}

		/**
		 * Builds the request body. A null preference value makes org.json drop that key rather
		 * than store null. The language is the two-letter code of the default locale, such as
		 * "en". A JSONException leaves the object only partly filled.
		 */
		private JSONObject getInputForStudentDetails(String mifareid,String admission_number) {

			JSONObject jsonObject = null;
			try {
				jsonObject = new JSONObject();
				
				SharedPreferences prefs = PreferenceManager
						.getDefaultSharedPreferences(context);
				String custID = prefs.getString("customer_id", null);
				
				String api_key = prefs.getString("api_key", null);

				jsonObject.put("customer_id", custID);
				jsonObject.put("api_key", api_key);

				jsonObject.put("student_mifare_card_id", mifareid);
				jsonObject.put("student_admission_num", admission_number);
				String language_Trans = Locale.getDefault().getLanguage();
				jsonObject.put("language", language_Trans);

			} catch (JSONException e) {

			}
			return jsonObject;
		}
		/**
		 * Shows the card-swipe image, which may start hidden, and runs the move animation on it
		 * once.
		 */
		private void startAnimation(){
			card_swipe.setVisibility(View.VISIBLE);
			Animation an = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.move);
			card_swipe.startAnimation(an);
		}
}
