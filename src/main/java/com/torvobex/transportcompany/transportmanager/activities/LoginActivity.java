/*
 * Runs the sign-in screen: it checks the typed credentials, sends them with device details to the
 * server through LoginCall, and routes the user by role when the server answers through
 * requestCompleted. onCreate wires the views and calls setLogin to attach the click handler. A
 * valid click reaches loginWS, which shrinks the button into a spinner with btn_animation and
 * starts LoginCall with this activity as its callback. On a response, session values go into the
 * default preferences, the locale is set from a per-user language preference, and HomeActivity or
 * TagVendorActivity opens. Non-tag-vendor logins also start Bitmap_downloader, which reads the
 * stored icon paths back to fetch map icons.
 */
package com.torvobex.transportcompany.transportmanager.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.nfc.NfcAdapter;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.torvobex.transportcompany.transportmanager.R;
import com.torvobex.transportcompany.transportmanager.classes.DialogUtility;
import com.torvobex.transportcompany.transportmanager.classes.PasswordHash;
import com.torvobex.transportcompany.transportmanager.classes.UrlContainer;
import com.torvobex.transportcompany.transportmanager.lazzyloading.ImageLoader;
import com.torvobex.transportcompany.transportmanager.reqres.RequestObject;
import com.torvobex.transportcompany.transportmanager.reqres.ResponseObject;
import com.torvobex.transportcompany.transportmanager.server.CallBack;
import com.torvobex.transportcompany.transportmanager.server.LoginCall;

import java.util.Locale;

public class LoginActivity extends Activity implements CallBack {


    EditText etUserName, etPassword;
    /**
     * Plain password of the latest attempt. loginWS keeps it here until requestCompleted stores
     * only its hash under "password".
     */
    String pwd_for_pref;
    RelativeLayout btnLogin;
    /**
     * Filled from a string resource in onCreate. It is static, so it holds whatever value the last
     * created instance loaded.
     */
    private static String GCM_SENDER_ID = "";
    Context context;
    /**
     * Width of the login button after its first layout. loginWS compares it with the current
     * width, so a new request starts only while the button is at full size and not shrunk by
     * btn_animation.
     */
    int button_width;
    String user_role;
    ProgressBar signin_pb;
    TextView signin_tv;
    UrlContainer urlContainer;
    private static final int ACTION_PLAY_SERVICES_DIALOG = 100;
    String currentVersion;
    private static final int PERMISSION_REQUEST_CODE = 100;
    RelativeLayout relativeLayout;
    GradientDrawable mGradientDrawable;
    /**
     * Both animators are built by btn_animation and handed to LoginCall; btn_reverse_animation
     * plays them backwards, so it depends on btn_animation having run first.
     */
    ValueAnimator anim;
    ObjectAnimator cornerAnimation;
    RequestObject request;
    AnimatorSet mMorphingAnimatorSet;
    GoogleCloudMessaging gcm;
    private NfcAdapter nfcAdapter;
    private String gcmRegId;
    String school_url, bus_url, available_bus_url, untracked_bus_url;
    protected static final int MSG_REGISTER_WITH_GCM = 101;
    /**
     * Assigned in requestCompleted before reveal runs; reveal's delayed task reads user_role from
     * it.
     */
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;


    public ImageLoader imageLoader;
    String image_url;
    /**
     * Written on a background thread by Bitmap_downloader from the icon paths saved at login.
     */
    Bitmap icon, school_icon, available_icon, untracked_icon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // context is used by the helper calls below, so it is set before any of them.
        context = this;
        urlContainer = new UrlContainer();
        // The drawer and the tag-vendor login read whether this device has NFC from this flag.
        nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        getSharedPreferences("nfc_present_or_not", MODE_PRIVATE).edit().putBoolean("is_nfc", nfcAdapter != null).apply();
        // Read from resources at runtime, which requires an attached context, so it cannot be set
        // in the static initializer.
        GCM_SENDER_ID = context.getString(R.string.gcm_id);

        setContentView(R.layout.activity_login);

        etUserName = (EditText) findViewById(R.id.etUserName);
        etPassword = (EditText) findViewById(R.id.etPassword);
        btnLogin = (RelativeLayout) findViewById(R.id.btnLogin);
        // A GradientDrawable is used as the button background so btn_animation can animate its
        // "cornerRadius" property through ObjectAnimator.
        mGradientDrawable = new GradientDrawable();
        mGradientDrawable.setShape(GradientDrawable.RECTANGLE);
        mGradientDrawable.setColor(context.getResources().getColor(R.color.list_background_pressed));
        btnLogin.setBackground(mGradientDrawable);
        // The width is read in a posted runnable because the view has not been measured yet during
        // onCreate, so getWidth would return 0 here.
        btnLogin.post(new Runnable() {
            @Override
            public void run() {
                button_width = btnLogin.getWidth();
            }
        });
        signin_tv = (TextView) findViewById(R.id.signin_tv);
        signin_pb = (ProgressBar) findViewById(R.id.signin_pb);
        relativeLayout = (RelativeLayout) findViewById(R.id.page2Layout);
        // Tints the spinner with the app colour; SRC_IN keeps the drawable's shape and replaces
        // its colour.
        signin_pb.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(context, R.color.MainAppClr), PorterDuff.Mode.SRC_IN);
        context = this;
        imageLoader = new ImageLoader(context);
        View v = findViewById(R.id.image1);
        Animation startAnimation = AnimationUtils.loadAnimation(this, R.anim.bounce);
        v.startAnimation(startAnimation);
        // Until setLogin runs, tapping the button does nothing.
        setLogin();


    }

    /**
     * Runs only when the internet check passes, otherwise it shows the settings alert. It fills a
     * RequestObject with the credentials, a device id, fixed OS and app-type strings, the stored
     * push token and the app version. The request is sent only if Google Play services are
     * available and the button is at its measured width.
     */
    private void loginWS(String etusername, String etpassword) {

        DialogUtility dialogUtility = new DialogUtility(context);
        if (dialogUtility.isInternetConnected()) {

            String device_id;
            request = new RequestObject();

            request.userName = etusername;
            request.password = etpassword;
            // Kept so requestCompleted can hash and store it once the server accepts the login.
            pwd_for_pref = etpassword;
            device_id = getDeviceIdUnique(context);
            request.device_id = device_id;
            request.device_os = "android";
            request.apps_type = "transport_manager";
            // Reads a token saved earlier in the "firebase_instance_id" preferences; an empty
            // string is sent when none has been saved.
            request.fcmToken = getFCMToken();
            request.app_version = getCurrentVersion();

            if (isGoogelPlayInstalled()) {
                // A second tap while the button is shrinking or shrunk fails this check, so only
                // one LoginCall runs per visible attempt.
                if (button_width == btnLogin.getWidth()) {
                    btn_animation();
                    // LoginCall receives the two animators and the progress views together with
                    // this activity, which it calls back through requestCompleted.
                    LoginCall call = new LoginCall(context, request, this, cornerAnimation, anim, signin_pb, signin_tv);
                    call.execute();


                }
            } else {
                Toast.makeText(context, getResources().getString(R.string.Please_install_Google_play_service), Toast.LENGTH_LONG).show();
            }
        } else {
            dialogUtility.showInternetSettingsAlert();
        }

    }


    @Override
    public void requestCompleted(Object reponse) {
        ResponseObject response = (ResponseObject) reponse;

        Log.e(getLocalClassName(), "Callback in " + getLocalClassName());
        if (response != null) {

            Log.e("response", String.valueOf(response));
            if (!response.user_role.equals("tag-vendor")) {
                //storing menu configurations in preferences
                SharedPreferences.Editor editor_menu_customisation = context.getSharedPreferences("menu_customisation_pref", Context.MODE_PRIVATE).edit();
                editor_menu_customisation.putString("settings_teacher_role", response.settings_teacher_role);
                editor_menu_customisation.putString("settings_busassistant_role", response.settings_busassistant_role);
                editor_menu_customisation.putString("settings_schooling_leave", response.settings_schooling_leave);
                editor_menu_customisation.putString("settings_classdivision", response.settings_classdivision);
                editor_menu_customisation.putString("settings_driver_attendance", response.settings_driver_attendance);
                editor_menu_customisation.putString("settings_trip_card", response.settings_trip_card);
                editor_menu_customisation.putString("settings_green_card", response.settings_green_card);

                editor_menu_customisation.apply();


                Toast.makeText(getApplicationContext(), getResources().getString(R.string.Login_Successfully), Toast.LENGTH_LONG).show();
                sharedPreferences
                        = PreferenceManager.getDefaultSharedPreferences(context);

                editor
                        = sharedPreferences.edit();

                //.. shared_preference_params
                editor.putString("user_id", response.user_id);
                editor.putString("customer_id", response.custID);
                editor.putString("customer_first_name", response.username);
                editor.putString("api_key", response.api_key);
                editor.putString("logo_map_bus_available", response.available_bus_icon_url);
                editor.putString("logo_map_bus_untracked", response.untracked_bus_icon_url);
                editor.putString("logo_map_bus", response.bus_icon_url);
                editor.putString("logo_school_logo", response.school_icon_url);
                editor.putString("station_icon_url", response.station_icon_url);
                // Only the hash of the password is persisted, never the typed text.
                editor.putString("password", PasswordHash.of(pwd_for_pref));
                editor.putString("user_last_name", response.user_last_name);
                editor.putString("user_name", response.user_name);
                editor.putString("user_profile_pic", response.user_profile_pic);
                editor.putString("user_role", response.user_role);

                // setLocale reads user_id and reveal reads user_role from these same preferences,
                // so these writes must come before those calls.
                editor.commit();
                setLocale();
                // The circular reveal API exists only from Lollipop, so older devices start the
                // next screen directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    reveal();
                } else {
                    Intent i = new Intent(LoginActivity.this, HomeActivity.class);
                    startActivity(i);
                    finish();
                }

                // Runs after navigation has been scheduled. It reads the four icon paths written
                // above, so it has to start after the commit.
                new Bitmap_downloader().execute();
            } else if (response.user_role.equals("tag-vendor") && isNFCSupport()) {
                //storing menu configurations in preferences
                SharedPreferences.Editor editor_menu_customisation = context.getSharedPreferences("menu_customisation_pref", Context.MODE_PRIVATE).edit();
                editor_menu_customisation.putString("settings_driver_attendance", response.settings_driver_attendance);
                editor_menu_customisation.putString("settings_trip_card", response.settings_trip_card);
                editor_menu_customisation.putString("settings_green_card", response.settings_green_card);
                editor_menu_customisation.apply();


                Toast.makeText(getApplicationContext(), getResources().getString(R.string.Login_Successfully), Toast.LENGTH_LONG).show();
                sharedPreferences
                        = PreferenceManager.getDefaultSharedPreferences(context);

                editor
                        = sharedPreferences.edit();

                //.. shared_preference_params
                editor.putString("user_id", response.user_id);
                editor.putString("customer_id", response.custID);
                editor.putString("customer_first_name", response.username);
                editor.putString("api_key", response.api_key);
                editor.putString("password", PasswordHash.of(pwd_for_pref));
                editor.putString("user_last_name", response.user_last_name);
                editor.putString("user_name", response.user_name);
                editor.putString("user_profile_pic", response.user_profile_pic);
                editor.putString("user_role", response.user_role);

                editor.commit();
                setLocale();

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    reveal();
                } else {
                    Intent i = new Intent(LoginActivity.this, TagVendorActivity.class);
                    startActivity(i);
                    finish();
                }


            } else {
                // Undoes btn_animation so the button shows its text again and can be tapped for
                // another attempt.
                btn_reverse_animation();
                Toast.makeText(context, "device doesn't support nfc", Toast.LENGTH_LONG).show();
            }
        } else {
            Log.e("executted", "lkjlk");
        }
    }

    /**
     * Returns true only when the check reports SUCCESS. For a user-recoverable error it shows
     * Google's resolution dialog with request code 100. For any other error it clears gcmRegId.
     * Both failure cases return false.
     */
    private boolean isGoogelPlayInstalled() {
        boolean status;
        int result = GooglePlayServicesUtil.isGooglePlayServicesAvailable(LoginActivity.this);
        if (result != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(result)) {
                GooglePlayServicesUtil.getErrorDialog(result, LoginActivity.this, ACTION_PLAY_SERVICES_DIALOG).show();
            } else {
                gcmRegId = "";
            }
            status = false;
        } else {
            status = true;
        }
        return status;
    }

    @SuppressLint("NewApi")
    public void setLocale() {
        SharedPreferences sharedPreferences = PreferenceManager
                .getDefaultSharedPreferences(context);
        String user_id = sharedPreferences.getString("user_id", null);
        String language = context.getSharedPreferences("Language_pref" + user_id, Context.MODE_PRIVATE).getString("language", "en");
        Locale myLocale = new Locale(language);
        Resources res = context.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        // setLayoutDirection exists only from API 17. On older runtimes the call throws
        // NoSuchMethodError, which is caught so the locale is still applied below.
        try {
            conf.setLayoutDirection(myLocale);
        } catch (NoSuchMethodError e) {
            e.printStackTrace();
        }
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);
    }


    /**
     * Returns the token another component saved in "firebase_instance_id", or an empty string when
     * none is stored.
     */
    public String getFCMToken() {
        String firebase_instance_token = getBaseContext().getSharedPreferences("firebase_instance_id", Context.MODE_PRIVATE).getString("firebase_token", "");
        return firebase_instance_token;
    }

    /**
     * Returns the telephony device id. getDeviceIdUnique wraps this call in a catch, since the
     * platform can throw when phone-state access is missing.
     */
    public static String getDeviceIdTm(Context context) {
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);

        String tmDevice = tm.getDeviceId();
        return tmDevice;
    }

    public static String getDeviceIdAndroid(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId;
    }

    /**
     * Builds "SERIAL::" followed by seven digits, each the last digit of the length of a Build
     * field. For example, a 9-character PRODUCT contributes 9 and a 12-character BOARD contributes
     * 2. On API 8 and below it returns an empty string.
     */
    public static String getDeviceIdPseudo(Context context) {
        String devIdShort = "";

        if (Build.VERSION.SDK_INT > 8) {
            devIdShort += Build.SERIAL; //serial for android 2.3 and up

            devIdShort += "::"
                    //we make this look like a valid IMEI
                    + Build.PRODUCT.length() % 10
                    + Build.BOARD.length() % 10
                    + Build.BRAND.length() % 10
                    + Build.CPU_ABI.length() % 10
                    + Build.DEVICE.length() % 10
                    + Build.MANUFACTURER.length() % 10
                    + Build.MODEL.length() % 10; //7 digits
        }

        return devIdShort;
    }

    /**
     * Picks the first usable id in a fixed order: the telephony id, then ANDROID_ID, then the
     * pseudo id built from Build fields. If none is usable, or any step throws, it returns an
     * empty string.
     */
    public static String getDeviceIdUnique(Context context) {
        String devIdShort = "";
        String tmDevice;
        String androidId;
        String pseudoId;
            try {
                try {
                    tmDevice = getDeviceIdTm(context);
                } catch (Exception e) {
                    tmDevice = null;
                }
                androidId = getDeviceIdAndroid(context);
                pseudoId = getDeviceIdPseudo(context);


                // The replace check rejects an id made only of zeros. For example,
                // "000000000000000" becomes empty after removing '0', so the code falls through to
                // ANDROID_ID.
                if (tmDevice != null && tmDevice.length() > 0 && tmDevice.replace("0", "").length() > 0) {
                    devIdShort = tmDevice;
                } else {
                    // ANDROID_ID is skipped when it is null, empty or equal to one fixed value,
                    // and the pseudo id is used instead.
                    if (androidId != null && androidId.length() > 0 && !androidId.equals("9774d56d682e549c")) {
                        devIdShort = androidId;
                    } else {
                        if (pseudoId != null && pseudoId.length() > 0)
                            devIdShort = pseudoId;
                        else
                            devIdShort = "";
                    }

                }

            } catch (Exception e) {
                devIdShort = "";
            }

            return devIdShort;
        }




    /**
     * Attaches the only click handler for the login button. Inputs are trimmed, so a value of only
     * spaces counts as empty. An empty username is reported first; the password error is shown
     * only when the username is filled.
     */
    public void setLogin() {

        btnLogin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // The keyboard is hidden before validation so error popups and the animation are
                // not covered by it.
                hideKeyboard(LoginActivity.this);
                String etusername = etUserName.getText().toString().trim();
                String etpassword = etPassword.getText().toString().trim();
                // matches("") succeeds only for an empty string, so this works as an emptiness
                // check after trim.
                if (etusername.matches("") || etpassword.matches("")) {
                    if (etusername.matches("")) {
                        etUserName.setFocusableInTouchMode(true);
                        etUserName.requestFocus();
                        etUserName.setError(context.getResources().getString(R.string.Username_not_empty_msg));
                        etPassword.setError(null);
                    } else if (etpassword.matches("")) {
                        etPassword.setFocusableInTouchMode(true);
                        etPassword.requestFocus();
                        etPassword.setError(context.getResources().getString(R.string.password_not_empty_msg));
                        etUserName.setError(null);
                    }

                } else {
                    loginWS(etusername, etpassword);
                }
                // Clears the username error as soon as the field is edited, so a stale message
                // does not stay after the user starts typing.
                etUserName.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        etUserName.setError(null);
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });


            }
        });

    }

    /**
     * Morphs the button into a spinner. The corner radius goes from 0 to 80 while the width
     * shrinks to the button's measured height; a 600×120 button, for example, ends as a 120×120
     * square with rounded corners. In parallel, the label fades out and the progress bar fades in.
     */
    public void btn_animation() {
        Log.e("button_clicked", "hiiiiiiiii");
        cornerAnimation =
                ObjectAnimator.ofFloat(mGradientDrawable, "cornerRadius", 0f, 80f);
        // Each animation frame writes the width into the layout params and requests a layout,
        // because changing the value alone would not resize the view.
        anim = ValueAnimator.ofInt(btnLogin.getMeasuredWidth(), btnLogin.getMeasuredHeight());
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int val = (Integer) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = btnLogin.getLayoutParams();
                layoutParams.width = val;
                btnLogin.requestLayout();
            }
        });

        mMorphingAnimatorSet = new AnimatorSet();
        // The set's duration applies to both child animators, so the corners and the width finish
        // together after 550 ms.
        mMorphingAnimatorSet.setDuration(550);
        mMorphingAnimatorSet.playTogether(cornerAnimation, anim);
        mMorphingAnimatorSet.start();

        //progress animation on circular;
        signin_tv.animate().alpha(0f).setDuration(250).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                signin_pb.setVisibility(View.VISIBLE);
                signin_pb.animate().alpha(1f).setDuration(250).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);

                    }
                }).start();
            }
        }).start();

    }

    /**
     * Plays the morph backwards: the corners return to 0 and the width returns to its full size.
     * The spinner fades out and is removed from layout before the label fades back in.
     * cornerAnimation and anim stay null until btn_animation has run.
     */
    public void btn_reverse_animation() {
        // Each animator gets the same 550 ms duration as the forward set, so the reverse takes the
        // same time.
        cornerAnimation.setDuration(550);
        anim.setDuration(550);
        cornerAnimation.reverse();
        anim.reverse();
        //progress animation on menu;
        signin_pb.animate().alpha(0f).setDuration(250).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                signin_pb.setVisibility(View.GONE);
                signin_tv.animate().alpha(1f).setDuration(250).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);

                    }
                }).start();
            }
        }).start();

    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void reveal() {

        // The button's top-left screen coordinates serve as the reveal's centre.
        int cordinates[] = new int[2];
        btnLogin.getLocationOnScreen(cordinates);
        int centerx = cordinates[0];
        int centery = cordinates[1];
        Log.e("center x", String.valueOf(centerx));

        Log.e("center y", String.valueOf(centery));

        // The radius is 25 times the button's larger side. A 120-pixel button gives 3000 pixels,
        // enough to cover a typical screen.
        float radius = (float) Math.max(btnLogin.getWidth(), btnLogin.getHeight());


        radius = radius * 25;

        // The overlay must be visible before the circular reveal starts, or the animation has
        // nothing to show.
        relativeLayout.setVisibility(View.VISIBLE);


        Animator anim = ViewAnimationUtils.createCircularReveal(relativeLayout, (centerx), (int) (centery), 0, radius);
        anim.setDuration(350);

        // start the reveal animation
        anim.start();


        // After 100 ms it opens TagVendorActivity for the "tag-vendor" role and HomeActivity
        // otherwise. The role defaults to "customer" when not stored, and the login screen is
        // finished either way.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                user_role = sharedPreferences.getString("user_role", "customer");

                if (!user_role.equals("tag-vendor")) {
                    startActivity(new Intent(LoginActivity.this, HomeActivity.class));
                    finish();
                } else {
                    startActivity(new Intent(LoginActivity.this, TagVendorActivity.class));
                    finish();
                }

            }

        }, 100);

    }


    /**
     * Works with any activity, even when no view holds focus.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Find the currently focused view, so we can grab the correct window
        // token from it.
        View view = activity.getCurrentFocus();
        // If no view currently has focus, create a new one, just so we can grab
        // a window token from it
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Returns the installed versionName. If the lookup fails, it returns whatever currentVersion
     * already held, which is null before the first successful call.
     */
    private String getCurrentVersion() {
        try {
            PackageManager pm = this.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(this.getPackageName(), 0);
            currentVersion = pi.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return currentVersion;
    }


    /**
     * Reads the flag written in onCreate from the default NFC adapter check; it returns false if
     * the flag was never stored.
     */
    public boolean isNFCSupport() {
        SharedPreferences sharedPreferences;
        sharedPreferences = getSharedPreferences("nfc_present_or_not", Context.MODE_PRIVATE);
        boolean nfcEnabled = sharedPreferences.getBoolean("is_nfc", false);
        return nfcEnabled;
    }

    /**
     * Downloads the map and school icons off the main thread. Each URL is the domain from
     * UrlContainer joined to a path saved at login. A path missing from preferences is joined as
     * the text "null".
     */
    public class Bitmap_downloader extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // Any failure stops the remaining downloads and is only printed; icons already fetched
            // stay in their fields.
            try {
                SharedPreferences s = PreferenceManager.getDefaultSharedPreferences(LoginActivity.this);
                school_url = s.getString("logo_school_logo", null);
                bus_url = s.getString("logo_map_bus", null);
                untracked_bus_url = s.getString("logo_map_bus_untracked", null);
                available_bus_url = s.getString("logo_map_bus_available", null);
                image_url = urlContainer.Domain_url;
                icon = imageLoader.getBitmap_with_actualsize(image_url + bus_url);
                school_icon = imageLoader.getBitmap_with_actualsize(image_url + school_url);
                available_icon = imageLoader.getBitmap_with_actualsize(image_url + available_bus_url);
                untracked_icon = imageLoader.getBitmap_with_actualsize(image_url + untracked_bus_url);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The result is unused: onPostExecute does nothing and the bitmaps are kept in the
            // activity's fields.
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
        }
    }

}
