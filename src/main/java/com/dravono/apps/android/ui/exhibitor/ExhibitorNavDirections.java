/*
 * Builds the navigation actions that lead away from an exhibitor screen. The static factory
 * methods return either an argument-free ActionOnlyNavDirections or one of three nested action
 * classes. Each nested class checks its required arguments in a private constructor and keeps them
 * in a map keyed by argument name. It copies them into a new Bundle whenever getArguments is
 * called. The same map backs the getters, equals, hashCode and toString, so two actions holding
 * equal arguments compare and hash alike.
 */
package com.dravono.apps.android.ui.exhibitor;

import android.os.Bundle;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.dravono.apps.android.sparkchange.R;

import java.util.HashMap;

public class ExhibitorNavDirections {

  /**
   * The null checks run in the action's constructor, so a null exhibitorId, categoryName or
   * eventId throws IllegalArgumentException here, at the call, not later during navigation.
   */
  public static ActionExhibitorProducts toExhibitorProducts(String exhibitorId, String rootCategoryId, String categoryId, String categoryName, String eventId) {
    return new ActionExhibitorProducts(exhibitorId, rootCategoryId, categoryId, categoryName, eventId);
  }

  /**
   * An ActionOnlyNavDirections carries only the action id, so this destination receives an empty
   * arguments Bundle.
   */
  public static NavDirections toExhibitorMembers() {
    return new ActionOnlyNavDirections(R.id.actionExhibitorMembers);
  }

  /**
   * Both arguments are required: passing null for either throws IllegalArgumentException.
   */
  public static ActionExhibitorProgram toExhibitorProgram(String exhibitorId, String eventId) {
    return new ActionExhibitorProgram(exhibitorId, eventId);
  }

  /**
   * This is argument-free like toExhibitorMembers, so the destination has to get any data it needs
   * from somewhere other than this action.
   */
  public static NavDirections toRequestMeeting() {
    return new ActionOnlyNavDirections(R.id.actionRequestMeeting);
  }

  /**
   * The color is an int and so can't be null; only exhibitorId and label are checked.
   */
  public static ActionLinkedExhibitorsList toLinkedExhibitorsList(String exhibitorId, int color, String label) {
    return new ActionLinkedExhibitorsList(exhibitorId, color, label);
  }

  /**
   * This is argument-free; all three action-only factories build a new object on each call.
   */
  public static NavDirections toExhibitors() {
    return new ActionOnlyNavDirections(R.id.actionExhibitors);
  }

  @SuppressWarnings("unused")
  public static class ActionExhibitorProducts implements NavDirections {
    /**
     * The raw map uses the same names as the Bundle keys written in getArguments. Because it is
     * untyped, every getter casts its value back to the argument's type.
     */
    private final HashMap arguments = new HashMap();

    /**
     * exhibitorId, categoryName and eventId must be non-null, while rootCategoryId and categoryId
     * may be null. Each check runs just before its put, and a throw abandons the half-filled
     * object, so no caller ever sees it.
     */
    private ActionExhibitorProducts(String exhibitorId, String rootCategoryId, String categoryId, String categoryName, String eventId) {
      if (exhibitorId == null) {
        throw new IllegalArgumentException("Argument \"exhibitorId\" is marked as non-null but was passed a null value.");
      }
      // The constructor puts all five keys, so each containsKey test below holds for every
      // instance.
      arguments.put("exhibitorId", exhibitorId);
      // This value can be null, and a null is still stored under its key, so the key counts as
      // present.
      arguments.put("rootCategoryId", rootCategoryId);
      arguments.put("categoryId", categoryId);
      if (categoryName == null) {
        throw new IllegalArgumentException("Argument \"categoryName\" is marked as non-null but was passed a null value.");
      }
      arguments.put("categoryName", categoryName);
      if (eventId == null) {
        throw new IllegalArgumentException("Argument \"eventId\" is marked as non-null but was passed a null value.");
      }
      arguments.put("eventId", eventId);
    }

    @SuppressWarnings("unchecked")
    @Override
    public Bundle getArguments() {
      // A fresh Bundle is built on every call, so changing the returned Bundle doesn't affect this
      // action or later calls.
      Bundle __result = new Bundle();
      // Every key is present (see the constructor), so all five strings are copied, including any
      // null rootCategoryId or categoryId.
      if (arguments.containsKey("exhibitorId")) {
        String exhibitorId = (String) arguments.get("exhibitorId");
        __result.putString("exhibitorId", exhibitorId);
      }
      if (arguments.containsKey("rootCategoryId")) {
        String rootCategoryId = (String) arguments.get("rootCategoryId");
        __result.putString("rootCategoryId", rootCategoryId);
      }
      if (arguments.containsKey("categoryId")) {
        String categoryId = (String) arguments.get("categoryId");
        __result.putString("categoryId", categoryId);
      }
      if (arguments.containsKey("categoryName")) {
        String categoryName = (String) arguments.get("categoryName");
        __result.putString("categoryName", categoryName);
      }
      if (arguments.containsKey("eventId")) {
        String eventId = (String) arguments.get("eventId");
        __result.putString("eventId", eventId);
      }
      return __result;
    }

    /**
     * This is the id of the graph action this object triggers; it is the same for every instance
     * of the class.
     */
    @Override
    public int getActionId() {
      return R.id.actionExhibitorProducts;
    }

    /**
     * This getter and the others read straight from the map and are never null for required
     * arguments.
     */
    @SuppressWarnings("unchecked")
    public String getExhibitorId() {
      return (String) arguments.get("exhibitorId");
    }

    @SuppressWarnings("unchecked")
    public String getRootCategoryId() {
      return (String) arguments.get("rootCategoryId");
    }

    @SuppressWarnings("unchecked")
    public String getCategoryId() {
      return (String) arguments.get("categoryId");
    }

    @SuppressWarnings("unchecked")
    public String getCategoryName() {
      return (String) arguments.get("categoryName");
    }

    @SuppressWarnings("unchecked")
    public String getEventId() {
      return (String) arguments.get("eventId");
    }

    /**
     * For each argument, equals compares presence in the map first, then the value with a
     * null-safe equals, and the action id last. For example, two actions that differ only by
     * categoryId null versus "7" fail at the categoryId value check.
     */
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      // Exact class equality, not instanceof, keeps the three action types from ever equalling
      // each other.
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionExhibitorProducts that = (ActionExhibitorProducts) object;
      // Presence checks matter only where a key could be missing; with this constructor both sides
      // always hold every key.
      if (arguments.containsKey("exhibitorId") != that.arguments.containsKey("exhibitorId")) {
        return false;
      }
      // If this side is null, equality requires the other side to be null too; otherwise
      // String.equals decides.
      if (getExhibitorId() != null ? !getExhibitorId().equals(that.getExhibitorId()) : that.getExhibitorId() != null) {
        return false;
      }
      if (arguments.containsKey("rootCategoryId") != that.arguments.containsKey("rootCategoryId")) {
        return false;
      }
      if (getRootCategoryId() != null ? !getRootCategoryId().equals(that.getRootCategoryId()) : that.getRootCategoryId() != null) {
        return false;
      }
      if (arguments.containsKey("categoryId") != that.arguments.containsKey("categoryId")) {
        return false;
      }
      if (getCategoryId() != null ? !getCategoryId().equals(that.getCategoryId()) : that.getCategoryId() != null) {
        return false;
      }
      if (arguments.containsKey("categoryName") != that.arguments.containsKey("categoryName")) {
        return false;
      }
      if (getCategoryName() != null ? !getCategoryName().equals(that.getCategoryName()) : that.getCategoryName() != null) {
        return false;
      }
      if (arguments.containsKey("eventId") != that.arguments.containsKey("eventId")) {
        return false;
      }
      if (getEventId() != null ? !getEventId().equals(that.getEventId()) : that.getEventId() != null) {
        return false;
      }
      // Both sides are the same class by now, so their action ids always match and this check
      // never fails.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    /**
     * This is consistent with equals: it mixes exactly the values equals compares, so equal
     * actions get equal hashes.
     */
    @Override
    public int hashCode() {
      // Each step multiplies by 31 and adds the next field's hash, with 0 for null; int overflow
      // simply wraps. For example, hashes 10, 0, 0, 20 and 30 go 1→41→1271→39401→1221451→37865011
      // before the action id is mixed in.
      int result = 1;
      result = 31 * result + (getExhibitorId() != null ? getExhibitorId().hashCode() : 0);
      result = 31 * result + (getRootCategoryId() != null ? getRootCategoryId().hashCode() : 0);
      result = 31 * result + (getCategoryId() != null ? getCategoryId().hashCode() : 0);
      result = 31 * result + (getCategoryName() != null ? getCategoryName().hashCode() : 0);
      result = 31 * result + (getEventId() != null ? getEventId().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    /**
     * The output lists the action id and every argument by name, with nulls printed as "null".
     */
    @Override
    public String toString() {
      return "ActionExhibitorProducts(actionId=" + getActionId() + "){"
          + "exhibitorId=" + getExhibitorId()
          + ", rootCategoryId=" + getRootCategoryId()
          + ", categoryId=" + getCategoryId()
          + ", categoryName=" + getCategoryName()
          + ", eventId=" + getEventId()
          + "}";
    }
  }

  /**
   * This action takes two required string arguments, handled by the same map-and-Bundle pattern as
   * ActionExhibitorProducts.
   */
  @SuppressWarnings("unused")
  public static class ActionExhibitorProgram implements NavDirections {
    /**
     * The map is keyed by "exhibitorId" and "eventId", the same keys used in the Bundle.
     */
    private final HashMap arguments = new HashMap();

    /**
     * exhibitorId is checked and stored before eventId, so a null eventId throws only after the
     * first put; the object is discarded either way.
     */
    private ActionExhibitorProgram(String exhibitorId, String eventId) {
      if (exhibitorId == null) {
        throw new IllegalArgumentException("Argument \"exhibitorId\" is marked as non-null but was passed a null value.");
      }
      arguments.put("exhibitorId", exhibitorId);
      if (eventId == null) {
        throw new IllegalArgumentException("Argument \"eventId\" is marked as non-null but was passed a null value.");
      }
      arguments.put("eventId", eventId);
    }

    /**
     * Both keys are always present, so the Bundle always carries both strings.
     */
    @SuppressWarnings("unchecked")
    @Override
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("exhibitorId")) {
        String exhibitorId = (String) arguments.get("exhibitorId");
        __result.putString("exhibitorId", exhibitorId);
      }
      if (arguments.containsKey("eventId")) {
        String eventId = (String) arguments.get("eventId");
        __result.putString("eventId", eventId);
      }
      return __result;
    }

    /**
     * This is fixed per class, like the other actions.
     */
    @Override
    public int getActionId() {
      return R.id.actionExhibitorProgram;
    }

    @SuppressWarnings("unchecked")
    public String getExhibitorId() {
      return (String) arguments.get("exhibitorId");
    }

    @SuppressWarnings("unchecked")
    public String getEventId() {
      return (String) arguments.get("eventId");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      // The cast is safe because of the getClass check just above.
      ActionExhibitorProgram that = (ActionExhibitorProgram) object;
      if (arguments.containsKey("exhibitorId") != that.arguments.containsKey("exhibitorId")) {
        return false;
      }
      if (getExhibitorId() != null ? !getExhibitorId().equals(that.getExhibitorId()) : that.getExhibitorId() != null) {
        return false;
      }
      if (arguments.containsKey("eventId") != that.arguments.containsKey("eventId")) {
        return false;
      }
      if (getEventId() != null ? !getEventId().equals(that.getEventId()) : that.getEventId() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    /**
     * The result is 31*(31*(31+h(exhibitorId))+h(eventId))+actionId, with h the string hash.
     */
    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getExhibitorId() != null ? getExhibitorId().hashCode() : 0);
      result = 31 * result + (getEventId() != null ? getEventId().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionExhibitorProgram(actionId=" + getActionId() + "){"
          + "exhibitorId=" + getExhibitorId()
          + ", eventId=" + getEventId()
          + "}";
    }
  }

  /**
   * This is the only action here with a primitive argument, color, so it uses int puts, casts and
   * comparisons for that field.
   */
  @SuppressWarnings("unused")
  public static class ActionLinkedExhibitorsList implements NavDirections {
    private final HashMap arguments = new HashMap();

    /**
     * color is stored boxed as an Integer under "color"; exhibitorId and label are required
     * strings.
     */
    private ActionLinkedExhibitorsList(String exhibitorId, int color, String label) {
      if (exhibitorId == null) {
        throw new IllegalArgumentException("Argument \"exhibitorId\" is marked as non-null but was passed a null value.");
      }
      arguments.put("exhibitorId", exhibitorId);
      // Autoboxing turns the int into an Integer, so getColor and getArguments unbox it on the way
      // out.
      arguments.put("color", color);
      if (label == null) {
        throw new IllegalArgumentException("Argument \"label\" is marked as non-null but was passed a null value.");
      }
      arguments.put("label", label);
    }

    @SuppressWarnings("unchecked")
    @Override
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("exhibitorId")) {
        String exhibitorId = (String) arguments.get("exhibitorId");
        __result.putString("exhibitorId", exhibitorId);
      }
      // The constructor always stores color, so this branch always runs and the unboxing cast
      // below never sees null.
      if (arguments.containsKey("color")) {
        // The cast unboxes the stored Integer back to int for Bundle.putInt.
        int color = (int) arguments.get("color");
        __result.putInt("color", color);
      }
      if (arguments.containsKey("label")) {
        String label = (String) arguments.get("label");
        __result.putString("label", label);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.actionLinkedExhibitorsList;
    }

    @SuppressWarnings("unchecked")
    public String getExhibitorId() {
      return (String) arguments.get("exhibitorId");
    }

    /**
     * The value is unboxed on each call, and it is the exact int passed to the constructor.
     */
    @SuppressWarnings("unchecked")
    public int getColor() {
      return (int) arguments.get("color");
    }

    @SuppressWarnings("unchecked")
    public String getLabel() {
      return (String) arguments.get("label");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionLinkedExhibitorsList that = (ActionLinkedExhibitorsList) object;
      if (arguments.containsKey("exhibitorId") != that.arguments.containsKey("exhibitorId")) {
        return false;
      }
      if (getExhibitorId() != null ? !getExhibitorId().equals(that.getExhibitorId()) : that.getExhibitorId() != null) {
        return false;
      }
      if (arguments.containsKey("color") != that.arguments.containsKey("color")) {
        return false;
      }
      // Primitive ints are compared with != by value, with no null handling needed.
      if (getColor() != that.getColor()) {
        return false;
      }
      if (arguments.containsKey("label") != that.arguments.containsKey("label")) {
        return false;
      }
      if (getLabel() != null ? !getLabel().equals(that.getLabel()) : that.getLabel() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    /**
     * For example, exhibitorId hash 97, color 5 and label hash 98 give 31+97=128, then
     * 31*128+5=3973, then 31*3973+98=123261, then 3821091 plus the action id.
     */
    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getExhibitorId() != null ? getExhibitorId().hashCode() : 0);
      // The color adds its raw int value, which may be negative for colors with a high alpha byte;
      // int arithmetic absorbs this.
      result = 31 * result + getColor();
      result = 31 * result + (getLabel() != null ? getLabel().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    /**
     * The color is printed as a decimal int, not as a hex color string.
     */
    @Override
    public String toString() {
      return "ActionLinkedExhibitorsList(actionId=" + getActionId() + "){"
          + "exhibitorId=" + getExhibitorId()
          + ", color=" + getColor()
          + ", label=" + getLabel()
          + "}";
    }
  }
}
