/*
 * Holds a mutable provider reference, which is null until assigned.
 */
package consent;

public final class ProviderHolder {
    public Object provider;
}
