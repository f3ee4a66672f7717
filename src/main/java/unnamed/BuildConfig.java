package unnamed;

public final class BuildConfig {
  /**
   * A compile-time false, so branches on DEBUG are dropped by javac. Changing it requires
   * recompiling the callers.
   */
  public static final boolean DEBUG = false;

  public static final String APPCOMPAT_PACKAGE = "org.jetbrains.anko.generated.appcompatV7";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 106;
  public static final String VERSION_NAME = "0.10.8";
}
