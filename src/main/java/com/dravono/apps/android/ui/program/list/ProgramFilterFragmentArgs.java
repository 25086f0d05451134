/*
 * Carries the programme filter screen's four arguments (viewId, eventId, label and color) in a map
 * keyed by their names. fromBundle reads and checks them from a Bundle, Builder sets them directly
 * from values, and toBundle writes them back under the same keys, so fromBundle can read a Bundle
 * made by toBundle. The constructor is private, so instances come only from fromBundle or
 * Builder.build.
 */
package com.dravono.apps.android.ui.program.list;

import android.os.Bundle;

import java.util.HashMap;

/**
 * Navigation arguments of the programme (nav_program, programFilterFragment): the programme view
 * and its event, the screen's label and colour.
 */
public class ProgramFilterFragmentArgs {
  /**
   * The three strings are stored as String and color as a boxed Integer, and each getter casts its
   * entry back.
   */
  private final HashMap values = new HashMap();

  private ProgramFilterFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  public static ProgramFilterFragmentArgs fromBundle(Bundle bundle) {
    ProgramFilterFragmentArgs __result = new ProgramFilterFragmentArgs();
    bundle.setClassLoader(ProgramFilterFragmentArgs.class.getClassLoader());
    // The strings are checked in this order and the first failing one is named, so a bundle
    // missing both viewId and label fails on viewId.
    for (String key : new String[]{"viewId", "eventId", "label"}) {
      if (!bundle.containsKey(key) || bundle.getString(key) == null) {
        throw new IllegalArgumentException("Required argument \"" + key + "\" is missing or null");
      }
      __result.values.put(key, bundle.getString(key));
    }
    // color needs no null check because getInt returns a primitive, so only the key has to exist.
    if (!bundle.containsKey("color")) {
      throw new IllegalArgumentException("Required argument \"color\" is missing and does not have an android:defaultValue");
    }
    __result.values.put("color", bundle.getInt("color"));
    return __result;
  }

  public String getViewId() {
    return (String) values.get("viewId");
  }

  public String getEventId() {
    return (String) values.get("eventId");
  }

  public String getLabel() {
    return (String) values.get("label");
  }

  public int getColor() {
    // Unboxing would throw on a missing entry, but fromBundle and the Builder both always put
    // color.
    return (int) values.get("color");
  }

  public Bundle toBundle() {
    Bundle __result = new Bundle();
    __result.putString("viewId", getViewId());
    __result.putString("eventId", getEventId());
    __result.putString("label", getLabel());
    __result.putInt("color", getColor());
    return __result;
  }

  public static class Builder {
    private final HashMap values = new HashMap();

    /**
     * Unlike fromBundle, the Builder checks nothing, so a null string passes through and toBundle
     * writes it as null.
     */
    @SuppressWarnings("unchecked")
    public Builder(String viewId, String eventId, String label, int color) {
      this.values.put("viewId", viewId);
      this.values.put("eventId", eventId);
      this.values.put("label", label);
      this.values.put("color", color);
    }

    @SuppressWarnings("unchecked")
    public ProgramFilterFragmentArgs build() {
      ProgramFilterFragmentArgs result = new ProgramFilterFragmentArgs();
      // The builder's map is copied, so each build gives a separate instance.
      result.values.putAll(this.values);
      return result;
    }
  }
}
