package unnamed;

/**
 * The standard text form of field values: each value followed by its type name, in field order,
 * e.g. "2 hours 30 minutes".
 */
public final class StandardFieldFormats {

    private static final FieldValueFormatter DEFAULT = values -> {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < values.size(); i++) {
            if (i > 0) {
                text.append(' ');
            }
            // Example: values 2 and 30 with types hours and minutes give "2 hours 30 minutes"; no
            // values give an empty string.
            text.append(values.getValue(i)).append(' ').append(values.getFieldType(i).getName());
        }
        return text.toString();
    };

    private StandardFieldFormats() {
    }

    public static FieldValueFormatter defaultFormatter() {
        return DEFAULT;
    }
}
