/*
 * Gson adapter that turns a JSON object into a SubscriptionResponse by passing the whole object to
 * its constructor.
 */
package com.dravono.apps.legacy.deserializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import app.data.response.SubscriptionResponse;

import java.lang.reflect.Type;

public class OauthInfoDeserializer implements JsonDeserializer<SubscriptionResponse> {

  @Override
  public SubscriptionResponse deserialize(
      JsonElement json, Type typeOfT, JsonDeserializationContext context) {
    // JSON null, arrays and primitives yield null rather than throwing.
    if (json == null || !json.isJsonObject()) {
      return null;
    } else {
      return new SubscriptionResponse(json.getAsJsonObject());
    }
  }
}
