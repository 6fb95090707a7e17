/*
 * Static entry points that write to and read from the app's Realm tables. Each store method opens
 * the default Realm and queues an asynchronous transaction. That transaction builds an unmanaged
 * row on a background Realm, saves it with copyToRealmOrUpdate and logs the outcome in callbacks,
 * while the method closes its own Realm in finally. Query and delete methods instead take the
 * caller's Realm, so the returned RealmResults are live, tied to that Realm's thread, and usable
 * only while the caller keeps it open. Query failures are printed and yield null, so callers must
 * check for null as well as for empty results.
 */
package com.torvobex.transportcompany.transportmanager.realmdatabase;

import android.graphics.Point;
import android.util.Log;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;

public class RealmDatabaseHelper {

    private static int TIME_PERIOD = 10;

    /**
     * Saves or replaces the trip row keyed by trip_id. copyToRealmOrUpdate writes every field from
     * the new object, so trip_running_status, which is never set here, is written as false even
     * when the row already existed.
     */
    public static void storeTripDetails(final String trip_id, final String trip_start_time, final String trip_stop_time) {
        Realm realm = Realm.getDefaultInstance();
        try {
            // The arguments are captured by the anonymous transaction and read on a background
            // thread after this method returns; success or failure is reported only through the
            // log.
            realm.executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(Realm bgRealm) {
                    TripTable tripTableObj = new TripTable();
                    tripTableObj.setTrip_id(trip_id);
                    tripTableObj.setTrip_start_time(trip_start_time);
                    tripTableObj.setTrip_stop_time(trip_stop_time);
                    bgRealm.copyToRealmOrUpdate(tripTableObj);
                }
            }, new Realm.Transaction.OnSuccess() {
                @Override
                public void onSuccess() {
                    Log.e("tripdetailsstored", "success");
                }
            }, new Realm.Transaction.OnError() {
                @Override
                public void onError(Throwable error) {
                    Log.e("tripdetailsstored", "failed");

                }
            });
        } finally {
            realm.close();
        }
    }

    /**
     * Stores an attendance row whose primary key, the card id field, is set to the passed value.
     * The other fields stay null, and because copyToRealmOrUpdate writes all fields, an existing
     * row with that key has them replaced by these nulls.
     */
    public static void storeDataOfIdentifiedPersonSendToServer(final String personName) {
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.executeTransactionAsync(new Realm.Transaction() {

                @Override
                public void execute(Realm bgRealm) {
                    AttendanceTable attendanceTableobj = new AttendanceTable();
                    attendanceTableobj.setMifarecardid(personName);
                    bgRealm.copyToRealmOrUpdate(attendanceTableobj);
                }
            }, new Realm.Transaction.OnSuccess() {
                @Override
                public void onSuccess() {
                    Log.e("success", "success");
                }
            }, new Realm.Transaction.OnError() {
                @Override
                public void onError(Throwable error) {

                }
            });
        } finally {
            realm.close();
        }
    }

    /**
     * Saves one face measurement row keyed by currentTime. The three Points become
     * Point.toString() text so FaceDataTable.makePoint can parse them back. A null Point throws
     * inside the transaction, which cancels the write and reaches onError.
     */
    public static void storeFacialExpressionOfIdentifiedPerson(final String currentTime, final String eye_gazePoint, final String eye_horizontal_gazeAngle, final String eye_vertical_gazeAngle, final Point left_eye, final Point right_eye, final Point mouth) {
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.executeTransactionAsync(new Realm.Transaction() {

                @Override
                public void execute(Realm bgRealm) {
                    FaceDataTable facedata_tableobj = new FaceDataTable();
                    facedata_tableobj.setCurrentTime(currentTime);
                    facedata_tableobj.setEye_gazePoint(eye_gazePoint);
                    facedata_tableobj.setEye_horizontal_gazeAngle(eye_horizontal_gazeAngle);
                    facedata_tableobj.setEye_vertical_gazeAngle(eye_vertical_gazeAngle);
                    facedata_tableobj.setLeft_eye(left_eye.toString());
                    facedata_tableobj.setRight_eye(right_eye.toString());
                    facedata_tableobj.setMouth(mouth.toString());
                    bgRealm.copyToRealmOrUpdate(facedata_tableobj);
                }
            }, new Realm.Transaction.OnSuccess() {
                @Override
                public void onSuccess() {
                    Log.e("success", "success");
                }
            }, new Realm.Transaction.OnError() {
                @Override
                public void onError(Throwable error) {
                    Log.e("error", "error");
                }
            });
        } finally {
            realm.close();
        }
    }

    /**
     * Saves the student row keyed by mifare_card_id; calling again with the same card moves that
     * row to the new trip and replaces its name and face id rather than adding a row.
     */
    public static void storeStudentDetails(final String trip_id, final String mifare_card_id, final String facereco_id, final String student_name) {
        Log.e("studentnamevalue", facereco_id + "##" + student_name);
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(Realm bgRealm) {
                    StudentDetailsTable studentDetailsTableObj = new StudentDetailsTable();
                    studentDetailsTableObj.setTrip_id(trip_id);
                    studentDetailsTableObj.setMifare_id(mifare_card_id);
                    studentDetailsTableObj.setFace_recoginition_id(facereco_id);
                    studentDetailsTableObj.setStudent_name(student_name);
                    bgRealm.copyToRealmOrUpdate(studentDetailsTableObj);
                }
            }, new Realm.Transaction.OnSuccess() {
                @Override
                public void onSuccess() {
                    Log.e("studentdetailsstored", "success");
                }
            }, new Realm.Transaction.OnError() {
                @Override
                public void onError(Throwable error) {
                    Log.e("studentdetailsstored", "failed");

                }
            });
        } finally {
            realm.close();
        }
    }

    /**
     * Saves one WholeStudentListTable row per index, pairing entry i of each list. The loop count
     * comes from student_id, so every other list must be at least that long. A shorter list throws
     * IndexOutOfBoundsException, which cancels the whole transaction, so no row of the batch is
     * kept. Example: three ids with two names fails at index 2 and saves nothing.
     */
    public static void storeWholeStudentListDetails(final String cust_id, final ArrayList<String> student_id, final ArrayList<String> student_admission_num, final ArrayList<String> student_name, final ArrayList<String> student_profilepicture) {

        Realm realm = Realm.getDefaultInstance();
        try {
            realm.executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(Realm bgRealm) {
                    for (int l = 0; l < student_id.size(); l++) {
                        WholeStudentListTable wholeStudentListTableObj = new WholeStudentListTable();
                        wholeStudentListTableObj.setCustomer_id(cust_id);
                        wholeStudentListTableObj.setStudent_id(student_id.get(l));
                        wholeStudentListTableObj.setStudent_admission_num(student_admission_num.get(l));
                        wholeStudentListTableObj.setStudent_name(student_name.get(l));
                        wholeStudentListTableObj.setStudent_profilepicture(student_profilepicture.get(l));
                        bgRealm.copyToRealmOrUpdate(wholeStudentListTableObj);
                    }
                }
            }, new Realm.Transaction.OnSuccess() {
                @Override
                public void onSuccess() {
                    Log.e("studentdetailsstored", "success");
                }
            }, new Realm.Transaction.OnError() {
                @Override
                public void onError(Throwable error) {
                    Log.e("studentdetailsstored", "failed");
                }
            });
        } finally {
            realm.close();
        }

    }

    /**
     * Returns every whole-list row for the customer, or null if the query throws. The field name
     * string must match the model's field, or Realm throws and null is returned.
     */
    public static RealmResults getWholestudentDetailsBycustomerid(String cust_id, Realm realm) {
        RealmResults<WholeStudentListTable> results = null;
        try {
            results = realm.where(WholeStudentListTable.class).equalTo("customer_id", cust_id).findAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return results;
    }

    /**
     * Live results for one trip; they refresh as rows are added or removed through the caller's
     * Realm.
     */
    public static RealmResults getStudentsDetailsBytripId(String trip_id, Realm realm) {
        RealmResults<StudentDetailsTable> results = null;
        try {
            results = realm.where(StudentDetailsTable.class).equalTo("trip_id", trip_id).findAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return results;
    }

    /**
     * mifare_id is StudentDetailsTable's primary key, so the results hold zero or one row.
     */
    public static RealmResults getStudentNameByMifareId(String mifare_id, Realm realm) {
        RealmResults<StudentDetailsTable> results = null;
        try {
            results = realm.where(StudentDetailsTable.class).equalTo("mifare_id", mifare_id).findAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return results;
    }

    /**
     * Deletes the student row with this card id on a background thread. The query runs inside the
     * transaction because RealmResults from the caller's thread cannot be used there. The caller's
     * Realm must stay open and its thread needs a Looper for the callbacks. Exceptions thrown
     * while queuing are printed, not rethrown.
     */
    public static void deleteStudentByMifareId(final String mifare_id, Realm realm) {
        try {
            realm.executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    RealmResults<StudentDetailsTable> results = realm.where(StudentDetailsTable.class).equalTo("mifare_id", mifare_id).findAll();
                    Log.e("resultssizeeeee", "" + results.size());
                    results.deleteAllFromRealm();
                }
            }, new Realm.Transaction.OnSuccess() {
                @Override
                public void onSuccess() {
                    Log.e("studentdetailsdeleted", "success");
                }
            }, new Realm.Transaction.OnError() {
                @Override
                public void onError(Throwable error) {
                    Log.e("studentdetailsdeleted", "failed");

                }
            });
        } catch (Exception e) {
            e.printStackTrace();

        }
    }


    /**
     * trip_id is AlbumTable's primary key, so at most one album row comes back.
     */
    public static RealmResults getAlbum(String trip_id, Realm realm) {
        RealmResults<AlbumTable> results = null;
        try {
            results = realm.where(AlbumTable.class).equalTo("trip_id", trip_id).findAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return results;
    }

    /**
     * Returns all trips with no filter or ordering.
     */
    public static RealmResults getTripDetails(Realm realm) {
        RealmResults<TripTable> results = null;
        try {
            results = realm.where(TripTable.class).findAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return results;
    }


    /**
     * The passed results belong to the caller's thread, so the delete runs synchronously in a
     * transaction on the caller's Realm. A failure is logged and not rethrown.
     */
    public static void deleteStudentsDetails(final RealmResults results, Realm realm) {
        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm bgRealm) {
                    results.deleteAllFromRealm();
                }
            });
            // Reached only after the transaction commits; an exception inside execute cancels it
            // and lands in the catch.
            Log.e("studentdetailsdeleted", "success");
        } catch (Exception e) {
            Log.e("studentdetailsdeleted", "failed");
        }
    }

}
