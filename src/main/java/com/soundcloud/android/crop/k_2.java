package com.soundcloud.android.crop;

/**
 * Styleable attribute ids of the crop library and the indexes into that array.
 */
public final class k_2 {

  /**
   * Indexes into the array a below; each one names the attribute id at that position.
   */
  public static final int b = 0;
  public static final int c = 1;
  public static final int d = 2;
  public static final int e = 3;
  /**
   * Order matters: b, c, d and e index this array, so reordering breaks them.
   */
  public static final int[] a = new int[]{2130969142, 2130969708, 2130969713, 2130969717};

}
