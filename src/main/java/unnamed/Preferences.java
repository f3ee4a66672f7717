/*
 * setEnabled reads the static flag into a local and changes no state.
 */
package unnamed;

public class Preferences
{

	private static boolean enabled;

	public static void setEnabled(String x) {
	boolean enabled = Preferences.enabled;
	}

}
