/*
 * Final subclass of GroupingKtBase that cannot be instantiated because its only constructor is
 * private.
 */
package unnamed;

@KotlinMetadata(mv = {1, 6, 0}, k = 4, xi = 49, d1 = {"kotlin/collections/GroupingKt__GroupingJVMKt", "kotlin/collections/GroupingKt__GroupingKt"})
public final class GroupingKt extends GroupingKtBase {
    private GroupingKt() {
    }
}
