package bike.x;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");

  public static final String APPLICATION_ID = "bike.x.hello";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "helloBike";

  public static final int VERSION_CODE = 46;

  public static final String VERSION_NAME = "3.0.7";
}
