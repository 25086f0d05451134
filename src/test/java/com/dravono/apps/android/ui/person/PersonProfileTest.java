package com.dravono.apps.android.ui.person;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dravono.apps.android.AppIntentFactory;
import com.dravono.apps.android.DravonoApp;
import com.dravono.apps.android.sparkchange.R;
import com.dravono.apps.android.ui.person.connection.ConnectionRequestFragment;
import com.dravono.apps.core.data.AccessRepository;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import standin.api.ApiStandIn;

/** A person's profile, opened as the other screens open it (AppIntentFactory), signed in as Ada. */
@RunWith(RobolectricTestRunner.class)
public class PersonProfileTest {
    private DravonoApp app;

    @Before
    public void signIn() {
        ApiStandIn.start();
        app = (DravonoApp) RuntimeEnvironment.getApplication();
        AccessRepository access = app.getConfig();
        String[] tokens = ApiStandIn.signIn();
        access.saveTokens(tokens[0], tokens[1]);
        access.getMe().blockingFirst();
    }

    @After
    public void tearDown() {
        ApiStandIn.stop();
    }

    @Test
    public void aConnectionRequestIsSentAndShowsAsPending() throws Exception {
        PeopleCarouselActivity carousel = open("user-katherine");
        View connect = await(() -> find(carousel, R.id.connectButton, "Katherine Johnson"));
        assertTrue(texts(carousel).toString(), texts(carousel).contains("Mathematician"));

        connect.performClick();
        Fragment request = await(() -> shown(carousel) instanceof ConnectionRequestFragment ? shown(carousel) : null);
        ((EditText) request.requireView().findViewById(R.id.message)).setText("  Orbits over coffee?  ");
        request.onOptionsItemSelected(new RoboMenuItem(R.id.actionSendConnectionRequest));

        String pending = carousel.getString(R.string.contact_status_pending);
        await(() -> texts(carousel).contains(pending) ? pending : null);
        assertTrue(texts(carousel).contains("Katherine Johnson"));
        assertNull(find(carousel, R.id.connectButton, "Katherine Johnson"));
        List<Map<String, Object>> requests = ApiStandIn.INSTANCE.store().getConnectionRequests();
        assertTrue(requests.toString(), requests.stream().anyMatch(r -> "user-ada".equals(r.get("fromId"))
                && "user-katherine".equals(r.get("toId")) && "Orbits over coffee?".equals(r.get("message"))));
    }

    @Test
    public void anIncomingRequestIsAccepted() throws Exception {
        PeopleCarouselActivity carousel = open("user-hedy");
        View accept = await(() -> find(carousel, R.id.acceptButton, "Shall we talk about radio control?"));

        accept.performClick();
        String connected = carousel.getString(R.string.contact_status_connected);
        await(() -> texts(carousel).contains(connected) ? connected : null);
        assertFalse(texts(carousel).toString(), texts(carousel).contains("Shall we talk about radio control?"));
        assertTrue(ApiStandIn.INSTANCE.store().getConnections().stream()
                .anyMatch(c -> "user-ada".equals(c.get("userId")) && "user-hedy".equals(c.get("otherId"))));
    }

    private PeopleCarouselActivity open(String userId) {
        Intent intent = new AppIntentFactory().createPersonIntent(app, userId, null);
        return Robolectric.buildActivity(PeopleCarouselActivity.class, intent).setup().get();
    }

    /** The screen the carousel's graph shows (the carousel, or the connection request over it). */
    private static Fragment shown(PeopleCarouselActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.navHost)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** The shown view with this id, once the screen also shows the given text. */
    private static View find(PeopleCarouselActivity activity, int id, String text) {
        if (!texts(activity).contains(text)) {
            return null;
        }
        List<View> views = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), views);
        return views.stream().filter(v -> v.getId() == id).findFirst().orElse(null);
    }

    private static <T> T await(Supplier<T> value) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            T found = value.get();
            if (found != null) {
                return found;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("Never shown");
    }

    private static List<String> texts(PeopleCarouselActivity activity) {
        List<View> views = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), views);
        List<String> texts = new ArrayList<>();
        for (View view : views) {
            if (view instanceof TextView) {
                texts.add(((TextView) view).getText().toString());
            }
        }
        return texts;
    }

    /** The views shown on screen. */
    private static void collect(View view, List<View> views) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        views.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), views);
            }
        }
    }
}
