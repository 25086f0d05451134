/*
 * Typed navigation arguments for the session carousel: a required int start index and a required
 * non-null ProgramFragmentFactory, kept in an untyped map keyed by argument name. Instances come
 * from fromBundle, which checks a received Bundle, or from Builder, which rejects a null factory;
 * the private constructor allows no other way in. The getters cast values back out of the map, and
 * toBundle writes the same keys, so toBundle followed by fromBundle gives back equal values.
 */
package com.dravono.apps.android.ui.program.details;

import android.os.Bundle;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Navigation arguments of the session carousel (nav_program_carousel, programCarousel): the page
 * it opens on and the factory of its pages.
 */
public class ProgramCarouselFragmentArgs {
  private final HashMap values = new HashMap();

  private ProgramCarouselFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  public static ProgramCarouselFragmentArgs fromBundle(Bundle bundle) {
    ProgramCarouselFragmentArgs __result = new ProgramCarouselFragmentArgs();
    bundle.setClassLoader(ProgramCarouselFragmentArgs.class.getClassLoader());
    // This checks containsKey rather than the value, because getInt returns 0 for a missing key
    // and 0 is also a valid start index.
    if (!bundle.containsKey("startIndex")) {
      throw new IllegalArgumentException("Required argument \"startIndex\" is missing and does not have an android:defaultValue");
    }
    __result.values.put("startIndex", bundle.getInt("startIndex"));
    // The factory needs two checks: the key must be present, and a key that is present but holds
    // null fails the null check below.
    if (!bundle.containsKey("factory")) {
      throw new IllegalArgumentException("Required argument \"factory\" is missing and does not have an android:defaultValue");
    }
    ProgramFragmentFactory factory = (ProgramFragmentFactory) bundle.getSerializable("factory");
    if (factory == null) {
      throw new IllegalArgumentException("Argument \"factory\" is marked as non-null but was passed a null value.");
    }
    __result.values.put("factory", factory);
    return __result;
  }

  public int getStartIndex() {
    // The cast unboxes the stored Integer; both ways of building an instance put this key, so it
    // is never absent.
    return (int) values.get("startIndex");
  }

  public ProgramFragmentFactory getFactory() {
    return (ProgramFragmentFactory) values.get("factory");
  }

  public Bundle toBundle() {
    Bundle __result = new Bundle();
    __result.putInt("startIndex", getStartIndex());
    // The cast needs the factory object to be Serializable; otherwise it throws
    // ClassCastException.
    __result.putSerializable("factory", (Serializable) getFactory());
    return __result;
  }

  public static class Builder {
    private final HashMap values = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(int startIndex, ProgramFragmentFactory factory) {
      if (factory == null) {
        throw new IllegalArgumentException("Argument \"factory\" is marked as non-null but was passed a null value.");
      }
      this.values.put("startIndex", startIndex);
      this.values.put("factory", factory);
    }

    @SuppressWarnings("unchecked")
    public ProgramCarouselFragmentArgs build() {
      ProgramCarouselFragmentArgs result = new ProgramCarouselFragmentArgs();
      // The values are copied, so the built arguments do not share the builder's map.
      result.values.putAll(this.values);
      return result;
    }
  }
}
