/*
 * Runtime-retained annotation for types that carries an array of classes, which can be read by
 * reflection while the program runs.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ClassList {

    Class<?>[] value();
}
