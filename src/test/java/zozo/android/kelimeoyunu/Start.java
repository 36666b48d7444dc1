/*
 * Runs the main screen against the class rule's server and gives it time to settle. It then prints
 * the text of every visible TextView and saves a PNG of the window to target/start.png. Nothing is
 * asserted; the output only reports what the screen shows.
 */
package zozo.android.kelimeoyunu;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import zozo.server.StandInServerRule;

/** The start example (not part of the suite): the main screen against the server stand-in, its texts and a screenshot. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	@ClassRule
	public static final StandInServerRule server = new StandInServerRule();

	@Test
	public void start() throws Exception {
		ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
		// Twenty rounds of a 100 ms sleep plus a looper idle give background work about two
		// seconds to post results to the main thread before the texts are read.
		for (int i = 0; i < 20; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		View root = main.getWindow().getDecorView();
		printTexts(root);
		// The bitmap takes the decor view's laid-out size, and native graphics mode makes draw
		// produce real pixels for the screenshot.
		Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(b));
		File out = new File("target/start.png");
		try (FileOutputStream os = new FileOutputStream(out)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, os);
		}
		System.out.println("screenshot: " + out.getAbsolutePath());
	}

	private static void printTexts(View v) {
		// Only shown TextViews are printed, and the walk descends depth-first through every
		// ViewGroup child.
		if (v instanceof TextView && v.isShown())
			System.out.println("  " + ((TextView) v).getText());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				printTexts(((ViewGroup) v).getChildAt(i));
	}
}
