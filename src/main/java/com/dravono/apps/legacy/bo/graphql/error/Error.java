/*
 * Carries one GraphQL error, either parsed from the error JSON object (whose "_id" key fills id)
 * or created locally from only an error code. The second constructor leaves id, path and message
 * null and code 0.
 */
package com.dravono.apps.legacy.bo.graphql.error;

import com.google.gson.JsonObject;

import app.util.JsonHelper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class Error {

    //region ------------- ERROR CODE ID CONST -------------
    private static final String CONNECTION_REQUEST_EXCEEDED_CODE_ID = "CONNECTION_REQUEST_EXCEEDED";
    private static final String PLANNING_OVERLAPPED_CODE_ID = "PLANNING_OVERLAPPED";
    //endregion

    @Retention(RetentionPolicy.SOURCE)
    public @interface ERROR_CODE_ID_ENUM_KEY {
    }

    //region ------------- FIELDS -------------
    public String id;
    public int code;
    public String path;
    public String message;
    public String errorCode;
    //endregion

    //region ------------- CONSTRUCTORS -------------
    public Error(final JsonObject errObj){
        this.id = JsonHelper.getJsonString(errObj, "_id");
        this.code = JsonHelper.getJsonInt(errObj, "code");
        this.path = JsonHelper.getJsonString(errObj, "path");
        this.message = JsonHelper.getJsonString(errObj, "message");
        this.errorCode = JsonHelper.getJsonString(errObj, "errorCode");
    }

    /**
     * The ERROR_CODE_ID_ENUM_KEY annotation has no members and is kept only in source, so it has
     * no runtime effect. It just marks that the string is meant to be a code such as the constants
     * above.
     */
    public Error(@ERROR_CODE_ID_ENUM_KEY final String errorCode) {
        this.errorCode = errorCode;
    }
    //endregion
}
