/*
 * Runs the shared error and cursor parsing, then builds an InfosSubscription from the whole reply
 * when it is non-null.
 */
package app.data.response;

import com.google.gson.JsonObject;
import com.dravono.apps.legacy.bo.subscription.InfosSubscription;

public class SubscriptionResponse extends PagedResponse {

    public SubscriptionResponse(JsonObject json) {
        super(json);
        if (json == null) return;
        InfosSubscription subscription = new InfosSubscription(json);
    }
}
