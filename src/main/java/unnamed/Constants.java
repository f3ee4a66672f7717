/*
 * Holds a shared integer constant with the value zero.
 */
package unnamed;

public class Constants
{

	public static final int ZERO = 0;
}
