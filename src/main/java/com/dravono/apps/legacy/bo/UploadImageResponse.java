/*
 * Reads the first file entry of an upload reply's data array into id, url, name and type.
 */
package com.dravono.apps.legacy.bo;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import app.base.core.common.api.UploadImageKeys;
import app.util.JsonHelper;

public class UploadImageResponse {
    public String id;
    public String url;
    public String name;
    public String type;


    public UploadImageResponse(JsonObject entity) {
        JsonArray data = entity.getAsJsonArray(UploadImageKeys.DATA);
        // With a missing or empty array, all four fields stay null; entries after the first are
        // ignored.
        if (data != null && data.size() > 0) {
            JsonObject file = data.get(0).getAsJsonObject();
            this.id = JsonHelper.getJsonString(file, UploadImageKeys.ID);
            this.url = JsonHelper.getJsonString(file, UploadImageKeys.URL);
            this.name = JsonHelper.getJsonString(file, UploadImageKeys.NAME);
            this.type = JsonHelper.getJsonString(file, UploadImageKeys.TYPE);
        }
    }
}
