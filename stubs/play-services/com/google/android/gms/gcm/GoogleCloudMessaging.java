/* Stand-in for Google Cloud Messaging (Google Play services, not available here): LoginActivity
 * only declares a field of this type. */
package com.google.android.gms.gcm;

public class GoogleCloudMessaging {
}
