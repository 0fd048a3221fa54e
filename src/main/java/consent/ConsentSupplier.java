/*
 * Supplies an untyped object each time get is called.
 */
package consent;

public interface ConsentSupplier {
    Object get();
}
