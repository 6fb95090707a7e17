/*
 * Links a given camera to this view's surface. Once the surface exists, the preview starts and the
 * orientation listener is enabled if it can sense orientation; when the surface goes away, the
 * listener is disabled again.
 */
package com.torvobex.transportcompany.transportmanager.realmdatabase;

import android.content.Context;
import android.hardware.Camera;
import android.view.OrientationEventListener;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * The camera preview of the live face recognition: shows the camera's picture and starts its
 * preview, whose frames reach the screen's preview callback, while the orientation listener runs.
 */
public class CameraSurfacePreview extends SurfaceView implements SurfaceHolder.Callback {
    private final Camera camera;
    private final OrientationEventListener orientationListener;

    public CameraSurfacePreview(Context context, Camera camera, OrientationEventListener orientationListener) {
        super(context);
        this.camera = camera;
        this.orientationListener = orientationListener;
        getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // The display must be set before startPreview and only once the surface exists; a
            // failure is printed, and the orientation listener is still enabled afterwards.
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
        if (orientationListener != null && orientationListener.canDetectOrientation()) {
            orientationListener.enable();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only the listener stops here; the camera is neither stopped nor released.
        if (orientationListener != null) {
            orientationListener.disable();
        }
    }
}
