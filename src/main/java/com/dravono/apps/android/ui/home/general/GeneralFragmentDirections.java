/*
 * Builds the `NavDirections` objects a screen uses to leave for four destinations. `joinEvent`
 * carries no arguments, and `seeMore` carries a required `EventGroupType`. `eventDetails` and
 * `externalUrl` start empty and take optional strings through chained setters. Each action class
 * keeps its values in a private map keyed by argument name. When asked, it copies that map into a
 * `Bundle` for the navigation library. `equals`, `hashCode` and `toString` are computed from the
 * same map plus the fixed action id, so callers build an action, call setters, then pass it on.
 */
package com.dravono.apps.android.ui.home.general;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.dravono.apps.android.sparkchange.R;
import com.dravono.apps.android.ui.home.general.model.EventGroupType;

import java.io.Serializable;
import java.util.HashMap;

public class GeneralFragmentDirections {
  @NonNull
  public static NavDirections joinEvent() {
    // Only the destination id is carried, so the resulting arguments `Bundle` is empty.
    return new ActionOnlyNavDirections(R.id.actionJoinEvent);
  }

  @NonNull
  public static SeeMoreAction seeMore(@NonNull EventGroupType type) {
    return new SeeMoreAction(type);
  }

  @NonNull
  public static EventDetailsAction eventDetails() {
    return new EventDetailsAction();
  }

  @NonNull
  public static ExternalUrlAction externalUrl() {
    return new ExternalUrlAction();
  }

  /**
   * Navigation to `R.id.actionSeeMore` carrying one `EventGroupType` under the key `"type"`.
   */
  public static class SeeMoreAction implements NavDirections {
    /**
     * Raw map from argument name to value; the getters cast on the way out, so each key must only
     * ever hold its declared type.
     */
    private final HashMap arguments = new HashMap();

    private SeeMoreAction(@NonNull EventGroupType type) {
      // `@NonNull` is only an annotation, so the null case is checked at run time and rejected
      // with `IllegalArgumentException` before the map is filled.
      if (type == null) {
        throw new IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("type", type);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public Bundle getArguments() {
      // Copies `"type"` into a fresh `Bundle` each call; the stored map is not changed.
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("type")) {
        EventGroupType type = (EventGroupType) arguments.get("type");
        // The check is on the declared class, not the instance. A Java enum is `Serializable`, so
        // an enum that does not implement `Parcelable` goes to the `putSerializable` branch. A
        // null value is sent through `putParcelable`.
        if (Parcelable.class.isAssignableFrom(EventGroupType.class) || type == null) {
          __outBundle.putParcelable("type", Parcelable.class.cast(type));
        } else if (Serializable.class.isAssignableFrom(EventGroupType.class)) {
          __outBundle.putSerializable("type", Serializable.class.cast(type));
        } else {
          // Reached only if `EventGroupType` implements neither interface, which makes every call
          // fail the same way.
          throw new UnsupportedOperationException(EventGroupType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __outBundle;
    }

    @Override
    public int getActionId() {
      return R.id.actionSeeMore;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public EventGroupType getType() {
      // Never null for actions built through `seeMore`, since the constructor rejects null and
      // nothing else writes the map.
      return (EventGroupType) arguments.get("type");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      SeeMoreAction that = (SeeMoreAction) object;
      if (arguments.containsKey("type") != that.arguments.containsKey("type")) {
        return false;
      }
      if (getType() != null ? !getType().equals(that.getType()) : that.getType() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      // Folds the type hash `h` and action id `a` with 31. Starting from 1 this gives 31·(31+h)+a
      // = 961+31h+a, and a null type counts as 0.
      int result = 1;
      result = 31 * result + (getType() != null ? getType().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionSeeMore(actionId=" + getActionId() + "){"
          + "type=" + getType()
          + "}";
    }
  }

  /**
   * Navigation to `R.id.actionEventDetails` with up to thirteen optional string arguments; only
   * `eventId` and `eventName` have setters in this class.
   */
  public static class EventDetailsAction implements NavDirections {
    private final HashMap arguments = new HashMap();

    /**
     * Private, so instances come only from `GeneralFragmentDirections.eventDetails()`.
     */
    private EventDetailsAction() {
    }

    @NonNull
    public EventDetailsAction setEventId(@Nullable String eventId) {
      this.arguments.put("eventId", eventId);
      return this;
    }

    @NonNull
    public EventDetailsAction setEventName(@Nullable String eventName) {
      this.arguments.put("eventName", eventName);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public Bundle getArguments() {
      // Writes all thirteen keys on every call. A key never set is written as an explicit null, so
      // the receiving side always finds each key in the bundle.
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("eventId")) {
        String eventId = (String) arguments.get("eventId");
        __outBundle.putString("eventId", eventId);
      } else {
        // Putting null instead of skipping the key keeps the bundle's shape the same whether or
        // not the setter was called.
        __outBundle.putString("eventId", null);
      }
      if (arguments.containsKey("eventSlug")) {
        String eventSlug = (String) arguments.get("eventSlug");
        __outBundle.putString("eventSlug", eventSlug);
      } else {
        __outBundle.putString("eventSlug", null);
      }
      if (arguments.containsKey("eventName")) {
        String eventName = (String) arguments.get("eventName");
        __outBundle.putString("eventName", eventName);
      } else {
        __outBundle.putString("eventName", null);
      }
      if (arguments.containsKey("productId")) {
        String productId = (String) arguments.get("productId");
        __outBundle.putString("productId", productId);
      } else {
        __outBundle.putString("productId", null);
      }
      if (arguments.containsKey("exhibitorId")) {
        String exhibitorId = (String) arguments.get("exhibitorId");
        __outBundle.putString("exhibitorId", exhibitorId);
      } else {
        __outBundle.putString("exhibitorId", null);
      }
      if (arguments.containsKey("sessionId")) {
        String sessionId = (String) arguments.get("sessionId");
        __outBundle.putString("sessionId", sessionId);
      } else {
        __outBundle.putString("sessionId", null);
      }
      if (arguments.containsKey("personId")) {
        String personId = (String) arguments.get("personId");
        __outBundle.putString("personId", personId);
      } else {
        __outBundle.putString("personId", null);
      }
      if (arguments.containsKey("productsViewId")) {
        String productsViewId = (String) arguments.get("productsViewId");
        __outBundle.putString("productsViewId", productsViewId);
      } else {
        __outBundle.putString("productsViewId", null);
      }
      if (arguments.containsKey("exhibitorsViewId")) {
        String exhibitorsViewId = (String) arguments.get("exhibitorsViewId");
        __outBundle.putString("exhibitorsViewId", exhibitorsViewId);
      } else {
        __outBundle.putString("exhibitorsViewId", null);
      }
      if (arguments.containsKey("peopleViewId")) {
        String peopleViewId = (String) arguments.get("peopleViewId");
        __outBundle.putString("peopleViewId", peopleViewId);
      } else {
        __outBundle.putString("peopleViewId", null);
      }
      if (arguments.containsKey("planningsViewId")) {
        String planningsViewId = (String) arguments.get("planningsViewId");
        __outBundle.putString("planningsViewId", planningsViewId);
      } else {
        __outBundle.putString("planningsViewId", null);
      }
      if (arguments.containsKey("categoryId")) {
        String categoryId = (String) arguments.get("categoryId");
        __outBundle.putString("categoryId", categoryId);
      } else {
        __outBundle.putString("categoryId", null);
      }
      if (arguments.containsKey("chatroomViewId")) {
        String chatroomViewId = (String) arguments.get("chatroomViewId");
        __outBundle.putString("chatroomViewId", chatroomViewId);
      } else {
        __outBundle.putString("chatroomViewId", null);
      }
      return __outBundle;
    }

    @Override
    public int getActionId() {
      // Fixed per class; also feeds `equals` and `hashCode`.
      return R.id.actionEventDetails;
    }

    @Nullable
    public String getEventId() {
      // Returns null both when the key was never set and when it was set to null; only the map's
      // `containsKey` tells the two apart.
      return (String) arguments.get("eventId");
    }

    @Nullable
    public String getEventSlug() {
      return (String) arguments.get("eventSlug");
    }

    @Nullable
    public String getEventName() {
      return (String) arguments.get("eventName");
    }

    @Nullable
    public String getProductId() {
      return (String) arguments.get("productId");
    }

    @Nullable
    public String getExhibitorId() {
      return (String) arguments.get("exhibitorId");
    }

    @Nullable
    public String getSessionId() {
      return (String) arguments.get("sessionId");
    }

    @Nullable
    public String getPersonId() {
      return (String) arguments.get("personId");
    }

    @Nullable
    public String getProductsViewId() {
      return (String) arguments.get("productsViewId");
    }

    @Nullable
    public String getExhibitorsViewId() {
      return (String) arguments.get("exhibitorsViewId");
    }

    @Nullable
    public String getPeopleViewId() {
      return (String) arguments.get("peopleViewId");
    }

    @Nullable
    public String getPlanningsViewId() {
      return (String) arguments.get("planningsViewId");
    }

    @Nullable
    public String getCategoryId() {
      return (String) arguments.get("categoryId");
    }

    @Nullable
    public String getChatroomViewId() {
      return (String) arguments.get("chatroomViewId");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      EventDetailsAction that = (EventDetailsAction) object;
      if (arguments.containsKey("eventId") != that.arguments.containsKey("eventId")) {
        return false;
      }
      if (getEventId() != null ? !getEventId().equals(that.getEventId()) : that.getEventId() != null) {
        return false;
      }
      if (arguments.containsKey("eventSlug") != that.arguments.containsKey("eventSlug")) {
        return false;
      }
      if (getEventSlug() != null ? !getEventSlug().equals(that.getEventSlug()) : that.getEventSlug() != null) {
        return false;
      }
      if (arguments.containsKey("eventName") != that.arguments.containsKey("eventName")) {
        return false;
      }
      if (getEventName() != null ? !getEventName().equals(that.getEventName()) : that.getEventName() != null) {
        return false;
      }
      if (arguments.containsKey("productId") != that.arguments.containsKey("productId")) {
        return false;
      }
      if (getProductId() != null ? !getProductId().equals(that.getProductId()) : that.getProductId() != null) {
        return false;
      }
      if (arguments.containsKey("exhibitorId") != that.arguments.containsKey("exhibitorId")) {
        return false;
      }
      if (getExhibitorId() != null ? !getExhibitorId().equals(that.getExhibitorId()) : that.getExhibitorId() != null) {
        return false;
      }
      if (arguments.containsKey("sessionId") != that.arguments.containsKey("sessionId")) {
        return false;
      }
      if (getSessionId() != null ? !getSessionId().equals(that.getSessionId()) : that.getSessionId() != null) {
        return false;
      }
      if (arguments.containsKey("personId") != that.arguments.containsKey("personId")) {
        return false;
      }
      if (getPersonId() != null ? !getPersonId().equals(that.getPersonId()) : that.getPersonId() != null) {
        return false;
      }
      if (arguments.containsKey("productsViewId") != that.arguments.containsKey("productsViewId")) {
        return false;
      }
      if (getProductsViewId() != null ? !getProductsViewId().equals(that.getProductsViewId()) : that.getProductsViewId() != null) {
        return false;
      }
      if (arguments.containsKey("exhibitorsViewId") != that.arguments.containsKey("exhibitorsViewId")) {
        return false;
      }
      if (getExhibitorsViewId() != null ? !getExhibitorsViewId().equals(that.getExhibitorsViewId()) : that.getExhibitorsViewId() != null) {
        return false;
      }
      if (arguments.containsKey("peopleViewId") != that.arguments.containsKey("peopleViewId")) {
        return false;
      }
      if (getPeopleViewId() != null ? !getPeopleViewId().equals(that.getPeopleViewId()) : that.getPeopleViewId() != null) {
        return false;
      }
      if (arguments.containsKey("planningsViewId") != that.arguments.containsKey("planningsViewId")) {
        return false;
      }
      if (getPlanningsViewId() != null ? !getPlanningsViewId().equals(that.getPlanningsViewId()) : that.getPlanningsViewId() != null) {
        return false;
      }
      if (arguments.containsKey("categoryId") != that.arguments.containsKey("categoryId")) {
        return false;
      }
      if (getCategoryId() != null ? !getCategoryId().equals(that.getCategoryId()) : that.getCategoryId() != null) {
        return false;
      }
      if (arguments.containsKey("chatroomViewId") != that.arguments.containsKey("chatroomViewId")) {
        return false;
      }
      if (getChatroomViewId() != null ? !getChatroomViewId().equals(that.getChatroomViewId()) : that.getChatroomViewId() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      // Combines the thirteen values in fixed order, null counting as 0, then the action id. An
      // absent key and an explicit null hash the same even though `equals` separates them, which
      // the `hashCode` contract allows.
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
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Prints every argument, showing null for any not set.
      return "ActionEventDetails(actionId=" + getActionId() + "){"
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
  }

  /**
   * Navigation to `R.id.externalUrl` with optional `"url"` and `"title"` strings; this class only
   * offers a setter for the url.
   */
  public static class ExternalUrlAction implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ExternalUrlAction() {
    }

    @NonNull
    public ExternalUrlAction setUrl(@Nullable String url) {
      this.arguments.put("url", url);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public Bundle getArguments() {
      // Always writes both keys, using null for any not stored, mirroring `EventDetailsAction`.
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("url")) {
        String url = (String) arguments.get("url");
        __outBundle.putString("url", url);
      } else {
        __outBundle.putString("url", null);
      }
      if (arguments.containsKey("title")) {
        String title = (String) arguments.get("title");
        __outBundle.putString("title", title);
      } else {
        __outBundle.putString("title", null);
      }
      return __outBundle;
    }

    @Override
    public int getActionId() {
      return R.id.externalUrl;
    }

    @Nullable
    public String getUrl() {
      // Null when no url was set or when null was set.
      return (String) arguments.get("url");
    }

    @Nullable
    public String getTitle() {
      return (String) arguments.get("title");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ExternalUrlAction that = (ExternalUrlAction) object;
      if (arguments.containsKey("url") != that.arguments.containsKey("url")) {
        return false;
      }
      if (getUrl() != null ? !getUrl().equals(that.getUrl()) : that.getUrl() != null) {
        return false;
      }
      if (arguments.containsKey("title") != that.arguments.containsKey("title")) {
        return false;
      }
      if (getTitle() != null ? !getTitle().equals(that.getTitle()) : that.getTitle() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      // With url hash `u`, title null and action id `a`, the result is 31·(31·(31+u))+a =
      // 29791+961u+a.
      int result = 1;
      result = 31 * result + (getUrl() != null ? getUrl().hashCode() : 0);
      result = 31 * result + (getTitle() != null ? getTitle().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ExternalUrl(actionId=" + getActionId() + "){"
          + "url=" + getUrl()
          + ", title=" + getTitle()
          + "}";
    }
  }
}
