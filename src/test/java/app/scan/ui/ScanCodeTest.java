/*
 * Robolectric tests of the scan flow. Each test points the camera at a generated QR code picture
 * through a system property, opens ScanActivity for an event, and checks what follows: a profile
 * screen for a known code, an error dialog for an unknown one, or a scan kept offline and later
 * sent from the offline scans list. setUp starts ApiStandIn and signs in before any screen opens,
 * and tearDown clears the camera property and stops ApiStandIn. Because replies arrive on
 * background threads, every wait alternates a real sleep with advancing the main looper, bounded
 * to a fixed number of rounds.
 */
package app.scan.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.dravono.apps.android.DravonoApp;
import com.dravono.apps.android.ui.main.MainActivity;
import com.dravono.apps.android.ui.person.PeopleCarouselActivity;
import com.dravono.apps.android.ui.scan.offline.OfflineScanListFragment;
import com.dravono.apps.android.ui.splash.SplashActivity;
import com.dravono.apps.core.data.AccessRepository;
import com.dravono.apps.core.data.UtilityRepository;
import com.dravono.apps.core.data.db.room.entity.ScanEntity;
import com.dravono.apps.feature.scan.R;
import com.dravono.apps.feature.scan.base.ScanActivity;
import com.dravono.apps.feature.scan.base.ScanMode;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import standin.api.ApiStandIn;
import standin.camera.StandInCamera;

/** The scan screen: the camera's frames go to the code analyzer, whose codes the server resolves. */
@RunWith(RobolectricTestRunner.class)
public class ScanCodeTest {

    @Before
    public void setUp() {
        ApiStandIn.start();
        AccessRepository access = ((DravonoApp) RuntimeEnvironment.getApplication()).getConfig();
        String[] tokens = ApiStandIn.signIn();
        access.saveTokens(tokens[0], tokens[1]);
        // blockingFirst waits for the first profile emission, so the signed-in user is loaded
        // before any test opens a screen.
        access.getMe().blockingFirst();
        // The camera permission is granted up front so ScanActivity can start its camera without
        // asking.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    @After
    public void tearDown() {
        // Clearing the frames path keeps the next test's camera from reading this test's picture.
        System.clearProperty(StandInCamera.FRAMES_PROPERTY);
        ApiStandIn.stop();
    }

    @Test
    public void aScannedAttendeeOpensTheirProfile() throws Exception {
        ScanActivity scan = scanQrImageOf("BADGE-SUMMIT-GRACE");
        Intent next = null;
        // Polls up to 400 rounds until the scan screen starts another activity. Each round sleeps
        // 25 ms so the reply can arrive, then runs the main looper 20 ms ahead.
        for (int i = 0; i < 400 && next == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            next = shadowOf(scan).getNextStartedActivity();
        }
        assertEquals(PeopleCarouselActivity.class.getName(), next.getComponent().getClassName());

        // The profile is built from the very intent the scan screen started, so it gets the same
        // extras.
        PeopleCarouselActivity profile = Robolectric.buildActivity(PeopleCarouselActivity.class, next).setup().get();
        List<String> texts = new ArrayList<>();
        // Rebuilds the list of shown texts each round until the attendee's name appears. If it
        // never does, the assertion prints every text collected.
        for (int i = 0; i < 400 && !texts.contains("Grace Hopper"); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            texts.clear();
            collectTexts(profile.getWindow().getDecorView(), texts);
        }
        assertTrue(texts.toString(), texts.contains("Grace Hopper"));
    }

    @Test
    public void anUnknownCodeOpensTheErrorDialog() throws Exception {
        ScanActivity scan = scanQrImageOf("NOT-A-BADGE-42");

        NavController nav = awaitDestination(scan, R.id.scanErrorDialog);
        // Index 1 takes the second child fragment of the nav host, which the test treats as the
        // error dialog opened over the scan screen's own fragment.
        Fragment dialog = hostOf(scan).getChildFragmentManager().getFragments().get(1);
        // The dialog's arguments carry the scanned text and the event name passed to
        // scanQrImageOf.
        assertEquals("NOT-A-BADGE-42", dialog.requireArguments().getString("scanContent"));
        assertEquals("Compute Summit", dialog.requireArguments().getString("eventName"));
        AlertDialog alert = (AlertDialog) ((DialogFragment) dialog).requireDialog();
        assertTrue(alert.isShowing());
        // The expected message is the app's string formatted with the scanned code, so the check
        // follows any change of wording.
        assertEquals(scan.getString(R.string.scan_error_unknown_message, "NOT-A-BADGE-42"),
                ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        assertEquals(R.id.scanErrorDialog, nav.getCurrentDestination().getId());
    }

    @Test
    public void offlineTheCodeIsKeptAndSyncSendsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is saved before being set to null, so the same value can be restored
        // when the test goes back online.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ScanActivity scan = scanQrImageOf("BADGE-SUMMIT-GRACE");

        awaitDestination(scan, R.id.offlineScanDialog);
        UtilityRepository scans = ((DravonoApp) app).getDataSource();
        // The scan is stored asynchronously, so the list is read again every 20 ms, up to 100
        // times, until it is non-empty.
        List<ScanEntity> pending = scans.getOfflineScans().subscribeOn(Schedulers.io()).blockingGet();
        for (int i = 0; i < 100 && pending.isEmpty(); i++) {
            Thread.sleep(20);
            pending = scans.getOfflineScans().subscribeOn(Schedulers.io()).blockingGet();
        }
        assertEquals(1, pending.size());
        assertEquals("BADGE-SUMMIT-GRACE", pending.get(0).getCode());
        // A second pending scan is added straight through the repository, so the sync below must
        // send two codes and show both people.
        scans.upsertScan(new ScanEntity(0, "SWAP-ALAN", org.threeten.bp.ZonedDateTime.now(), false)).subscribeOn(Schedulers.io()).blockingGet();

        // back online, the offline scans list (opened as the contacts open it) sends it
        shadowOf(connectivity).setActiveNetworkInfo(online);
        NavHostFragment host = openOfflineScans();
        // Once openOfflineScans has idled the looper, the list fragment is the nav host's primary
        // navigation fragment.
        OfflineScanListFragment list = (OfflineScanListFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        assertTrue(textsOnceShown(list, app.getString(R.string.offline_scan_title)).contains(app.getString(R.string.offline_scan_title)));
        // The sync menu item is handed to the fragment directly instead of through a toolbar
        // click.
        list.onOptionsItemSelected(new RoboMenuItem(R.id.actionSync));
        List<String> texts = textsOnceShown(list, "Alan Turing");
        // After the sync, both people are shown and the offline title is gone; the texts are
        // printed if the check fails.
        assertTrue(texts.toString(), texts.containsAll(List.of("Grace Hopper", "Alan Turing")) && !texts.contains(app.getString(R.string.offline_scan_title)));
        // Nothing is pending once the sync has run.
        assertTrue(scans.getOfflineScans().subscribeOn(Schedulers.io()).blockingGet().isEmpty());
    }

    @Test
    public void leavingTheOfflineScansListKeepsTheScansNotSent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UtilityRepository scans = ((DravonoApp) app).getDataSource();
        // One scan is pending before the list opens.
        scans.upsertScan(new ScanEntity(0, "SWAP-ALAN", org.threeten.bp.ZonedDateTime.now(), false)).subscribeOn(Schedulers.io()).blockingGet();
        NavHostFragment host = openOfflineScans();
        textsOnceShown(host.getChildFragmentManager().getPrimaryNavigationFragment(), app.getString(R.string.offline_scan_title));

        // Popping the back stack leaves the list without syncing.
        host.getNavController().popBackStack();
        List<ScanEntity> pending = scans.getOfflineScans().subscribeOn(Schedulers.io()).blockingGet();
        // Polling continues only while scans remain, so a list that empties ends the loop early
        // and the assertion below fails. Otherwise the loop checks for 20 rounds that the scan
        // stays.
        for (int i = 0; i < 20 && !pending.isEmpty(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            pending = scans.getOfflineScans().subscribeOn(Schedulers.io()).blockingGet();
        }
        assertEquals(1, pending.size());
    }

    /** The offline scans list, opened from the main screen as the contacts open it. */
    private static NavHostFragment openOfflineScans() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The looper runs 500 ms ahead so the splash screen gets to start its next activity, which
        // is then built as MainActivity from that intent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager().getPrimaryNavigationFragment();
        host.getNavController().navigate(com.dravono.apps.android.sparkchange.R.id.actionOpenOfflineScans);
        // idle runs the navigation's pending work, so the list fragment exists when the caller
        // looks it up.
        shadowOf(Looper.getMainLooper()).idle();
        return host;
    }

    /** The scan screen opened for the summit, its camera looking at a QR code of the given text. */
    static ScanActivity scanQrImageOf(String code) throws Exception {
        // Encodes the text as a 240 by 240 QR code. Each set module of the matrix is painted black
        // and every other pixel white.
        BitMatrix matrix = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 240, 240);
        BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        // The picture goes to a temporary PNG that is removed when the JVM exits. The property
        // then tells StandInCamera to read its frames from that path.
        File file = File.createTempFile("qr-code", ".png");
        file.deleteOnExit();
        ImageIO.write(image, "png", file);
        System.setProperty(StandInCamera.FRAMES_PROPERTY, file.getPath());
        // The intent opens the scan screen in QR mode for the event name and id given here; the
        // error dialog test reads the name back from the dialog's arguments.
        return Robolectric.buildActivity(ScanActivity.class, ScanActivity.createIntent(RuntimeEnvironment.getApplication(),
                ScanMode.QR_CODE, "Compute Summit", "event-summit")).setup().get();
    }

    static NavHostFragment hostOf(ScanActivity scan) {
        // The nav host is looked up by the core module's navHost id in the scan screen's fragment
        // manager.
        return (NavHostFragment) scan.getSupportFragmentManager().findFragmentById(com.dravono.apps.core.R.id.navHost);
    }

    /** Lets the server's answer come in until the scan screen shows the destination. */
    static NavController awaitDestination(ScanActivity scan, int destination) throws InterruptedException {
        NavController nav = hostOf(scan).getNavController();
        // Gives up after 400 rounds of a 25 ms sleep and 20 ms of looper time; the assertion then
        // reports the destination actually reached.
        for (int i = 0; i < 400 && nav.getCurrentDestination().getId() != destination; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertEquals(destination, nav.getCurrentDestination().getId());
        return nav;
    }

    /** The texts the fragment shows once the given one has come in. */
    static List<String> textsOnceShown(Fragment shown, String awaited) throws InterruptedException {
        List<String> texts = new ArrayList<>();
        // Each round clears the list, so texts no longer shown drop out. The texts of the last
        // round are returned even if the awaited one never showed, leaving the verdict to the
        // caller's assertion.
        for (int i = 0; i < 400 && !texts.contains(awaited); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            texts.clear();
            collectTexts(shown.requireView(), texts);
        }
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        // Only the view's own visibility flag is checked, so a visible TextView inside a hidden
        // parent is still collected. The walk is depth first in child order.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
