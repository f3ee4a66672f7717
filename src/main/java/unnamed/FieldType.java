package unnamed;

/**
 * Names one kind of field value. Field values compare their types by identity, so each type is
 * meant to be created once and shared.
 */
public final class FieldType {

    private final String name;

    /**
     * There is no equals, so the name plays no part when types are compared.
     */
    public FieldType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
