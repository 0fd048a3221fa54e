/*
 * Pairs an options menu with the callback that acts on it.
 */
package actionmenu;

import menu.MenuCallback;
import menu.OptionsMenu;

public final class ActionMenuHelper {
    public OptionsMenu menu;
    public MenuCallback callback;
}
