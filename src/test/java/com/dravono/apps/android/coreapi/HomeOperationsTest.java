/*
 * Checks three GraphQL operations in both directions. composeRequestBody must put the operation
 * name and its variables into the request JSON, and hand-written JSON responses must parse back
 * into typed Data objects. Each response goes through parse, which decodes it with the shared
 * adapters and fails the test on any GraphQL error before the data is returned. The EVENT node is
 * spliced into the node lists of two different queries, so the EventBasicInfo fragment is read the
 * same way in both.
 */
package com.dravono.apps.android.coreapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.api.ScalarTypeAdapters;
import com.dravono.apps.android.coreapi.fragment.EventBasicInfo;
import com.dravono.apps.android.coreapi.type.Core_EventTypeEnum;
import java.util.Collections;
import okio.ByteString;
import com.apollographql.apollo.api.Input;
import org.junit.Test;

/**
 * The start and home screens' operations: request bodies and parsed responses.
 */
public class HomeOperationsTest {

    /**
     * No custom scalar adapters are registered, so composing and parsing use only the defaults;
     * this is why beginsAt is compared below as a plain string.
     */
    private static final ScalarTypeAdapters ADAPTERS = new ScalarTypeAdapters(Collections.emptyMap());

    /**
     * Every object carries its __typename so the parser can resolve the fragments read from it:
     * EventBasicInfo for the event and MyVisitEventView for its view. bannerUrl and ticketUrl are
     * null to cover nullable fields.
     */
    private static final String EVENT = "{\"__typename\":\"Core_Event\",\"id\":\"e1\",\"title\":\"Expo\","
            + "\"beginsAt\":\"2024-05-01T09:00:00Z\",\"bannerUrl\":null,\"endsAt\":\"2024-05-02T18:00:00Z\","
            + "\"type\":\"HYBRID\",\"timezone\":\"Europe/Paris\",\"contents\":{\"__typename\":\"Core_EventContents\","
            + "\"views\":[{\"__typename\":\"Core_EventMyVisitView\",\"tabs\":[\"SCHEDULE\"]}]},"
            + "\"userStatus\":{\"__typename\":\"Core_UserStatus\",\"isAdmin\":false,\"isAttending\":true},"
            + "\"canRegister\":true,\"ticketUrl\":null}";

    /**
     * The generic signature accepts any operation, so one helper serves every query here and
     * returns that operation's own Data type.
     */
    private static <T> T parse(com.apollographql.apollo.api.Operation<?, T, ?> operation, String json) throws Exception {
        Response<T> response = operation.parse(ByteString.encodeUtf8(json), ADAPTERS);
        // Checking for errors here means every test's data comes from a response the parser
        // accepted whole.
        assertFalse(response.hasErrors());
        return response.getData();
    }

    @Test
    public void checkSuggestedEventsCount() throws Exception {
        CheckSuggestedEventsCountQuery query = new CheckSuggestedEventsCountQuery();
        String body = query.composeRequestBody(ADAPTERS).utf8();
        assertTrue(body, body.contains("\"operationName\":\"CheckSuggestedEventsCountQuery\""));
        // A query without variables still sends the variables key, as an empty object.
        assertTrue(body, body.contains("\"variables\":{}"));
        assertTrue(body, body.contains("Core_suggestedEvents"));

        CheckSuggestedEventsCountQuery.Data data = parse(query,
                "{\"data\":{\"Core_suggestedEvents\":{\"__typename\":\"Core_EventsConnection\",\"totalCount\":7}}}");
        assertEquals(7, data.getCore_suggestedEvents().getTotalCount());
        // A null connection parses to a null field rather than an error, so callers of
        // getCore_suggestedEvents must handle null.
        assertNull(parse(query, "{\"data\":{\"Core_suggestedEvents\":null}}").getCore_suggestedEvents());
    }

    @Test
    public void generalInfo() throws Exception {
        // The constructor arguments map in order to upcomingLimit, pastLimit and suggestedLimit;
        // 4, 2 and 5 appear in that order in the expected body.
        GeneralInfoQuery query = new GeneralInfoQuery(4, 2, 5);
        String body = query.composeRequestBody(ADAPTERS).utf8();
        assertTrue(body, body.contains("\"variables\":{\"upcomingLimit\":4,\"pastLimit\":2,\"suggestedLimit\":5}"));

        // upcoming and suggested use two different page-info types, Core_PageInfoType and
        // Core_PageInfo. They are read below through two different fragments, PageInfo and
        // PageInfoBis. past is null to cover a missing list.
        GeneralInfoQuery.Data data = parse(query, "{\"data\":{"
                + "\"upcoming\":{\"__typename\":\"Core_EdgeListEvent\",\"nodes\":[" + EVENT + "],"
                + "\"pageInfo\":{\"__typename\":\"Core_PageInfoType\",\"totalEdges\":1,\"nextCursor\":null,"
                + "\"hasNextPage\":false,\"hasPreviousPage\":false}},"
                + "\"past\":null,"
                + "\"suggested\":{\"__typename\":\"Core_EventsConnection\",\"nodes\":[],"
                + "\"pageInfo\":{\"__typename\":\"Core_PageInfo\",\"startCursor\":null,\"endCursor\":\"c2\","
                + "\"hasNextPage\":true,\"hasPreviousPage\":false}}}}");
        EventBasicInfo event = data.getUpcoming().getNodes().get(0).getFragments().getEventBasicInfo();
        assertEquals("e1", event.getId());
        assertEquals(Core_EventTypeEnum.HYBRID, event.getType());
        assertEquals("2024-05-01T09:00:00Z", event.getBeginsAt());
        assertTrue(event.getUserStatus().isAttending());
        // The view's typename matches the visit view, so its fragment is present and yields its
        // first tab.
        assertEquals("SCHEDULE", event.getContents().getViews().get(0).getFragments().getMyVisitEventView().getTabs().get(0));
        assertEquals(1, data.getUpcoming().getPageInfo().getFragments().getPageInfo().getTotalEdges());
        assertNull(data.getPast());
        assertEquals("c2", data.getSuggested().getPageInfo().getFragments().getPageInfoBis().getEndCursor());
    }

    @Test
    public void myEventsSendsOneOfItsLists() throws Exception {
        // Input.optional sends its value and Input.absent leaves the variable out entirely: only
        // past and query appear in the expected JSON.
        MyEventsQuery query = new MyEventsQuery(false, Input.optional("expo"), Input.absent());
        String body = query.composeRequestBody(ADAPTERS).utf8();
        assertTrue(body, body.contains("\"variables\":{\"past\":false,\"query\":\"expo\"}"));

        // the past list is left out (@include(if: $past)), the upcoming one read
        MyEventsQuery.Data data = parse(query, "{\"data\":{\"upcoming\":{\"__typename\":\"Core_EdgeListEvent\","
                + "\"nodes\":[" + EVENT + "],\"pageInfo\":{\"__typename\":\"Core_PageInfoType\",\"totalEdges\":3,"
                + "\"nextCursor\":\"c1\",\"hasNextPage\":true,\"hasPreviousPage\":false}}}}");
        // A field left out of the JSON parses to null, just like one sent as null.
        assertNull(data.getPast());
        assertEquals("e1", data.getUpcoming().getNodes().get(0).getFragments().getEventBasicInfo().getId());
        assertEquals("c1", data.getUpcoming().getPageInfo().getFragments().getPageInfo().getNextCursor());
    }
}
