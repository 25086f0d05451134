/*
 * Parses a GraphQL-style JSON reply into a list of errors and a list of page cursors, and every
 * response subclass runs it first. Errors come from the top-level "errors" array. Cursors come
 * from data.elements.pageInfo.cursors, or from elements.pageInfo.cursors at the root when there is
 * no "data" key.
 */
package app.data.response;

import app.util.JsonHelper;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dravono.apps.legacy.bo.graphql.error.Error;
import com.dravono.apps.legacy.bo.realm.StringRealm;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.List;

/**
 * Both public lists are created before any parsing, so they are empty rather than null when a key
 * is missing.
 */
public class PagedResponse {
    public List<Error> errors;
    public RealmList<StringRealm> cursors;

    /**
     * The json argument must be non-null, because it is dereferenced straight away.
     */
    public PagedResponse(JsonObject json) {
        cursors = new RealmList<>();
        errors = new ArrayList<>();

        JsonElement errorsElt = json.get("errors");
        if (errorsElt != null && errorsElt.isJsonArray()) {
            JsonArray errorsArr = errorsElt.getAsJsonArray();
            int n = errorsArr.size();
            for (int i = 0; i < n; i++) {
                // Each array item must be an object; a string or number here makes getAsJsonObject
                // throw.
                errors.add(new Error(errorsArr.get(i).getAsJsonObject()));
            }
        }

        JsonObject jsonObj = json.getAsJsonObject();
        JsonElement jsonData = jsonObj.get("data");

        // Parse cursor stuff if available
        jsonData = jsonData != null? jsonData : jsonObj;
        // With no "data" key this walks the root instead, so
        // {"elements":{"pageInfo":{"cursors":["a"]}}} gives the same cursor as that tree placed
        // under "data".
        if (jsonData.isJsonObject()) {
            jsonObj = (JsonObject)jsonData;
            JsonElement jsonElts = jsonObj.get("elements");
            if (jsonElts != null && jsonElts.isJsonObject()) {
                jsonObj = jsonElts.getAsJsonObject();
                JsonElement jsonPageInfo = jsonObj.get("pageInfo");
                if (jsonPageInfo != null && jsonPageInfo.isJsonObject()) {
                    jsonObj = jsonPageInfo.getAsJsonObject();
                    JsonHelper.getJsonString(jsonObj, "nextCursor");
                    JsonHelper.getJsonInt(jsonObj, "totalEdges");
                    JsonElement jsonCursors = jsonObj.get("cursors");
                    if (jsonCursors != null && jsonCursors.isJsonArray()) {
                        JsonArray arr = jsonCursors.getAsJsonArray();
                        for (int i = 0; i < arr.size(); i++) {
                            // Each cursor must be a JSON primitive; {"cursors":["a","b"]} gives
                            // two entries, "a" then "b".
                            cursors.add(new StringRealm(arr.get(i).getAsString()));
                        }
                    }
                }
            }
        }
    }
}
