package unnamed;

/**
 * Has no members. The private constructor keeps it from being instantiated outside the class.
 */
public final class EmptyUtils {

    private EmptyUtils() {
        //this utility class is not publicly instantiable
    }


}
