/*
 * Robolectric tests for the students' face list, for recognising a student in camera frames, for
 * giving that student a card, and for the Realm store behind the list.
 * faceListWithItsFacesEnrolled opens the list from the issue-card row, then waits until all six
 * students are enrolled in Realm and the scan button shows. liveScreen clicks that button and
 * builds LiveFaceRecoActivity from the intent it started. show hands a frame to the live screen's
 * camera through its preview callback, draws the preview's newest child so its drawing code runs,
 * and idles the main looper before the test checks what was started.
 */
package com.torvobex.transportcompany.transportmanager;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.torvobex.transportcompany.transportmanager.activities.DirectStudentMifareUpdateActivity;
import com.torvobex.transportcompany.transportmanager.activities.FaceRecoActivity;
import com.torvobex.transportcompany.transportmanager.activities.LiveFaceRecoActivity;
import com.torvobex.transportcompany.transportmanager.realmdatabase.RealmDatabaseHelper;
import com.torvobex.transportcompany.transportmanager.realmdatabase.StudentDetailsTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.URL;
import java.util.Arrays;
import java.util.List;

import io.realm.Realm;
import io.realm.RealmResults;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The face list, recognising a student from a camera frame, and giving that student a card. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FaceRecoTest extends CardTest {

    /** The students enrolled for the customer, as the face list keeps them in Realm. */
    private static RealmResults<StudentDetailsTable> enrolled() {
        // These are the rows the face list stores in Realm; the enrolment waits below count them.
        return RealmDatabaseHelper.getStudentsDetailsBytripId("[42]", Realm.getDefaultInstance());
    }

    private static FaceRecoActivity faceListWithItsFacesEnrolled() throws Exception {
        FaceRecoActivity faces = NfcCardsTest.fromIssueCardRow(R.id.sub_layout1, FaceRecoActivity.class);
        // All six students are listed. Their enrolment finishes asynchronously, so the helper then
        // waits for six Realm rows and a visible scan button.
        assertEquals(6, VehicleListsTest.column(faces, R.id.student_list, R.id.student_name_tv).size());
        // Each student's photo is their own, so each is enrolled.
        TestServer.waitFor(() -> enrolled().size() == 6 && faces.findViewById(R.id.scan_mifare_btn).getVisibility() == View.VISIBLE);
        return faces;
    }

    @Test
    public void theDrawersStudentRowOpensTheFaceListWhichIsKeptInRealm() throws Exception {
        faceListWithItsFacesEnrolled();
        // Without the server the list comes back from Realm.
        System.setProperty("domain_url", "http://127.0.0.1:1/");
        // With the server unreachable, the six rows come back from Realm.
        FaceRecoActivity again = Robolectric.buildActivity(FaceRecoActivity.class).setup().get();
        assertEquals(6, VehicleListsTest.column(again, R.id.student_list, R.id.student_name_tv).size());
    }

    @Test
    public void refreshReloadsTheStudentsAndEnrolsThemAgain() throws Exception {
        FaceRecoActivity faces = faceListWithItsFacesEnrolled();
        // Refresh reloads the list and enrols the students again. The wait covers both the hidden
        // spinner and the six rows.
        shadowOf(faces).clickMenuItem(R.id.action_refresh);
        TestServer.waitFor(() -> faces.findViewById(R.id.loading_pb).getVisibility() == View.GONE && enrolled().size() == 6);
        assertEquals(6, VehicleListsTest.column(faces, R.id.student_list, R.id.student_name_tv).size());
    }

    /** A camera frame of the given brightness per pixel, as the preview hands it on (NV21). */
    private static byte[] frame(Camera camera, int brightness) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        // An NV21 frame is a full luminance plane followed by chroma at half that size, so it
        // takes width × height × 3 / 2 bytes. For example, a 640 by 480 preview gives 307200
        // luminance bytes and 460800 bytes in all. Only the luminance is filled; the chroma bytes
        // stay 0.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(frame, 0, size.width * size.height, (byte) brightness);
        return frame;
    }

    /** A camera frame of the student's own photo, as the stub server serves it. */
    private static byte[] photo(Camera camera, String student) throws Exception {
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The same photo the stub server serves for the student, so the frame shows the face that
        // was enrolled.
        Bitmap photo = BitmapFactory.decodeStream(new URL(System.getProperty("domain_url") + "images/students/" + student + ".png").openStream());
        photo = Bitmap.createScaledBitmap(photo, size.width, size.height, false);
        // Starting from a black frame gives the right length and chroma. Luminance byte i is then
        // pixel (i % width, i / width); for example, with width 640, i = 641 is pixel (1, 1).
        byte[] frame = frame(camera, 0);
        for (int i = 0; i < size.width * size.height; i++) {
            // The photos are black and white: red is the brightness.
            frame[i] = (byte) Color.red(photo.getPixel(i % size.width, i / size.width));
        }
        return frame;
    }

    /** The live screen opened from the face list, with the camera that hands it the frames. */
    private static LiveFaceRecoActivity liveScreen(FaceRecoActivity faces) {
        faces.findViewById(R.id.scan_mifare_btn).performClick();
        // The live screen is built from the intent the face list started, so it gets that intent's
        // extras.
        return Robolectric.buildActivity(LiveFaceRecoActivity.class, Screens.next(faces, LiveFaceRecoActivity.class)).setup().get();
    }

    private static Camera camera(LiveFaceRecoActivity live) throws Exception {
        // The screen's camera is only in the private field cameraObj, so it is read through
        // reflection to reach the shadow camera.
        Field field = LiveFaceRecoActivity.class.getDeclaredField("cameraObj");
        field.setAccessible(true);
        return (Camera) field.get(live);
    }

    private static void show(LiveFaceRecoActivity live, byte[] frame) throws Exception {
        // The frame goes in through the preview callback the screen set on its camera.
        shadowOf(camera(live)).invokePreviewCallback(frame);
        FrameLayout preview = live.findViewById(R.id.cameraPreview2);
        // The newest child of the preview layout is laid out and drawn onto an off-screen bitmap,
        // so its drawing code runs on the frame before the looper is idled.
        View drawn = preview.getChildAt(preview.getChildCount() - 1);
        drawn.layout(0, 0, 320, 400);
        drawn.draw(new Canvas(Bitmap.createBitmap(320, 400, Bitmap.Config.ARGB_8888)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aFrameOfAStudentsOwnPhotoOpensThatStudentsCardScreenAndABlankFrameNothing() throws Exception {
        FaceRecoActivity faces = faceListWithItsFacesEnrolled();
        LiveFaceRecoActivity live = liveScreen(faces);
        // An all-white frame and an all-black frame start nothing.
        show(live, frame(camera(live), 0xff));
        show(live, frame(camera(live), 0));
        assertNull(shadowOf(live).getNextStartedActivity());
        // A frame made from student 802's photo opens the card screen for 802, marked as coming
        // from face recognition.
        show(live, photo(camera(live), "802"));
        Intent card = Screens.next(live, DirectStudentMifareUpdateActivity.class);
        assertEquals("802", card.getStringExtra("student_id"));
        assertEquals("face_reco_screen", card.getStringExtra("from"));

        // A fresh list and live screen are used for the second student.
        live = liveScreen(faceListWithItsFacesEnrolled());
        show(live, photo(camera(live), "805"));
        assertEquals("805", Screens.next(live, DirectStudentMifareUpdateActivity.class).getStringExtra("student_id"));
    }

    @Test
    public void theRecognisedStudentIsGivenACardAndACardHeldByAnotherIsRefused() throws Exception {
        // The card screen is opened with the intent the live screen sends, here for student 804.
        Intent dev = new Intent(context, DirectStudentMifareUpdateActivity.class).putExtra("student_id", "804").putExtra("from", "face_reco_screen");
        ActivityController<DirectStudentMifareUpdateActivity> card = Robolectric.buildActivity(DirectStudentMifareUpdateActivity.class, dev).setup();
        TestServer.waitFor(() -> Screens.text(card.get(), R.id.FirstET).equals("Dev Patel"));
        assertEquals("dev.parent@mail.example", Screens.text(card.get(), R.id.emailET));
        // Ravi Kumar's driver card, written with a web address.
        NfcCardsTest.tapWrittenCard(card, NfcCardsTest.card(0x04, 0xA2, 0x1B, 0x3C));
        // The server refuses a card that is already given to someone else, and the card field is
        // left empty.
        TestServer.waitFor(() -> "This card is already given to someone else".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", Screens.text(card.get(), R.id.mifare_tv));

        // 258 is 0x01 × 256 + 0x02: the two id bytes read last byte first, as the bus assistant
        // screen reads them. Because the screen was opened from face recognition, it returns to
        // LiveFaceRecoActivity after the card is issued.
        Intent back = NfcCardsTest.issue(card, R.id.mifare_tv, "258", 0x02, 0x01);
        assertEquals(LiveFaceRecoActivity.class.getName(), back.getComponent().getClassName());
    }

    @Test
    public void realmKeepsOneRowPerPrimaryKey() throws Exception {
        // The second call uses the same card id, 901, as the first, so it replaces that row
        // instead of adding one. Trip "[7]" ends with two rows, and card 901 holds face id "3" and
        // the second name. The writes are applied asynchronously, so the test waits for them.
        RealmDatabaseHelper.storeStudentDetails("[7]", "901", "0", "First name");
        RealmDatabaseHelper.storeStudentDetails("[7]", "901", "3", "Second name");
        RealmDatabaseHelper.storeStudentDetails("[7]", "902", "1", "Other");
        TestServer.waitFor(() -> RealmDatabaseHelper.getStudentsDetailsBytripId("[7]", Realm.getDefaultInstance()).size() == 2
                && "3".equals(((StudentDetailsTable) RealmDatabaseHelper.getStudentNameByMifareId("901", Realm.getDefaultInstance()).get(0)).getFace_recoginition_id()));
        List<StudentDetailsTable> rows = RealmDatabaseHelper.getStudentNameByMifareId("901", Realm.getDefaultInstance());
        assertEquals(1, rows.size());
        assertEquals("Second name", rows.get(0).getStudent_name());
        assertTrue(RealmDatabaseHelper.getStudentsDetailsBytripId("[7]", Realm.getDefaultInstance()).size() == 2);
    }
}
