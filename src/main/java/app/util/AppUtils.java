/*
 * Declares no fields or methods, so it adds no behavior.
 */
package app.util;

public class AppUtils {
}
