package menu;

/** A submenu, opened from item of parent. */
public class ChildMenu extends OptionsMenu {
    public final OptionsMenu parent;
    public final Object item;

    public ChildMenu(OptionsMenu parent, Object item) {
        this.parent = parent;
        this.item = item;
    }

    /**
     * Walks up the parents, so a nested submenu reports the top menu.
     */
    @Override
    public OptionsMenu rootMenu() {
        return parent.rootMenu();
    }
}
