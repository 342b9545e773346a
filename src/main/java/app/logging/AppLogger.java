/*
 * Adapts OkHttp's HTTP logging interceptor to the app's logger by passing each message to
 * Logger.log.
 */
package app.logging;

import okhttp3.logging.HttpLoggingInterceptor;

import util.logging.Logger;

public final class AppLogger implements HttpLoggingInterceptor.Logger {
  public static final AppLogger instance = new AppLogger();

  @Override
  public final void log(String msg) {
    Logger.log(msg);
  }
}
