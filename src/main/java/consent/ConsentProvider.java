/*
 * Wraps a ProviderHolder, whose provider field can still change after construction.
 */
package consent;

public final class ConsentProvider {
    public final ProviderHolder holder;

    public ConsentProvider(ProviderHolder holder) {
        this.holder = holder;
    }
}
