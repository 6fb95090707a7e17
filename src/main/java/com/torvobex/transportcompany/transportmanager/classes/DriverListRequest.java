/*
 * Sends HTTP POST requests for driver, helper, teacher, student, pickup and user-profile
 * operations and hands back the server's reply. Each request method creates its own
 * DefaultHttpClient, builds a body (JSON in most methods, form fields in one path), posts it to a
 * URL taken from UrlContainer or given by the caller, and reads the response. List-style calls
 * return the raw text, while profile updates parse it into a JSONObject. Update and pickup methods
 * read credentials from the default SharedPreferences of the stored Context. The instance fields
 * requestJsonObject and jsonResponse carry values from one call into later calls on the same
 * instance. Request methods block the calling thread and log failures instead of throwing them.
 */
package com.torvobex.transportcompany.transportmanager.classes;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the Context whose default preferences supply credentials. A new instance starts with an
 * empty request object and a null cached response.
 */
public class DriverListRequest {
    /**
     * Last response text stored by the string-returning methods. A call that fails before
     * assigning it returns this earlier value instead, which is null on a new instance.
     */
    String jsonResponse;
    /**
     * Static, so one response stream is shared by every instance. getJSONFromUrl sets it in its
     * request step, then reads and closes it in its read step.
     */
    static InputStream is=null;
    Context context;
    /**
     * The Context is kept only for the preference lookups in the update and pickup methods.
     */
    public DriverListRequest(Context context){
        this.context=context;
    }
    /**
     * Shared by all JSON update methods and never cleared, so keys put by one call stay for later
     * calls on the same instance unless overwritten. For example, a driver update followed by a
     * teacher update sends both driver_name and teacher_name in the second body.
     */
    JSONObject requestJsonObject=new JSONObject();
    /**
     * Sends the driver fields as a form-encoded body to the driver update URL. Returns the raw
     * response text, with the same failure behaviour as getJSONFromUrl.
     */
    public String webServiceCallForDriverUpdate(String driver_id,String name,String last_name,String mobile,String email,String profile_pic){
        // Uses first_name and id as keys, unlike webserviceForUpdate, which sends driver_name and
        // driver_id to the same driverupdate URL as JSON.
        ArrayList<NameValuePair> nameValuePairs=new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("first_name",name));
        nameValuePairs.add(new BasicNameValuePair("last_name",last_name));
        nameValuePairs.add(new BasicNameValuePair("profile_pic",profile_pic));
        nameValuePairs.add(new BasicNameValuePair("id",driver_id));
        nameValuePairs.add(new BasicNameValuePair("mobile",mobile));
        nameValuePairs.add(new BasicNameValuePair("email",email));
        // A new UrlContainer is created per call and only read for its URL field.
        UrlContainer urlContainer=new UrlContainer();
        String jsonresponse=getJSONFromUrl(nameValuePairs, urlContainer.driverupdate);
        return jsonresponse;
    }
    /**
     * Posts params as a URL-encoded form and reads the reply line by line into jsonResponse. The
     * two try blocks run in sequence: the first only stores the response stream in the static
     * field is, and the second reads it. If the request step fails, the read step uses whatever is
     * held in is, which is null on first use, and the method returns the earlier jsonResponse
     * after logging.
     */
    public String getJSONFromUrl(ArrayList<NameValuePair> params, String url) {
        try
        {
            HttpClient httpClient = new DefaultHttpClient();
            // Only the connection timeout of 20000 ms is set. No socket read timeout is configured
            // in this method.
            HttpConnectionParams
                    .setConnectionTimeout(httpClient.getParams(), 20000);
            HttpPost httpPost = new HttpPost(url);
            // The form entity uses the library's default charset, and its constructor can throw
            // UnsupportedEncodingException, caught below.
            httpPost.setEntity(new UrlEncodedFormEntity(params));
            Log.d("In request :",params.toString());
            HttpResponse httpResponse = httpClient.execute(httpPost);
            Log.d("Response Output", httpResponse.toString());
            HttpEntity httpEntity = httpResponse.getEntity();
            is = httpEntity.getContent();
            Log.d("Response Output",is.toString());
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }
        catch (ClientProtocolException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        catch (Exception e)
        {
            // Each catch here only prints a stack trace. If the failure happened before the
            // assignment above, is keeps its earlier value.
            e.printStackTrace();
        }
        try
        {
            // Decodes the reply as ISO-8859-1, so multi-byte UTF-8 text arrives as separate
            // Latin-1 characters. The buffer size of 8 only changes how much is read at a time,
            // not the result.
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(is, "iso-8859-1"), 8);
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null)
            {
                // readLine strips line terminators and each line gets a newline back. A one-line
                // body ok therefore comes back as ok followed by a newline.
                sb.append(line + "\n");
            }
            // Closed only when reading succeeds. If readLine throws, control jumps to the catch
            // and the stream is left open.
            is.close();
            jsonResponse = sb.toString();
            Log.e("JSON reading ", jsonResponse);
        }
        catch (Exception e)
        {
            // Any read failure, including the NullPointerException from a null is, is logged here,
            // and jsonResponse is left unchanged.
            Log.e("Buffer Error", "Error converting result " + e.toString());
        }
        // Returns the field, not a local, so after a failure the caller gets the previous call's
        // text.
        return jsonResponse;
    }


    /**
     * Posts a driver profile update as JSON to the driverupdate URL and returns the parsed reply.
     * Returns null when building the body, the request, the status check or the parse fails.
     */
    public JSONObject webserviceForUpdate(String driver_id,String name,String last_name,String mobile,String email,String profile_pic) {
        UrlContainer urlContainer=new UrlContainer();
        JSONObject responseJsonObject=null;

        try {
            HttpClient httpClient = new DefaultHttpClient();
            // Update calls use a 10000 ms connection timeout, half of the list calls' 20000 ms.
            HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 10000);
            String url=urlContainer.driverupdate;
            HttpPost httpPost = new HttpPost(url);
            SharedPreferences preferences= PreferenceManager.getDefaultSharedPreferences(context);
            // A missing customer_id or api_key reads as null. JSONObject.put with a null value
            // removes the key, so those fields are then left out of the body, even if an earlier
            // call had set them.
            String custID=preferences.getString("customer_id", null);
            String api_key=preferences.getString("api_key", null);
            String user_id=preferences.getString("user_id", "");
            // Defaults to customer, so an unset role never adds user_id.
            String user_role=preferences.getString("user_role", "customer");
            // Only the fleet-manager role sends user_id. Once put, that key stays in
            // requestJsonObject for every later call on this instance, whatever the role is then.
            if (user_role.equals("fleet-manager")) {
                requestJsonObject.put("user_id", user_id);

            }
            requestJsonObject.put("customer_id",custID);
            requestJsonObject.put("api_key",api_key);
            requestJsonObject.put("driver_id",driver_id);
            requestJsonObject.put("driver_name",name);
            requestJsonObject.put("driver_last_name",last_name);
            requestJsonObject.put("profile_pic",profile_pic);
            requestJsonObject.put("mobile",mobile);
            requestJsonObject.put("email",email);
            // The device's ISO language code is sent with every request, for example en under an
            // English locale.
            String language_Trans= Locale.getDefault().getLanguage();
            requestJsonObject.put("language",language_Trans);
            // The body is encoded as UTF-8 whatever the device locale.
            StringEntity se = new StringEntity(requestJsonObject.toString(), "UTF-8");
            se.setContentEncoding(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));
            httpPost.setEntity(se);
            HttpResponse httpResponse = httpClient.execute(httpPost);
            int statusCode = httpResponse.getStatusLine().getStatusCode();
            // Any status other than 200, including other 2xx codes such as 201, becomes an
            // exception. It is caught below, so the method returns null.
            if (statusCode != HttpURLConnection.HTTP_OK) {
                throw new Exception("Internet error " + statusCode);
            }
            // UTF-8 applies only when the response does not declare its own charset.
            String responseString = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
            // Throws JSONException when the body is not a JSON object, for example a top-level
            // array or an empty reply, leaving the result null.
            responseJsonObject=new JSONObject(responseString);
            Log.e("responseJsonObject",responseJsonObject.toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }


        return responseJsonObject;
    }


    /**
     * Same flow as webserviceForUpdate but posted to teacher_update, with no role-based user_id.
     * The driver_id argument goes out as id, and the email argument goes under the designation
     * key.
     */
    public JSONObject webserviceForTeacherUpdate(String driver_id,String name,String last_name,String mobile,String email,String profile_pic) {
        UrlContainer urlContainer=new UrlContainer();
        JSONObject responseJsonObject=null;

        try {
            HttpClient httpClient = new DefaultHttpClient();
            HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 10000);
            String url=urlContainer.teacher_update;
            HttpPost httpPost = new HttpPost(url);
            SharedPreferences preferences= PreferenceManager.getDefaultSharedPreferences(context);
            String custID=preferences.getString("customer_id", null);
            String api_key=preferences.getString("api_key", null);
            // Keys left by an earlier driver, helper or student update on this instance are still
            // present and go out with this body.
            requestJsonObject.put("customer_id",custID);
            requestJsonObject.put("api_key",api_key);
            requestJsonObject.put("id",driver_id);
            requestJsonObject.put("teacher_name",name);
            requestJsonObject.put("teacher_last_name",last_name);
            requestJsonObject.put("profile_pic",profile_pic);
            requestJsonObject.put("mobile",mobile);
            requestJsonObject.put("designation",email);
            String language_Trans= Locale.getDefault().getLanguage();
            requestJsonObject.put("language",language_Trans);
            StringEntity se = new StringEntity(requestJsonObject.toString(), "UTF-8");
            se.setContentEncoding(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));
            httpPost.setEntity(se);
            // A thrown ClientProtocolException or IOException from execute, such as a connection
            // timeout, ends in a catch and yields null.
            HttpResponse httpResponse = httpClient.execute(httpPost);
            int statusCode = httpResponse.getStatusLine().getStatusCode();
            if (statusCode != HttpURLConnection.HTTP_OK) {
                throw new Exception("Internet error " + statusCode);
            }
            String responseString = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
            responseJsonObject=new JSONObject(responseString);
            Log.e("responseJsonObject",responseJsonObject.toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }


        return responseJsonObject;
    }


    /**
     * Helper variant: posts to helper_update, adds user_id for fleet managers, sends driver_id as
     * id, and puts the name fields under helper_ keys.
     */
    public JSONObject webserviceForHelperUpdate(String driver_id,String name,String last_name,String mobile,String email,String profile_pic) {
        UrlContainer urlContainer=new UrlContainer();
        JSONObject responseJsonObject=null;

        try {
            HttpClient httpClient = new DefaultHttpClient();
            HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 10000);
            String url=urlContainer.helper_update;
            HttpPost httpPost = new HttpPost(url);
            SharedPreferences preferences= PreferenceManager.getDefaultSharedPreferences(context);
            String custID=preferences.getString("customer_id", null);
            String api_key=preferences.getString("api_key", null);
            String user_id=preferences.getString("user_id", "");
            String user_role=preferences.getString("user_role", "customer");
            // Same role rule as the driver update. The default role of customer keeps user_id out
            // unless the preference says fleet-manager.
            if (user_role.equals("fleet-manager")) {
                requestJsonObject.put("user_id", user_id);

            }
            requestJsonObject.put("customer_id",custID);
            requestJsonObject.put("api_key",api_key);
            requestJsonObject.put("id",driver_id);
            requestJsonObject.put("helper_name",name);
            requestJsonObject.put("helper_last_name",last_name);
            requestJsonObject.put("profile_pic",profile_pic);
            requestJsonObject.put("mobile",mobile);
            String language_Trans= Locale.getDefault().getLanguage();
            requestJsonObject.put("language",language_Trans);
            StringEntity se = new StringEntity(requestJsonObject.toString(), "UTF-8");
            se.setContentEncoding(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));
            httpPost.setEntity(se);
            HttpResponse httpResponse = httpClient.execute(httpPost);
            int statusCode = httpResponse.getStatusLine().getStatusCode();
            if (statusCode != HttpURLConnection.HTTP_OK) {
                throw new Exception("Internet error " + statusCode);
            }
            String responseString = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
            responseJsonObject=new JSONObject(responseString);
            Log.e("responseJsonObject",responseJsonObject.toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }


        return responseJsonObject;
    }


    /**
     * Student variant: posts to student_update, with the name under student_name and Batchname
     * under batch_name.
     */
    public JSONObject webserviceForStudentUpdate(String driver_id,String name,String last_name,String mobile,String email,String profile_pic,String Batchname) {
        UrlContainer urlContainer=new UrlContainer();
        JSONObject responseJsonObject=null;

        try {
            HttpClient httpClient = new DefaultHttpClient();
            HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 10000);
            String url=urlContainer.student_update;
            HttpPost httpPost = new HttpPost(url);
            SharedPreferences preferences= PreferenceManager.getDefaultSharedPreferences(context);
            String custID=preferences.getString("customer_id", null);
            String api_key=preferences.getString("api_key", null);
            requestJsonObject.put("customer_id",custID);
            requestJsonObject.put("api_key",api_key);
            // The first argument goes out as id here, unlike the driver_id key used by the driver
            // update.
            requestJsonObject.put("id",driver_id);
            requestJsonObject.put("student_name",name);
            requestJsonObject.put("profile_pic",profile_pic);
            requestJsonObject.put("mobile",mobile);
            requestJsonObject.put("email",email);
            requestJsonObject.put("batch_name",Batchname);
            String language_Trans= Locale.getDefault().getLanguage();
            requestJsonObject.put("language",language_Trans);
            StringEntity se = new StringEntity(requestJsonObject.toString(), "UTF-8");
            se.setContentEncoding(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));
            httpPost.setEntity(se);
            HttpResponse httpResponse = httpClient.execute(httpPost);
            int statusCode = httpResponse.getStatusLine().getStatusCode();
            if (statusCode != HttpURLConnection.HTTP_OK) {
                throw new Exception("Internet error " + statusCode);
            }
            String responseString = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
            responseJsonObject=new JSONObject(responseString);
            Log.e("responseJsonObject",responseJsonObject.toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }


        return responseJsonObject;
    }

    /**
     * Same body and URL as webserviceForTeacherUpdate, except profile_pic is always sent as the
     * empty string. That also overwrites any picture an earlier call put into requestJsonObject.
     */
    public JSONObject webserviceForteacherUpdatewithoutimage(String driver_id,String name,String last_name,String mobile,String email) {
        UrlContainer urlContainer=new UrlContainer();
        JSONObject responseJsonObject=null;

        try {
            HttpClient httpClient = new DefaultHttpClient();
            HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 10000);
            String url=urlContainer.teacher_update;
            HttpPost httpPost = new HttpPost(url);
            SharedPreferences preferences= PreferenceManager.getDefaultSharedPreferences(context);
            String custID=preferences.getString("customer_id", null);
            String api_key=preferences.getString("api_key", null);
            requestJsonObject.put("customer_id",custID);
            requestJsonObject.put("api_key",api_key);
            requestJsonObject.put("id",driver_id);
            requestJsonObject.put("teacher_name",name);
            requestJsonObject.put("teacher_last_name",last_name);
            // An explicit empty value keeps the key present rather than removed, so the server
            // receives profile_pic in every teacher update.
            requestJsonObject.put("profile_pic","");
            requestJsonObject.put("mobile",mobile);
            requestJsonObject.put("designation",email);
            String language_Trans= Locale.getDefault().getLanguage();
            requestJsonObject.put("language",language_Trans);
            StringEntity se = new StringEntity(requestJsonObject.toString(), "UTF-8");
            se.setContentEncoding(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));
            httpPost.setEntity(se);
            HttpResponse httpResponse = httpClient.execute(httpPost);
            int statusCode = httpResponse.getStatusLine().getStatusCode();
            if (statusCode != HttpURLConnection.HTTP_OK) {
                throw new Exception("Internet error " + statusCode);
            }
            String responseString = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
            responseJsonObject=new JSONObject(responseString);
            Log.e("responseJsonObject",responseJsonObject.toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }


        return responseJsonObject;
    }

    /**
     * Same body and URL as webserviceForHelperUpdate, including the fleet-manager user_id rule,
     * but with profile_pic fixed to the empty string.
     */
    public JSONObject webserviceForhelperUpdatewithoutimage(String driver_id,String name,String last_name,String mobile,String email) {
        UrlContainer urlContainer=new UrlContainer();
        JSONObject responseJsonObject=null;

        try {
            HttpClient httpClient = new DefaultHttpClient();
            HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 10000);
            String url=urlContainer.helper_update;
            HttpPost httpPost = new HttpPost(url);
            SharedPreferences preferences= PreferenceManager.getDefaultSharedPreferences(context);
            String custID=preferences.getString("customer_id", null);
            String api_key=preferences.getString("api_key", null);
            String user_id=preferences.getString("user_id", "");
            String user_role=preferences.getString("user_role", "customer");
            if (user_role.equals("fleet-manager")) {
                requestJsonObject.put("user_id", user_id);

            }
            requestJsonObject.put("customer_id",custID);
            requestJsonObject.put("api_key",api_key);
            requestJsonObject.put("id",driver_id);
            requestJsonObject.put("helper_name",name);
            requestJsonObject.put("helper_last_name",last_name);
            // Overwrites a picture left in requestJsonObject by an earlier call on this instance.
            requestJsonObject.put("profile_pic","");
            requestJsonObject.put("mobile",mobile);
            String language_Trans= Locale.getDefault().getLanguage();
            requestJsonObject.put("language",language_Trans);
            StringEntity se = new StringEntity(requestJsonObject.toString(), "UTF-8");
            se.setContentEncoding(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));
            httpPost.setEntity(se);
            HttpResponse httpResponse = httpClient.execute(httpPost);
            int statusCode = httpResponse.getStatusLine().getStatusCode();
            if (statusCode != HttpURLConnection.HTTP_OK) {
                throw new Exception("Internet error " + statusCode);
            }
            String responseString = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
            responseJsonObject=new JSONObject(responseString);
            Log.e("responseJsonObject",responseJsonObject.toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }


        return responseJsonObject;
    }

    /**
     * Same body and URL as webserviceForStudentUpdate, with profile_pic fixed to the empty string
     * and batch sent as batch_name.
     */
    public JSONObject webserviceForstudentUpdatewithoutimage(String driver_id,String name,String last_name,String mobile,String email,String batch) {
        UrlContainer urlContainer=new UrlContainer();
        JSONObject responseJsonObject=null;

        try {
            HttpClient httpClient = new DefaultHttpClient();
            HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 10000);
            String url=urlContainer.student_update;
            HttpPost httpPost = new HttpPost(url);
            SharedPreferences preferences= PreferenceManager.getDefaultSharedPreferences(context);
            String custID=preferences.getString("customer_id", null);
            String api_key=preferences.getString("api_key", null);
            requestJsonObject.put("customer_id",custID);
            requestJsonObject.put("api_key",api_key);
            requestJsonObject.put("id",driver_id);
            requestJsonObject.put("student_name",name);
            requestJsonObject.put("profile_pic","");
            requestJsonObject.put("mobile",mobile);
            requestJsonObject.put("email",email);
            requestJsonObject.put("batch_name",batch);
            String language_Trans= Locale.getDefault().getLanguage();
            requestJsonObject.put("language",language_Trans);
            StringEntity se = new StringEntity(requestJsonObject.toString(), "UTF-8");
            se.setContentEncoding(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));
            httpPost.setEntity(se);
            HttpResponse httpResponse = httpClient.execute(httpPost);
            int statusCode = httpResponse.getStatusLine().getStatusCode();
            if (statusCode != HttpURLConnection.HTTP_OK) {
                throw new Exception("Internet error " + statusCode);
            }
            String responseString = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
            responseJsonObject=new JSONObject(responseString);
            Log.e("responseJsonObject",responseJsonObject.toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }


        return responseJsonObject;
    }

    /**
     * Same body and URL as webserviceForUpdate, with profile_pic fixed to the empty string. The
     * other keys and the fleet-manager rule are unchanged.
     */
    public JSONObject webserviceForUpdatewithoutimage(String driver_id,String name,String last_name,String mobile,String email) {
        UrlContainer urlContainer=new UrlContainer();
        JSONObject responseJsonObject=null;

        try {
            HttpClient httpClient = new DefaultHttpClient();
            HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 10000);
            String url=urlContainer.driverupdate;
            HttpPost httpPost = new HttpPost(url);
            SharedPreferences preferences= PreferenceManager.getDefaultSharedPreferences(context);
            String custID=preferences.getString("customer_id", null);
            String api_key=preferences.getString("api_key", null);
            String user_id=preferences.getString("user_id", "");
            String user_role=preferences.getString("user_role", "customer");
            if (user_role.equals("fleet-manager")) {
                requestJsonObject.put("user_id", user_id);

            }
            requestJsonObject.put("customer_id",custID);
            requestJsonObject.put("api_key",api_key);
            requestJsonObject.put("driver_id",driver_id);
            requestJsonObject.put("driver_name",name);
            requestJsonObject.put("driver_last_name",last_name);
            requestJsonObject.put("profile_pic","");
            requestJsonObject.put("mobile",mobile);
            requestJsonObject.put("email",email);
            String language_Trans= Locale.getDefault().getLanguage();
            requestJsonObject.put("language",language_Trans);
            StringEntity se = new StringEntity(requestJsonObject.toString(), "UTF-8");
            se.setContentEncoding(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));
            httpPost.setEntity(se);
            HttpResponse httpResponse = httpClient.execute(httpPost);
            int statusCode = httpResponse.getStatusLine().getStatusCode();
            if (statusCode != HttpURLConnection.HTTP_OK) {
                throw new Exception("Internet error " + statusCode);
            }
            String responseString = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
            responseJsonObject=new JSONObject(responseString);
            Log.e("responseJsonObject",responseJsonObject.toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }


        return responseJsonObject;
    }
    /**
     * Fetches the driver list from driverlist and returns the raw response text. Credentials are
     * passed in by the caller instead of read from preferences.
     */
    public String webServiceCall(String customerId, String api_key, String user_id, String user_role){

        UrlContainer urlContainer=new UrlContainer();
        // A new client per call, so no connections or cookies carry over between requests.
        HttpClient client= new DefaultHttpClient();
        HttpConnectionParams.setConnectionTimeout(client.getParams(), 20000);
        // A local JSONObject, unlike the update methods, so nothing from earlier calls leaks into
        // list requests.
        JSONObject json= new JSONObject();
        try
        {
            String url= urlContainer.driverlist;

            HttpPost post= new HttpPost(url);
            json.put("customer_id",customerId);

            json.put("api_key",api_key);

            // A null user_role throws NullPointerException here. The catch below absorbs it, so
            // the call returns the previous jsonResponse.
            if (user_role.equals("fleet-manager")) {
                json.put("user_id", user_id);
            }

            String language_Trans= Locale.getDefault().getLanguage();
            json.put("language",language_Trans);
            Log.e("driverlist_URL", url);
            // The same JSON is sent twice: as a request header named json and as the body.
            post.setHeader("json", json.toString());
            StringEntity se = new StringEntity(json.toString(), "UTF-8");
            se.setContentEncoding(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));
            post.setEntity(se);
            HttpResponse response = client.execute(post);

            int statusCode = response.getStatusLine().getStatusCode();
            if (statusCode != HttpURLConnection.HTTP_OK) {
                throw new Exception("Internet error " + statusCode);
            }
            // Assigned only after a 200 reply. On any exception the method falls through and
            // returns the field's earlier value.
            jsonResponse = EntityUtils.toString(response.getEntity(),"UTF-8");
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Log.e("In exception", "exception is:" + e.getMessage());
        }
        return jsonResponse;
    }

    /**
     * Teacher list request: same pattern against teacherlist, with customer_id, api_key and
     * language only. No user_id is sent for any role.
     */
    public String webServiceCall_teacher(String customerId, String api_key){

        UrlContainer urlContainer=new UrlContainer();
        HttpClient client= new DefaultHttpClient();
        HttpConnectionParams.setConnectionTimeout(client.getParams(), 20000);
        JSONObject json= new JSONObject();
        try
        {
            String url= urlContainer.teacherlist;
            HttpPost post= new HttpPost(url);
            Log.e("teacherlist_url", url);
            json.put("customer_id",customerId);

            json.put("api_key",api_key);
            String language_Trans= Locale.getDefault().getLanguage();
            json.put("language",language_Trans);

            // Mirrors the body into a json header, as the other list calls do.
            post.setHeader("json", json.toString());
            StringEntity se = new StringEntity(json.toString(), "UTF-8");
            se.setContentEncoding(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));
            post.setEntity(se);
            HttpResponse response = client.execute(post);

            int statusCode = response.getStatusLine().getStatusCode();
            if (statusCode != HttpURLConnection.HTTP_OK) {
                throw new Exception("Internet error " + statusCode);
            }

            // After a failure the caller cannot tell a fresh reply from a stale one, because the
            // field is returned either way.
            jsonResponse = EntityUtils.toString(response.getEntity(),"UTF-8");
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Log.e("In exception", "exception is:" + e.getMessage());
        }
        return jsonResponse;
    }

    /**
     * Helper list request against helper_url, following the driver list overload, including the
     * fleet-manager user_id rule and the null-role behaviour.
     */
    public String webServiceCall_helper(String customerId, String api_key, String user_id, String user_role){

        UrlContainer urlContainer=new UrlContainer();
        HttpClient client= new DefaultHttpClient();
        HttpConnectionParams.setConnectionTimeout(client.getParams(), 20000);
        JSONObject json= new JSONObject();
        try
        {
            String url= urlContainer.helper_url;
            HttpPost post= new HttpPost(url);
            json.put("customer_id",customerId);

            json.put("api_key",api_key);

            // user_id is sent only for the fleet-manager role, matching the driver list overload.
            if (user_role.equals("fleet-manager")) {
                json.put("user_id", user_id);
            }

            String language_Trans= Locale.getDefault().getLanguage();
            json.put("language",language_Trans);
            Log.e("helperlist_URL", url);
            post.setHeader("json", json.toString());
            StringEntity se = new StringEntity(json.toString(), "UTF-8");
            se.setContentEncoding(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));
            post.setEntity(se);
            HttpResponse response = client.execute(post);

            int statusCode = response.getStatusLine().getStatusCode();
            if (statusCode != HttpURLConnection.HTTP_OK) {
                throw new Exception("Internet error " + statusCode);
            }
            jsonResponse = EntityUtils.toString(response.getEntity(),"UTF-8");
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Log.e("In exception", "exception is:" + e.getMessage());
        }
        return jsonResponse;
    }

    /**
     * Posts customer_id, trip_id and api_key to a URL supplied by the caller instead of one from
     * UrlContainer, so the endpoint is chosen at the call site.
     */
    public String webServiceCall_student_manifest(String customerId, String api_key, String trip_id,String url_local){


        HttpClient client= new DefaultHttpClient();
        HttpConnectionParams.setConnectionTimeout(client.getParams(), 20000);
        JSONObject json= new JSONObject();
        try
        {
            // A malformed url_local makes the HttpPost constructor throw. That is caught below
            // like any other failure.
            String url=url_local;
            HttpPost post= new HttpPost(url);
            json.put("customer_id",customerId);
            json.put("trip_id",trip_id);
            json.put("api_key",api_key);
            String language_Trans= Locale.getDefault().getLanguage();
            json.put("language",language_Trans);
            Log.e("student_trip_url", url);
            post.setHeader("json", json.toString());
            StringEntity se = new StringEntity(json.toString(), "UTF-8");
            se.setContentEncoding(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));
            post.setEntity(se);
            HttpResponse response = client.execute(post);

            int statusCode = response.getStatusLine().getStatusCode();
            if (statusCode != HttpURLConnection.HTTP_OK) {
                throw new Exception("Internet error " + statusCode);
            }

            jsonResponse = EntityUtils.toString(response.getEntity(),"UTF-8");
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Log.e("In exception", "exception is:" + e.getMessage());
        }
        return jsonResponse;
    }

    /**
     * Student list for one class_id, posted to student_list_url, with the same status check and
     * fallback to the earlier jsonResponse.
     */
    public String webServiceCall_student(String customerId, String api_key, String class_id){

        UrlContainer urlContainer=new UrlContainer();
        HttpClient client= new DefaultHttpClient();
        HttpConnectionParams.setConnectionTimeout(client.getParams(), 20000);
        JSONObject json= new JSONObject();
        try
        {
            String url= urlContainer.student_list_url;
            HttpPost post= new HttpPost(url);
            json.put("customer_id",customerId);
            json.put("class_id",class_id);
            json.put("api_key", api_key);
            String language_Trans= Locale.getDefault().getLanguage();
            json.put("language",language_Trans);
            Log.e("student_list_url", url);
            post.setHeader("json", json.toString());
            StringEntity se = new StringEntity(json.toString(), "UTF-8");
            se.setContentEncoding(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));
            post.setEntity(se);
            HttpResponse response = client.execute(post);

            int statusCode = response.getStatusLine().getStatusCode();
            if (statusCode != HttpURLConnection.HTTP_OK) {
                throw new Exception("Internet error " + statusCode);
            }

            jsonResponse = EntityUtils.toString(response.getEntity(),"UTF-8");
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Log.e("In exception", "exception is:" + e.getMessage());
        }
        return jsonResponse;
    }

    /**
     * Driver list overload that sends only customer_id and language, with no api_key or user_id.
     */
    public String webServiceCall(String customerId){

        UrlContainer urlContainer=new UrlContainer();
        HttpClient client= new DefaultHttpClient();
        HttpConnectionParams.setConnectionTimeout(client.getParams(), 20000);
        JSONObject json= new JSONObject();
        try
        {
            String url= urlContainer.driverlist;
            HttpPost post= new HttpPost(url);
            // A null customerId removes the key, leaving a body with only language.
            json.put("customer_id",customerId);
            String language_Trans= Locale.getDefault().getLanguage();
            json.put("language",language_Trans);
            Log.d("json Object",json.toString());
            post.setHeader("json", json.toString());
            StringEntity se = new StringEntity(json.toString(), "UTF-8");
            se.setContentEncoding(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));
            post.setEntity(se);
            HttpResponse response = client.execute(post);

            int statusCode = response.getStatusLine().getStatusCode();
            if (statusCode != HttpURLConnection.HTTP_OK) {
                throw new Exception("Internet error " + statusCode);
            }

            jsonResponse = EntityUtils.toString(response.getEntity(),"UTF-8");
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Log.e("In exception", "exception is:" + e.getMessage());
        }
        return jsonResponse;
    }

    /**
     * Creates a pickup through buildpickup. The body combines the caller's trip data with api_key
     * and the role-based user_id from preferences. It always sets pickup_status 0 and status
     * pending. customer_id comes from the argument, not from preferences.
     */
    public String webServiceCallForPickup(final String customer_id, String driver_id, final String Passengername, String pickup_contact_number, String pickup_point, String drop_point, String pickupdate, String pickuptime, String enddate, ArrayList<Integer> repeat, ArrayList<Integer> repeatstatus, String pickup_lat, String pickup_lon, String drop_lat, String drop_lon, String vehicle_id, List l){
        UrlContainer urlContainer=new UrlContainer();
        HttpClient client= new DefaultHttpClient();
        HttpConnectionParams.setConnectionTimeout(client.getParams(), 10000);
        final JSONObject json= new JSONObject();
        try
        {
            String url= urlContainer.buildpickup;
            HttpPost post= new HttpPost(url);
            SharedPreferences preferences= PreferenceManager.getDefaultSharedPreferences(context);

            String api_key=preferences.getString("api_key", null);
            String user_id=preferences.getString("user_id", "");
            // Same defaults as the update methods, so without a stored role the pickup is sent
            // without user_id.
            String user_role=preferences.getString("user_role", "customer");
            if (user_role.equals("fleet-manager")) {
                json.put("user_id", user_id);

            }
            json.put("api_key",api_key);
            json.put("customer_id", customer_id);
            json.put("driver_id",driver_id);
            json.put("passenger_name", Passengername);
            json.put("drop_point",drop_point);
            json.put("passenger_mob",pickup_contact_number);
            json.put("pickup_point",pickup_point);
            json.put("pickup_time",pickuptime);
            json.put("pickup_date",pickupdate);
            json.put("pickup_latitude",pickup_lat);
            json.put("pickup_longitude",pickup_lon);
            json.put("drop_latitude",drop_lat);
            json.put("drop_longitude",drop_lon);
            json.put("pickup_status",0);
            json.put("status","pending");
            json.put("vehicle_id",vehicle_id);
            // Each element of l is wrapped as a JSON value inside the schools array.
            json.put("schools", new JSONArray(l));
            String language_Trans= Locale.getDefault().getLanguage();
            json.put("language",language_Trans);
            // repeat only decides whether the pickup repeats; the day flags come from
            // repeatstatus, read in Sunday-to-Saturday order. For example, a non-empty repeat with
            // repeatstatus [0,1,1,1,1,1,0] sends pickup_repeat 1, with monday through friday as 1
            // and sunday and saturday as 0.
            if (repeat.size()>0){
                json.put("pickup_repeat","1");
                json.put("end_date",enddate);
                // repeatstatus needs at least seven entries. With fewer, get throws
                // IndexOutOfBoundsException, caught below, so nothing is posted and the earlier
                // jsonResponse is returned.
                json.put("sunday",repeatstatus.get(0).toString());
                json.put("monday",repeatstatus.get(1).toString());
                json.put("tuesday",repeatstatus.get(2).toString());
                json.put("wednesday",repeatstatus.get(3).toString());
                json.put("thursday",repeatstatus.get(4).toString());
                json.put("friday",repeatstatus.get(5).toString());
                json.put("saturday",repeatstatus.get(6).toString());
            }
            else {
                // A one-off pickup sends no end_date and no day flags.
                json.put("pickup_repeat","0");
            }
            post.setHeader("json", json.toString());
            StringEntity se = new StringEntity(json.toString(), "UTF-8");
            se.setContentEncoding(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));
            post.setEntity(se);
            HttpResponse response = client.execute(post);

            int statusCode = response.getStatusLine().getStatusCode();
            // A non-200 status also skips the assignment, so a rejected pickup returns the
            // previous call's text.
            if (statusCode != HttpURLConnection.HTTP_OK) {
                throw new Exception("Internet error " + statusCode);
            }

            jsonResponse = EntityUtils.toString(response.getEntity(),"UTF-8");
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Log.e("In exception", "exception is:" + e.getMessage());
        }
        return jsonResponse;
    }
    // Decodes the stored "profileImage" preference; base_image is not used
    public Bitmap getBitmapFromBase64(Context context, String base_image){

            // Reads through the context argument, not the stored field.
            SharedPreferences sharedPreferences= PreferenceManager.getDefaultSharedPreferences(context);
            String profileImage = sharedPreferences.getString("profileImage", "");

            // Base64.DEFAULT accepts line breaks in the stored text. Malformed Base64 throws
            // IllegalArgumentException, which this method does not catch.
            byte[] decodedString = Base64.decode(profileImage, Base64.DEFAULT);
            // BitmapFactory returns null when the bytes do not form a decodable image, so callers
            // must handle a null Bitmap.
            Bitmap profileImageInBitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            return profileImageInBitmap;

    }


    /**
     * Assigns a driver to an instant pickup: tripid is sent as instant_pickup_id to
     * AssignInstantPickup, with a 10000 ms connection timeout.
     */
    public String webServiceCallforpickupassign(String customerId,String api_key,String driverid,String tripid){
        UrlContainer urlContainer=new UrlContainer();
        HttpClient client= new DefaultHttpClient();
        HttpConnectionParams.setConnectionTimeout(client.getParams(), 10000);
        JSONObject json= new JSONObject();
        try
        {
            String url= urlContainer.AssignInstantPickup;
            HttpPost post= new HttpPost(url);
            json.put("customer_id",customerId);
            json.put("api_key", api_key);
            // driverid and tripid go out as given. Neither is read from preferences.
            json.put("driver_id",driverid);
            json.put("instant_pickup_id",tripid);
            String language_Trans= Locale.getDefault().getLanguage();
            json.put("language",language_Trans);
            post.setHeader("json", json.toString());
            StringEntity se = new StringEntity(json.toString(), "UTF-8");
            se.setContentEncoding(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));
            post.setEntity(se);
            HttpResponse response = client.execute(post);

            int statusCode = response.getStatusLine().getStatusCode();
            if (statusCode != HttpURLConnection.HTTP_OK) {
                throw new Exception("Internet error " + statusCode);
            }

            jsonResponse = EntityUtils.toString(response.getEntity(),"UTF-8");
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Log.e("In exception", "exception is:" + e.getMessage());
        }
        return jsonResponse;
    }
    /**
     * Requests the students for a trip from student_list_insidebus_url. Request, status and
     * fallback handling match the other list calls.
     */
    public String webServiceCall_student_insidebus(String customerId, String api_key, String trip_id){
    UrlContainer urlContainer=new UrlContainer();
    HttpClient client= new DefaultHttpClient();
    HttpConnectionParams.setConnectionTimeout(client.getParams(), 20000);
    JSONObject json= new JSONObject();
    try
    {
        String url= urlContainer.student_list_insidebus_url;
        Log.v("statistics_trip", url);
        HttpPost post= new HttpPost(url);
        json.put("customer_id",customerId);
        // trip_id is the only filter besides the customer credentials.
        json.put("trip_id",trip_id);
        json.put("api_key",api_key);
        String language_Trans= Locale.getDefault().getLanguage();
        json.put("language",language_Trans);
        post.setHeader("json", json.toString());
        StringEntity se = new StringEntity(json.toString(), "UTF-8");
        se.setContentEncoding(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));
        post.setEntity(se);
        HttpResponse response = client.execute(post);

        int statusCode = response.getStatusLine().getStatusCode();
        if (statusCode != HttpURLConnection.HTTP_OK) {
            throw new Exception("Internet error " + statusCode);
        }

        jsonResponse = EntityUtils.toString(response.getEntity(), "UTF-8");
    }
    catch (Exception e)
    {
        e.printStackTrace();
        Log.e("In exception", "exception is:" + e.getMessage());
    }
    return jsonResponse;
}
    /**
     * Updates the signed-in user's own profile at tmprofileupdate_url. Every field is sent under a
     * user_ key, and user_id is read from preferences whatever the role.
     */
    public JSONObject webserviceForTMUpdate(String firstname,String lastname, String gender,String email,String mobile,String place,String nationality ,String address,String dateofbirth, String profilepic){
        UrlContainer urlContainer=new UrlContainer();
        JSONObject responseJsonObject=null;

        try {
            HttpClient httpClient = new DefaultHttpClient();
            HttpConnectionParams
                    .setConnectionTimeout(httpClient.getParams(), 10000);
            String url=urlContainer.tmprofileupdate_url;
            HttpPost httpPost = new HttpPost(url);
            SharedPreferences preferences= PreferenceManager.getDefaultSharedPreferences(context);
            String custID=preferences.getString("customer_id", null);
            String api_key=preferences.getString("api_key", null);
            // The default here is null, unlike the empty string used elsewhere. A missing user_id
            // therefore removes the key from the body instead of sending an empty value.
            String user_id=preferences.getString("user_id", null);
            requestJsonObject.put("customer_id",custID);
            requestJsonObject.put("api_key",api_key);
            requestJsonObject.put("user_id",user_id);
            requestJsonObject.put("user_name",firstname);
            requestJsonObject.put("user_address",address);
            requestJsonObject.put("user_dob",dateofbirth);
            requestJsonObject.put("user_last_name",lastname);
            requestJsonObject.put("user_gender",gender);
            requestJsonObject.put("user_email",email);
            requestJsonObject.put("user_mobile",mobile);
            requestJsonObject.put("user_city",place);
            requestJsonObject.put("user_nationality",nationality);
            // The picture argument is sent as given. There is no variant that blanks it, so a
            // picture left by an earlier call is replaced only by this value.
            requestJsonObject.put("user_profile_pic",profilepic);
            String language_Trans= Locale.getDefault().getLanguage();
            requestJsonObject.put("language",language_Trans);
            StringEntity se = new StringEntity(requestJsonObject.toString(), "UTF-8");
            se.setContentEncoding(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));
            httpPost.setEntity(se);
            HttpResponse httpResponse = httpClient.execute(httpPost);
            int statusCode = httpResponse.getStatusLine().getStatusCode();
            if (statusCode != HttpURLConnection.HTTP_OK) {
                throw new Exception("Internet error " + statusCode);
            }
            String responseString = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
            // Parsed the same way as the other updates: a non-object reply gives a JSONException
            // and a null result.
            responseJsonObject=new JSONObject(responseString);
            Log.e("responseJsonObject",responseJsonObject.toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }


        return responseJsonObject;
    }

}
