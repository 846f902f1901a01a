/*
 * Writes formatted messages to the Android log under one shared tag unless disableLogging has been
 * called; each public method passes a priority to log.
 */
package com.selladex.loader.util;

import android.util.Log;

import com.selladex.loader.base.AppConstants;

public final class Logger {
	/**
	 * Volatile so that a switch made on one thread is seen by loggers on other threads; nothing
	 * turns logging back on.
	 */
	private static volatile boolean loggingDisabled = false;

	public static void disableLogging() {
		loggingDisabled = true;
	}

	private static void log(int priority, Throwable t, String message,
			Object... args) {
		if (loggingDisabled)
			return;

		// Formats only when arguments are given, so a literal % in a plain message is left as is.
		if (args.length > 0) {
			message = String.format(message, args);
		}
		if (t != null) {
			if (message == null) {
				message = t.getMessage();
			}
			message = String.format("%1$s\n%2$s", message,
					Log.getStackTraceString(t));
		}

		Log.println(priority, AppConstants.LOG_TAG, message);
	}

	public static void debug(String message, Object... args) {
		log(Log.DEBUG, null, message, args);
	}

	public static void error(Throwable t) {
		log(Log.ERROR, t, null);
	}

	public static void info(String message, Object... args) {
		log(Log.INFO, null, message, args);
	}

	public static void warn(String message, Object... args) {
		log(Log.WARN, null, message, args);
	}

	public static void error(String message, Object... args) {
		log(Log.ERROR, null, message, args);
	}
}
