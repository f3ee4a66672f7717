package unnamed;

import java.lang.reflect.Type;

/**
 * A callback that tells the request layer which type its result is read into.
 */
public interface TypeAware<T> {
    /**
     * The full generic type, e.g. List<FileUploadDTO>, not only its class.
     */
    Type getType();
}
