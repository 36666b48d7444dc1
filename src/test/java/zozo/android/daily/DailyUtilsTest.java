/*
 * Checks DailyUtils date arithmetic: day counts between dates across month ends, year ends and
 * leap years. It also checks the per-day puzzle file URLs and day names for today and the days
 * before.
 */
package zozo.android.daily;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DailyUtilsTest {

	private static Calendar day(int y, int m, int d) {
		// Calendar months start at 0, hence m - 1; every date is taken at noon.
		return new GregorianCalendar(y, m - 1, d, 12, 0);
	}

	private static int diff(Calendar a, Calendar b) {
		return DailyUtils.diffInDays(a, b);
	}

	@Test
	public void diffInDaysAcrossYearsAndLeapYears() {
		assertEquals(2, diff(day(2024, 2, 28), day(2024, 3, 1)));
		assertEquals(1, diff(day(2023, 12, 31), day(2024, 1, 1)));
		assertEquals(1, diff(day(2024, 12, 31), day(2025, 1, 1)));
		// 2024 is a leap year, so 1 Jan to 1 Jan is 366 days. 1 Mar 2024 to 1 Mar 2025 misses 29
		// Feb and is 365. 2020 to 2024 holds one extra leap day: 4·365 + 1 = 1461.
		assertEquals(366, diff(day(2024, 1, 1), day(2025, 1, 1)));
		assertEquals(365, diff(day(2024, 3, 1), day(2025, 3, 1)));
		assertEquals(731, diff(day(2023, 3, 1), day(2025, 3, 1)));
		assertEquals(1461, diff(day(2020, 2, 28), day(2024, 2, 28)));
	}

	@Test
	public void eachDayHasItsOwnFileAcrossMonthsYearsAndLeapDays() {
		String base = "https://puzzles.example/daily_5_4_above/";
		// File names are day_month_year, each part zero-padded; yesterday from 1 January 2024
		// falls in the previous year.
		assertEquals(base + "puzzle_01_01_2024.txt", DailyUtils.RelativeDay.TODAY.getUrl(day(2024, 1, 1).getTime()));
		assertEquals(base + "puzzle_31_12_2023.txt", DailyUtils.RelativeDay.YESTERDAY.getUrl(day(2024, 1, 1).getTime()));
		// Yesterday from 1 March 2024 is the leap day, and the day before is 28 February.
		assertEquals(base + "puzzle_29_02_2024.txt", DailyUtils.RelativeDay.YESTERDAY.getUrl(day(2024, 3, 1).getTime()));
		assertEquals(base + "puzzle_28_02_2024.txt", DailyUtils.RelativeDay.BEFORE_YESTERDAY.getUrl(day(2024, 3, 1).getTime()));
		// 2 March 2024 was a Saturday, so yesterday is Friday, given by its Arabic name.
		assertEquals("الجمعة", DailyUtils.RelativeDay.YESTERDAY.getPresentiveName(day(2024, 3, 2).getTime()));
	}
}
