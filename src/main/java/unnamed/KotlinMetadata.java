package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Kotlin class metadata as the compiler writes it: kind, metadata version, extra flags and data.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface KotlinMetadata {
    /**
     * RUNTIME retention keeps these values readable by reflection on the annotated class.
     */
    int k();

    int[] mv();

    int xi();

    String[] d1();
}
