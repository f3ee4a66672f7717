/*
 * Provides shared behaviour for field-value collections on top of getFieldSet and getValue(int),
 * which it does not define. Lookups, size and field types delegate to the field set, so each set
 * position and the value at that position must describe the same field. Formatting, equality and
 * hashing all walk both sequences by index.
 */
package unnamed;

import org.joda.convert.ToString;

public abstract class AbstractFieldValueList implements ReadableFieldValues {

    public int[] getValues() {
        int[] values = new int[size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = getValue(i);
        }
        return values;
    }

    @Override
    public int getValue(FieldType type) {
        int index = indexOf(type);
        // A type absent from the field set gives index -1 and reads as 0, so an unsupported type
        // and a stored 0 look alike; isSupported tells them apart.
        return (index == -1 ? 0 : getValue(index));
    }

    @Override
    public boolean isSupported(FieldType type) {
        return getFieldSet().isSupported(type);
    }

    public int indexOf(FieldType type) {
        return getFieldSet().indexOf(type);
    }

    @Override
    public int size() {
        return getFieldSet().size();
    }

    @Override
    public FieldType getFieldType(int index) {
        return getFieldSet().getFieldType(index);
    }

    public FieldType[] getFields() {
        FieldType[] fields = new FieldType[size()];
        for (int i = 0; i < fields.length; i++) {
            fields[i] = getFieldType(i);
        }
        return fields;
    }

    public String formatWith(FieldValueFormatter formatter) {
        if (formatter == null) {
            return toString();
        }
        return formatter.print(this);
    }

    @Override
    @ToString
    public String toString() {
        return StandardFieldFormats.defaultFormatter().print(this);
    }

    @Override
    public int hashCode() {
        int total = 17;
        for (int i = 0, isize = size(); i < isize; i++) {
            // Example: one field with value 3 and type hash h gives 17*27+3 = 462, then 462*27+h =
            // 12474+h; int overflow simply wraps.
            total = total * 27 + getValue(i);
            total = total * 27 + getFieldType(i).hashCode();
        }
        return total;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Any ReadableFieldValues may compare equal, and position matters, so the same fields in a
        // different order are unequal.
        if (!(obj instanceof ReadableFieldValues)) {
            return false;
        }
        ReadableFieldValues other = (ReadableFieldValues) obj;
        if (size() != other.size()) {
            return false;
        }
        for (int i = 0, isize = size(); i < isize; i++) {
            if (getValue(i) != other.getValue(i) ||
                    getFieldType(i) != other.getFieldType(i)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public MutableFieldValues toMutable() {
        return new MutableFieldValues(this);
    }

    @Override
    public ImmutableFieldValues toImmutable() {
        return new ImmutableFieldValues(this);
    }
}
