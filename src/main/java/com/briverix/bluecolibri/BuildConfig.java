package com.briverix.bluecolibri;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.briverix.bluecolibri.mydenso";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "mydenso";

  public static final int VERSION_CODE = 28;

  public static final String VERSION_NAME = "2.3.5-mydenso";

  public static final String COMPANY_ID = "mydenso";
}
