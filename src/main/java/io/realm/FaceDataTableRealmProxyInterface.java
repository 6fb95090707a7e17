/*
 * Declares Realm realmGet$/realmSet$ accessor pairs for a face-data record holding eye and mouth
 * values, gaze angles, a gaze point and a time. All seven fields are strings, so the angles are
 * kept as text rather than numbers.
 */
package io.realm;

public interface FaceDataTableRealmProxyInterface {
    public String realmGet$left_eye();
    public void realmSet$left_eye(String value);
    public String realmGet$right_eye();
    public void realmSet$right_eye(String value);
    public String realmGet$mouth();
    public void realmSet$mouth(String value);
    public String realmGet$eye_horizontal_gazeAngle();
    public void realmSet$eye_horizontal_gazeAngle(String value);
    public String realmGet$eye_vertical_gazeAngle();
    public void realmSet$eye_vertical_gazeAngle(String value);
    public String realmGet$eye_gazePoint();
    public void realmSet$eye_gazePoint(String value);
    public String realmGet$currentTime();
    public void realmSet$currentTime(String value);
}
