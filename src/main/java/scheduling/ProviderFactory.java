/*
 * Returns an untyped object from create.
 */
package scheduling;

public interface ProviderFactory {
    Object create();
}
