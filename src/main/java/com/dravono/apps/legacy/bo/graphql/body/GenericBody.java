/*
 * Wraps any key-value map so that Gson serializes it as the "variables" object inside a top-level
 * "data" object.
 */
package com.dravono.apps.legacy.bo.graphql.body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class GenericBody {

    @Expose
    @SerializedName("data")
    private Data data;

    /**
     * Keeps the map by reference, so entries changed before serialization still appear.
     */
    public GenericBody(HashMap<String, Object> map) {
        data = new Data(map);
    }

    private class Data {

        @Expose
        @SerializedName("variables")
        private HashMap<String, Object> map;


        private Data(HashMap<String, Object> map) {
            this.map = map;
        }
    }
}
