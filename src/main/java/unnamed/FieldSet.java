package unnamed;

/**
 * The ordered field types a {@link ReadableFieldValues} holds values for.
 */
public final class FieldSet {

    private final FieldType[] types;

    public FieldSet(FieldType[] types) {
        // Copied, so later changes to the caller's array leave the set as it was.
        this.types = types.clone();
    }

    public int size() {
        return types.length;
    }

    public FieldType getFieldType(int index) {
        return types[index];
    }

    /** Returns the index of the type, or -1 when the set does not hold it. */
    public int indexOf(FieldType type) {
        for (int i = 0; i < types.length; i++) {
            // Compared by identity: a different instance with the same name is not found.
            if (types[i] == type) {
                return i;
            }
        }
        return -1;
    }

    public boolean isSupported(FieldType type) {
        return indexOf(type) >= 0;
    }
}
