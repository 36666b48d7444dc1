/*
 * Copies the first n elements into a new, independent ArrayList, leaving the source list
 * untouched.
 */
package zozo.android.common.utils;

import java.util.ArrayList;
import java.util.List;

public class ListUtils {
	static <T> List<T> getFirstN(List<T> org, int n) {
		List<T> result = new ArrayList<T>();
		
		result.addAll(org.subList(0, n));
		
		return result;
	}

}
