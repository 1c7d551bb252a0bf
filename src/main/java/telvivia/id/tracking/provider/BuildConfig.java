package telvivia.id.tracking.provider;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "telvivia.id.tracking.provider";
  public static final String BUILD_TYPE = "release";
  public static final String API_BASE = "https://tracker.learnapp.example/";
  public static final long INTERVAL_REQUEST = 3600L;
  public static final int MAX_DATA_REQUEST = 999;
}
