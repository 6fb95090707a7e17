/*
 * Declares Realm realmGet$/realmSet$ string accessor pairs for a student entry holding admission
 * number, name, student id, customer id and profile picture value.
 */
package io.realm;

public interface WholeStudentListTableRealmProxyInterface {
    public String realmGet$student_admission_num();
    public void realmSet$student_admission_num(String value);
    public String realmGet$student_name();
    public void realmSet$student_name(String value);
    public String realmGet$student_id();
    public void realmSet$student_id(String value);
    public String realmGet$customer_id();
    public void realmSet$customer_id(String value);
    public String realmGet$student_profilepicture();
    public void realmSet$student_profilepicture(String value);
}
