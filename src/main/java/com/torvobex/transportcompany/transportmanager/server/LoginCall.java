/*
 * Sends login credentials and device details, turns the reply into a ResponseObject and, on
 * failure, rolls back the login button animation. onPreExecute copies seven fields of a
 * RequestObject into requestJsonObject. onPostExecute reads result and message and, when result is
 * true, the session, user, logo and settings fields. Only a successful reply whose required fields
 * all read without error is assigned to responseObject. A false result, a JSON error or a null
 * response instead calls btn_reverse_animation and shows a toast, and requestCompleted follows in
 * each case.
 */
package com.torvobex.transportcompany.transportmanager.server;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.torvobex.transportcompany.transportmanager.R;
import com.torvobex.transportcompany.transportmanager.classes.KeyConst;
import com.torvobex.transportcompany.transportmanager.classes.UrlContainer;
import com.torvobex.transportcompany.transportmanager.reqres.RequestObject;
import com.torvobex.transportcompany.transportmanager.reqres.ResponseObject;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginCall extends RequestManager {

    /**
     * The animators, progress bar and label come from the caller. This class only plays them back
     * and fades them when login fails.
     */
    ObjectAnimator objectAnimator;
    ValueAnimator valueAnimator;
    ProgressBar progressBar;
    TextView textView;

    @Override
    protected void onPreExecute() {
        RequestObject loginRequest = (RequestObject) requestObject;
        try {
            requestJsonObject.put("password", loginRequest.password);
            requestJsonObject.put("username", loginRequest.userName);
            requestJsonObject.put("device_id", loginRequest.device_id);
            requestJsonObject.put("app_type", loginRequest.apps_type);
            requestJsonObject.put("device_os", loginRequest.device_os);
            requestJsonObject.put("device_token", loginRequest.fcmToken);
            requestJsonObject.put("app_version", loginRequest.app_version);
            Log.e("input", "" + loginRequest);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        if (responseJsonObject != null) {
            try {
                ResponseObject responseObjects = new ResponseObject();

                // getBoolean throws if result is missing or not readable as a boolean, which lands
                // in the outer catch with the generic invalid-response toast.
                responseObjects.result = responseJsonObject.getBoolean("result");

                responseObjects.message = responseJsonObject.getString("message");
                if (responseObjects.result) {
                    // These settings and the session fields below are required. Any missing key
                    // throws to the outer catch, and the login is treated as failed.
                    responseObjects.settings_teacher_role = responseJsonObject.getString(KeyConst.settings_teacher_role);
                    responseObjects.settings_busassistant_role = responseJsonObject.getString(KeyConst.settings_busassistant_role);
                    responseObjects.settings_schooling_leave = responseJsonObject.getString(KeyConst.settings_schooling_leave);
                    responseObjects.settings_classdivision = responseJsonObject.getString(KeyConst.settings_classdivision);

                    responseObjects.username = responseJsonObject.getString("customer_first_name");
                    responseObjects.custID = responseJsonObject.getString("customer_id");
                    responseObjects.role = responseJsonObject.getString("customer_role");
                    responseObjects.user_id = responseJsonObject.getString("user_id");
                    responseObjects.api_key = responseJsonObject.getString("api_key");
                    // The nested user block is optional: a failure here is only printed and login
                    // continues. Fields read before the failing key stay set, and the later ones
                    // stay unset.
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject = responseJsonObject.getJSONObject("user");
                        responseObjects.user_name = jsonObject.getString("user_name");
                        responseObjects.user_profile_pic = jsonObject.getString("user_profile_pic");
                        responseObjects.user_last_name = jsonObject.getString("user_last_name");
                        responseObjects.user_role = jsonObject.getString("user_role");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                    // Unlike user, the logos block is required, so a missing logos object or logo
                    // key aborts to the outer catch.
                    JSONObject jsonObject = new JSONObject();
                    jsonObject = responseJsonObject.getJSONObject("logos");
                    Log.e("logo_response", "" + jsonObject.toString());
                    responseObjects.bus_icon_url = jsonObject.getString("logo_map_bus");
                    responseObjects.school_icon_url = jsonObject.getString("logo_school_logo");
                    responseObjects.station_icon_url = jsonObject.getString("logo_map_logo");
                    responseObjects.available_bus_icon_url = jsonObject.getString("logo_map_bus_available");
                    responseObjects.untracked_bus_icon_url = jsonObject.getString("logo_map_bus_untracked");
                    // These three settings are read after the logos, so a missing logos block also
                    // leaves them unread.
                    responseObjects.settings_driver_attendance = responseJsonObject.getString("settings_driver_attendance");
                    responseObjects.settings_trip_card = responseJsonObject.getString("settings_trip_card");
                    responseObjects.settings_green_card = responseJsonObject.getString("settings_green_card");

                    // Published only here, after every required field was read, so a partially
                    // filled ResponseObject is never assigned.
                    responseObject = responseObjects;

                } else {
                    // A false result shows the server's own message rather than the generic
                    // invalid-response text.
                    btn_reverse_animation();
                    Toast.makeText(context, responseObjects.message, Toast.LENGTH_SHORT).show();
                }

            } catch (JSONException e) {
                // A JSON error after the success branch began also rolls back the animation. The
                // local responseObjects is then dropped.
                btn_reverse_animation();
                Toast.makeText(context, context.getString(R.string.InvalideResponse), Toast.LENGTH_SHORT).show();
                Log.e("ERROR", context.getString(R.string.InvalideResponse) + " " + e.getMessage());
                e.printStackTrace();
            }
        } else {
            // No response at all gets the same rollback and generic toast as a malformed one.
            btn_reverse_animation();
            Toast.makeText(context, context.getString(R.string.InvalideResponse), Toast.LENGTH_SHORT).show();
        }

        // Called on success and failure alike. On failure responseObject has not been set by this
        // call, so the caller must tell the cases apart.
        requestCallback.requestCompleted(responseObject);

    }

    /**
     * btn_reverse_animation plays these same animators backwards from their current position.
     */
    public LoginCall(Context context, Object request, CallBack callBack, ObjectAnimator objectAnimator, ValueAnimator valueAnimator, ProgressBar progressBar, TextView textView) {
        UrlContainer resourceManager = new UrlContainer();
        this.requestCallback = callBack;
        this.context = context;
        this.requestObject = request;
        this.objectAnimator = objectAnimator;
        this.valueAnimator = valueAnimator;
        this.progressBar = progressBar;
        this.textView = textView;

        this.URL = resourceManager.loginURl;
        Log.d("url", "=" + URL);
    }

    /**
     * Undoes the login button animation. Both animators are reversed over 550 ms. Meanwhile the
     * progress bar fades out over 250 ms, then is hidden and the label fades back in over another
     * 250 ms, so the label is fully visible about 500 ms after the call.
     */
    public void btn_reverse_animation() {
        objectAnimator.setDuration(550);
        valueAnimator.setDuration(550);
        objectAnimator.reverse();
        valueAnimator.reverse();
        progressBar.animate()
                .alpha(0f)
                .setDuration(250)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // GONE is set only once the fade has finished, so the fade stays visible.
                        // The label fade starts after it rather than in parallel.
                        progressBar.setVisibility(View.GONE);
                        textView.animate()
                                .alpha(1f)
                                .setDuration(250)
                                .setListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        super.onAnimationEnd(animation);

                                    }
                                })
                                .start();

                    }
                })
                .start();
    }
}
