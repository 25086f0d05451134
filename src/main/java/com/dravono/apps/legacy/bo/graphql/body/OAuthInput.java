/*
 * Builds a Gson-serializable body that nests an access token at
 * data.variables.linkedinData.accessToken, next to a data.variables.overrideData flag. Each public
 * constructor passes its arguments down through Data and Variables, which build the inner levels.
 */
package com.dravono.apps.legacy.bo.graphql.body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * OAuth Input Object
 * <p/>
 * <p/>
 * <code>
 * {
 * "data": {
 * "variables": {
 * "linkedinData": {
 * "accessToken": "***"
 * },
 * "overrideData":
 * }
 * }
 * }
 * </code>
 */

public class OAuthInput {

    @Expose
    @SerializedName("data")
    private Data data;

    /**
     * Defaults overrideData to true; use the two-argument constructor to send false.
     */
    public OAuthInput(String token) {
        data = new Data(token, true);
    }

    public OAuthInput(String token, boolean overrideData) {
        data = new Data(token, overrideData);
    }

    private class Data {
        @Expose
        @SerializedName("variables")
        private Variables variables;

        private Data(String token, boolean overrideData) {
            variables = new Variables(token, overrideData);
        }

        private class Variables {
            @Expose
            @SerializedName("linkedinData")
            private LinkedinData linkedinData;

            /**
             * A primitive boolean, so it is always written as true or false, unlike the object
             * fields, which Gson omits when null by default.
             */
            @Expose
            @SerializedName("overrideData")
            private boolean overrideData;

            private Variables(String token, boolean overrideData) {
                linkedinData = new LinkedinData(token);
                this.overrideData = overrideData;
            }

            private class LinkedinData {

                @Expose
                @SerializedName("accessToken")
                private String token;

                private LinkedinData(String token) {
                    this.token = token;
                }
            }
        }
    }
}
