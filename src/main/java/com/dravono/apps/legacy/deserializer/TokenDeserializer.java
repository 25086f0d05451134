/*
 * Gson adapter that builds a TokenResponse from a JSON object by passing the whole object to its
 * constructor.
 */
package com.dravono.apps.legacy.deserializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import app.data.response.TokenResponse;

import java.lang.reflect.Type;

public class TokenDeserializer implements JsonDeserializer<TokenResponse> {

  @Override
  public TokenResponse deserialize(
      JsonElement json, Type typeOfT, JsonDeserializationContext context) {
    // Any input that is not a JSON object yields null rather than an exception.
    if (json == null || !json.isJsonObject()) {
      return null;
    } else {
      return new TokenResponse(json.getAsJsonObject());
    }
  }
}
