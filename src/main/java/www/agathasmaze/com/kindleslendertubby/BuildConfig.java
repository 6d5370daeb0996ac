package www.agathasmaze.com.kindleslendertubby;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
