/*
 * Builds a Gson-serializable body of the form {"data":{"variables":{"code":...}}} around one code
 * string, with each constructor creating the next nested level.
 */
package com.dravono.apps.legacy.bo.graphql.body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class JoinEventBody {

    @Expose
    @SerializedName("data")
    private Data data;

    /**
     * A null code leaves "code" out of the JSON under Gson's default null handling.
     */
    public JoinEventBody(String code) {
        data = new Data(code);
    }

    private class Data {

        @Expose
        @SerializedName("variables")
        private Variables variables;

        private Data(String code) {
            variables = new Variables(code);
        }

        private class Variables {

            @Expose
            @SerializedName("code")
            private String code;

            private Variables(String code) {
                this.code = code;
            }
        }

    }
}
