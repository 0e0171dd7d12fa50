/*
 * Empty class that declares no fields or methods.
 */
package app.ui.consent;

public class ConsentUtils {
}
