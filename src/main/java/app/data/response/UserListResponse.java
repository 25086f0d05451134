/*
 * Reads a user list reply. The base class collects errors and cursors, then parseData takes user
 * edges from data.elements.edges, and the current user and that user's teams from data.user and
 * data.teams.
 */
package app.data.response;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dravono.apps.legacy.bo.graphql.user.UserGraphQL;
import com.dravono.apps.legacy.bo.realm.IdNameRealm;

import app.util.JsonHelper;

import java.util.ArrayList;
import java.util.List;

public class UserListResponse extends PagedResponse {
    /**
     * Stays null unless data.user is an object.
     */
    public UserGraphQL currentUser;
    /**
     * Stays null unless data.elements is an object; it then holds, in reply order, only the edges
     * whose user has a filled name.
     */
    public List<UserGraphQL> users;

    public UserListResponse(JsonObject json) {
        super(json);
        parseData(json);
    }

    /**
     * Everything is skipped when "data" is missing or not an object, which is also what lets the
     * later casts of "data" to JsonObject succeed.
     */
    private void parseData(JsonObject json) {
        JsonElement jsonUserData = json.getAsJsonObject();

        jsonUserData = jsonUserData.getAsJsonObject().get("data");
        if (jsonUserData != null && jsonUserData.isJsonObject()) {
            jsonUserData = ((JsonObject)jsonUserData).get("elements");
            if (jsonUserData != null && jsonUserData.isJsonObject()) {
                JsonObject jsonElements = jsonUserData.getAsJsonObject();
                users = new ArrayList<>();
                JsonElement jsonElt = jsonElements.get("edges");
                if (jsonElt != null && jsonElt.isJsonArray()) {
                    JsonArray arr = jsonElt.getAsJsonArray();
                    for (int i = 0; i < arr.size(); i++) {
                        jsonElt = arr.get(i);
                        if (jsonElt != null && jsonElt.isJsonObject()) {
                            JsonObject jsonEdge = jsonElt.getAsJsonObject();
                            UserGraphQL graphUser = new UserGraphQL(jsonEdge.getAsJsonObject("node"));
                            // The cursor sits on the edge beside "node", not inside it, so it is
                            // copied onto the user after construction.
                            graphUser.cursor = JsonHelper.getJsonString(jsonEdge, "cursor");
                            // An edge whose user fails isNameFilled is dropped, so three edges
                            // with one unnamed user give a list of two.
                            if (graphUser.isNameFilled()) users.add(graphUser);
                        }
                    }
                }
            }

            jsonUserData = json.getAsJsonObject().get("data");
            jsonUserData = ((JsonObject)jsonUserData).get("user");
            // Teams are read only inside this branch, because they are attached to currentUser.
            if (jsonUserData != null && jsonUserData.isJsonObject()) {
                currentUser = new UserGraphQL(jsonUserData.getAsJsonObject());

                jsonUserData = json.getAsJsonObject().get("data");
                jsonUserData = ((JsonObject)jsonUserData).get("teams");
                if (jsonUserData != null && jsonUserData.isJsonArray()) {
                    JsonArray arr = jsonUserData.getAsJsonArray();
                    int n = arr.size();
                    // haveTeam follows the array size: two entries set it true even if one is not
                    // an object and is skipped below, an empty array sets it false, and a missing
                    // array leaves it untouched.
                    currentUser.haveTeam = n > 0;
                    for (int i = 0; i < n; i++) {
                        jsonUserData = arr.get(i);
                        if (jsonUserData != null && jsonUserData.isJsonObject()) {
                            IdNameRealm team = new IdNameRealm(jsonUserData.getAsJsonObject());
                            currentUser.teams.add(team);
                        }
                    }
                }
            }
        }
    }
}
