/*
 * Binds LevelsGroup items to rows of the given layout. Each row shows the group's name, its solved
 * count over its level count, and a lock only while the group is not open.
 */
package zozo.android.kelimeoyunu;

import java.util.List;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class AdapterGroupList extends ArrayAdapter<ActivityGroupChooser.LevelsGroup> {
	private final int layoutId;

	public AdapterGroupList(Context context, int layoutId, List<ActivityGroupChooser.LevelsGroup> groups) {
		super(context, layoutId, groups);
		this.layoutId = layoutId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused instead of inflated. Inflating with attachToRoot false lets the
		// list attach the row itself.
		View row = convertView != null ? convertView
				: LayoutInflater.from(getContext()).inflate(layoutId, parent, false);
		// A group with 3 of 20 levels solved shows "3/20".
		ActivityGroupChooser.LevelsGroup group = getItem(position);
		((TextView) row.findViewById(R.id.title)).setText(group.name);
		((TextView) row.findViewById(R.id.desc)).setText(group.numOfSolved + "/" + group.getNumOfLevels());
		// GONE hides the lock without leaving space for it.
		row.findViewById(R.id.lock).setVisibility(group.isOpen() ? View.GONE : View.VISIBLE);
		return row;
	}
}
