package com.telvivia.roboguru.twa;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.telvivia.roboguru.twa";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "production";
  public static final int VERSION_CODE = 45;
  public static final String VERSION_NAME = "2.2";
  public static final String ENV = "production";
  public static final boolean RELEASE = true;
  public static final String FORGOT_PASSWORD_URL = "https://edu.learnapp.example/forget-password";
  public static final String API_ENDPOINT = "https://gw.learnapp.example/api/v3";
  public static final String HOST_AUTH = "https://account.learnapp.example";
  public static final String HOST_WEB = "https://qa.learnapp.example";
}
