/*
 * Empty abstract base class that declares no fields or methods.
 */
package app.model;

public abstract class ScraperBase {
}
