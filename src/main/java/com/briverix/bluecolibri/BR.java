package com.briverix.bluecolibri;

/**
 * Constant ids for the data variables used in the data binding layouts.
 */
public class BR {
  /**
   * Id 0 is reserved for notifying a change to every variable at once.
   */
  public static final int _all = 0;

  public static final int viewModel = 1;
}
