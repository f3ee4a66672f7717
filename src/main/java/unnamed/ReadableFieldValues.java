package unnamed;

/**
 * A read-only list of int values, each stored under a {@link FieldType} of a {@link FieldSet}.
 */
public interface ReadableFieldValues {

    FieldSet getFieldSet();

    int size();

    FieldType getFieldType(int index);

    int getValue(int index);

    /**
     * The same values as getValue(int), looked up by field type instead of index.
     */
    int getValue(FieldType type);

    boolean isSupported(FieldType type);

    MutableFieldValues toMutable();

    ImmutableFieldValues toImmutable();
}
