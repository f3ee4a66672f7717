/*
 * Snapshots a ReadableFieldValues into its own type and value arrays when constructed, so later
 * changes to the source don't show here; setValue changes a value in place while the field types
 * stay fixed.
 */
package unnamed;

/**
 * A copy of field values whose values can be changed afterwards.
 */
public final class MutableFieldValues extends AbstractFieldValueList {

    private final FieldSet fieldSet;
    private final int[] values;

    public MutableFieldValues(ReadableFieldValues source) {
        FieldType[] types = new FieldType[source.size()];
        values = new int[source.size()];
        for (int i = 0; i < types.length; i++) {
            types[i] = source.getFieldType(i);
            values[i] = source.getValue(i);
        }
        fieldSet = new FieldSet(types);
    }

    @Override
    public FieldSet getFieldSet() {
        return fieldSet;
    }

    @Override
    public int getValue(int index) {
        return values[index];
    }

    public void setValue(int index, int value) {
        // An index outside 0 to size minus 1 throws ArrayIndexOutOfBoundsException.
        values[index] = value;
    }
}
