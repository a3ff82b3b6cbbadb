/*
 * Checked exception type with no fields or constructors of its own.
 */
package unnamed;

public final class AppException3 extends Exception {
}
