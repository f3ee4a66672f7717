package unnamed;

/**
 * Turns field values into text.
 */
public interface FieldValueFormatter {

    String print(ReadableFieldValues values);
}
