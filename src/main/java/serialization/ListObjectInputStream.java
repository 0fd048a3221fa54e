package serialization;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.util.List;

/** Reads only java.util lists, strings and boxed numbers; any other class is refused. */
public final class ListObjectInputStream extends ObjectInputStream {
    public ListObjectInputStream(InputStream in) throws IOException {
        super(in);
    }

    @Override
    protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
        Class<?> type = super.resolveClass(desc);
        String name = type.getName();
        if (type == String.class
                || (Number.class.isAssignableFrom(type) && name.startsWith("java.lang."))
                || (List.class.isAssignableFrom(type) && name.startsWith("java.util."))) {
            return type;
        }
        throw new ClassNotFoundException(name);
    }
}
