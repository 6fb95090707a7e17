/*
 * Receiver of finished request results, also taking permission results as a request code plus
 * permission and grant arrays.
 */
package com.torvobex.transportcompany.transportmanager.server;

import android.support.annotation.NonNull;

public interface CallBack {
    public void requestCompleted(Object response);
	public void onRequestPermissionsResult(int requestCode,
			 @NonNull String[] permissions,  @NonNull int[] grantResults);
}
