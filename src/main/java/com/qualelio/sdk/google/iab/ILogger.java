/*
 * Logging callback with three levels: log, error and warning.
 */
package com.qualelio.sdk.google.iab;

public interface ILogger {

	void log(String m);
	void error(String m);
	void warning(String m);
}
