package unnamed;

/**
 * The part class under the {@link GroupingKt} facade; it holds no members here.
 */
public class GroupingKtBase {
}
