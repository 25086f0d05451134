/*
 * Tests the generated EventQuery both ways. The first test composes the request body and compares
 * only its "variables" object, to show which inputs are sent. The second parses a hand-written
 * response and checks that each polymorphic object, chosen by its __typename, fills exactly one
 * matching fragment or type accessor while the others stay null.
 */
package com.dravono.apps.android.coreapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.api.ScalarTypeAdapters;
import com.dravono.apps.android.coreapi.type.Core_EventViewsLayout;
import com.dravono.apps.android.coreapi.type.Core_SponsorModeEnum;
import java.util.Collections;
import okio.ByteString;
import org.junit.Test;

/**
 * The event home page query: its variables and its parsed response.
 */
public class EventQueryTest {

    /**
     * With an empty map, every scalar uses Apollo's default adapters; the date strings in the
     * sample response are never asserted.
     */
    private static final ScalarTypeAdapters ADAPTERS = new ScalarTypeAdapters(Collections.emptyMap());

    /**
     * The failure message is the whole body, so a wrong operation name shows what was sent.
     */
    private static String variables(EventQuery query) {
        String body = query.composeRequestBody(ADAPTERS).utf8();
        assertTrue(body, body.contains("\"operationName\":\"EventQuery\""));
        // The slice runs from "variables": to the first closing brace after it, e.g.
        // "variables":{"id":"e1"}; it holds only while the variables are flat scalars with no
        // nested object.
        return body.substring(body.indexOf("\"variables\":"), body.indexOf('}', body.indexOf("\"variables\":")) + 1);
    }

    @Test
    public void onlyDefinedInputsAreSent() {
        // Input.absent() leaves the slug key out entirely.
        assertEquals("\"variables\":{\"id\":\"e1\"}", variables(new EventQuery(Input.fromNullable("e1"), Input.absent())));
        // Input.fromNullable(null) is sent as an explicit null, unlike absent; id comes before
        // slug in the written order.
        assertEquals("\"variables\":{\"id\":null,\"slug\":\"expo\"}",
                variables(new EventQuery(Input.fromNullable(null), Input.fromNullable("expo"))));
        // With both inputs absent, the variables object is empty but still present.
        assertEquals("\"variables\":{}", variables(new EventQuery(Input.absent(), Input.absent())));
    }

    @Test
    public void parsesTheEventPage() throws Exception {
        // Every object carries __typename, which Apollo reads to decide which fragments and inline
        // types apply.
        String json = "{\"data\":{\"Core_event\":{\"__typename\":\"Core_Event\",\"id\":\"e1\",\"slug\":\"expo\","
                + "\"title\":\"Expo\",\"timezone\":null,\"type\":\"PHYSICAL\",\"bannerUrl\":null,"
                + "\"contents\":{\"__typename\":\"Core_EventContents\",\"viewsLayout\":\"GRID\",\"views\":["
                + "{\"__typename\":\"Core_EventMapwizeView\",\"id\":\"v1\",\"name\":\"Map\",\"color\":null,"
                + "\"iconUrl\":null,\"backgroundImageUrl\":null,\"venueId\":\"venue\"}]},"
                + "\"sponsorsByCategory\":[{\"__typename\":\"Core_SponsorCategory\",\"name\":\"Gold\",\"sponsors\":["
                + "{\"__typename\":\"Core_Sponsor\",\"id\":\"s1\",\"name\":\"Acme\",\"logoUrl\":null,"
                + "\"mode\":\"FULL_WIDTH\",\"externalUrl\":\"https://acme.example\"}]}],"
                + "\"canRegister\":false,\"ticketUrl\":null,\"userStatus\":null,\"htmlDescription\":\"<p>Hi</p>\","
                + "\"twitterHashtag\":null,\"beginsAt\":\"2024-05-01T09:00:00Z\",\"endsAt\":\"2024-05-02T18:00:00Z\","
                + "\"address\":null,\"longitude\":2.35,\"latitude\":48.85,"
                + "\"configuration\":{\"__typename\":\"Core_EventConfiguration\",\"primaryColor\":\"#112233\","
                + "\"buttonsColor\":\"#445566\",\"textColor\":\"#778899\"},\"translationLanguages\":[\"fr_FR\"],"
                + "\"advertisements\":[{\"__typename\":\"Core_RedirectUrlAdvertisement\",\"id\":\"a1\","
                + "\"imageUrl\":\"https://img.example/a.png\",\"redirectUrl\":\"https://acme.example/offer\"}],"
                + "\"banner\":{\"__typename\":\"Core_Banner\",\"imageUrl\":null,\"embeddedVideo\":"
                + "{\"__typename\":\"Core_YoutubeEmbeddedVideo\",\"videoId\":\"yt1\"}},\"eventPerson\":null}}}";
        // The same adapters are used to parse, so scalars read back through the defaults.
        Response<EventQuery.Data> response = new EventQuery(Input.fromNullable("e1"), Input.absent())
                .parse(ByteString.encodeUtf8(json), ADAPTERS);
        // An error here would mean the JSON no longer matches the query's selection set.
        assertFalse(response.hasErrors());
        EventQuery.Core_event event = response.getData().getCore_event();

        assertEquals(Core_EventViewsLayout.GRID, event.getContents().getViewsLayout());
        // The view's __typename is Core_EventMapwizeView, so its EventView and MapwizeEventView
        // fragments are filled and the badge fragment stays null.
        EventQuery.View.Fragments view = event.getContents().getViews().get(0).getFragments();
        assertEquals("v1", view.getEventView().getId());
        assertEquals("venue", view.getMapwizeEventView().getVenueId());
        assertNull(view.getBadgeEventView());

        // Core_Sponsor with an externalUrl fills UrlSponsor, while ExhibitorSponsor stays null.
        EventQuery.Sponsor.Fragments sponsor = event.getSponsorsByCategory().get(0).getSponsors().get(0).getFragments();
        assertNull(sponsor.getExhibitorSponsor());
        assertEquals("https://acme.example", sponsor.getUrlSponsor().getExternalUrl());
        // The mode is reached through the Sponsor fragment nested inside UrlSponsor.
        assertEquals(Core_SponsorModeEnum.FULL_WIDTH, sponsor.getUrlSponsor().getFragments().getSponsor().getMode());

        assertEquals("#112233", event.getConfiguration().getPrimaryColor());
        // Core_RedirectUrlAdvertisement selects the redirect accessor, and the exhibitor accessor
        // returns null.
        assertEquals("https://acme.example/offer", event.getAdvertisements().get(0).getAsCore_RedirectUrlAdvertisement().getRedirectUrl());
        assertNull(event.getAdvertisements().get(0).getAsCore_ExhibitorAdvertisement());
        // The banner's video is Core_YoutubeEmbeddedVideo, so the YouTube accessor gives "yt1" and
        // the Vimeo one null.
        assertEquals("yt1", event.getBanner().getEmbeddedVideo().getAsCore_YoutubeEmbeddedVideo().getVideoId());
        assertNull(event.getBanner().getEmbeddedVideo().getAsCore_VimeoEmbeddedVideo());
        // eventPerson is null in the JSON, so the nullable field reads back as null.
        assertNull(event.getEventPerson());
    }
}
