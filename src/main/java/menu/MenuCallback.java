/*
 * Hears menu state changes and decides whether a menu should be handled.
 */
package menu;

public interface MenuCallback {
    void onEngineStateChanged(OptionsMenu menu, boolean intercept);

    boolean shouldHandle(OptionsMenu menu);
}
