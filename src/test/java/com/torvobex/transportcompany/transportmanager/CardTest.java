package com.torvobex.transportcompany.transportmanager;

import android.content.Context;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNfcAdapter;

import static org.robolectric.Shadows.shadowOf;

/**
 * Tests that give cards: the transport manager signed in on a device whose NFC is on, against a
 * server of the class's own, since cards given change what the other tests read.
 */
abstract class CardTest {

    final Context context = RuntimeEnvironment.getApplication();
    private String sharedServer;

    @Before
    public void signInOnADeviceWithNfcAndAServerOfItsOwn() throws Exception {
        TestServer.start();
        // The shared server's address is kept so the @After step can put "domain_url" back for the
        // tests that follow.
        sharedServer = TestServer.useOwnServer();
        signInOnADeviceWithNfc(context);
    }

    /** The transport manager's session on a device whose NFC is on. */
    static void signInOnADeviceWithNfc(Context context) {
        Screens.signInAsManager();
        // NFC is switched on in four places: the app's own is_nfc flag, which decides the drawer's
        // Issue card row, and then the hardware, the system feature and the adapter's enabled
        // state on the platform side.
        context.getSharedPreferences("nfc_present_or_not", Context.MODE_PRIVATE).edit().putBoolean("is_nfc", true).commit();
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(NfcAdapter.getDefaultAdapter(context)).setEnabled(true);
    }

    @After
    public void backToTheSharedServer() {
        System.setProperty("domain_url", sharedServer);
    }
}
