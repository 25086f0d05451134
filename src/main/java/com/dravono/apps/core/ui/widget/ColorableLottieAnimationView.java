/*
 * Lottie view whose animation layers can be recolored at runtime from an AppColoring. Two fixed
 * key path tables name the layers to recolor. applyColoring attaches a color filter callback to
 * each entry, giving one table the primary color and the other the secondary color. Layers whose
 * names or nesting match no entry keep the colors from the animation file.
 */
package com.dravono.apps.core.ui.widget;

import android.content.Context;
import android.graphics.ColorFilter;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.SimpleColorFilter;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.value.LottieValueCallback;

import app.coloring.AppColoring;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * To allow the primary and secondary colors to be configured, we map primary and secondary
 * {@link KeyPath} arrays to provide to {@link #addValueCallback(KeyPath, Object, LottieValueCallback)}
 */
public final class ColorableLottieAnimationView extends LottieAnimationView {

  /**
   * {@link KeyPath}'s of {@link com.airbnb.lottie.model.layer.Layer}'s which use primary color
   */
  private final static KeyPath[] PRIMARY_LAYERS;
  /**
   * {@link KeyPath}'s of {@link com.airbnb.lottie.model.layer.Layer}'s which use secondary color
   */
  private final static KeyPath[] SECONDARY_LAYERS;

  static {
    // Entries repeat the same fill and stroke layer names at zero to three enclosing "composition"
    // levels, since a key path without wildcards matches only one exact nesting depth.
    PRIMARY_LAYERS = new KeyPath[]{
        new KeyPath("primary", "fill_group", "Fond 1"),
        new KeyPath("primary", "stroke", "group", "Contour 1"),
        new KeyPath("primary", "stroke_group", "Contour 1"),
        new KeyPath("composition", "primary", "fill_group", "Fond 1"),
        new KeyPath("composition", "primary", "stroke_group", "Contour 1"),
        new KeyPath("composition", "composition", "primary", "fill_group", "Fond 1"),
        new KeyPath("composition", "composition", "primary", "stroke_group", "Contour 1"),
        new KeyPath("composition", "composition", "composition", "primary", "fill_group", "Fond 1"),
        new KeyPath("composition", "composition", "composition", "primary", "stroke_group", "Contour 1")
    };

    // Secondary layers are listed only beneath one to three "composition" levels, never at the top
    // level.
    SECONDARY_LAYERS = new KeyPath[]{
        new KeyPath("composition", "secondary", "fill_group", "Fond 1"),
        new KeyPath("composition", "secondary", "stroke_group", "Contour 1"),
        new KeyPath("composition", "composition", "secondary", "fill_group", "Fond 1"),
        new KeyPath("composition", "composition", "secondary", "stroke_group", "Contour 1"),
        new KeyPath("composition", "composition", "composition", "secondary", "fill_group", "Fond 1"),
        new KeyPath("composition", "composition", "composition", "secondary", "stroke_group", "Contour 1")
    };
  }

  /**
   * Mask 4 makes the bridge constructor replace defStyle with 0 while keeping attrs.
   */
  public ColorableLottieAnimationView(Context context, AttributeSet attrs) {
    this(context, attrs, 0, 4, null);
  }

  public final void applyColoring(AppColoring coloring) {
    /*
    Set primary and secondary coloring
     */
    LottieValueCallback<ColorFilter> primaryColorValueCallback = new LottieValueCallback<ColorFilter>(new SimpleColorFilter(coloring.getPrimaryColor()));
    // One callback per color is shared by every key path in its table, so each matching layer gets
    // the same filter.
    LottieValueCallback<ColorFilter> secondaryColorValueCallback = new LottieValueCallback<ColorFilter>(new SimpleColorFilter(coloring.getSecondaryColor()));

    // The tables share no key path, since each entry names either a primary or a secondary layer,
    // so no layer receives both filters.
    for (final KeyPath layerKeyPath : PRIMARY_LAYERS) {
      addValueCallback(layerKeyPath, LottieProperty.COLOR_FILTER, primaryColorValueCallback);
    }
    for (final KeyPath layerKeyPath : SECONDARY_LAYERS) {
      addValueCallback(layerKeyPath, LottieProperty.COLOR_FILTER, secondaryColorValueCallback);
    }
  }

  /**
   * Mask bit 2 drops attrs and bit 4 replaces defStyle with 0 before delegating to the
   * three-argument constructor.
   */
  public ColorableLottieAnimationView(Context context, AttributeSet attrs, int defStyle, int mask, DefaultConstructorMarker marker) {
    this(context, (mask & 2) != 0 ? (AttributeSet) null : attrs, (mask & 4) != 0 ? 0 : defStyle);
  }

  public ColorableLottieAnimationView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }
}
