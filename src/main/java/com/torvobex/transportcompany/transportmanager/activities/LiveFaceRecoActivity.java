/*
 * Runs live face recognition on the back camera's preview and, on the first confident match, opens
 * DirectStudentMifareUpdateActivity for the matched student. onCreate puts the customer id from
 * preferences into selectedTripIdList. Each onResume then uses that list to build the
 * mifare-to-face-id map and load the stored recognition album, so the list must be filled first.
 * Every preview frame goes to the shared faceObj, and a new DrawView overlay replaces the old one
 * to label the recognised faces. onPause, the back button and a match all release faceObj and the
 * camera before the screen is left.
 */
package com.torvobex.transportcompany.transportmanager.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.hardware.Camera;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.qualcomm.snapdragon.sdk.face.FaceData;
import com.qualcomm.snapdragon.sdk.face.FacialProcessing;
import com.torvobex.transportcompany.transportmanager.R;
import com.torvobex.transportcompany.transportmanager.realmdatabase.AlbumTable;
import com.torvobex.transportcompany.transportmanager.realmdatabase.CameraSurfacePreview;
import com.torvobex.transportcompany.transportmanager.realmdatabase.RealmDatabaseHelper;
import com.torvobex.transportcompany.transportmanager.realmdatabase.StudentDetailsTable;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;

public class LiveFaceRecoActivity extends ParentActivity {

    public static final String inputFormat = "HH:mm";

    Camera cameraObj;
    FrameLayout preview;
    Context context;
    View layout;
    CameraSurfacePreview mPreview;

    /**
     * Static list read by retrieveHash and loadAlbum as the query key. retrieveSelectedTripIdlist
     * replaces it with a single element, the customer id.
     */
    public static ArrayList<Integer> selectedTripIdList = new ArrayList<>();
    private static final String TAG = LiveFaceRecoActivity.class.getSimpleName();

    public static boolean isSupported = false;
    /**
     * Passed to setFrame with every frame; no shown code changes it from 90 degrees.
     */
    private static FacialProcessing.PREVIEW_ROTATION_ANGLE rotationAngle = FacialProcessing.PREVIEW_ROTATION_ANGLE.ROT_90; // set 90 deg by default
    private FacialProcessing faceObj;
    Dialog dialog;
    /**
     * Maps mifare id to face recognition id and is rebuilt on each onResume.
     */
    HashMap<String, String> hash;

    private DrawView drawView;
    private FaceData[] faceArray;
    private OrientationEventListener orientationListener;
    private int frameHeight;
    private int frameWidth;

    Button button_search;

    /**
     * Threshold handed to the engine in initFaceRecoFeature. onDraw also requires a confidence of
     * at least 60 before it acts on a match.
     */
    public final int confidence_value = 58;
    /**
     * Set once a match has started the handoff, so later redraws do not launch a second activity.
     */
    boolean callDirectMifareupdateABoolean = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState,R.layout.live_face_reco_layout,getString(R.string.recognize_stud),false);
        context = this;

        retrieveSelectedTripIdlist();

        // The listener has an empty body; it is only passed to CameraSurfacePreview.
        orientationListener = new OrientationEventListener(context) {
            @Override
            public void onOrientationChanged(int orientation) {
            }
        };
    }

    @Override
    public void onResume(){
        super.onResume();
        // The engine and album are set up before the camera opens, so the preview callback finds
        // faceObj ready instead of returning early.
        initFaceRecoFeature();
        call_livereco();
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.v("onPauseStudent", "Studentt");
        releasefacereco();
        stopCamera();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {
       // Back goes to FaceRecoActivity instead of the default back behaviour; any exception from
       // that handoff is only printed.
       try {
           call_wholestudent_list();
       }catch (Exception e){
           e.printStackTrace();
       }
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        Log.e("destroyed", "AboutusActivity");
    }


    /**
     * Ignores category and always returns 1, so the >= 0 test in onDraw always passes.
     */
    private int getMifarePositionFromModelclass(String category) {
        int position = 1;

        return position;
    }

    void call_livereco() {
        initialise();
        // Closes any camera this activity still holds before opening it again, because Camera.open
        // on a camera that is already held throws.
        if (cameraObj != null) {
            stopCamera();
        }

        startCamera();

    }

    private void initialise() {
        context = this;



        button_search = (Button) findViewById(R.id.button_search);

        // The click handler has an empty body, so tapping the button does nothing.
        button_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {


            }
        });


    }

    private void stopCamera() {
        if (cameraObj != null) {
            // The preview is stopped and the callback cleared before release, so no frame reaches
            // a released camera. cameraObj is then nulled, which makes a second call do nothing.
            cameraObj.stopPreview();
            cameraObj.setPreviewCallback(null);
            preview.removeView(mPreview);
            cameraObj.release();
        }
        cameraObj = null;

    }

    private int FRONT_CAMERA_INDEX = 1;
    private int BACK_CAMERA_INDEX = 0;
    private boolean cameraFacingFront = false;

    private void startCamera() {

        // Index 0 opens the back camera.
        cameraObj = Camera.open(BACK_CAMERA_INDEX);

        mPreview = new CameraSurfacePreview(context, cameraObj, orientationListener);
        preview = (FrameLayout)
                findViewById(R.id.cameraPreview2);
        preview.addView(mPreview);

        cameraObj.setPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera camera) {

                // releasefacereco nulls faceObj, so frames that arrive after release are dropped
                // here.
                if (faceObj == null)
                    return;
                // Switches the engine from the still mode set in initFaceRecoFeature to video mode
                // before each frame.
                faceObj.setProcessingMode(FacialProcessing.FP_MODES.FP_MODE_VIDEO);
                boolean faceProcessed = false;
                // The boolean tells setFrame whether the frame is mirrored, as front-camera frames
                // are; startCamera opens the back camera, so cameraFacingFront is false.
                if (cameraFacingFront)
                    faceProcessed = faceObj.setFrame(data, frameWidth, frameHeight, true, rotationAngle);
                else
                    faceProcessed = faceObj.setFrame(data, frameWidth, frameHeight, false, rotationAngle);

                // When setFrame returns false, nothing changes and the previous overlay stays on
                // screen.
                if (faceProcessed) {
                    int numFaces = faceObj.getNumFaces();
                    if (numFaces == 0) {
                        Log.d("TAG", "No Face Detected");
                        // With no face, the overlay is replaced by one built with inFrame false,
                        // which clears stale labels. This happens only if an overlay already
                        // exists.
                        if (drawView != null) {
                            preview.removeView(drawView);
                            drawView = new DrawView(context, null, false, data, camera);
                            preview.addView(drawView);
                        }

                    } else {
                        faceArray = faceObj.getFaceData();
                        if (faceArray == null) {
                            Log.e("TAG", "Face array is null");
                        } else {
                            // normalizeCoordinates maps face coordinates from the frame's size to
                            // the preview view's size, so rectangles drawn on the overlay line up
                            // with the picture.
                            int previewWidth = mPreview.getWidth();
                            int previewHeight = mPreview.getHeight();
                            faceObj.normalizeCoordinates(previewWidth, previewHeight);
                            // The old overlay is removed before the new one is added, so only one
                            // overlay is stacked on the preview.
                            preview.removeView(drawView);
                            drawView = new DrawView(context, faceArray, true, data, camera);
                            preview.addView(drawView);

                        }
                    }
                }
            }
        });

        // The callback reads these fields on every frame to tell setFrame the frame's dimensions.
        frameWidth = cameraObj
                .getParameters()
                .getPreviewSize().width;
        frameHeight = cameraObj
                .getParameters()
                .getPreviewSize().height;

    }

    /**
     * Overlay view built for each processed frame. It holds that frame's faces and data and draws
     * a name label under each recognised face.
     */
    public class DrawView extends SurfaceView {
        public final String TAG = DrawView.class.getSimpleName();
        private FaceData[] mFaceArray;
        Context mcontext;
        private boolean _inFrame;
        private HashMap<String, String> hash;
        private LiveFaceRecoActivity faceRecog;
        private Paint paintForTextBackground = new Paint();
        private Paint paintForText = new Paint();
        private byte[] framedata;
        private Camera camera_frame;

        private String mlatitude, mlongitude;

        public DrawView(Context context, FaceData[] faceArray, boolean inFrame, byte[] data, Camera camera) {
            super(context);
            // SurfaceView skips onDraw by default; clearing this flag lets the labels be drawn.
            setWillNotDraw(false);
            mcontext = context;
            mFaceArray = faceArray;

            _inFrame = inFrame;
            faceRecog = new LiveFaceRecoActivity();
            // Reads the map through retrieveHash, which queries Realm with the static
            // selectedTripIdList, so every overlay runs a database query.
            hash = faceRecog.retrieveHash(this.getContext());

            framedata = data;
            camera_frame = camera;
        }

        @Override
        protected void onDraw(Canvas canvas) {

            // With inFrame false there are no faces, and the else branch just clears the canvas.
            if (_inFrame) {
                int i;

                for (i = 0; i < mFaceArray.length; i++) {
                    int smileValue = mFaceArray[i].getPersonId();
                    String str_smile_value = Integer.toString(smileValue);

                    String str_eye_gaze = mFaceArray[i].getEyeGazePoint().toString();

                    int eye_horiz_gaze = mFaceArray[i]
                            .getEyeHorizontalGazeAngle();
                    String str_eye_horiz_gaze = Integer
                            .toString(eye_horiz_gaze);

                    int eye_vert_gaze = mFaceArray[i].getEyeVerticalGazeAngle();
                    String str_eye_vert_gaze = Integer.toString(eye_vert_gaze);

                    int right_eye_blink = mFaceArray[i].getRightEyeBlink();
                    String str_right_eye_blink = Integer
                            .toString(right_eye_blink);

                    int left_eye_blink = mFaceArray[i].getLeftEyeBlink();
                    String str_left_eye_blink = Integer.toString(left_eye_blink);

                    int pitch = mFaceArray[i].getPitch();
                    String str_pitch = Integer.toString(pitch);

                    int roll = mFaceArray[i].getRoll();
                    String str_roll = Integer.toString(roll);

                    int yaw = mFaceArray[i].getYaw();
                    String str_yaw = Integer.toString(yaw);

                    int smile = mFaceArray[i].getSmileValue();
                    String str_smile = Integer.toString(smile);

                    // Compared against 60 below before the face is treated as a match.
                    Integer face_recognition_confidence = mFaceArray[i]
                            .getRecognitionConfidence();
                    Log.e("FACEDATAS", face_recognition_confidence.toString());

                    // The engine's person id as text, which matches the face recognition ids
                    // stored as the map's values.
                    String personname = Integer.toString(mFaceArray[i].getPersonId());

                    Log.e("personname", personname);

                    Point leftEye = mFaceArray[i].leftEye;
                    Point rightEye = mFaceArray[i].rightEye;
                    Point mouth = mFaceArray[i].mouth;

                    String personName = null;
                    // Reverse lookup: the map goes from mifare id to face id, so the values are
                    // searched and the key kept. For example, entry "M17" -> "3" with person id 3
                    // gives personName "M17". If several keys match, the last one in iteration
                    // order wins.
                    Iterator it = hash.entrySet().iterator();

                    while (it.hasNext()) {
                        Map.Entry pair = (Map.Entry) it.next();
                        if (pair.getValue().equals(personname))
                            personName = (String) pair.getKey();
                    }

                    Rect rectangle = mFaceArray[i].rect;
                    float fscale = getResources().getDisplayMetrics().density;
                    // Integer division happens first. A face 200 px wide gives 200/25 = 8, and at
                    // density 2.0 the text is 16 px; faces narrower than 25 px get size 0.
                    int textSize = (int) ((rectangle.width() / 25) * fscale);
                    paintForText.setColor(Color.WHITE);
                    paintForText.setTextSize(textSize);

                    Typeface typeface = Typeface.SERIF;

                    // A strip directly below the face rectangle, textSize high, that holds the
                    // label.
                    Rect myRect = new Rect(rectangle.left, rectangle.bottom,
                            rectangle.right, rectangle.bottom + textSize);

                    // Set the paint for that rect
                    paintForTextBackground.setStyle(Paint.Style.FILL);
                    paintForTextBackground.setColor(Color.BLACK);
                    paintForText.setTypeface(typeface);
                    // The alpha is set after setColor because setColor also sets alpha; 80 of 255
                    // makes the black strip translucent.
                    paintForTextBackground.setAlpha(80);

                    if (personName != null) {
                        if(face_recognition_confidence >= 60) {
                            int mifare_position_int = getMifarePositionFromModelclass(personName.toString());
                            if (mifare_position_int >= 0) {
                                // personName holds the mifare id, which is turned here into the
                                // student's name for display.
                                String namee = getPersonName(personName);
                                canvas.drawRect(myRect, paintForTextBackground);
                                canvas.drawText(namee, rectangle.left, rectangle.bottom + textSize, paintForText);
                                Log.e("personnameeeeeeee", namee + "##" + personName);
                                // Only the first confident match in this activity starts the
                                // handoff.
                                if(!callDirectMifareupdateABoolean)
                                    callDirectMifareupdate(personName);
                            }
                        }
                    }
                }
            } else {
                // CLEAR mode wipes the overlay to fully transparent, removing earlier labels.
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            }
        }

        /**
         * Looks up students by mifare id. With several rows, the last row's name is returned; with
         * none, the result is an empty string. The Realm instance is closed in finally after the
         * name has been read.
         */
        private String getPersonName(String person_id) {

            String personname="";
            Realm realm = Realm.getDefaultInstance();
            try{
                RealmResults<StudentDetailsTable> results = RealmDatabaseHelper.getStudentNameByMifareId(person_id,realm);
                Log.e("results",""+results.size());
                for(int i=0;i<results.size();i++){
                    personname = results.get(i).getStudent_name();
                }

            }finally {
                realm.close();
            }

            return personname;

        }

    }

    private void callDirectMifareupdate(String personName) {
        // The flag is set first so that overlay redraws during the handoff do not start it again.
        callDirectMifareupdateABoolean = true;
        releasefacereco();
        stopCamera();
        Intent  faceReco = new Intent(LiveFaceRecoActivity.this, DirectStudentMifareUpdateActivity.class);
        // The mifare id is passed under the "student_id" key.
        faceReco.putExtra("student_id", personName);
        faceReco.putExtra("from", "face_reco_screen");
        startActivity(faceReco);
        // finish removes this screen, so back from the next activity does not return here.
        finish();
    }


    private void retrieveSelectedTripIdlist() {
        selectedTripIdList = new ArrayList<>();

        // The default "0" is used when no customer id is stored. Integer.parseInt throws
        // NumberFormatException if the stored text is not numeric.
        String customer_id = PreferenceManager.getDefaultSharedPreferences(context).getString("customer_id", "0");
        selectedTripIdList.add(Integer.parseInt(customer_id));

        Log.e("selectedTripIdListsss",selectedTripIdList.toString());

    }

    private void initFaceRecoFeature() {

        // retrieveHash is given the application context here.
        hash = retrieveHash(context.getApplicationContext());

        isSupported = FacialProcessing
                .isFeatureSupported(FacialProcessing.FEATURE_LIST.FEATURE_FACIAL_RECOGNITION);

        // faceObj is set only when recognition is supported; otherwise it stays null and the
        // preview callback ignores every frame.
        if (isSupported) {
            Log.d(TAG, "Feature Facial Recognition is supported");
            faceObj = FacialProcessing.getInstance();
            if (faceObj != null) {
                loadAlbum();
                faceObj.setRecognitionConfidence(confidence_value);
                faceObj.setProcessingMode(FacialProcessing.FP_MODES.FP_MODE_STILL);
            }
        }


    }

    public void loadAlbum(){

        String albumBuffer = null;
        Realm realm = Realm.getDefaultInstance();

        if(!selectedTripIdList.isEmpty()) {

            // JSONArray turns the list into text such as "[5]", and that text is the key for the
            // album query.
            JSONArray selectionArgs = new JSONArray(selectedTripIdList);

            try {
                RealmResults<AlbumTable> results = RealmDatabaseHelper.getAlbum(selectionArgs.toString(), realm);
                // Only the first matching album row is used.
                if (results.size() > 0) {
                    albumBuffer = results.get(0).getAlbumBuffer();
                }

                if (albumBuffer != null) {
                    // The album is stored as the text form of a byte array, e.g. "[1, 2, 3]"
                    String[] albumBufferArray = albumBuffer.substring(1, albumBuffer.length() - 1).split(", ");

                    byte[] albumByteArray = new byte[albumBufferArray.length];

                    // After the brackets are stripped and the text split on ", ", "[1, -2, 3]"
                    // becomes 1, -2, 3. Each value must fit in -128..127, or parseByte throws.
                    for (int i = 0; i < albumBufferArray.length; i++) {
                        albumByteArray[i] = Byte.parseByte(albumBufferArray[i]);
                    }

                    // Replaces the engine's recognition album with the stored one, so person ids
                    // reported later refer to this album.
                    faceObj.deserializeRecognitionAlbum(albumByteArray);
                    Log.e("TAG", "De-Serialized my album");
                }
            } finally {
                realm.close();
            }
        }
    }


    /**
     * Returns null when selectedTripIdList is empty and an empty map when no students match. If
     * mifare ids repeat, the later row overwrites the earlier one.
     */
    public HashMap<String, String> retrieveHash(Context context) {

        HashMap<String, String> hash = null;

        Realm realm = Realm.getDefaultInstance();

        Log.e("selectedTripIdList",""+selectedTripIdList.toString());

        if(!selectedTripIdList.isEmpty()) {
            JSONArray tripIdArray = new JSONArray(selectedTripIdList);

            try {
                RealmResults<StudentDetailsTable> results = RealmDatabaseHelper.getStudentsDetailsBytripId(tripIdArray.toString(), realm);

                hash = new HashMap<String, String>();

                for (int i = 0; i < results.size(); i++) {

                    String mifare_id_hash = results.get(i).getMifare_id();
                    String face_reco_id_hash = results.get(i).getFace_recoginition_id();
                    Log.e("hashvalueshome", mifare_id_hash + "##" + face_reco_id_hash);
                    hash.put(mifare_id_hash, face_reco_id_hash);

                }
            } finally {
                realm.close();
            }
        }

        return hash;
    }

    void releasefacereco(){
        if (faceObj != null) {
            // The engine is released before the field is nulled, which stops the preview callback.
            // If faceObj is already null, the method only logs.
            faceObj.release();
            faceObj = null;
            Log.d(TAG, "Face Recog Obj released");
        } else {
            Log.d(TAG, "In Destroy - Face Recog Obj = NULL");
        }
    }

    /**
     * Releases the engine and camera, then opens FaceRecoActivity and finishes this screen.
     */
    void call_wholestudent_list(){
        releasefacereco();
        stopCamera();

        Intent  faceReco = new Intent(LiveFaceRecoActivity.this, FaceRecoActivity.class);
        startActivity(faceReco);
        finish();

    }



}
