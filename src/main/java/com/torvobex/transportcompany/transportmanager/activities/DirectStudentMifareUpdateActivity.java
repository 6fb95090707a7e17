/*
 * Shows one student's profile fetched from the server and lets the operator bind a new MIFARE card
 * id to that student by tapping an NFC card. onCreate binds the views, reads the student id and
 * source screen from the launching intent, and posts a details request; parseJson copies the reply
 * into fields and setValues shows them. NFC foreground dispatch is switched on in onResume and off
 * in onPause, so each tapped tag reaches resolveIntent, which turns the tag id into a decimal
 * string and posts it with the stored admission number. A successful update, the cancel button and
 * the back key all return to the face-recognition screen or the student list, chosen by the "from"
 * extra.
 */
package com.torvobex.transportcompany.transportmanager.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.nfc.NdefMessage;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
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

public class DirectStudentMifareUpdateActivity extends Activity {
    /**
     * Assigned in initializeUI, so every request builder, toast and dialog here depends on
     * initializeUI having run first.
     */
    public Context context;
    /**
     * A new dialog is built for each card update, and both the success and the error listener of
     * that update dismiss it.
     */
    ProgressDialog progressDialog;
    public static final int RESULT_LOAD_IMG = 50;
    private static final String IMAGE_DIRECTORY_NAME = ".TorvoBex/Transport Manager/Uploads";

    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;

    private Uri fileUri;

    public static final int MEDIA_TYPE_IMAGE = 1;

    String imgDecodableString;
    ScrollView scrollView;
    Button cancelBtn;
    ImageView card_swipe;

    RoundedImageView userPhoto;
    TextView FirstNeT;
    TextView lastNeT;
    TextView mobileET;
    TextView emailET;
    TextView mifare_tv;
    public ImageLoader imageLoader;

    String profile_pic;
    /**
     * Only setValues reads this instance, to prefix the photo path; each request method builds its
     * own local UrlContainer.
     */
    UrlContainer urlContainer;
    ProgressBar loading_pb;
    /**
     * Each of these strings holds the last value parsed from a details reply and stays null until
     * a reply supplies it; setValues writes only the non-null ones, so a view otherwise keeps its
     * layout text.
     */
    String first_name, last_name, admission_number, email, mobile;
    String jsonResponse;
    String student_id;
    String from_screen;
    String designation;
    String driver_id;
    String joiningDate;
    DriverListRequest driverListRequest;
    Bitmap photoBitmap;

    /**
     * Stays null on a device with no NFC hardware, and every NFC helper below checks for that
     * before use.
     */
    private NfcAdapter mAdapter;
    private PendingIntent mPendingIntent;

    /**
     * The card id the server already had for this student; the update listeners put it back into
     * mifare_tv when a new id is rejected or the request fails.
     */
    String student_mifare_card_id;

    /* Pickup Details */
    String pickup_details;
    String pickup_pickup_point, pickup_vehicle_number;
    /* Drop Details */
    String drop_details;
    String drop_pickup_point, drop_vehicle_number;

    /* Students info Details */

    String student_class, student_division, student_shift, student_address, student_landmark, student_blood_group, student_disability;

    String parent_name, parent_email, parent_mobile;

    LinearLayout linLayOfPickupTripdetails, linLayOfDropTripdetails;


    TextView student_class_tv, student_division_tv, student_shift_tv;

    TextView pickup_pickup_point_tv, pickup_vehicle_number_tv;

    TextView drop_pickup_point_tv, drop_vehicle_number_tv;

    TextView student_address_tv, student_landmark_tv, student_blood_group_tv, student_disability_tv;

    TextView parent_name_tv, parent_email_tv, parent_mobile_tv;

    /**
     * Set while a card update request is in flight, so that further taps only refresh mifare_tv
     * and do not post a second update.
     */
    boolean is_updation_goingon = false;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("destroyed", "Studentupdate");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.student_mifare_update_layout);
        imageLoader = new ImageLoader(DirectStudentMifareUpdateActivity.this);
        // Order matters: views and context must exist before the intent extras are read and the
        // details request shows the spinner and reads preferences.
        initializeUI();
        getDataThroughIntent();
        call_student_details(student_id);

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the exact value "face_reco_screen" leads back to live face recognition; any
                // other value goes to the NFC student list.
                if (from_screen.equals("face_reco_screen")) {
                    call_livefacereco();
                } else {
                    call_whole_student_list();
                }

            }
        });

        Log.e("if", "activity more times");

        // Runs after initializeUI, so mifare_tv already exists when a tag carried by the launching
        // intent is shown.
        intialise_nfc();
    }

    private void initializeUI() {
        context = DirectStudentMifareUpdateActivity.this;
        urlContainer = new UrlContainer();
        loading_pb = (ProgressBar) findViewById(R.id.loading_pb);
        // SRC_IN keeps the spinner drawable's shape and alpha but replaces its colour with the
        // list-pressed colour.
        loading_pb.getIndeterminateDrawable()
                .setColorFilter(ContextCompat.getColor(context, R.color.list_background_pressed),
                        android.graphics.PorterDuff.Mode.SRC_IN);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        cancelBtn = (Button) findViewById(R.id.cancelBtn);
        card_swipe = (ImageView) findViewById(R.id.card_swipe);
        userPhoto = (RoundedImageView) findViewById(R.id.image);
        FirstNeT = (TextView) findViewById(R.id.FirstET);
        lastNeT = (TextView) findViewById(R.id.lastET);
        mobileET = (TextView) findViewById(R.id.mobileET);
        emailET = (TextView) findViewById(R.id.emailET);
        mifare_tv = (TextView) findViewById(R.id.mifare_tv);

        linLayOfPickupTripdetails = (LinearLayout) findViewById(R.id.linLayOfPickupTripdetails);
        linLayOfDropTripdetails = (LinearLayout) findViewById(R.id.linLayOfDropTripdetails);

        student_class_tv = (TextView) findViewById(R.id.class_tv);
        student_division_tv = (TextView) findViewById(R.id.div_tv);
        student_shift_tv = (TextView) findViewById(R.id.shift_tv);

        pickup_pickup_point_tv = (TextView) findViewById(R.id.pickup_point_tv);
        pickup_vehicle_number_tv = (TextView) findViewById(R.id.vehicle_tv);


        drop_pickup_point_tv = (TextView) findViewById(R.id.drop_pickup_point_tv);
        drop_vehicle_number_tv = (TextView) findViewById(R.id.drop_vehicle_tv);

        student_address_tv = (TextView) findViewById(R.id.Parent_address_tv);
        student_landmark_tv = (TextView) findViewById(R.id.parent_landmark_tv);
        student_blood_group_tv = (TextView) findViewById(R.id.blood_group_tv);
        student_disability_tv = (TextView) findViewById(R.id.disability__tv);

        parent_name_tv = (TextView) findViewById(R.id.Parent_name_tv);
        parent_email_tv = (TextView) findViewById(R.id.parent_email_tv);
        parent_mobile_tv = (TextView) findViewById(R.id.parent_mobile_tv);

    }

    private void getDataThroughIntent() {

        Intent intent = getIntent();
        student_id = intent.getStringExtra("student_id"); // student id from intent
        // Decides which screen cancel, back and a successful update go to.
        from_screen = intent.getStringExtra("from");
    }

    /**
     * Hides the form behind the spinner, posts student_id with the stored credentials, and on
     * success hands the reply to parseJson, which fills the fields and views.
     */
    void call_student_details(String student_id) {

        showProgressBar();
        JSONObject jsonObject = new JSONObject();
        jsonObject = getInputForStudentDetails(student_id);
        final UrlContainer urlContainer = new UrlContainer();
        Log.e("studentdetails", urlContainer.search_student_details_by_studentid_url);
        // Initialize a new JsonObjectRequest instance
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                urlContainer.search_student_details_by_studentid_url, jsonObject,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        cancelProgressBar();
                        Log.d("studentdetails", response.toString());
                        parseJson(response);
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure only the spinner is removed; parseJson and setValues do not run, so
                // the fields stay null and the card-swipe prompt is not animated.
                VolleyLog.d("STUDENTMIFAREUPDATE", "Error: " + error.getMessage());
                cancelProgressBar();
            }
        });
        // Adding request to request queue
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(//Retry Policy
                5000,
                10,
                0f));
        // The retry policy set above gives each attempt 5000 ms and up to 10 retries; with a
        // backoff multiplier of 0 the timeout stays at 5000 ms, so an unreachable server keeps the
        // spinner up for about 11 × 5 s = 55 s before the error listener runs.
        AppController.getInstance().addToRequestQueue(jsonObjReq, "updatemifare");

    }


    /**
     * Reads the details reply into fields, each key only if present, so a missing key leaves the
     * earlier value (null on first load) in place.
     */
    private void parseJson(JSONObject jsonObject) {
        try {
            // A reply with no "result" key is treated as a failure.
            String result = "false";
            if (jsonObject.has("result"))
                result = jsonObject.getString("result");

            if (result.equals("true")) {
                if (jsonObject.has("message"))
                    jsonObject.getString("message");

                if (jsonObject.has("student_admission_num"))
                    admission_number = jsonObject.getString("student_admission_num");

                if (jsonObject.has("student_name"))
                    first_name = jsonObject.getString("student_name");

                if (jsonObject.has("student_profilepicture"))
                    profile_pic = jsonObject.getString("student_profilepicture");

                if (jsonObject.has("student_mobile"))
                    mobile = jsonObject.getString("student_mobile");

                if (jsonObject.has("student_email"))
                    email = jsonObject.getString("student_email");

                if (jsonObject.has("student_mifare_card_id"))
                    student_mifare_card_id = jsonObject.getString("student_mifare_card_id");

                if (jsonObject.has("pickup")) {

                    // "1" only marks that a pickup object arrived; setValues shows the pickup
                    // section whenever this field is non-null.
                    pickup_details = "1";
                    JSONObject jsonObject1 = jsonObject.getJSONObject("pickup");

                    if (jsonObject1.has("pickup_point"))
                        pickup_pickup_point = jsonObject1.getString("pickup_point");

                    if (jsonObject1.has("vehicle_number"))
                        pickup_vehicle_number = jsonObject1.getString("vehicle_number");

                }
                if (jsonObject.has("drop")) {

                    // Same presence flag as pickup_details, but for the drop section; the nested
                    // object uses the same key names as pickup.
                    drop_details = "1";
                    JSONObject jsonObject1 = jsonObject.getJSONObject("drop");

                    if (jsonObject1.has("pickup_point"))
                        drop_pickup_point = jsonObject1.getString("pickup_point");

                    if (jsonObject1.has("vehicle_number"))
                        drop_vehicle_number = jsonObject1.getString("vehicle_number");

                }

                if (jsonObject.has("student_class"))
                    student_class = jsonObject.getString("student_class");

                if (jsonObject.has("student_division"))
                    student_division = jsonObject.getString("student_division");

                if (jsonObject.has("student_shift"))
                    student_shift = jsonObject.getString("student_shift");

                if (jsonObject.has("student_landmark"))
                    student_landmark = jsonObject.getString("student_landmark");
                if (jsonObject.has("student_address"))
                    student_address = jsonObject.getString("student_address");
                if (jsonObject.has("student_disability"))
                    student_disability = jsonObject.getString("student_disability");
                if (jsonObject.has("student_blood_group"))
                    student_blood_group = jsonObject.getString("student_blood_group");

                if (jsonObject.has("parent_name"))
                    parent_name = jsonObject.getString("parent_name");

                if (jsonObject.has("parent_email"))
                    parent_email = jsonObject.getString("parent_email");

                if (jsonObject.has("parent_mobile"))
                    parent_mobile = jsonObject.getString("parent_mobile");


            } else if (result.equals("false")) {
                // A failed reply only shows the server's message; a "result" that is neither
                // "true" nor "false" gets no toast at all.
                if (jsonObject.has("message")) {
                    String message = jsonObject.getString("message");
                    Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // setValues runs after success, failure or a JSONException part way through, so any
            // fields parsed before the exception still appear.
            setValues();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Foreground dispatch may only be active while the activity is in the foreground, so it is
        // enabled here and disabled again in onPause.
        resume_nfc();
    }

    /**
     * Pushes the parsed fields into the views; a section whose flag is null is hidden with GONE so
     * it takes no space in the layout.
     */
    private void setValues() {


        if (pickup_details != null) {
            linLayOfPickupTripdetails.setVisibility(View.VISIBLE);

            if (pickup_pickup_point != null) {
                pickup_pickup_point_tv.setText(pickup_pickup_point);
            }
            if (pickup_vehicle_number != null) {
                pickup_vehicle_number_tv.setText(pickup_vehicle_number);
            }
        } else {
            linLayOfPickupTripdetails.setVisibility(View.GONE);
        }

        if (drop_details != null) {

            linLayOfDropTripdetails.setVisibility(View.VISIBLE);

            if (drop_pickup_point != null) {
                drop_pickup_point_tv.setText(drop_pickup_point);
            }
            if (drop_vehicle_number != null) {
                drop_vehicle_number_tv.setText(drop_vehicle_number);
            }
        } else {
            linLayOfDropTripdetails.setVisibility(View.GONE);
        }

        if (first_name != null)
            FirstNeT.setText(first_name);

        if (mobile != null)
            mobileET.setText(mobile);

        if (email != null)
            emailET.setText(email);

        if (student_mifare_card_id != null)
            mifare_tv.setText(student_mifare_card_id);


        // The photo URL is the container's domain followed by the path from the reply, for example
        // a domain ending in "/" plus "uploads/a.jpg".
        imageLoader.DisplayImage(urlContainer.Domain_url + profile_pic, userPhoto);

        if (student_class != null) {
            student_class_tv.setText(student_class);
        }
        if (student_division != null) {
            student_division_tv.setText(student_division);
        }
        if (student_shift != null) {
            student_shift_tv.setText(student_shift);
        }
        if (student_address != null) {
            student_address_tv.setText(student_address);
        }
        if (student_landmark != null) {
            student_landmark_tv.setText(student_landmark);
        }
        if (student_blood_group != null) {
            student_blood_group_tv.setText(student_blood_group);
        }
        if (student_disability != null) {
            student_disability_tv.setText(student_disability);
        }
        if (parent_name != null) {
            parent_name_tv.setText(parent_name);
        }
        if (parent_mobile != null) {
            parent_mobile_tv.setText(parent_mobile);
        }
        if (parent_email != null) {
            parent_email_tv.setText(parent_email);
        }

        // The card-swipe prompt is animated only once the details have been applied, telling the
        // operator to tap a card.
        startAnimation();
    }

    /**
     * Makes the card-swipe image visible and plays the R.anim.move animation on it.
     */
    private void startAnimation() {

        card_swipe.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.move);
        card_swipe.startAnimation(animation);
    }

    @Override
    public void onBackPressed() {
        // The default handling finishes this screen, and the source screen is then started on top
        // of the task.
        super.onBackPressed();

        if (from_screen.equals("face_reco_screen")) {
            call_livefacereco();
        } else {
            call_whole_student_list();
        }


    }

    private void call_whole_student_list() {
        Intent intent = new Intent(context, StudentListNFCActivity.class);
        // SINGLE_TOP reuses the list screen if it is already on top instead of stacking a new one,
        // and finish removes this screen from the back stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    private void call_livefacereco() {
        Intent intent = new Intent(context, LiveFaceRecoActivity.class);
        // Same pattern as call_whole_student_list, but returning to live face recognition.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    private void intialise_nfc() {
        // Handles the case where the activity was itself launched by an NFC intent; for any other
        // launch action resolveIntent does nothing.
        resolveIntent(getIntent());

        mAdapter = NfcAdapter.getDefaultAdapter(this);
        // The PendingIntent targets this same class with SINGLE_TOP, so tapped tags come back to
        // this instance through onNewIntent instead of opening a new screen.
        if (mAdapter != null) {
            // Create a PendingIntent object so the Android system can
            // populate it with the details of the tag when it is scanned.
            mPendingIntent = PendingIntent.getActivity(
                    this, 0, new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        pause_nfc();
    }


    /**
     * Must run before the activity leaves the foreground, matching the enable call in resume_nfc.
     */
    private void pause_nfc() {
        if (mAdapter != null) {
            mAdapter.disableForegroundDispatch(this);
        }
    }

    /**
     * Offers the system wireless settings so the user can turn NFC on; cancel simply closes the
     * dialog.
     */
    private void showWirelessSettingsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.nfc_disabled);
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                startActivity(intent);
            }
        });
        builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });
        builder.create().show();
    }

    /**
     * Acts only on the three NFC discovery actions, so the launching intent of an ordinary start
     * passes through with no effect.
     */
    private void resolveIntent(Intent intent) {
        String action = intent.getAction();
        if (NfcAdapter.ACTION_TAG_DISCOVERED.equals(action)
                || NfcAdapter.ACTION_TECH_DISCOVERED.equals(action)
                || NfcAdapter.ACTION_NDEF_DISCOVERED.equals(action)) {
            Parcelable[] rawMsgs = intent.getParcelableArrayExtra(
                    NfcAdapter.EXTRA_NDEF_MESSAGES);
            NdefMessage[] msgs;
            if (rawMsgs != null) {
                msgs = new NdefMessage[rawMsgs.length];
                for (int i = 0; i < rawMsgs.length; i++) {
                    msgs[i] = (NdefMessage) rawMsgs[i];
                }
            }
            // Any tag type
            intent.getByteArrayExtra(NfcAdapter.EXTRA_ID);
            // The Tag parcel carries the hardware id that becomes the card number; NDEF payloads
            // play no part in the id.
            Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
            String mifareid = generate_nfc_mifare_id(tag);
            Log.e("mifareid", mifareid);
            // The scanned id is shown at once; if the update fails, the listeners put the stored
            // card id back.
            mifare_tv.setText(mifareid);
            // While an earlier update is pending, a new tap changes only the displayed id and is
            // not sent.
            if (!is_updation_goingon) {
                update_mifareid_of_student(mifareid, admission_number);
            }

        }
    }

    /**
     * Returns the tag's hardware id as an unsigned decimal string, built by toDec.
     */
    String generate_nfc_mifare_id(Tag tag) {
        byte[] id = tag.getId();
        String mifare_id = "" + toDec(id) + "";
        Log.e("dec", "" + toDec(id));  // Get the long Dec Number
        return mifare_id;
    }


    /**
     * Reads the id bytes as an unsigned little-endian number: the first byte is the least
     * significant. For bytes {0x01, 0x02}: 1·1 + 2·256 = 513, so the card shows "513".
     */
    private long toDec(byte[] bytes) {
        long result = 0;
        long factor = 1;
        for (int i = 0; i < bytes.length; ++i) {
            // Masking with 0xff turns a negative Java byte such as (byte)0xA1, which is -95, into
            // its unsigned value 161.
            long value = bytes[i] & 0xffl;
            result += value * factor;
            factor *= 256l;
        }
        return result;
    }


    /**
     * When the adapter exists but NFC is switched off, the settings dialog is shown; dispatch is
     * still registered, so taps work as soon as NFC is turned on.
     */
    private void resume_nfc() {
        if (mAdapter != null) {
            if (!mAdapter.isEnabled()) {
                showWirelessSettingsDialog();
            }
            // Null intent filters and tech lists make this activity receive every discovered tag
            // while it is in the foreground.
            mAdapter.enableForegroundDispatch(this, mPendingIntent, null, null);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        // getIntent() keeps the launching intent, whose ids a recreated screen reads again.
        resolveIntent(intent);
    }

    /**
     * Sends the scanned card id with the admission number parsed from the details reply; the flag
     * and the modal dialog stay set until one of the listeners clears them.
     */
    void update_mifareid_of_student(String mifareid, String admission_number) {
        is_updation_goingon = true;
        ProgressDialogBar();
        JSONObject jsonObject = new JSONObject();
        jsonObject = getInputForMifareUpdate(mifareid, admission_number);
        UrlContainer urlContainer = new UrlContainer();
        // Initialize a new JsonObjectRequest instance
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                urlContainer.mifare_update_requesturl, jsonObject,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        // Cleared first so that later taps can post again, whatever the parse
                        // below finds.
                        is_updation_goingon = false;
                        progressDialog.dismiss();
                        Log.d("STUDENTMIFAREUPDATE", response.toString());
                        try {
                            // getBoolean and getString throw when a key is missing, which skips
                            // both the toast and the navigation below.
                            boolean responsestatus = response.getBoolean("result");
                            String message = response.getString("message");
                            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                            if (responsestatus) {
                                // update cache
                                SharedPreferences sharedPreferences =
                                        PreferenceManager.getDefaultSharedPreferences(context);
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                // Sets a "clearCache" flag in default preferences before leaving;
                                // commit writes it synchronously, so it is stored before the next
                                // screen starts.
                                editor.putBoolean("clearCache", true);
                                editor.commit();

                                // update cache end...
                                if (from_screen.equals("face_reco_screen")) {
                                    call_livefacereco();
                                } else {
                                    call_whole_student_list();
                                }
                            } else {
                                // A rejected id is replaced by the stored card id, or by an empty
                                // string when the student had none.
                                if (student_mifare_card_id != null)
                                    mifare_tv.setText(student_mifare_card_id);
                                else mifare_tv.setText("");
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and server errors clear the flag, show the error text that DialogUtility
                // derives from the VolleyError, and put back the stored card id.
                is_updation_goingon = false;
                VolleyLog.d("STUDENTMIFAREUPDATE", "Error: " + error.getMessage());
                progressDialog.dismiss();
                Toast.makeText(context, DialogUtility.getErrorMessage(context, error), Toast.LENGTH_LONG).show();
                mifare_tv.setText(student_mifare_card_id != null ? student_mifare_card_id : "");
            }
        });
        // Adding request to request queue
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(//Retry Policy
                5000,
                10,
                0f));
        AppController.getInstance().addToRequestQueue(jsonObjReq, "updatemifare");

    }

    /**
     * Builds the update body from the saved customer id and api key, the card id, the admission
     * number and the device language code.
     */
    private JSONObject getInputForMifareUpdate(String mifareid, String admission_number) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();

            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            // Retrieving the values in the form of String using their keys.
            String custID = preferences.getString("customer_id", null);
            String api_key = preferences.getString("api_key", null);

            // Preferences give null when a key was never saved; Android's JSONObject.put with a
            // null value drops the key, so that field is then left out of the body.
            jsonObject.put("customer_id", custID);
            jsonObject.put("api_key", api_key);

            jsonObject.put("student_mifare_card_id", mifareid);
            jsonObject.put("student_admission_num", admission_number);

            // Only the language part of the locale is sent, for example "en" and not "en_US".
            String language_Trans = Locale.getDefault().getLanguage();
            jsonObject.put("language", language_Trans);

        } catch (JSONException e) {

        }
        // A JSONException is swallowed, so the object comes back with whatever keys were added
        // before it.
        return jsonObject;
    }

    /**
     * Same body as getInputForMifareUpdate, but carrying student_id in place of the card fields.
     */
    private JSONObject getInputForStudentDetails(String studentid) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();

            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            // Retrieving the values in the form of String using their keys.
            String custID = preferences.getString("customer_id", null);
            String api_key = preferences.getString("api_key", null);

            jsonObject.put("customer_id", custID);
            jsonObject.put("api_key", api_key);

            jsonObject.put("student_id", studentid);

            String language_Trans = Locale.getDefault().getLanguage();
            jsonObject.put("language", language_Trans);

        } catch (JSONException e) {

        }
        return jsonObject;
    }

    /**
     * Shows a modal, non-cancelable dialog and stores it in progressDialog so the update listeners
     * can dismiss it.
     */
    public void ProgressDialogBar() {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(context.getResources().getString(R.string.Processing));
        progressDialog.setCancelable(false);
        progressDialog.show();

    }


    /**
     * The loading spinner and the form are shown alternately: the form is hidden while student
     * details load.
     */
    public void showProgressBar() {

        loading_pb.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.GONE);

    }

    /**
     * Reverses showProgressBar; both outcomes of the details request call it.
     */
    public void cancelProgressBar() {

        loading_pb.setVisibility(View.GONE);
        scrollView.setVisibility(View.VISIBLE);

    }

}
