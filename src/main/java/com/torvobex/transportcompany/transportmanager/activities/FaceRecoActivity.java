/*
 * Shows a customer's students as a searchable list and enrolls their photos into an on-device face
 * recognition album. On creation it either rebuilds the list from cached Realm rows, or clears the
 * cache and posts a request for all students. It then caches the reply and downloads each student
 * picture with Picasso. When every download has finished, faces the album does not yet know are
 * added to it, each new person id is stored against the student id, and the serialized album is
 * saved under a key built from the customer id. The static recognizer is shared by these steps and
 * is released by callLiveRecognition, which ends every enrollment path and hides the progress bar.
 * Progress bar visibility is what tells onResume whether enrollment is still running.
 */
package com.torvobex.transportcompany.transportmanager.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.nfc.NfcAdapter;
import android.nfc.NfcManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.qualcomm.snapdragon.sdk.face.FaceData;
import com.qualcomm.snapdragon.sdk.face.FacialProcessing;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.torvobex.transportcompany.transportmanager.R;
import com.torvobex.transportcompany.transportmanager.adapters.MifareStudentListAdapter;
import com.torvobex.transportcompany.transportmanager.buisnessobject.MifareStudentListModelclass;
import com.torvobex.transportcompany.transportmanager.classes.UrlContainer;
import com.torvobex.transportcompany.transportmanager.keys.Keys;
import com.torvobex.transportcompany.transportmanager.realmdatabase.AlbumTable;
import com.torvobex.transportcompany.transportmanager.realmdatabase.AppController;
import com.torvobex.transportcompany.transportmanager.realmdatabase.RealmDatabaseHelper;
import com.torvobex.transportcompany.transportmanager.realmdatabase.StudentDetailsTable;
import com.torvobex.transportcompany.transportmanager.realmdatabase.WholeStudentListTable;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * drawerLayout, user_role, callHome and callTagVendor are inherited from DrawerActivity and used
 * here for the drawer and back navigation.
 */
public class FaceRecoActivity extends DrawerActivity{
    /**
     * initialise replaces this with a one-element list holding the customer id parsed as an int.
     * Its JSON form, for example [42], is the key for AlbumTable and StudentDetailsTable rows. The
     * field is static, so it keeps the last value set by any instance.
     */
    public static ArrayList<Integer> selectedTripIdList = new ArrayList<>();
    /**
     * Shared recognizer. It is null before initFaceRecoFeature and after releasefacereco, and the
     * enrollment code checks it before use.
     */
    private static FacialProcessing faceObj;
    /**
     * Maps a student key, stored as the mifare id, to the face recognition id saved for it, so
     * students already in the album are not added again.
     */
    private static HashMap<String, String> hash;
    /**
     * Passed to setRecognitionConfidence. It is the threshold the recognizer applies when deciding
     * whether a face matches a known person.
     */
    public final int confidence_value = 58;
    Context context;
    Toolbar toolbar;
    ProgressBar loading_pb;
    UrlContainer urlContainer;
    /**
     * Set by initFaceRecoFeature. It decides whether photos are downloaded for enrollment and
     * whether the scan button is shown.
     */
    boolean isSupported = false;
    ListView listview;
    MifareStudentListAdapter mifareStudentListAdapter;
    /**
     * The first list is the one handed to the adapter and rewritten by filter. The second keeps
     * every row so a cleared search can restore them.
     */
    ArrayList<MifareStudentListModelclass> MifareStudentListModelclass_arrayList, MifareStudentListModelclass_arrayList_copy;
    Target mTarget;
    // bitmap currently handed to the facial processing instance
    private static Bitmap storedBitmap;
    private static final String TAG = "FaceRecoActivity";
    /**
     * Face data from the most recent setBitmap call. arrayPosition is the index of the face handed
     * to addPerson.
     */
    private FaceData[] faceDataArray;
    private int arrayPosition;
    Button scan_mifare_btnButton;

    /**
     * These three lists are appended together in the download callbacks, so index i in each refers
     * to the same student, in completion order rather than request order.
     */
    ArrayList<String> studentNameListForFaceReco = new ArrayList<>();
    /**
     * Picasso holds a Target only weakly, so each one is kept here until its callback has run.
     */
    List<Target> targets = new ArrayList<>();
    ArrayList<Bitmap> studentBitmapArrayForFaceReco = new ArrayList<>();
    ArrayList<String> studentMifareForFaceReco = new ArrayList<>();
    /**
     * Counts finished downloads, successes and failures alike. Enrollment starts when it equals
     * the number of picture URLs.
     */
    int TotalImageCount = 0;
    /**
     * The _for_listing lists hold every student returned. The others hold only students with a
     * non-empty picture path. Within each set, index i is the same student across all four lists.
     */
    ArrayList<String> student_image_url_list = new ArrayList<>(), student_id_list = new ArrayList<>(),
            student_name_list = new ArrayList<>(), student_admission_list = new ArrayList<>(),
            student_image_url_list_for_listing = new ArrayList<>(), student_id_list_for_listing = new ArrayList<>(),
            student_name_list_for_listing = new ArrayList<>(), student_admission_list_for_listing = new ArrayList<>();

    public FaceRecoActivity faceRecog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.facereco_student_list);
        context = this;

        toolbar = findViewById(R.id.toolBar);
        toolbar.setNavigationIcon(R.drawable.menu_icon);
        toolbar.setTitle(context.getResources().getString(R.string.studentcard_txt));

        setSupportActionBar(toolbar);
        // initialise must run first: it fills selectedTripIdList, which retrieveHash and loadAlbum
        // read, and it looks up the views used below.
        initialise();

        // Loads the saved album before any enrollment, so faces enrolled earlier are recognized
        // rather than added again.
        initFaceRecoFeature();

        // Cached rows for this customer mean the list is built offline and no photos are
        // downloaded.
        if (isDataPresentInDb()) {
            fetchDateFromDb();
            addRowelements();
            setAdapter();
        } else {
            // Stale student rows and the stale album are removed first. Showing the progress bar
            // before the fetch also stops onResume from releasing the recognizer while enrollment
            // runs.
            clearpreviousWholeStudentList();
            clearpreviousalbum();
            showProgressBar();
            getStudentsForCurrentTrip();
        }
        providesOnClick();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.driver_menu, menu);
        final SearchView searchView;
        MenuItem searchItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) searchItem.getActionView();
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setQueryHint(context.getResources().getString(R.string.enter_text_txt));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Clearing focus dismisses the keyboard. Returning false leaves the default submit
                // handling in place.
                searchView.clearFocus();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // The adapter exists only after setAdapter has built the row lists that filter
                // rewrites, so typing earlier is ignored.
                if (mifareStudentListAdapter != null) {
                    filter(newText);
                }
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Fills only the listing lists from the cache. The enrollment lists are left as they are, so
     * this path never downloads photos.
     */
    private void fetchDateFromDb() {
        String customer_id = PreferenceManager.getDefaultSharedPreferences(context).getString("customer_id", "0");
        student_image_url_list_for_listing = new ArrayList<>();
        student_id_list_for_listing = new ArrayList<>();
        student_name_list_for_listing = new ArrayList<>();
        student_admission_list_for_listing = new ArrayList<>();
        Realm realm = Realm.getDefaultInstance();
        try {
            RealmResults<WholeStudentListTable> results = RealmDatabaseHelper.getWholestudentDetailsBycustomerid(customer_id, realm);
            // An empty result leaves all four lists empty, which gives an empty list view and no
            // scan button.
            if (results.size() > 0) {
                for (int i = 0; i < results.size(); i++) {
                    student_id_list_for_listing.add(results.get(i).getStudent_id());
                    student_image_url_list_for_listing.add(results.get(i).getStudent_profilepicture());
                    student_name_list_for_listing.add(results.get(i).getStudent_name());
                    student_admission_list_for_listing.add(results.get(i).getStudent_admission_num());
                }
            }
        } finally {
            realm.close();
        }
    }

    private void providesOnClick() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The navigation icon set in onCreate opens the inherited drawer from the start
                // edge.
                drawerLayout.openDrawer(GravityCompat.START);
            }
        });
    }

    private void initialise() {
        context = this;
        urlContainer = new UrlContainer();

        selectedTripIdList = new ArrayList<>();
        String customer_id = PreferenceManager.getDefaultSharedPreferences(context).getString("customer_id", "0");
        // The default "0" gives 0. A stored customer id that is not an integer makes parseInt
        // throw NumberFormatException during onCreate.
        selectedTripIdList.add(Integer.parseInt(customer_id));


        loading_pb = findViewById(R.id.loading_pb);
        // Tints the indeterminate spinner with the list's pressed colour.
        loading_pb.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(context, R.color.list_background_pressed), PorterDuff.Mode.SRC_IN);
        listview = findViewById(R.id.student_list);
        scan_mifare_btnButton = findViewById(R.id.scan_mifare_btn);

    }

    @Override
    public void onResume() {
        super.onResume();
        // A visible progress bar means a fetch or enrollment is running and still needs the
        // recognizer. In every other case the recognizer is released on resume.
        if (loading_pb.getVisibility() != View.VISIBLE) {
            releasefacereco();
        }
    }

    private void initFaceRecoFeature() {
        // to initiate faceReco features
        hash = retrieveHash(context.getApplicationContext());
        // The device check decides everything else. When recognition is unsupported, faceObj stays
        // null and only the list is shown.
        isSupported = FacialProcessing.isFeatureSupported
                (FacialProcessing.FEATURE_LIST.FEATURE_FACIAL_RECOGNITION);
        if (isSupported) {
            Log.d(TAG, "Feature Facial Recognition is supported");
            faceObj = FacialProcessing.getInstance();
            if (faceObj != null) {
                // The album is restored before confidence and still-image mode are set, on the
                // instance just obtained.
                loadAlbum();
                faceObj.setRecognitionConfidence(confidence_value);
                faceObj.setProcessingMode(FacialProcessing.FP_MODES.FP_MODE_STILL);
            }
        }
    }

    /**
     * Rebuilds the byte album from its stored string and loads it into faceObj. Callers must
     * already have checked that faceObj is not null.
     */
    public void loadAlbum() {
        String arrayOfString = null;
        Realm realm = Realm.getDefaultInstance();
        if (!selectedTripIdList.isEmpty()) {
            JSONArray jsonArray = new JSONArray(selectedTripIdList);
            try {
                RealmResults<AlbumTable> results = RealmDatabaseHelper.getAlbum(jsonArray.toString(), realm);
                if (results.size() > 0) {
                    arrayOfString = results.get(0).getAlbumBuffer();
                }
                if (arrayOfString != null) {
                    // The stored form comes from Arrays.toString. For example "[12, -5, 7]" loses
                    // its brackets to become "12, -5, 7", splits into "12", "-5" and "7", and
                    // parses to three bytes.
                    String[] splitStringArray = arrayOfString.substring(1, arrayOfString.length() - 1).split(", ");
                    byte[] albumArray = new byte[splitStringArray.length];
                    for (int i = 0; i < splitStringArray.length; i++) {
                        albumArray[i] = Byte.parseByte(splitStringArray[i]);
                    }
                    // Once deserialized, known faces come back from getFaceData with a
                    // non-negative person id, which keeps them out of enrollment.
                    faceObj.deserializeRecognitionAlbum(albumArray);
                    Log.e("TAG", "De-Serialized my album");
                }
            } finally {
                realm.close();
            }
        }
    }

    /**
     * Returns null only when selectedTripIdList is empty. Otherwise it returns a map that may be
     * empty. If two rows share a mifare id, the later row overwrites the earlier one.
     */
    public HashMap<String, String> retrieveHash(Context context) {
        HashMap<String, String> hash = null;
        Realm realm = Realm.getDefaultInstance();
        if (!selectedTripIdList.isEmpty()) {
            JSONArray jsonArray = new JSONArray(selectedTripIdList);
            try {
                RealmResults<StudentDetailsTable> results = RealmDatabaseHelper.getStudentsDetailsBytripId(jsonArray.toString(), realm);
                hash = new HashMap<String, String>();
                for (int i = 0; i < results.size(); i++) {
                    String mifare_id = results.get(i).getMifare_id();
                    String facereco_id = results.get(i).getFace_recoginition_id();
                    Log.e("hashvalues", mifare_id + facereco_id);
                    hash.put(mifare_id, facereco_id);
                }
            } finally {
                realm.close();
            }

        }
        return hash;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Frees the recognizer and nulls the field, so a second call only logs. Every exit from this
     * screen calls it first.
     */
    void releasefacereco() {
        if (faceObj != null) {
            faceObj.release();
            faceObj = null;
            Log.d(TAG, "Face Recog Obj released");
        } else {
            Log.d(TAG, "In Destroy - Face Recog Obj = NULL");
        }
    }

    /**
     * Resets all eight lists so a refresh does not append to old data, then posts the request. The
     * reply handler drives the rest of the flow.
     */
    private void getStudentsForCurrentTrip() {
        student_image_url_list = new ArrayList<>();
        student_id_list = new ArrayList<>();
        student_name_list = new ArrayList<>();
        student_admission_list = new ArrayList<>();
        student_image_url_list_for_listing = new ArrayList<>();
        student_id_list_for_listing = new ArrayList<>();
        student_name_list_for_listing = new ArrayList<>();
        student_admission_list_for_listing = new ArrayList<>();
        String tag_json_obj = "trip_req";
        String url = urlContainer.listallstudentsUrl;
        Log.e("url", url);
        JSONObject jsonObject = new JSONObject();
        // The body carries customer_id, api_key and the device language.
        jsonObject = getInputForStudentDetails();
        Log.e("jsonObject", "customer_id=" + jsonObject.optString("customer_id"));
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                url, jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, response.toString());
                        try {
                            boolean result = response.getBoolean(Keys.RESULT);
                            if (result) {
                                String customer_id = PreferenceManager.getDefaultSharedPreferences(context).getString("customer_id", "0");
                                JSONArray dataitem = response.getJSONArray(Keys.LIST);
                                for (int i = 0; i < dataitem.length(); i++) {
                                    JSONObject objects = dataitem.getJSONObject(i);
                                    // The picture path decides which students are also queued for
                                    // enrollment. Every student is listed whatever its path.
                                    String imagepath = objects.getString(Keys.STUDENT_PROFILE_PICTURE);

                                    student_id_list_for_listing.add(objects.getString(Keys.STUDENT_ID));
                                    student_image_url_list_for_listing.add(objects.getString(Keys.STUDENT_PROFILE_PICTURE));
                                    student_name_list_for_listing.add(objects.getString(Keys.STUDENT_NAME));
                                    student_admission_list_for_listing.add(objects.getString(Keys.STUDENT_ADMISSION));

                                    if (!TextUtils.isEmpty(imagepath)) {
                                        student_id_list.add(objects.getString(Keys.STUDENT_ID));
                                        student_image_url_list.add(objects.getString(Keys.STUDENT_PROFILE_PICTURE));
                                        student_name_list.add(objects.getString(Keys.STUDENT_NAME));
                                        student_admission_list.add(objects.getString(Keys.STUDENT_ADMISSION));
                                    }
                                }

                                // Caching the whole list makes the next onCreate take the database
                                // path instead of the network.
                                RealmDatabaseHelper.storeWholeStudentListDetails(customer_id, student_id_list_for_listing,
                                        student_admission_list_for_listing, student_name_list_for_listing, student_image_url_list_for_listing);
                                // This read-back only logs the cached rows.
                                Realm realm = Realm.getDefaultInstance();
                                try {
                                    RealmResults<WholeStudentListTable> results = RealmDatabaseHelper.getWholestudentDetailsBycustomerid(customer_id, realm);
                                    Log.e("results", "" + results);
                                } finally {
                                    realm.close();
                                }
                                // The list is shown before any photo downloads, so the user can
                                // browse while enrollment runs behind the progress bar.
                                addRowelements();
                                setAdapter();
                                // Without recognition support nothing is enrolled, so the flow
                                // ends at once and the progress bar is hidden.
                                if (isSupported) {
                                    getImagesOfStudent();
                                } else {
                                    callLiveRecognition();
                                }
                            } else {
                                // A reply whose result flag is false builds no list and just ends
                                // the flow.
                                callLiveRecognition();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                // Runs only after the retry policy below has been used up, and ends the flow so
                // the progress bar does not stay up.
                callLiveRecognition();
            }
        });

        // Each try waits 5000 ms with up to 10 retries, so a dead server can keep the progress bar
        // up for about 55 s before the error handler runs.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(5000, 10, 0));
        AppController.getInstance().addToRequestQueue(jsonObjReq, tag_json_obj);
    }

    private void setAdapter() {

        // The adapter receives the same list object that filter later rewrites.
        mifareStudentListAdapter = new MifareStudentListAdapter(context, MifareStudentListModelclass_arrayList);
        listview.setAdapter(mifareStudentListAdapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the list as currently filtered, which is the one the adapter
                // shows.
                callDirectMifareupdate(MifareStudentListModelclass_arrayList.get(position).getStudent_id());
            }
        });

        // The scan button appears only when recognition is supported and at least one student is
        // listed.
        if (isSupported && MifareStudentListModelclass_arrayList.size() > 0) {
            scan_mifare_btnButton.setVisibility(View.VISIBLE);
            scan_mifare_btnButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callLiveFaceRecoScreen();
                }
            });
        }
    }

    /**
     * Builds the two row lists from the listing lists. Both lists hold the same model objects, so
     * filtering changes only which rows are shown, never the rows themselves.
     */
    private void addRowelements() {
        MifareStudentListModelclass_arrayList = new ArrayList<>();
        MifareStudentListModelclass_arrayList_copy = new ArrayList<>();
        for (int i = 0; i < student_name_list_for_listing.size(); i++) {
            MifareStudentListModelclass mifareStudentListModelclass = new MifareStudentListModelclass();
            mifareStudentListModelclass.setStudent_admission_num(student_admission_list_for_listing.get(i));
            mifareStudentListModelclass.setStudent_id(student_id_list_for_listing.get(i));
            mifareStudentListModelclass.setStudent_name(student_name_list_for_listing.get(i));
            mifareStudentListModelclass.setStudent_profilepicture(student_image_url_list_for_listing.get(i));
            MifareStudentListModelclass_arrayList.add(mifareStudentListModelclass);
            MifareStudentListModelclass_arrayList_copy.add(mifareStudentListModelclass);
        }
    }

    /**
     * Builds the request body. A missing customer_id or api_key is sent as "0".
     */
    private JSONObject getInputForStudentDetails() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String customer_id = prefs.getString("customer_id", "0");
        String api_key = prefs.getString("api_key", "0");
        JSONObject json = new JSONObject();
        try {
            json.put("customer_id", customer_id);
            json.put("api_key", api_key);
            // Only the language code is sent, for example "en" for an English locale.
            String language_Trans = Locale.getDefault().getLanguage();
            json.put("language", language_Trans);
            Log.e("json", "customer_id=" + customer_id + ", language=" + language_Trans);
        } catch (JSONException e) {

        }
        return json;
    }

    /**
     * Resets the download state and clears this key's stored enrollment rows, then starts one
     * Picasso load per picture URL.
     */
    private void getImagesOfStudent() {
        TotalImageCount = 0;
        targets = new ArrayList<>();
        studentBitmapArrayForFaceReco = new ArrayList<>();
        studentMifareForFaceReco = new ArrayList<>();
        studentNameListForFaceReco = new ArrayList<>();
        Log.e("student_image_url_list size", "" + student_image_url_list.size());
        if (student_image_url_list.size() > 0) {
            Realm realm = Realm.getDefaultInstance();
            if (!selectedTripIdList.isEmpty()) {
                final JSONArray jsonArray = new JSONArray(selectedTripIdList);
                try {
                    realm.executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm bgRealm) {
                            Log.e("tripiddddddddddd", "" + jsonArray.toString());
                            RealmResults<StudentDetailsTable> results = RealmDatabaseHelper.getStudentsDetailsBytripId(jsonArray.toString(), bgRealm);
                            Log.e("studentssss", results.toString());
                            // With these rows gone, the map rebuilt for each photo no longer holds
                            // the downloaded students, so each of them is enrolled again.
                            results.deleteAllFromRealm();
                            Log.e("studentssssfinal", RealmDatabaseHelper.getStudentsDetailsBytripId(jsonArray.toString(), bgRealm).toString());
                        }
                    });
                } finally {
                    realm.close();
                }
            }
        }

        for (int i = 0; i < student_image_url_list.size(); i++) {
            Log.e("url", student_image_url_list.get(i));
            // The student id is passed as the mifare id, so it becomes the key saved with the face
            // recognition id. The URL is the domain prefix followed by the stored path.
            loadImage(context, urlContainer.Domain_url + student_image_url_list.get(i), student_id_list.get(i), student_name_list.get(i));
        }

        // With no pictures there are no callbacks to end the flow, so it ends here.
        if (student_image_url_list.size() == 0) {
            callLiveRecognition();
        }
    }

    /**
     * Creates one Target per URL. Success adds the bitmap, key and name together, and each outcome
     * bumps the shared counter.
     */
    void loadImage(final Context context, String url, final String mifareid, final String studentname) {
        mTarget = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                Log.e("success", "s" + mifareid);
                studentBitmapArrayForFaceReco.add(bitmap);
                studentMifareForFaceReco.add(mifareid);
                studentNameListForFaceReco.add(studentname);
                TotalImageCount++;
                // For example, with 3 URLs where one fails, the counter reaches 3 on whichever
                // callback arrives last, and the 2 stored bitmaps are then processed.
                if (TotalImageCount == student_image_url_list.size()) {
                    Log.e("TotalImageCount", "" + TotalImageCount);
                    generateFaceRecoIds();
                }

            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
                Log.e("success", "n");
                TotalImageCount++;
                // When the last callback to arrive is a failure, it takes over the job of starting
                // enrollment.
                if (TotalImageCount == student_image_url_list.size()) {
                    // When every image failed there is nothing to process, so callLiveRecognition
                    // is called directly to hide the progress bar.
                    if (studentBitmapArrayForFaceReco.size() > 0) {
                        Log.e("TotalImageCount", "" + TotalImageCount);
                        generateFaceRecoIds();
                    } else {
                        callLiveRecognition();
                    }
                }
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
                Log.e("started", "y");
            }
        };
        // Keeps the Target alive so Picasso's weak reference does not lose it before the bitmap
        // arrives.
        targets.add(mTarget);
        Picasso.with(context).load(url).into(mTarget);
    }

    /**
     * Processes every downloaded bitmap in completion order. Only the last one is flagged, so the
     * flow is ended exactly once.
     */
    private void generateFaceRecoIds() {
        for (int i = 0; i < studentMifareForFaceReco.size(); i++) {
            boolean isShowFaceReco = false;
            // For example, with 3 bitmaps only i = 2 gets the flag.
            if ((i == studentMifareForFaceReco.size() - 1)) {
                isShowFaceReco = true;
            }
            getFaceRecognitionId(studentMifareForFaceReco.get(i), studentBitmapArrayForFaceReco.get(i), isShowFaceReco, studentNameListForFaceReco.get(i));
        }
    }

    /**
     * Runs detection on one student photo and enrolls each unmatched face. When isShowFaceReco is
     * set, it ends the flow whatever the outcome.
     */
    private void getFaceRecognitionId(String mifareid, Bitmap bitmap, boolean isShowFaceReco, String studentname) {
        Log.e("bitmaparraysize", "" + studentBitmapArrayForFaceReco.size());
        storedBitmap = bitmap;
        faceRecog = new FaceRecoActivity();
        hash = faceRecog.retrieveHash(context);
        // setBitmap runs face detection. A released recognizer counts as failure here, so the
        // flagged last photo still ends the flow.
        boolean result = faceObj != null && faceObj.setBitmap(storedBitmap);
        if (result) {
            faceDataArray = faceObj.getFaceData();
            if (faceDataArray != null) {
                Log.e("faceDataArray", mifareid + "&&" + isShowFaceReco + "$$" + faceDataArray.toString());
                for (int i = 0; i < faceDataArray.length; i++) {
                    Log.e("valueeeee", faceDataArray[i].getPersonId() + "");

                    // A negative person id means the album had no match for this face at the set
                    // confidence.
                    if (faceDataArray[i].getPersonId() < 0) {
                        arrayPosition = i;
                        // The map is rebuilt from the database on each call, so a student stored
                        // by an earlier photo in the same pass is skipped. If one photo holds
                        // several unmatched faces, each one is added and stored under the same
                        // student.
                        if (faceDataArray[i].getPersonId() < 0 && !hash.containsKey(mifareid)) {
                            // addPerson enrolls the face at this index in the current album. Its
                            // return value is what gets stored as the student's face recognition
                            // id.
                            int results = faceObj.addPerson(arrayPosition);

                            String person_id = Integer.toString(faceDataArray[i].getPersonId());
                            String eye_gazePoint = faceDataArray[i].getEyeGazePoint().toString();
                            String eye_horizontal_gazeAngle = Integer.toString(faceDataArray[i].getEyeHorizontalGazeAngle());
                            String eye_vertical_gazeAngle = Integer.toString(faceDataArray[i].getEyeVerticalGazeAngle());
                            String right_eye_blink = Integer.toString(faceDataArray[i].getRightEyeBlink());
                            String left_eye_blink = Integer.toString(faceDataArray[i].getLeftEyeBlink());
                            String pitch = Integer.toString(faceDataArray[i].getPitch());
                            String roll = Integer.toString(faceDataArray[i].getRoll());
                            String yaw = Integer.toString(faceDataArray[i].getYaw());
                            String smile_value = Integer.toString(faceDataArray[i].getSmileValue());
                            Integer face_recognition_confidence = faceDataArray[i].getRecognitionConfidence();
                            String selectedPersonId = Integer.toString(faceDataArray[i].getPersonId());

                            // These face attributes are gathered only for the log line below. None
                            // of them is saved.
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("person_id", person_id);
                                jsonObject.put("eye_gazePoint", eye_gazePoint);
                                jsonObject.put("eye_horizontal_gazeAngle", eye_horizontal_gazeAngle);
                                jsonObject.put("eye_vertical_gazeAngle", eye_vertical_gazeAngle);
                                jsonObject.put("right_eye_blink", right_eye_blink);
                                jsonObject.put("left_eye_blink", left_eye_blink);
                                jsonObject.put("person_id", person_id);
                                jsonObject.put("pitch", pitch);
                                jsonObject.put("roll", roll);
                                jsonObject.put("yaw", yaw);
                                jsonObject.put("smile_value", smile_value);
                                jsonObject.put("face_recognition_confidence", face_recognition_confidence);
                                jsonObject.put("selectedPersonId", selectedPersonId);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            Log.e("facevalues", jsonObject.toString());
                            Log.e("hashvalues", mifareid + "$$$" + Integer.toString(results));
                            if (!selectedTripIdList.isEmpty()) {
                                JSONArray jsonArray = new JSONArray(selectedTripIdList);
                                // The album is saved after every addition, so the stored album
                                // contains every person id stored so far.
                                RealmDatabaseHelper.storeStudentDetails(jsonArray.toString(), mifareid, Integer.toString(results), studentname);
                                saveAlbum(jsonArray.toString());
                            }
                        }
                    }
                }
                // The last photo ends the flow even when no face needed enrolling.
                if (isShowFaceReco) {
                    callLiveRecognition();
                }
            } else {
                if (isShowFaceReco) {
                    callLiveRecognition();
                }
            }
        } else {
            if (isShowFaceReco) {
                callLiveRecognition();
            }
            Log.e(TAG, "Set Bitmap failed");
        }
    }

    /**
     * Saves the current album as a string under the given key in a background Realm transaction.
     */
    public void saveAlbum(final String tripId) {
        // Serialization happens here on the calling thread, before the recognizer can be released,
        // and the async transaction captures only the byte array.
        final byte[] albumBuffer = faceObj.serializeRecogntionAlbum();
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.executeTransactionAsync(new Realm.Transaction() {
                                              @Override
                                              public void execute(Realm bgRealm) {
                                                  AlbumTable albumTable = new AlbumTable();
                                                  albumTable.setTrip_id(tripId);
                                                  // Stored in Arrays.toString form, for example "[12,
                                                  // -5, 7]", which is the format loadAlbum parses.
                                                  albumTable.setAlbumBuffer(Arrays.toString(albumBuffer));
                                                  // copyToRealmOrUpdate inserts the row or, where one
                                                  // with the same primary key exists, overwrites it.
                                                  bgRealm.copyToRealmOrUpdate(albumTable);
                                              }
                                          }, new Realm.Transaction.OnSuccess() {
                                              @Override
                                              public void onSuccess() {
                                                  Log.e("success", "success");
                                              }
                                          },
                    new Realm.Transaction.OnError() {
                        @Override
                        public void onError(Throwable error) {
                            Log.e("fail", "fail");
                        }
                    });
        } finally {
            realm.close();
        }
    }

    /**
     * The common end of the fetch and enrollment flow: it releases the recognizer, swaps the
     * spinner back for the list and logs the stored enrollment rows. It does not open any screen.
     */
    private void callLiveRecognition() {
        releasefacereco();
        cancelProgressBar();
        if (student_image_url_list.size() > 0) {
            Realm realm = Realm.getDefaultInstance();
            if (!selectedTripIdList.isEmpty()) {
                final JSONArray jsonArray = new JSONArray(selectedTripIdList);
                try {
                    realm.executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm bgRealm) {
                            Log.e("tripidddddddddddfinalllllll", "" + jsonArray.toString());
                            Log.e("studentssssfinallllllllllll", RealmDatabaseHelper.getStudentsDetailsBytripId(jsonArray.toString(), bgRealm).toString());
                        }
                    });
                } finally {
                    realm.close();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The inherited user_role decides the destination. A missing preference counts as
        // "customer".
        user_role = PreferenceManager.getDefaultSharedPreferences(context).getString("user_role", "customer");
        try {
            // The recognizer is released before navigating. Any exception is printed, and in that
            // case finish is skipped.
            releasefacereco();
            if (user_role.equals("tag-vendor"))
                callTagVendor();
            else
                callHome();
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("destroyed", "AboutusActivity");
    }

    /**
     * Deletes the stored album for the current key inside a synchronous transaction.
     */
    private void clearpreviousalbum() {
        final Realm realm = Realm.getDefaultInstance();
        if (!selectedTripIdList.isEmpty()) {
            final JSONArray jsonArray = new JSONArray(selectedTripIdList);
            try {
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm bgRealm) {
                        RealmResults<AlbumTable> results = RealmDatabaseHelper.getAlbum(jsonArray.toString(), realm);
                        Log.e("albumsssssbeforedelete", results.toString());
                        results.deleteAllFromRealm();
                        Log.e("albumsssssafterdelete", RealmDatabaseHelper.getAlbum(jsonArray.toString(), realm).toString());
                    }
                });
            } finally {
                realm.close();
            }
        }
    }

    /**
     * Deletes the cached list rows for this customer, so isDataPresentInDb returns false until the
     * next successful fetch.
     */
    private void clearpreviousWholeStudentList() {
        final String customer_id = PreferenceManager.getDefaultSharedPreferences(context).getString("customer_id", "0");
        final Realm realm = Realm.getDefaultInstance();
        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm bgRealm) {
                    RealmResults<WholeStudentListTable> results = RealmDatabaseHelper.getWholestudentDetailsBycustomerid(customer_id, realm);
                    Log.e("albumsssssbeforedelete", results.toString());
                    results.deleteAllFromRealm();
                    Log.e("albumsssssafterdelete", RealmDatabaseHelper.getWholestudentDetailsBycustomerid(customer_id, realm).toString());
                }
            });
        } finally {
            realm.close();
        }
    }

    /**
     * Releases the shared recognizer before the live recognition screen starts, then finishes this
     * screen. The intent is still delivered after finish.
     */
    void callLiveFaceRecoScreen() {
        releasefacereco();
        Intent intent = new Intent(this, LiveFaceRecoActivity.class);
        finish();
        startActivity(intent);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Rebuilds the shown list from the full copy. A row matches when its student id or name
     * contains the lowercased text.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        MifareStudentListModelclass_arrayList.clear();
        if (charText.length() == 0) {
            MifareStudentListModelclass_arrayList.addAll(MifareStudentListModelclass_arrayList_copy);
        } else {
            for (int i = 0; i < MifareStudentListModelclass_arrayList_copy.size(); i++) {
                Log.e("first_name", MifareStudentListModelclass_arrayList_copy.get(i).getStudent_id());
                // For example, "ab" matches a student named "Abby" through the lowercased name.
                if (MifareStudentListModelclass_arrayList_copy.get(i).getStudent_id().toLowerCase(Locale.getDefault()).contains(charText)
                        || MifareStudentListModelclass_arrayList_copy.get(i).getStudent_name().toLowerCase(Locale.getDefault()).contains(charText)) {
                    MifareStudentListModelclass_arrayList.add(MifareStudentListModelclass_arrayList_copy.get(i));
                }
            }
        }
        // The adapter holds the list rewritten above, so this notify is enough to redraw it.
        mifareStudentListAdapter.notifyDataSetChanged();
    }

    /**
     * Opens the card update screen for one student, marking that it was reached from this listing.
     */
    private void callDirectMifareupdate(String studentid) {
        releasefacereco();
        Intent intent = new Intent(FaceRecoActivity.this, DirectStudentMifareUpdateActivity.class);
        intent.putExtra("student_id", studentid);
        intent.putExtra("from", "student_listing");
        startActivity(intent);
        finish();
    }

    /**
     * True when at least one cached list row exists for the stored customer id. That is what makes
     * onCreate skip the network.
     */
    boolean isDataPresentInDb() {
        String customer_id = PreferenceManager.getDefaultSharedPreferences(context).getString("customer_id", "0");
        boolean proceed = false;
        int size = 0;
        Realm realm = Realm.getDefaultInstance();
        try {
            RealmResults<WholeStudentListTable> results = RealmDatabaseHelper.getWholestudentDetailsBycustomerid(customer_id, realm);
            size = results.size();
        } finally {
            realm.close();
        }
        if (size > 0) {
            proceed = true;
        } else {
            proceed = false;
        }
        return proceed;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean bIsHandled = true;

        switch (item.getItemId()) {
            case R.id.action_refresh: {
                try {
                    clearpreviousWholeStudentList();
                    clearpreviousalbum();
                    // onResume released the recognizer; the reloaded students are enrolled anew.
                    initFaceRecoFeature();
                    // Clearing the shown list empties the view at once. The copy keeps the old
                    // rows until addRowelements replaces both lists after the fetch.
                    MifareStudentListModelclass_arrayList.clear();
                    mifareStudentListAdapter.notifyDataSetChanged();
                    showProgressBar();
                    getStudentsForCurrentTrip();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            default:
                // Other menu items fall through to the inherited handling.
                bIsHandled = super.onOptionsItemSelected(item);
                break;
        }
        return bIsHandled;
    }

    /**
     * Hides the list while loading. onResume treats this visible spinner as the sign that
     * enrollment is running.
     */
    public void showProgressBar() {
        loading_pb.setVisibility(View.VISIBLE);
        listview.setVisibility(View.GONE);
    }

    public void cancelProgressBar() {
        loading_pb.setVisibility(View.GONE);
        listview.setVisibility(View.VISIBLE);
    }

    /**
     * Returns false when the device has no NFC adapter, and also when NFC is switched off.
     */
    public boolean isNFCEnabled() {
        NfcManager manager = (NfcManager) context.getSystemService(Context.NFC_SERVICE);
        NfcAdapter adapter = manager.getDefaultAdapter();
        return (adapter != null && adapter.isEnabled());
    }

    public void EnableNFC() {
        // The dedicated NFC settings action exists from API 16. Older versions open the wireless
        // settings instead.
        if (Build.VERSION.SDK_INT >= 16) {
            startActivity(new Intent(Settings.ACTION_NFC_SETTINGS));
        } else {
            startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
        }
    }

    public void showNFCDailog() {
        // The dialog cannot be cancelled, and its only button opens the NFC settings.
        AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.PermisionDialogStyle).setMessage("Please Turn On NFC to use Card Writer").setPositiveButton("NFC Settings", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                EnableNFC();
            }
        }).setCancelable(false).create();
        alertDialog.show();
    }
}
