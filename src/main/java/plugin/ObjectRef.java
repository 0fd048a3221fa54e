/*
 * Holds one object reference, set at construction and replaceable later.
 */
package plugin;

public final class ObjectRef {
    public Object target;

    public ObjectRef(Object target) {
        this.target = target;
    }
}
