package serialization;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.util.List;

/** Reads only java.util lists, strings and boxed numbers, and arrays of them; any other class is refused. */
public final class ListObjectInputStream extends ObjectInputStream {
    public ListObjectInputStream(InputStream in) throws IOException {
        super(in);
    }

    @Override
    protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
        // The class must still resolve normally; the checks below only narrow the accepted set.
        Class<?> type = super.resolveClass(desc);
        // A list such as Arrays.asList is stored with its array, whose elements are checked one by one.
        Class<?> kind = type.isArray() ? type.getComponentType() : type;
        String name = kind.getName();
        // java.util.Arrays$ArrayList and Integer pass by package, and Object[] by its element
        // type. Date or Date[] fails every test.
        if ((type.isArray() && kind == Object.class)
                || kind == String.class
                || (Number.class.isAssignableFrom(kind) && name.startsWith("java.lang."))
                || (List.class.isAssignableFrom(kind) && name.startsWith("java.util."))) {
            return type;
        }
        // Throwing here makes readObject fail on the refused class.
        throw new ClassNotFoundException(type.getName());
    }
}
