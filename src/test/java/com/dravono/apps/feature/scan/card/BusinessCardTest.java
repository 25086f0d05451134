/*
 * Runs the business-card scan end to end under Robolectric. A QR-code card image is generated and
 * handed to StandInCamera through a system property. The test then takes the picture, confirms the
 * crop, and checks the contact form as the server prefills it, refuses a bad e-mail and finally
 * saves it. signIn must run before the activity is built, because it starts ApiStandIn, rebuilds
 * NetworkManager and stores the tokens. The await, text and idle helpers let background work and
 * the main looper advance together. tearDown clears the frames property and stops ApiStandIn so a
 * later test in the same process starts fresh.
 */
package com.dravono.apps.feature.scan.card;

import static com.dravono.apps.android.ui.me.MeTabTest.awaitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.dravono.apps.android.DravonoApp;
import com.dravono.apps.android.ui.contacts.ContactsFragment;
import com.dravono.apps.android.ui.contacts.ContactsTest;
import com.dravono.apps.core.data.AccessRepository;
import com.dravono.apps.feature.scan.R;
import com.dravono.apps.feature.scan.base.ScanActivity;
import com.dravono.apps.feature.scan.base.ScanMode;
import com.dravono.apps.legacy.manager.network.NetworkManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;

import standin.api.ApiStandIn;
import standin.camera.StandInCamera;

/** The business card: its photo is cropped to a file, read on the server into the form, and saved. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BusinessCardTest {

    @After
    public void tearDown() {
        // Without this, a later test in the same JVM would still be pointed at this test's card
        // image.
        System.clearProperty(StandInCamera.FRAMES_PROPERTY);
        ApiStandIn.stop();
    }

    @Test
    public void aCardPhotoIsCroppedReadIntoTheFormAndSavedOnceTheServerAcceptsIt() throws Exception {
        signIn();
        // Set before the activity is built, so the camera bound by the scan screen is given the
        // generated card as its frame source.
        System.setProperty(StandInCamera.FRAMES_PROPERTY, card("MECARD:N:Hopper,Grace;ORG:Compilers;TEL:+15550100;EMAIL:grace@compilers.example;;").getPath());
        // setup() drives the activity through create, start and resume. The scan runs in
        // BUSINESS_CARD mode with the event title and id passed as given.
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class, ScanActivity.createIntent(RuntimeEnvironment.getApplication(),
                ScanMode.BUSINESS_CARD, "Compute Summit", "event-summit")).setup().get();

        // The button is clicked only once the scan fragment is the current destination and its
        // view exists.
        await(scan, R.id.scanCardFragment).requireView().findViewById(R.id.takePictureButton).performClick();
        Fragment crop = await(scan, R.id.cropCardFragment);
        crop.onOptionsItemSelected(new RoboMenuItem(R.id.cropDone));
        Fragment form = await(scan, R.id.contactEditFragment);
        // The crop reaches the form as the "imageUri" argument, and its path part names a local
        // file. ImageIO.read gives null for a file it cannot decode, so the next assertion checks
        // that a real image was written.
        File cropped = new File(Uri.parse(form.requireArguments().getString("imageUri")).getPath());
        assertNotNull("the crop is a picture", ImageIO.read(cropped));

        // the server read the card's contact code: the form is prefilled
        EditText lastName = form.requireView().findViewById(R.id.lastNameInput);
        // Each idle sleeps 25 ms and advances the looper 50 ms, so 400 rounds give the server at
        // least 10 s to fill the form before the assertion fails.
        for (int i = 0; i < 400 && lastName.getText().length() == 0; i++) idle();
        assertEquals("Hopper", lastName.getText().toString());
        assertEquals("Grace", text(form, R.id.firstNameInput));
        assertEquals("Compilers", text(form, R.id.companyInput));
        assertEquals("grace@compilers.example", text(form, R.id.emailInput));

        // refused by the server: its validation message shows
        ((EditText) form.requireView().findViewById(R.id.emailInput)).setText("grace-at-compilers");
        form.requireView().findViewById(R.id.saveContactButton).performClick();
        TextView error = form.requireView().findViewById(R.id.contactError);
        // The error view becomes visible only after the save request has been answered, so the
        // test polls for it.
        for (int i = 0; i < 400 && error.getVisibility() != View.VISIBLE; i++) idle();
        assertEquals("The e-mail address is not valid", error.getText().toString());

        ((EditText) form.requireView().findViewById(R.id.emailInput)).setText("grace@compilers.example");
        form.requireView().findViewById(R.id.saveContactButton).performClick();
        // A successful save finishes the scan activity, and the loop waits for that.
        for (int i = 0; i < 400 && !scan.isFinishing(); i++) idle();
        assertTrue(scan.isFinishing());
        // The newest contact is the last one in ApiStandIn's list. Its ownerId must be the
        // signed-in user's id.
        Map<String, Object> saved = ApiStandIn.store().getContacts().get(ApiStandIn.store().getContacts().size() - 1);
        assertEquals("Hopper", saved.get("lastName"));
        assertEquals(ApiStandIn.store().getSelfId(), saved.get("ownerId"));

        // saved with its one phone number, it shows among the contacts
        ContactsFragment contacts = ContactsTest.openContacts();
        awaitUntil(() -> ContactsTest.rows(contacts).stream().filter("Grace Hopper"::equals).count() == 2);
    }

    private static void signIn() throws Exception {
        ApiStandIn.start();
        // NetworkManager (the upload's client) is built once per process: rebuilt for this application
        Field instance = NetworkManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        AccessRepository access = ((DravonoApp) RuntimeEnvironment.getApplication()).getConfig();
        String[] tokens = ApiStandIn.signIn();
        // The access token comes first and the refresh token second, in the same order
        // NetworkModuleTest stores them.
        access.saveTokens(tokens[0], tokens[1]);
        // Blocks until the first profile value arrives, so the user is loaded before the scan
        // starts.
        access.getMe().blockingFirst();
        // Robolectric holds back runtime permissions until they are granted. Granting CAMERA lets
        // the scan screen use the camera without a prompt.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    /** A white card with a contact QR code in its middle (3 pixels a module). */
    private static File card(String contact) throws Exception {
        // With width and height 0, QRCodeWriter returns one matrix cell per module. MARGIN 0 drops
        // the quiet zone, so the white card around the code supplies it instead.
        BitMatrix code = new QRCodeWriter().encode(contact, BarcodeFormat.QR_CODE, 0, 0, Collections.singletonMap(EncodeHintType.MARGIN, 0));
        BufferedImage image = new BufferedImage(320, 215, BufferedImage.TYPE_INT_RGB);
        // The code is centred at 3 pixels per module. For example, a 33-module code is 99 px wide,
        // so left = (320 - 99) / 2 = 110 and top = (215 - 99) / 2 = 58.
        int left = (320 - 3 * code.getWidth()) / 2;
        int top = (215 - 3 * code.getHeight()) / 2;
        for (int y = 0; y < 215; y++) {
            for (int x = 0; x < 320; x++) {
                // Integer division truncates toward zero. For x = left - 1 this gives column 0,
                // which is why the x >= left check below is needed.
                int column = (x - left) / 3;
                int row = (y - top) / 3;
                boolean dark = x >= left && y >= top && column < code.getWidth() && row < code.getHeight() && code.get(column, row);
                image.setRGB(x, y, dark ? 0x000000 : 0xFFFFFF);
            }
        }
        File file = File.createTempFile("business-card", ".png");
        // The file is removed when the JVM exits.
        file.deleteOnExit();
        ImageIO.write(image, "png", file);
        return file;
    }

    /** The scan screen's fragment once it shows the destination. */
    private static Fragment await(ScanActivity scan, int destination) throws InterruptedException {
        // The nav host's id comes from the core module's R, not the scan module's.
        NavHostFragment host = (NavHostFragment) scan.getSupportFragmentManager().findFragmentById(com.dravono.apps.core.R.id.navHost);
        NavController nav = host.getNavController();
        for (int i = 0; i < 400 && nav.getCurrentDestination().getId() != destination; i++) idle();
        // Fails the test if the destination was not reached within the 400 polls.
        assertEquals(destination, nav.getCurrentDestination().getId());
        // One more idle lets the new fragment finish creating its view before it is returned.
        idle();
        // The primary navigation fragment is the one showing the current destination.
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static String text(Fragment form, int id) {
        return ((EditText) form.requireView().findViewById(id)).getText().toString();
    }

    private static void idle() throws InterruptedException {
        // The real sleep lets background threads such as network calls progress, while the looper
        // is advanced in simulated time.
        Thread.sleep(25);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }
}
