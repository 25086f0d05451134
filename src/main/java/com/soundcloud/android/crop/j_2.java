package com.soundcloud.android.crop;

/**
 * String resource ids of the crop library.
 */
public final class j_2 {

  /**
   * Constant ids, compiled in as literals; they must match the generated resources.
   */
  public static final int a = 2131952032;
  public static final int b = 2131952033;
  public static final int c = 2131952034;

}
