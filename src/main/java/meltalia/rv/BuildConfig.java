package meltalia.rv;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "meltalia.rv";
  public static final String BUILD_TYPE = "release";
  public static final String SERVER_URL = "https://files.example:9443/";
  public static final String RESOURCES_URL = "http://resources.example/";
  public static final String SHARE_PERIODIC_URL = "https://share.example/reproductor/oracion/";
  public static final String SHARE_SERIE_URL = "https://share.example/serie/";
  public static final String SHARE_SPECIAL_URL = "https://share.example/reproductor/especial/";
  public static final String MP3URLROOT = "https://files.example/file?pray=";
  public static final String MP3URLFINALPLAY = "&mp3&project=rezandovoy&type=app";
  public static final String MP3URLFINALDOWNLOAD = "&download&project=rezandovoy&type=app";
  public static final int VERSION_CODE = 400013;
  public static final String VERSION_NAME = "4.0.13";
}
