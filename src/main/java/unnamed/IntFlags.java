package unnamed;

/**
 * Helper class encapsulating the flags for a few commonly used integer
 * values.
 */
public final class IntFlags {

    /** no flags */
    public static final int NONE = 0;
    /** flag 1 */
    public static final int FLAG_ONE = 1 << 0;
    /** flag 2 */
    public static final int FLAG_TWO = 1 << 1;
    /** flag 4 */
    public static final int FLAG_FOUR = 1 << 2;
    /** flag 8 */
    public static final int FLAG_EIGHT = 1 << 3;
    /** flag 16 */
    public static final int FLAG_SIXTEEN = 1 << 4;
    /** no flags */
    public static final int NONE_DEFAULT = 0;
    /** flag 257 */
    public static final int FLAG_257 = 257;
    /** flag 513 */
    public static final int FLAG_513 = 513;
    /** flag 1025 */
    public static final int FLAG_1025 = 1025;
    /** flag 4098 */
    public static final int FLAG_4098 = 4098;
    /** flag 8194 */
    public static final int FLAG_8194 = 8194;
    /** flag 16386 */
    public static final int FLAG_16386 = 16386;
    /** flag 65540 */
    public static final int FLAG_65540 = 65540;
    /** flag 1048584 */
    public static final int FLAG_1048584 = 1048584;
    /** flag 2097152 */
    public static final int FLAG_2097152 = 1 << 21;
    /** flag 4194304 */
    public static final int FLAG_4194304 = 1 << 22;
    /** flag 16777232 */
    public static final int FLAG_16777232 = 16777232;
    /** flag 33554433 */
    public static final int FLAG_33554433 = 33554433;
    /** mask of all bits above the low byte */
    public static final int MASK_NEGATIVE = 0xFFFFFF00;
    /** mask of the low byte */
    public static final int MASK_ALL = 0xFF;

    /** prevent instantiation */
    private IntFlags() { }

}
