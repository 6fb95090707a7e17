/*
 * Gives screens three network helpers: a check for an active connection, a dialog that offers the
 * wireless settings, and a static mapping from a Volley error to a message string. The instance
 * methods use the stored context, while getErrorMessage takes its own, so it can be called without
 * an instance.
 */
package com.torvobex.transportcompany.transportmanager.classes;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.torvobex.transportcompany.transportmanager.R;

/**
 * Network checks and the messages shown when the network fails. The constructor only keeps the
 * context, so instances can be made in field initialisers before onCreate.
 */
public class DialogUtility {

    private final Context context;

    public DialogUtility(Context context) {
        this.context = context;
    }

    public boolean isInternetConnected() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getSystemService can yield null; treating that like having no active network makes the
        // method return false instead of throwing.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // A network that is present but not yet connected still counts as offline.
        return info != null && info.isConnected();
    }

    public void showInternetSettingsAlert() {
        new AlertDialog.Builder(context, R.style.PermisionDialogStyle)
                .setMessage(context.getString(R.string.NoInternet))
                .setPositiveButton(context.getString(R.string.action_settings), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    public static String getErrorMessage(Context context, VolleyError error) {
        // Auth failures share the no-connection text. A timeout gets its own message, and any
        // other error, such as a server or parse error, falls through to the generic text.
        if (error instanceof NetworkError || error instanceof AuthFailureError || error instanceof NoConnectionError) {
            return context.getString(R.string.cannot_connect_to_internet_txt);
        } else if (error instanceof TimeoutError) {
            return context.getString(R.string.connection_timeout_txt);
        }
        return context.getString(R.string.Something_went_wrong);
    }
}
