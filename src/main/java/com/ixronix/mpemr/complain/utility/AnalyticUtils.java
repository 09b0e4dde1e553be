/*
 * Declares a public class with no fields or methods, only the implicit default constructor.
 */
package com.ixronix.mpemr.complain.utility;

public class AnalyticUtils {
}
