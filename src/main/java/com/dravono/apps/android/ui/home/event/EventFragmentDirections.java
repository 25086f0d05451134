/*
 * Builds the navigation directions that leave the event screen: one action without arguments, and
 * PeopleList, which carries five arguments to a people list. PeopleList keeps its arguments in a
 * map that its private constructor fills once and rejects null strings at runtime. It hands the
 * arguments to the navigation library as a Bundle through getArguments, together with the
 * destination id from getActionId.
 */
package com.dravono.apps.android.ui.home.event;

import android.os.Bundle;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.dravono.apps.android.sparkchange.R;

import java.util.HashMap;

public class EventFragmentDirections {
  /**
   * Returns directions that carry only the action id, so no argument bundle is passed along.
   */
  public static NavDirections actionToExhibitors() {
    return new ActionOnlyNavDirections(R.id.actionExhibitors);
  }

  /**
   * Public way to create PeopleList, whose constructor is private. A null string argument makes it
   * throw IllegalArgumentException.
   */
  @NonNull
  public static PeopleList actionToPeopleList(
      @NonNull String viewId, @NonNull String eventId, @NonNull String eventName,
      @NonNull String title, @ColorInt int color) {
    return new PeopleList(viewId, eventId, eventName, title, color);
  }

  public static class PeopleList implements NavDirections {
    /**
     * Argument map filled only in the constructor. The int color is boxed when stored and unboxed
     * by getColor.
     */
    private final HashMap values = new HashMap();

    private PeopleList(@NonNull String viewId, @NonNull String eventId, @NonNull String eventName,
        @NonNull String title, @ColorInt int color) {
      // The @NonNull annotations are not enforced at runtime, so each string is checked here in
      // parameter order. The first null one aborts construction, and its name appears in the
      // message.
      if (viewId == null) {
        throw new IllegalArgumentException("Argument \"viewId\" is marked as non-null but was passed a null value.");
      }
      this.values.put("viewId", viewId);
      if (eventId == null) {
        throw new IllegalArgumentException("Argument \"eventId\" is marked as non-null but was passed a null value.");
      }
      this.values.put("eventId", eventId);
      if (eventName == null) {
        throw new IllegalArgumentException("Argument \"eventName\" is marked as non-null but was passed a null value.");
      }
      this.values.put("eventName", eventName);
      if (title == null) {
        throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
      }
      this.values.put("title", title);
      this.values.put("color", color);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      // The constructor sets every key, so each containsKey check passes. The bundle therefore
      // always holds viewId, eventId, eventName and title as strings and color as an int.
      Bundle __outBundle = new Bundle();
      if (values.containsKey("viewId")) {
        String viewId = (String) values.get("viewId");
        __outBundle.putString("viewId", viewId);
      }
      if (values.containsKey("eventId")) {
        String eventId = (String) values.get("eventId");
        __outBundle.putString("eventId", eventId);
      }
      if (values.containsKey("eventName")) {
        String eventName = (String) values.get("eventName");
        __outBundle.putString("eventName", eventName);
      }
      if (values.containsKey("title")) {
        String title = (String) values.get("title");
        __outBundle.putString("title", title);
      }
      if (values.containsKey("color")) {
        int color = (int) values.get("color");
        __outBundle.putInt("color", color);
      }
      return __outBundle;
    }

    @Override
    public int getActionId() {
      // Destination action that the navigation library follows with this object. equals and
      // hashCode both include it.
      return R.id.peopleList;
    }

    @SuppressWarnings("unchecked")
    @ColorInt
    public int getColor() {
      // Unboxes the stored Integer. The constructor always stores color, so this never unboxes
      // null.
      return (int) values.get("color");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getEventId() {
      return (String) values.get("eventId");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getEventName() {
      return (String) values.get("eventName");
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      PeopleList that = (PeopleList) object;
      // Compares each key's presence and value in the constructor's order, the strings null-safely
      // and color as a plain int, and finally the action id.
      if (values.containsKey("viewId") != that.values.containsKey("viewId")) {
        return false;
      }
      if (getViewId() != null ? !getViewId().equals(that.getViewId()) : that.getViewId() != null) {
        return false;
      }
      if (values.containsKey("eventId") != that.values.containsKey("eventId")) {
        return false;
      }
      if (getEventId() != null ? !getEventId().equals(that.getEventId()) : that.getEventId() != null) {
        return false;
      }
      if (values.containsKey("eventName") != that.values.containsKey("eventName")) {
        return false;
      }
      if (getEventName() != null ? !getEventName().equals(that.getEventName()) : that.getEventName() != null) {
        return false;
      }
      if (values.containsKey("title") != that.values.containsKey("title")) {
        return false;
      }
      if (getTitle() != null ? !getTitle().equals(that.getTitle()) : that.getTitle() != null) {
        return false;
      }
      if (values.containsKey("color") != that.values.containsKey("color")) {
        return false;
      }
      if (getColor() != that.getColor()) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getTitle() {
      return (String) values.get("title");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getViewId() {
      return (String) values.get("viewId");
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Folds the four strings, the color and the action id with the multiply-by-31 step, using 0
      // for a null string. A negative color simply adds a negative term, and overflow wraps
      // around.
      result = 31 * result + (getViewId() != null ? getViewId().hashCode() : 0);
      result = 31 * result + (getEventId() != null ? getEventId().hashCode() : 0);
      result = 31 * result + (getEventName() != null ? getEventName().hashCode() : 0);
      result = 31 * result + (getTitle() != null ? getTitle().hashCode() : 0);
      result = 31 * result + getColor();
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Prints the action id first, then the five arguments in constructor order, as in
      // "PeopleList(actionId=...){viewId=..., eventId=..., ...}".
      return "PeopleList(actionId=" + getActionId() + "){"
          + "viewId=" + getViewId()
          + ", eventId=" + getEventId()
          + ", eventName=" + getEventName()
          + ", title=" + getTitle()
          + ", color=" + getColor()
          + "}";
    }
  }
}
