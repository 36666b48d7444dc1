/*
 * Drives the group chooser screen under Robolectric and checks what it shows and what it starts.
 * solved() moves the shared application state forward so that a given number of levels count as
 * solved. groups() builds the activity and drains the main looper so that posted work lands. row()
 * reads a list row as text, and tap() clicks a row and returns the intent it started. Each test
 * calls solved() before groups() or a resume, because the rows and toasts follow the state at that
 * point.
 */
package zozo.android.kelimeoyunu;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import zozo.server.StandInServerRule;

@RunWith(RobolectricTestRunner.class)
public class ActivityGroupChooserTest {
	@ClassRule
	public static final StandInServerRule server = new StandInServerRule();

	/** The player has solved the first {@code solved} levels; the next one is open. */
	static AppObject solved(int solved) {
		AppObject app = (AppObject) RuntimeEnvironment.getApplication();
		app.mainActivityCreated();
		// The loop starts at the current solved count, so a later call with a larger number only
		// adds the missing levels; for example solved(19) then solved(24) adds 19 to 23. It never
		// removes any, so a smaller number leaves the state as it is.
		for (int i = app.gameStatus.getNumOfSolved(); i < solved; i++)
			app.gameStatus.addSolvedPuzzle(i);
		// Once the solved ones are in place, this opens the next puzzle so that it counts as open
		// rather than locked.
		app.gameStatus.openNextPuzzle(app.puzzleDb);
		return app;
	}

	static ActivityController<ActivityGroupChooser> groups() {
		ActivityController<ActivityGroupChooser> c = Robolectric.buildActivity(ActivityGroupChooser.class).setup();
		// Idling the main looper runs anything the activity posted during setup, such as a toast,
		// before the asserts.
		shadowOf(Looper.getMainLooper()).idle();
		return c;
	}

	static String row(ActivityGroupChooser a, int i) {
		View row = ((ListView) a.findViewById(R.id.groupsList)).getChildAt(i);
		// A row reads as title, a space, the description, then " locked" when the lock icon is
		// visible, for example "Kolay 0/4 locked".
		return ((TextView) row.findViewById(R.id.title)).getText() + " " + ((TextView) row.findViewById(R.id.desc)).getText()
				+ (row.findViewById(R.id.lock).getVisibility() == View.VISIBLE ? " locked" : "");
	}

	static Intent tap(ActivityGroupChooser a, int i) {
		shadowOf((ListView) a.findViewById(R.id.groupsList)).performItemClick(i);
		// Returns null when the click starts no activity, as for a locked group.
		return shadowOf(a).getNextStartedActivity();
	}

	@Test
	public void groupRowsShowSolvedOutOfLevelsAndAnOpenGroupOpensItsLevels() {
		solved(3);
		ActivityGroupChooser a = groups().get();
		assertEquals("Aşamalar", ((TextView) a.findViewById(R.id.header)).getText().toString());
		// With 3 solved the first row reads 3/20. The first group spans levels 0 to 19, which is
		// why tapping it passes startLevel 0 and lastLevel 19.
		assertEquals(2, ((ListView) a.findViewById(R.id.groupsList)).getChildCount());
		assertEquals("Başlangıç 3/20", row(a, 0));
		assertEquals("Kolay 0/4 locked", row(a, 1));
		Intent i = tap(a, 0);
		assertEquals(ActivityLevelChooser.class.getName(), i.getComponent().getClassName());
		assertEquals(0, i.getIntExtra("startLevel", -1));
		assertEquals(19, i.getIntExtra("lastLevel", -1));
		assertEquals("Başlangıç", i.getStringExtra("levelName"));
	}

	@Test
	public void aLockedGroupAnswersWithTheDialogAndAFullGroupOpensTheNext() {
		solved(19);
		ActivityController<ActivityGroupChooser> c = groups();
		assertEquals("Kolay 0/4 locked", row(c.get(), 1));
		assertNull(tap(c.get(), 1));
		assertEquals("Aşama kilitli!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());

		// Solving up to 24 fills the first group (20/20) and the second (4/4, levels 20 to 23).
		// Only the pause and resume refreshes the rows.
		solved(24);
		c.pause().resume();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Başlangıç 20/20", row(c.get(), 0));
		assertEquals("Kolay 4/4", row(c.get(), 1));
		Intent i = tap(c.get(), 1);
		assertEquals(20, i.getIntExtra("startLevel", -1));
		assertEquals(23, i.getIntExtra("lastLevel", -1));
	}

	@Test
	public void aToastSaysWhenANewGroupHasOpened() {
		solved(0);
		ActivityController<ActivityGroupChooser> c = groups();
		assertEquals("Başlangıç açıldı", ShadowToast.getTextOfLatestToast());
		// The reset makes the next check count only toasts from the following resume; resuming
		// with nothing newly opened shows none.
		ShadowToast.reset();
		c.pause().resume();
		assertEquals(0, ShadowToast.shownToastCount());
		solved(20);
		c.pause().resume();
		assertEquals("Kolay açıldı", ShadowToast.getTextOfLatestToast());
	}
}
