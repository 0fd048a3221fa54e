/*
 * A menu that is its own root; close ignores allMenus and only sets closed.
 */
package menu;

public class OptionsMenu {
    public boolean closed;

    public OptionsMenu rootMenu() {
        return this;
    }

    public void close(boolean allMenus) {
        closed = true;
    }
}
