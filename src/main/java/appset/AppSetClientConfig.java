/*
 * An empty configuration type with no fields or behaviour.
 */
package appset;

public final class AppSetClientConfig {
}
