package com.norlabex.cat.dog.player;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.norlabex.cat.dog";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "fatcat";
  public static final int VERSION_CODE = 14;
  public static final String VERSION_NAME = "2.3";
}
