/*
 * Tag-based logging whose output depends on the subclass's isEnabled. When it is enabled, debug,
 * error and warn go to the Android log, and reports are written as warnings. When it is disabled,
 * those three levels stay silent and reports are sent to analytics as exceptions carrying the
 * message plus the stack trace.
 */
package ab.galtarex.logging;

import ab.trace.StackTraces;

import ab.galtarex.analytics.AnalyticsTracker;
import ab.galtarex.ui.AppAccess;

import android.content.Context;
import android.util.Log;

public abstract class Logger {
  private String tag;

  public Logger(String tag) {
    this.tag = tag;
  }

  protected abstract boolean isEnabled();

  private void writeLog(AnalyticsTracker tracker, String message, Throwable t, boolean fatal) {
    // The trace is appended after a newline before branching, so the log and analytics receive the
    // same text.
    String msg = message + "\n" + StackTraces.stackTraceToString(t);
    if (isEnabled()) {
      Log.w(tag, msg);
    } else {
      tracker.sendException(msg, fatal);
    }
  }

  /**
   Note: when {@link #isEnabled()}, logs exception, otherwise sends it
   to analytics.
   */
  public void report(Context context,
                     Throwable t,
                     boolean fatal,
                     String message) {
    writeLog(AppAccess.getApp(context), message, t, fatal);
  }

  public void report(Context context,
                     Throwable t,
                     boolean fatal,
                     String message,
                     Object... args) {
    // The message is formatted before isEnabled is checked, so a malformed format string throws
    // even when nothing would be written; the varargs debug and error overloads behave the same
    // way.
    report(context, t, fatal, String.format(message, args));
  }

  public void debug(String message) {
    if (isEnabled()) {
      Log.d(tag, message);
    }
  }

  public void debug(String message, Object... args) {
    debug(String.format(message, args));
  }

  public void error(String message) {
    if (isEnabled()) {
      Log.e(tag, message);
    }
  }

  public void error(String message, Object... args) {
    error(String.format(message, args));
  }

  public void warn(String message) {
    if (isEnabled()) {
      Log.w(tag, message);
    }
  }
}
