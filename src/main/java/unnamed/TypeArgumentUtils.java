package unnamed;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;

/**
 * Reads the result type a callback class was declared with, e.g. List&lt;FileUploadDTO&gt; for
 * {@code new MyCommonCallBack<List<FileUploadDTO>>() {...}}.
 */
public class TypeArgumentUtils {

    /**
     * The first type argument of the nearest generic superclass of {@code cls}; Object when the
     * argument is left open (a type variable).
     */
    public static Type getTypeArgument(Class<?> cls) {
        Class<?> c = cls;
        // Climbs the superclass chain until a parameterized superclass appears; reaching Object,
        // or null for an interface, gives Object.
        while (c != null && c != Object.class) {
            Type superType = c.getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                // Only the first argument is read: a superclass declared with <K, V> gives K.
                Type arg = ((ParameterizedType) superType).getActualTypeArguments()[0];
                if (arg instanceof WildcardType) {
                    // "? extends Foo" gives Foo; a plain "?" gives Object, its upper bound.
                    arg = ((WildcardType) arg).getUpperBounds()[0];
                }
                // A type variable, e.g. T passed on by a generic subclass, has no class at run
                // time, so Object is returned.
                return arg instanceof TypeVariable ? Object.class : arg;
            }
            c = c.getSuperclass();
        }
        return Object.class;
    }

    /**
     * The class behind {@link #getTypeArgument}: List for List&lt;FileUploadDTO&gt;.
     */
    public static Class<?> getRawTypeArgument(Class<?> cls) {
        return rawType(getTypeArgument(cls));
    }

    private static Class<?> rawType(Type type) {
        if (type instanceof Class) {
            return (Class<?>) type;
        }
        if (type instanceof ParameterizedType) {
            return rawType(((ParameterizedType) type).getRawType());
        }
        if (type instanceof GenericArrayType) {
            // An array type becomes the class of an empty array: List<X>[] gives List[].
            return java.lang.reflect.Array.newInstance(
                    rawType(((GenericArrayType) type).getGenericComponentType()), 0).getClass();
        }
        return Object.class;
    }
}
