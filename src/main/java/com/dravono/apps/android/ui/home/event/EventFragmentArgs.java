/*
 * Holds the string arguments for the event screen in one untyped map, which is filled either from
 * a navigation Bundle through fromBundle or from the nested builder, and turns them back into a
 * Bundle with toBundle. Thirteen string keys are known. fromBundle stores every one of them and
 * uses null for keys missing from the bundle, while the builder stores only the keys it was given,
 * here only eventId. The getters read straight from the map and cast to String, and equals,
 * hashCode and toString are all built on those getters.
 */
package com.dravono.apps.android.ui.home.event;

import android.os.Bundle;

import java.util.HashMap;

public class EventFragmentArgs {
  /**
   * Maps each argument key to its String value or null. Whether a key is present at all matters to
   * equals, so a null value and a missing key are two different states.
   */
  private final HashMap values = new HashMap();

  /**
   * Used only by fromBundle, which fills every key itself.
   */
  private EventFragmentArgs() {
  }

  /**
   * Copies the builder's map with putAll, so later setter calls on the same builder do not change
   * an instance that was already built.
   */
  private EventFragmentArgs(HashMap argumentsMap) {
    this.values.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  public static EventFragmentArgs fromBundle(Bundle bundle) {
    EventFragmentArgs __result = new EventFragmentArgs();
    // Sets the class loader before any read so that unparcelling the bundle resolves classes
    // through this app's loader.
    bundle.setClassLoader(EventFragmentArgs.class.getClassLoader());
    // Every key follows the same pattern. A present key is copied with getString, which yields
    // null if the stored value is not a String. An absent key is stored as an explicit null, so
    // the map always ends up holding all thirteen keys.
    if (bundle.containsKey("eventId")) {
      String eventId;
      eventId = bundle.getString("eventId");
      __result.values.put("eventId", eventId);
    } else {
      // Storing null here, instead of skipping the key, keeps containsKey true for every key, and
      // equals relies on that.
      __result.values.put("eventId", null);
    }
    if (bundle.containsKey("eventSlug")) {
      String eventSlug;
      eventSlug = bundle.getString("eventSlug");
      __result.values.put("eventSlug", eventSlug);
    } else {
      __result.values.put("eventSlug", null);
    }
    if (bundle.containsKey("eventName")) {
      String eventName;
      eventName = bundle.getString("eventName");
      __result.values.put("eventName", eventName);
    } else {
      __result.values.put("eventName", null);
    }
    if (bundle.containsKey("productId")) {
      String productId;
      productId = bundle.getString("productId");
      __result.values.put("productId", productId);
    } else {
      __result.values.put("productId", null);
    }
    if (bundle.containsKey("exhibitorId")) {
      String exhibitorId;
      exhibitorId = bundle.getString("exhibitorId");
      __result.values.put("exhibitorId", exhibitorId);
    } else {
      __result.values.put("exhibitorId", null);
    }
    if (bundle.containsKey("sessionId")) {
      String sessionId;
      sessionId = bundle.getString("sessionId");
      __result.values.put("sessionId", sessionId);
    } else {
      __result.values.put("sessionId", null);
    }
    if (bundle.containsKey("personId")) {
      String personId;
      personId = bundle.getString("personId");
      __result.values.put("personId", personId);
    } else {
      __result.values.put("personId", null);
    }
    if (bundle.containsKey("productsViewId")) {
      String productsViewId;
      productsViewId = bundle.getString("productsViewId");
      __result.values.put("productsViewId", productsViewId);
    } else {
      __result.values.put("productsViewId", null);
    }
    if (bundle.containsKey("exhibitorsViewId")) {
      String exhibitorsViewId;
      exhibitorsViewId = bundle.getString("exhibitorsViewId");
      __result.values.put("exhibitorsViewId", exhibitorsViewId);
    } else {
      __result.values.put("exhibitorsViewId", null);
    }
    if (bundle.containsKey("peopleViewId")) {
      String peopleViewId;
      peopleViewId = bundle.getString("peopleViewId");
      __result.values.put("peopleViewId", peopleViewId);
    } else {
      __result.values.put("peopleViewId", null);
    }
    if (bundle.containsKey("planningsViewId")) {
      String planningsViewId;
      planningsViewId = bundle.getString("planningsViewId");
      __result.values.put("planningsViewId", planningsViewId);
    } else {
      __result.values.put("planningsViewId", null);
    }
    if (bundle.containsKey("categoryId")) {
      String categoryId;
      categoryId = bundle.getString("categoryId");
      __result.values.put("categoryId", categoryId);
    } else {
      __result.values.put("categoryId", null);
    }
    if (bundle.containsKey("chatroomViewId")) {
      String chatroomViewId;
      chatroomViewId = bundle.getString("chatroomViewId");
      __result.values.put("chatroomViewId", chatroomViewId);
    } else {
      __result.values.put("chatroomViewId", null);
    }
    // The returned instance has all thirteen keys present, so containsKey is true for each of them
    // in equals and toBundle.
    return __result;
  }

  @SuppressWarnings("unchecked")
  public String getCategoryId() {
    // Returns null both when the key was absent from the bundle and when it was never set through
    // the builder.
    return (String) values.get("categoryId");
  }

  @SuppressWarnings("unchecked")
  public String getChatroomViewId() {
    return (String) values.get("chatroomViewId");
  }

  @SuppressWarnings("unchecked")
  public String getEventId() {
    return (String) values.get("eventId");
  }

  @SuppressWarnings("unchecked")
  public String getEventName() {
    return (String) values.get("eventName");
  }

  @SuppressWarnings("unchecked")
  public String getEventSlug() {
    return (String) values.get("eventSlug");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    EventFragmentArgs that = (EventFragmentArgs) object;
    // Each key is compared twice: first whether both maps contain it, then whether the values are
    // equal, with null matching null. So an instance built with only eventId differs from a
    // fromBundle instance that has the same eventId and all other values null, even though their
    // hashCode values match.
    if (values.containsKey("eventId") != that.values.containsKey("eventId")) {
      return false;
    }
    // Null-safe comparison: when this side is null the other side must be null too, otherwise
    // String.equals decides.
    if (getEventId() != null ? !getEventId().equals(that.getEventId()) : that.getEventId() != null) {
      return false;
    }
    if (values.containsKey("eventSlug") != that.values.containsKey("eventSlug")) {
      return false;
    }
    if (getEventSlug() != null ? !getEventSlug().equals(that.getEventSlug()) : that.getEventSlug() != null) {
      return false;
    }
    if (values.containsKey("eventName") != that.values.containsKey("eventName")) {
      return false;
    }
    if (getEventName() != null ? !getEventName().equals(that.getEventName()) : that.getEventName() != null) {
      return false;
    }
    if (values.containsKey("productId") != that.values.containsKey("productId")) {
      return false;
    }
    if (getProductId() != null ? !getProductId().equals(that.getProductId()) : that.getProductId() != null) {
      return false;
    }
    if (values.containsKey("exhibitorId") != that.values.containsKey("exhibitorId")) {
      return false;
    }
    if (getExhibitorId() != null ? !getExhibitorId().equals(that.getExhibitorId()) : that.getExhibitorId() != null) {
      return false;
    }
    if (values.containsKey("sessionId") != that.values.containsKey("sessionId")) {
      return false;
    }
    if (getSessionId() != null ? !getSessionId().equals(that.getSessionId()) : that.getSessionId() != null) {
      return false;
    }
    if (values.containsKey("personId") != that.values.containsKey("personId")) {
      return false;
    }
    if (getPersonId() != null ? !getPersonId().equals(that.getPersonId()) : that.getPersonId() != null) {
      return false;
    }
    if (values.containsKey("productsViewId") != that.values.containsKey("productsViewId")) {
      return false;
    }
    if (getProductsViewId() != null ? !getProductsViewId().equals(that.getProductsViewId()) : that.getProductsViewId() != null) {
      return false;
    }
    if (values.containsKey("exhibitorsViewId") != that.values.containsKey("exhibitorsViewId")) {
      return false;
    }
    if (getExhibitorsViewId() != null ? !getExhibitorsViewId().equals(that.getExhibitorsViewId()) : that.getExhibitorsViewId() != null) {
      return false;
    }
    if (values.containsKey("peopleViewId") != that.values.containsKey("peopleViewId")) {
      return false;
    }
    if (getPeopleViewId() != null ? !getPeopleViewId().equals(that.getPeopleViewId()) : that.getPeopleViewId() != null) {
      return false;
    }
    if (values.containsKey("planningsViewId") != that.values.containsKey("planningsViewId")) {
      return false;
    }
    if (getPlanningsViewId() != null ? !getPlanningsViewId().equals(that.getPlanningsViewId()) : that.getPlanningsViewId() != null) {
      return false;
    }
    if (values.containsKey("categoryId") != that.values.containsKey("categoryId")) {
      return false;
    }
    if (getCategoryId() != null ? !getCategoryId().equals(that.getCategoryId()) : that.getCategoryId() != null) {
      return false;
    }
    if (values.containsKey("chatroomViewId") != that.values.containsKey("chatroomViewId")) {
      return false;
    }
    if (getChatroomViewId() != null ? !getChatroomViewId().equals(that.getChatroomViewId()) : that.getChatroomViewId() != null) {
      return false;
    }
    // Reached only after all thirteen keys have matched in both presence and value.
    return true;
  }

  @SuppressWarnings("unchecked")
  public String getExhibitorId() {
    return (String) values.get("exhibitorId");
  }

  @SuppressWarnings("unchecked")
  public String getExhibitorsViewId() {
    return (String) values.get("exhibitorsViewId");
  }

  @SuppressWarnings("unchecked")
  public String getPeopleViewId() {
    return (String) values.get("peopleViewId");
  }

  @Override
  public int hashCode() {
    // Combines the thirteen getter results in the same key order as equals. Each step multiplies
    // by 31 and adds the value's hash, or 0 for null. For example, with eventId null the first
    // step gives 31 * 1 + 0 = 31, and with every value null the result is 31 to the thirteenth
    // power wrapped by int overflow. Key presence is not hashed, only the values.
    int result = 1;
    result = 31 * result + (getEventId() != null ? getEventId().hashCode() : 0);
    result = 31 * result + (getEventSlug() != null ? getEventSlug().hashCode() : 0);
    result = 31 * result + (getEventName() != null ? getEventName().hashCode() : 0);
    result = 31 * result + (getProductId() != null ? getProductId().hashCode() : 0);
    result = 31 * result + (getExhibitorId() != null ? getExhibitorId().hashCode() : 0);
    result = 31 * result + (getSessionId() != null ? getSessionId().hashCode() : 0);
    result = 31 * result + (getPersonId() != null ? getPersonId().hashCode() : 0);
    result = 31 * result + (getProductsViewId() != null ? getProductsViewId().hashCode() : 0);
    result = 31 * result + (getExhibitorsViewId() != null ? getExhibitorsViewId().hashCode() : 0);
    result = 31 * result + (getPeopleViewId() != null ? getPeopleViewId().hashCode() : 0);
    result = 31 * result + (getPlanningsViewId() != null ? getPlanningsViewId().hashCode() : 0);
    result = 31 * result + (getCategoryId() != null ? getCategoryId().hashCode() : 0);
    result = 31 * result + (getChatroomViewId() != null ? getChatroomViewId().hashCode() : 0);
    return result;
  }

  @SuppressWarnings("unchecked")
  public String getPersonId() {
    return (String) values.get("personId");
  }

  @SuppressWarnings("unchecked")
  public String getPlanningsViewId() {
    return (String) values.get("planningsViewId");
  }

  @SuppressWarnings("unchecked")
  public String getProductId() {
    return (String) values.get("productId");
  }

  @SuppressWarnings("unchecked")
  public String getProductsViewId() {
    return (String) values.get("productsViewId");
  }

  @SuppressWarnings("unchecked")
  public String getSessionId() {
    return (String) values.get("sessionId");
  }

  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    // Writes all thirteen keys into a new bundle. A key missing from the map is written as an
    // explicit null string, so the bundle holds every key however this object was created.
    Bundle __outBundle = new Bundle();
    if (values.containsKey("eventId")) {
      String eventId = (String) values.get("eventId");
      __outBundle.putString("eventId", eventId);
    } else {
      __outBundle.putString("eventId", null);
    }
    if (values.containsKey("eventSlug")) {
      String eventSlug = (String) values.get("eventSlug");
      __outBundle.putString("eventSlug", eventSlug);
    } else {
      __outBundle.putString("eventSlug", null);
    }
    if (values.containsKey("eventName")) {
      String eventName = (String) values.get("eventName");
      __outBundle.putString("eventName", eventName);
    } else {
      __outBundle.putString("eventName", null);
    }
    if (values.containsKey("productId")) {
      String productId = (String) values.get("productId");
      __outBundle.putString("productId", productId);
    } else {
      __outBundle.putString("productId", null);
    }
    if (values.containsKey("exhibitorId")) {
      String exhibitorId = (String) values.get("exhibitorId");
      __outBundle.putString("exhibitorId", exhibitorId);
    } else {
      __outBundle.putString("exhibitorId", null);
    }
    if (values.containsKey("sessionId")) {
      String sessionId = (String) values.get("sessionId");
      __outBundle.putString("sessionId", sessionId);
    } else {
      __outBundle.putString("sessionId", null);
    }
    if (values.containsKey("personId")) {
      String personId = (String) values.get("personId");
      __outBundle.putString("personId", personId);
    } else {
      __outBundle.putString("personId", null);
    }
    if (values.containsKey("productsViewId")) {
      String productsViewId = (String) values.get("productsViewId");
      __outBundle.putString("productsViewId", productsViewId);
    } else {
      __outBundle.putString("productsViewId", null);
    }
    if (values.containsKey("exhibitorsViewId")) {
      String exhibitorsViewId = (String) values.get("exhibitorsViewId");
      __outBundle.putString("exhibitorsViewId", exhibitorsViewId);
    } else {
      __outBundle.putString("exhibitorsViewId", null);
    }
    if (values.containsKey("peopleViewId")) {
      String peopleViewId = (String) values.get("peopleViewId");
      __outBundle.putString("peopleViewId", peopleViewId);
    } else {
      __outBundle.putString("peopleViewId", null);
    }
    if (values.containsKey("planningsViewId")) {
      String planningsViewId = (String) values.get("planningsViewId");
      __outBundle.putString("planningsViewId", planningsViewId);
    } else {
      __outBundle.putString("planningsViewId", null);
    }
    if (values.containsKey("categoryId")) {
      String categoryId = (String) values.get("categoryId");
      __outBundle.putString("categoryId", categoryId);
    } else {
      __outBundle.putString("categoryId", null);
    }
    if (values.containsKey("chatroomViewId")) {
      String chatroomViewId = (String) values.get("chatroomViewId");
      __outBundle.putString("chatroomViewId", chatroomViewId);
    } else {
      __outBundle.putString("chatroomViewId", null);
    }
    return __outBundle;
  }

  @Override
  public String toString() {
    // Lists every argument through its getter and prints null for missing or null values. For
    // example, a builder instance with eventId "42" prints "EventFragmentArgs{eventId=42,
    // eventSlug=null, ..." and continues with null for the rest.
    return "EventFragmentArgs{"
        + "eventId=" + getEventId()
        + ", eventSlug=" + getEventSlug()
        + ", eventName=" + getEventName()
        + ", productId=" + getProductId()
        + ", exhibitorId=" + getExhibitorId()
        + ", sessionId=" + getSessionId()
        + ", personId=" + getPersonId()
        + ", productsViewId=" + getProductsViewId()
        + ", exhibitorsViewId=" + getExhibitorsViewId()
        + ", peopleViewId=" + getPeopleViewId()
        + ", planningsViewId=" + getPlanningsViewId()
        + ", categoryId=" + getCategoryId()
        + ", chatroomViewId=" + getChatroomViewId()
        + "}";
  }

  /**
   * Builds instances in code rather than from a bundle. Keys that are never set stay absent from
   * its map and from the built instance.
   */
  public static class EventFragmentArgsBuilder {
    private final HashMap values = new HashMap();

    @SuppressWarnings("unchecked")
    public EventFragmentArgs build() {
      // Each build call makes a new instance with its own copy of the current map, so one builder
      // can produce several independent instances.
      EventFragmentArgs __result = new EventFragmentArgs(values);
      return __result;
    }

    @SuppressWarnings("unchecked")
    public EventFragmentArgsBuilder setEventId(String eventId) {
      // Stores the value even when it is null, which still marks the key as present, and a later
      // call replaces the earlier value. Returns this so calls can be chained.
      this.values.put("eventId", eventId);
      return this;
    }
  }
}
