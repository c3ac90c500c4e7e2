package kg.yaros.officetime;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "kg.yaros.officetime";

  public static final String BUILD_TYPE = "release";

  public static final int VERSION_CODE = 42;

  public static final String VERSION_NAME = "1.2.42";

  public static final boolean IS_DEBUG = false;

  public static final String BASE_NEWPS_URL = "https://payments.example:7443";

  public static final String BASE_NEWPS_PATH = "/pays-0.0.1";
}
