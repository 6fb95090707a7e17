/*
 * Shows one student's record, fetched by POST from the server, and lets a tag tapped on the device
 * become that student's card id. onCreate binds the views, reads the student_id extra and the
 * stored customer_id and api_key, and prepares NFC. getStudentDetails then fills a Students
 * object, which setValues puts on screen. While the screen is resumed, foreground dispatch sends
 * every tag to onNewIntent, where resolveIntent turns the tag id into a decimal string and
 * UpdateStudentMifareCard posts it with the admission number. On success the screen returns to
 * TVStudentListNFCActivity; on rejection it shows the saved card id again.
 */
package com.torvobex.transportcompany.transportmanager.tvactivities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.nfc.NdefMessage;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.text.TextUtils;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.torvobex.transportcompany.transportmanager.R;
import com.torvobex.transportcompany.transportmanager.buisnessobject.CardStatus;
import com.torvobex.transportcompany.transportmanager.buisnessobject.Students;
import com.torvobex.transportcompany.transportmanager.classes.DialogUtility;
import com.torvobex.transportcompany.transportmanager.classes.RoundedImageView;
import com.torvobex.transportcompany.transportmanager.classes.UrlContainer;
import com.torvobex.transportcompany.transportmanager.lazzyloading.ImageLoader;
import com.torvobex.transportcompany.transportmanager.tvadaptors.CardStatusRecyclerViewAdaptor;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TVStudentDetailsActivity extends Activity {


    Context context;

    TextView student_name_tv, mobile_tv, email_tv, gender_tv, mifareid_tv,
            school_name_tv, student_class_tv, student_division_tv, student_shift_tv;
    String  gender;
    String custID,api_key;


    RecyclerView status_log_rv;
     CardStatusRecyclerViewAdaptor cardStatusRecyclerViewAdaptor;

    TextView pickup_vehicle_number_tv, pickup_pickup_point_tv, drop_pickup_point_tv, drop_vehicle_number_tv,
            card_status_tv, updated_on_tv, requestid_tv;
    LinearLayout pickuptripdetails_lt, droptripdetails_lt;
    /**
     * Set true only when the details response holds a drop or pickup object, and setValues reads
     * them to show or hide each trip section. Nothing sets them back to false.
     */
    boolean drop_status = false, pickup_status = false;

    JSONObject requestObject,u_requestObject;
    JSONObject responseObject, jsonObject, status_Object;
    JSONArray  jsonArray,status_array;


    ImageLoader imageLoader;
    UrlContainer urlContainer;


    RequestQueue requestQueue;

    ProgressBar loading_pb;
    ProgressDialog progressDialog;
    ScrollView scrollView;
    ImageView card_swipe;
    String language_Trans, student_id;

    NfcAdapter mAdapter;
    PendingIntent mPendingIntent;
    RoundedImageView userPhoto;
    Button cancel_btn;
    String admission_number;
    String student_mifare_id;
    boolean isUpdation_on = false;

    /**
     * Card print log entries from the latest details response, in server order. Each
     * getStudentDetails call makes a new list, which setValues hands to the adaptor.
     */
    List status_list;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tvstudent_details);
        context=this;
        
        Initialize();


        student_id = getIntent().getStringExtra("student_id");
        urlContainer = new UrlContainer();
        imageLoader = new ImageLoader(context);
        requestQueue = Volley.newRequestQueue(context);

        // Runs after Initialize because resolveIntent writes to mifareid_tv. It also runs before
        // the credentials are read and before any admission number exists, so a tag in the
        // launching intent only changes the shown id, and setValues overwrites that later.
        IntializeNFC();

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        custID = sharedPreferences.getString("customer_id", null);
        api_key = sharedPreferences.getString("api_key", null);
        language_Trans = Locale.getDefault().getLanguage();


        // The response to this single request drives all screen content through setValues.
        getStudentDetails(custID, api_key,language_Trans, student_id);


        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, TVStudentListNFCActivity.class);
                // SINGLE_TOP reuses the list screen if it is already at the top of the task
                // instead of stacking another copy of it.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
            }
        });

    }

    public void Initialize() {

        loading_pb = (ProgressBar) findViewById(R.id.loading_pb);
        // Tints the indeterminate spinner with the list pressed colour.
        loading_pb.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(context, R.color.list_background_pressed), PorterDuff.Mode.SRC_IN);

        scrollView = (ScrollView) findViewById(R.id.scrollView);
        student_name_tv = (TextView) findViewById(R.id.FirstET);
        mobile_tv = (TextView) findViewById(R.id.mobileET);
        email_tv = (TextView) findViewById(R.id.emailET);
        gender_tv = (TextView) findViewById(R.id.gender_tv);
        mifareid_tv = (TextView) findViewById(R.id.mifare_tv);
        school_name_tv = (TextView) findViewById(R.id.schoolname_tv);
        student_class_tv = (TextView) findViewById(R.id.class_tv);

        student_division_tv = (TextView) findViewById(R.id.div_tv);
        student_shift_tv = (TextView) findViewById(R.id.shift_tv);
        pickup_pickup_point_tv = (TextView) findViewById(R.id.pickup_point_tv);
        pickup_vehicle_number_tv = (TextView) findViewById(R.id.vehicle_tv);

        drop_pickup_point_tv = (TextView) findViewById(R.id.drop_pickup_point_tv);
        drop_vehicle_number_tv = (TextView) findViewById(R.id.drop_vehicle_tv);

        pickuptripdetails_lt = (LinearLayout) findViewById(R.id.linLayOfPickupTripdetails);
        droptripdetails_lt = (LinearLayout) findViewById(R.id.linLayOfDropTripdetails);

        card_swipe = (ImageView) findViewById(R.id.card_swipe);
        cancel_btn = (Button) findViewById(R.id.cancelBtn);
        userPhoto = (RoundedImageView) findViewById(R.id.student_img_IV);

        card_status_tv = (TextView) findViewById(R.id.card_status_tv);
        updated_on_tv = (TextView) findViewById(R.id.updated_on_tv);
        requestid_tv = (TextView) findViewById(R.id.request_id_tv);
        status_log_rv = (RecyclerView) findViewById(R.id.status_log_rv);


    }


    public void IntializeNFC() {

        resolveIntent(getIntent());
        mAdapter = NfcAdapter.getDefaultAdapter(this);
        if (mAdapter != null) {

            // SINGLE_TOP brings tag intents back to this instance through onNewIntent rather than
            // starting a new copy. Without an adapter, mPendingIntent stays null and onResumeNFC
            // skips dispatch.
            mPendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);

        }

    }


    public void getStudentDetails(String custID, String api_key,String lang, String student_id) {

        // Hides the scroll view until a response or error arrives; both listeners undo this first.
        showProgressBar();

        status_list = new ArrayList();

        String studentdetails_URL = urlContainer.tagVendorStudentCardDetailsURL;

        requestObject = new JSONObject();

        try {
            requestObject.put("customer_id", custID);
            requestObject.put("api_key", api_key);
            requestObject.put("student_id", student_id);
            requestObject.put("language", lang);


        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.e("URL", studentdetails_URL);

        // The body is the JSON built above. Volley delivers both listeners on the main thread, so
        // they can touch views directly.
        final JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, studentdetails_URL, requestObject, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                cancelProgressBar();
                try {
                    // getBoolean and getString throw JSONException for a missing key. The catch
                    // below then swallows it, so setValues is not called and the already revealed
                    // layout keeps its blank fields.
                    boolean result = response.getBoolean("result");
                    String  message=response.getString("message");
                    if (result)
                    { Students student = new Students();

                        student.setId(response.getString("student_id"));
                        student.setName(response.getString("student_name"));
                        student.setSchoolname(response.getString("school_name"));

                        student.setAdmission_number(response.getString("student_admission_num"));
                        student.setMifare_card_id(response.getString("student_mifare_card_id"));

                        student.setProfile_pic(response.getString("student_profilepicture"));
                        student.setAddress(response.getString("student_address"));
                        student.setLandmark(response.getString("student_landmark"));
                        student.setBlood_group(response.getString("student_blood_group"));
                        student.setGender(response.getString("student_gender"));
                        student.setClassname(response.getString("student_class"));
                        student.setShift(response.getString("student_shift"));
                        student.setDivision(response.getString("student_division"));
                        student.setMobile(response.getString("student_mobile"));
                        // optString gives an empty string for a missing email, and setValues hides
                        // the email view for an empty value. Every other top-level field here is
                        // required.
                        student.setEmail(response.optString("student_email"));
                        student.setParent_name(response.getString("parent_name"));
                        student.setParent_email(response.getString("parent_email"));
                        student.setParent_mobile(response.getString("parent_mobile"));

                        // drop and pickup are optional objects, and each one present sets its flag
                        // for setValues.
                        if (response.has("drop")) {

                            drop_status = true;

                            responseObject = response.getJSONObject("drop");

                            student.setDrop_pickup_point(responseObject.getString("pickup_point"));
                            student.setDrop_vehicle_number(responseObject.getString("vehicle_number"));
                        }

                        if (response.has("pickup")) {
                            pickup_status = true;

                            jsonObject = response.getJSONObject("pickup");

                            student.setPickup_point(jsonObject.getString("pickup_point"));
                            student.setVehicle_number(jsonObject.getString("vehicle_number"));

                        }

                        // Each log entry keeps its status, date and time strings, in array order.
                        status_array = response.getJSONArray("card_print_status_details");

                        for (int j = 0; j < status_array.length(); j++)

                        {
                            status_Object = status_array.getJSONObject(j);
                            CardStatus cardStatus = new CardStatus();

                            cardStatus.setCard_status(status_Object.getString("card_print_log_status"));
                            cardStatus.setCard_date(status_Object.getString("card_print_log_date"));
                            cardStatus.setCard_time(status_Object.getString("card_print_log_time"));

                            status_list.add(cardStatus);
                        }
                        student.setCard_print_status(response.getString("card_print_status"));
                        student.setCard_print_updated_date(response.getString("card_print_updated_date"));
                        student.setCard_print_datetime(response.getString("card_print_datetime"));
                        student.setCard_print_requested_id(response.getString("card_print_requested_id"));
                        student.setStatus_list(status_list);

                        setValues(student);
                    }
                    else
                        {
                        // On result false only the server's message is shown, and the fields stay
                        // empty.
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();

                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                cancelProgressBar();
                Toast.makeText(context, DialogUtility.getErrorMessage(context,error), Toast.LENGTH_SHORT).show();

            }
        });

        // Each attempt times out after 5000 ms. Up to 10 retries follow, and backoff multiplier 0
        // keeps every timeout at 5000 ms. That is at most 11 attempts, about 55 s, before the
        // error listener runs.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 10, 0));
        requestQueue.add(jsonObjectRequest);
    }

    public void setValues(Students students) {

        // admission_number also enables card updates in resolveIntent; it stays null until this
        // runs.
        admission_number = students.getAdmission_number();
        // Kept so the shown card id can be restored if a card update is rejected
        student_mifare_id = students.getMifare_card_id();

        student_name_tv.setText(students.getName());
        mobile_tv.setText(students.getMobile());
        email_tv.setText(students.getEmail());
        email_tv.setVisibility(TextUtils.isEmpty(students.getEmail()) ? View.GONE : View.VISIBLE);
        mifareid_tv.setText(students.getMifare_card_id());
        school_name_tv.setText(students.getSchoolname());
        student_class_tv.setText(students.getClassname());
        student_division_tv.setText(students.getDivision());

        student_shift_tv.setText(students.getShift());
        // Only the exact lowercase values female, male and other map to localized labels; any
        // other value shows an empty gender.
        if (students.getGender().equals("female")) {
            gender = context.getResources().getString(R.string.female);
        } else if (students.getGender().equals("male")) {
            gender = context.getResources().getString(R.string.male);
        } else if (students.getGender().equals("other")) {
            gender = context.getResources().getString(R.string.other);
        } else {
            gender = "";
        }
        gender_tv.setText(gender);

        if (drop_status) {
            droptripdetails_lt.setVisibility(View.VISIBLE);
            drop_pickup_point_tv.setText(students.getDrop_pickup_point());
            drop_vehicle_number_tv.setText(students.getDrop_vehicle_number());
        } else {
            droptripdetails_lt.setVisibility(View.GONE);
        }


        if (pickup_status) {
            pickuptripdetails_lt.setVisibility(View.VISIBLE);
            pickup_pickup_point_tv.setText(students.getPickup_point());
            pickup_vehicle_number_tv.setText(students.getVehicle_number());
        } else {
            pickuptripdetails_lt.setVisibility(View.GONE);
        }

        // The profile picture value is appended to Domain_url to form the image address.
        imageLoader.DisplayImage(urlContainer.Domain_url + students.getProfile_pic(), userPhoto);

        card_status_tv.setText(students.getCard_print_status());
        // Shows the updated date followed by the time part of card_print_datetime in 12-hour form.
        // For example, a datetime whose time is 14:05:00 adds 2:05 PM in an English locale. An
        // empty or unparsable datetime adds nothing after the space.
        updated_on_tv.setText(students.getCard_print_updated_date()+" "+TagVendorTimeConversion(students.getCard_print_datetime()));
        requestid_tv.setText(students.getCard_print_requested_id());

        // The swipe hint appears only on devices that have an NFC adapter.
        if (mAdapter != null) {
            startAnimation();

        }

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        status_log_rv.setLayoutManager(layoutManager);



        // A new adaptor is built from the loaded list each time details arrive.
        cardStatusRecyclerViewAdaptor = new CardStatusRecyclerViewAdaptor(context, students.getStatus_list());
        status_log_rv.setAdapter(cardStatusRecyclerViewAdaptor);

    }

    private void startAnimation() {

        card_swipe.setVisibility(View.VISIBLE);

        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.move);
        card_swipe.startAnimation(animation);
    }

    private void resolveIntent(Intent intent) {
        String action = intent.getAction();
        // All three discovery actions are handled the same way. Any other action, such as a normal
        // launch, is ignored.
        if (NfcAdapter.ACTION_TAG_DISCOVERED.equals(action) || NfcAdapter.ACTION_TECH_DISCOVERED.equals(action) || NfcAdapter.ACTION_NDEF_DISCOVERED.equals(action)) {
            Parcelable[] rawMsgs = intent.getParcelableArrayExtra(
                    NfcAdapter.EXTRA_NDEF_MESSAGES);
            NdefMessage[] msgs;

            // Intents that carry NDEF messages copy them into msgs, which is never used; every
            // tag takes the card-update path.
            if (rawMsgs != null) {
                msgs = new NdefMessage[rawMsgs.length];

                for (int i = 0; i < rawMsgs.length; i++) {
                    msgs[i] = (NdefMessage) rawMsgs[i];
                }


            }
            // The tag's hardware id becomes a decimal string through toDec.
            Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
            String mifareid = GenerateNFC_Mifare_Id(tag);
            // The tapped id is shown at once, before any server answer.
            mifareid_tv.setText(mifareid);
            // Only one update request runs at a time, and none before the student record has
            // loaded. Further taps in those cases still change the shown id but send nothing.
            // Both response listeners clear the flag again.
            if (!isUpdation_on && admission_number != null) {
                UpdateStudentMifareCard(custID, api_key, admission_number, mifareid);

            }

        }


    }

    public void UpdateStudentMifareCard(String custId, String api, String admission_number, String mifare_id) {
        // Set before the request is queued, so resolveIntent ignores a second tap that arrives
        // meanwhile.
        isUpdation_on = true;
        ProgressDialogBar();
        String studentMifareCard_URL = urlContainer.mifare_update_requesturl;

        u_requestObject = new JSONObject();

        try {
                u_requestObject.put("customer_id",custId);
                u_requestObject.put("api_key",api);
                u_requestObject.put("student_mifare_card_id",mifare_id);
                u_requestObject.put("student_admission_num",admission_number);
                // Reads the device language afresh rather than using the field set in onCreate.
                String language_Trans = Locale.getDefault().getLanguage();
                u_requestObject.put("language",language_Trans);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.e("mifare_url", studentMifareCard_URL);

       final JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, studentMifareCard_URL, u_requestObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                isUpdation_on = false;
                // Dismisses the dialog that ProgressDialogBar created for this request.
                progressDialog.dismiss();

                try {
                   boolean result = response.getBoolean("result");
                   String  message=response.getString("message");
                    if (result)
                    {
                        Toast.makeText(context,message, Toast.LENGTH_LONG).show();

                        // On success this screen closes and the list opens without SINGLE_TOP,
                        // unlike the cancel and back paths.
                        Intent intent = new Intent(TVStudentDetailsActivity.this, TVStudentListNFCActivity.class);
                        finish();
                        startActivity(intent);
                    } else {
                        Toast.makeText(context,message, Toast.LENGTH_LONG).show();
                        // A rejected update puts back the card id of the loaded record. A network
                        // error in the listener below leaves the tapped id shown.
                        mifareid_tv.setText(student_mifare_id);
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                isUpdation_on = false;
                progressDialog.dismiss();
                Toast.makeText(context, DialogUtility.getErrorMessage(context,error), Toast.LENGTH_SHORT).show();
            }
        });
        // A single attempt of 5000 ms. The update is not resent, since it changes server data.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 1));
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Returns the decimal form of the tag id; for example, id bytes 01 02 give 1 + 2 × 256 = 513.
     */
    public String GenerateNFC_Mifare_Id(Tag tag) {
        byte[] id = tag.getId();
        String mifareid = "" + toDec(id);

        return mifareid;
    }

    // Reads the tag id bytes as an unsigned little-endian number
    public long toDec(byte[] bytes) {
        long result = 0;
        long factor = 1;
        for (int i = 0; i < bytes.length; ++i) {
            // Masking with 0xff turns a signed byte such as -1 into 255 before it is weighted.
            long value = bytes[i] & 0xffl;
            result += value * factor;
            // After eight bytes, factor wraps to 0, so any bytes past the eighth add nothing. An
            // eight-byte id whose last byte is 128 or more yields a negative number.
            factor *= 256l;
        }
        return result;
    }

    @Override
    public void onNewIntent(Intent intent) {
        // getIntent() keeps the launching intent, whose ids a recreated screen reads again.
        resolveIntent(intent);
    }

    @Override
    protected void onPause() {
        // Dispatch must be disabled while the activity is still in the foreground, so this runs
        // before super.onPause.
        onPauseNFC();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // enableForegroundDispatch may only be called once the activity is resumed, hence after
        // super.onResume.
        onResumeNFC();
    }

    public void onResumeNFC() {
        if (mAdapter != null) {
            if (!mAdapter.isEnabled()) {
                // The dialog appears again on each resume while NFC stays off, for example after
                // returning from settings without turning it on. Dispatch is still enabled
                // afterwards.
                showWirelessSettingsDialog();
            }
            // Null filters and tech lists act as a wildcard, so this activity receives every tag
            // while it is resumed.
            mAdapter.enableForegroundDispatch(this, mPendingIntent, null, null);
        }
    }

    public void onPauseNFC() {
        if (mAdapter != null) {
            mAdapter.disableForegroundDispatch(this);
        }
    }

    private void showWirelessSettingsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.nfc_disabled);
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Opens the system wireless settings, where the user can turn NFC on.
                Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                startActivity(intent);
            }
        });
        // The cancel button only closes the dialog and leaves NFC off.
        builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        builder.create().show();
    }


    /**
     * Converts a 24-hour time such as 9:30:00 or 14:05:00 to 12-hour form, giving 9:30 AM or 2:05
     * PM in an English locale. On a parse failure it returns null.
     */
    public static String TimeConversion(String time) {
        SimpleDateFormat sdf = null;
        String convertedtime = null;


        try {
            sdf = new SimpleDateFormat("H:mm:ss");

            Date dateObj = sdf.parse(time);
            convertedtime = new SimpleDateFormat("h:mm a").format(dateObj);

        } catch (final ParseException e) {
            e.printStackTrace();
        }


        return convertedtime;

    }

    public String TagVendorTimeConversion(String time) {
        String convertedtime = "";
        // An empty string skips parsing and returns an empty result. Parsing needs the full date
        // and time pattern, but only the time is kept, and a parse failure also returns an empty
        // string.
        if (time.length() > 0) {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd H:mm:ss");

                Date dateObj = sdf.parse(time);
                convertedtime = new SimpleDateFormat("h:mm a").format(dateObj);

            } catch (final ParseException e) {
                e.printStackTrace();
            }
        }
        return convertedtime;
    }



    /**
     * Shows the spinner in place of the content while details load.
     */
    public void showProgressBar() {

        loading_pb.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.GONE);

    }

    /**
     * Reverses showProgressBar, revealing the content even when the response held no usable data.
     */
    public void cancelProgressBar() {

        loading_pb.setVisibility(View.GONE);
        scrollView.setVisibility(View.VISIBLE);

    }


    public void ProgressDialogBar() {
        // Each call makes a new dialog and stores it in the shared field, which the update
        // listeners dismiss.
        progressDialog = new ProgressDialog(context, R.style.MyAlertDialogStyle);
        progressDialog.setMessage(context.getResources().getString(R.string.Processing));
        // Not cancelable, so the user cannot dismiss it while the update runs; only the two
        // listeners in UpdateStudentMifareCard close it.
        progressDialog.setCancelable(false);

        progressDialog.show();

    }

    @Override
    public void onBackPressed() {

        // super.onBackPressed finishes this activity, and the list screen is then started as with
        // the cancel button.
        super.onBackPressed();

        Intent intent=new Intent(context, TVStudentListNFCActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();

    }



}
