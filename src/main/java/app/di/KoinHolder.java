package app.di;

import org.koin.core.KoinApplication;

/** Holder for the application's Koin instance. */
public abstract class KoinHolder {
  /**
   * Initialized once when the class loads; every reader shares this instance.
   */
  public static final KoinApplication koinApplication = KoinApplication.Companion.init();
  public static boolean isStarted = false;
}
