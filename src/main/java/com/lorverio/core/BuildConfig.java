package com.lorverio.core;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.lorverio.core";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "lorverio";
  public static final int VERSION_CODE = 70;
  public static final String VERSION_NAME = "3.4.5";
}
