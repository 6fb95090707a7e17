/* Stand-in for the Snapdragon face SDK (a device library no registry serves): one face found by
 * FacialProcessing, with the person it is recognised as (-111 when none) and how sure that is. */
package com.qualcomm.snapdragon.sdk.face;

import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;

public class FaceData {
    public Point leftEye, rightEye, mouth;
    public Rect rect;
    private final int personId;
    private final int recognitionConfidence;

    FaceData(int personId, int recognitionConfidence, Rect rect) {
        this.personId = personId;
        this.recognitionConfidence = recognitionConfidence;
        this.rect = rect;
        leftEye = new Point(rect.left + rect.width() / 3, rect.top + rect.height() / 3);
        rightEye = new Point(rect.left + 2 * rect.width() / 3, rect.top + rect.height() / 3);
        mouth = new Point(rect.centerX(), rect.top + 3 * rect.height() / 4);
    }

    public int getPersonId() {
        return personId;
    }

    public int getRecognitionConfidence() {
        return recognitionConfidence;
    }

    /**
     * These give fixed zeros here, where the SDK measures gaze, blinks, pose and smile.
     */
    public PointF getEyeGazePoint() {
        return new PointF(0, 0);
    }

    public int getEyeHorizontalGazeAngle() {
        return 0;
    }

    public int getEyeVerticalGazeAngle() {
        return 0;
    }

    public int getRightEyeBlink() {
        return 0;
    }

    public int getLeftEyeBlink() {
        return 0;
    }

    public int getPitch() {
        return 0;
    }

    public int getRoll() {
        return 0;
    }

    public int getYaw() {
        return 0;
    }

    public int getSmileValue() {
        return 0;
    }
}
