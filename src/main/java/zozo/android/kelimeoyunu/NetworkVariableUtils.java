/*
 * Reads an integer setting by key through ContainerUtils, passing the default along.
 */
package zozo.android.kelimeoyunu;

public class NetworkVariableUtils {

	static int read(String key, int defaultValue) {
		return ContainerUtils.getInt(key, defaultValue);
	}

}
