package com.soundcloud.android.crop;

/**
 * Layout resource id of the crop library.
 */
public final class i_2 {

  /**
   * Constant id, compiled in as a literal; it must match the generated resource table.
   */
  public static final int a = 2131558472;

}
