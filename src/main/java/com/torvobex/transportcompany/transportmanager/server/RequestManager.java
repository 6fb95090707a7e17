/*
 * Sends requestJsonObject as a UTF-8 JSON POST to the address in URL, on the background thread. It
 * reads the whole reply body and parses it as one JSON object into responseJsonObject. Each
 * failure, from building the URL to parsing, is logged and leaves responseJsonObject null.
 * Whenever a connection was opened, it is disconnected in the finally block.
 */
package com.torvobex.transportcompany.transportmanager.server;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Base of the server/*Call requests. A subclass fills requestJsonObject in onPreExecute, this class
 * posts it as JSON to URL in the background, and the subclass reads responseJsonObject (null when
 * the request or its parsing failed) in onPostExecute.
 */
public abstract class RequestManager extends AsyncTask<Void, Void, Void> {

    protected Context context;
    protected Object requestObject;
    protected CallBack requestCallback;
    protected String URL;
    /**
     * Starts empty, so a subclass that adds nothing posts "{}".
     */
    protected JSONObject requestJsonObject = new JSONObject();
    protected JSONObject responseJsonObject;
    protected Object responseObject;

    @Override
    protected Void doInBackground(Void... params) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(URL).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(30000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            // The body has to be written and closed before getInputStream, which waits for the
            // reply.
            OutputStream out = connection.getOutputStream();
            out.write(requestJsonObject.toString().getBytes("UTF-8"));
            out.close();
            // An HTTP error status makes getInputStream throw an IOException, so an error body is
            // never parsed.
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            // An empty reply, or one that is not an object such as a JSON array, throws
            // JSONException and ends as null.
            responseJsonObject = new JSONObject(body.toString("UTF-8"));
        } catch (IOException | JSONException | RuntimeException e) {
            Log.e("RequestManager", URL + ": " + e);
            responseJsonObject = null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return null;
    }
}
