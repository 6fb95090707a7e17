/*
 * Realm model for one captured set of face measurements, keyed by the capture time string. Gaze
 * values are stored as given, while eye and mouth positions are stored as Point.toString() text.
 * makePoint turns that text back into a Point on each getter call, so every read parses anew and
 * returns a fresh Point.
 */
package com.torvobex.transportcompany.transportmanager.realmdatabase;

import android.graphics.Point;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class FaceDataTable extends RealmObject {

    /**
     * Primary key, so two saves with the same time string leave one row, and the later values win.
     */
    @PrimaryKey
    String currentTime;
    String eye_gazePoint;
    String left_eye;

    public String getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    public String getEye_gazePoint() {
        return eye_gazePoint;
    }

    public void setEye_gazePoint(String eye_gazePoint) {
        this.eye_gazePoint = eye_gazePoint;
    }

    public Point getLeft_eye() {
        return makePoint(left_eye);
    }

    public void setLeft_eye(String left_eye) {
        this.left_eye = left_eye;
    }

    public String getEye_horizontal_gazeAngle() {
        return eye_horizontal_gazeAngle;
    }

    public void setEye_horizontal_gazeAngle(String eye_horizontal_gazeAngle) {
        this.eye_horizontal_gazeAngle = eye_horizontal_gazeAngle;
    }

    public String getEye_vertical_gazeAngle() {
        return eye_vertical_gazeAngle;
    }

    public void setEye_vertical_gazeAngle(String eye_vertical_gazeAngle) {
        this.eye_vertical_gazeAngle = eye_vertical_gazeAngle;
    }

    String eye_horizontal_gazeAngle;
    String eye_vertical_gazeAngle;

    public Point getMouth() {
        return makePoint(mouth);
    }

    public void setMouth(String mouth) {
        this.mouth = mouth;
    }

    String mouth;
    String right_eye;

    public Point getRight_eye() {
        return makePoint(right_eye);
    }

    public void setRight_eye(String right_eye) {
        this.right_eye = right_eye;
    }

    /* parses a stored Point.toString() value such as "Point(x, y)" */
    private Point makePoint(String point_value) {
        // Worked example: "Point(12, -4)" loses "Point" to give "(12, -4)", loses the brackets to
        // give "12, -4", splits into "12" and " -4", and trims to Point(12, -4).
        String pointValueTrimmed = point_value.replaceAll("Point", "");
        String pointValueTrimmedbrackets = pointValueTrimmed.replaceAll("[()]", "");
        String[] point = pointValueTrimmedbrackets.split(",");
        // A null value, a missing comma or a non-integer part throws here instead of returning a
        // default.
        Point point_set = new Point(Integer.parseInt(point[0].trim().toString()), Integer.parseInt(point[1].trim().toString()));
        return point_set;
    }
}
