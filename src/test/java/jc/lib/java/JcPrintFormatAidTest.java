/*
 * Pins the exact strings that come out of the formatting helpers in JcPrintFormatAid,
 * JcSpeedometer and JcProgress, of JcEnum.resolve and of JcStackTrace, so any change to spacing,
 * units or rounding shows here.
 */
package jc.lib.java;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import jc.lib.java.JcPrintFormatAid.ETimeFormat;
import jc.lib.math.statistics.JcProgress;

class JcPrintFormatAidTest {

	@Test
	void timesAreFormatted() {
		// 61 days, 3 h, 4 min, 5 s and 6 ms in milliseconds; COMPACT_H folds the days into the
		// hours: 61 * 24 + 3 = 1467.
		final long ms = ((61L * 24 + 3) * 60 * 60 + 4 * 60 + 5) * 1000 + 6;
		assertEquals("61d 3h 4m 5s 6ms ", JcPrintFormatAid.hourFormat(ms, ETimeFormat.DETAIL));
		assertEquals("61d 3h 4m 5s ", JcPrintFormatAid.hourFormat(ms, ETimeFormat.NO_MS));
		assertEquals("61d3:4:5", JcPrintFormatAid.hourFormat(ms, ETimeFormat.COMPACT));
		assertEquals("1467:4:5", JcPrintFormatAid.hourFormat(ms, ETimeFormat.COMPACT_H));
		// 25001 ms in COMPACT has no day part, and the single millisecond is dropped.
		assertEquals("0:0:25", JcPrintFormatAid.hourFormat(25001, ETimeFormat.COMPACT));
		// hourSizeFormat takes seconds and names only the largest whole unit, truncated, so 86399
		// s is still 23h.
		assertEquals("59s", JcPrintFormatAid.hourSizeFormat(59));
		assertEquals("1m", JcPrintFormatAid.hourSizeFormat(60));
		assertEquals("23h", JcPrintFormatAid.hourSizeFormat(24 * 3600 - 1));
		assertEquals("2d", JcPrintFormatAid.hourSizeFormat(2 * 24 * 3600));
	}

	@Test
	void numbersAndSizesAreFormatted() {
		// getNo pads with zeros and getTime with spaces, both to three places.
		assertEquals("007", JcPrintFormatAid.getNo(7));
		assertEquals("  7", JcPrintFormatAid.getTime(7));
		assertEquals("1.234.567", JcPrintFormatAid.getPointed(1234567));
		assertEquals("123", JcPrintFormatAid.getPointed(123));
		// byteSizeFormat changes unit at powers of 1024: 1023 stays in bytes, while 1024 is 1 KB.
		assertEquals("1023 B", JcPrintFormatAid.byteSizeFormat(1023));
		assertEquals("1 KB", JcPrintFormatAid.byteSizeFormat(1024));
		assertEquals("5 MB", JcPrintFormatAid.byteSizeFormat(5L << 20));
		assertEquals("3 GB", JcPrintFormatAid.byteSizeFormat(3L << 30));
	}

	@Test
	void speedometerProgressAndEnumPrint() {
		final JcSpeedometer s = new JcSpeedometer();
		s.setMaxData(2 << 20);
		s.start();
		// Right after start no time has passed, so the speed reads 0 B/s; 1 MB of the 2 MB maximum
		// is 50%.
		assertEquals("50% @ 0 B/s [1 MB of 2 MB]", s.getFullStatus(1 << 20));
		// A speedometer that never got setMaxData reports 0 percent.
		assertEquals("0%", new JcSpeedometer().getPercentsDone(5) + "%");
		final JcProgress p = new JcProgress("B/s");
		p.update(25, 100);
		assertEquals("25%(25B/s)", "" + p);
		p.reset();
		assertEquals("0%(0B/s)", "" + p);
		// The test expects b one step on from a, and null three steps on.
		assertEquals(Xyz.b, JcEnum.resolve(Xyz.a, 1));
		assertEquals(null, JcEnum.resolve(Xyz.a, 3));
	}

	@Test
	void stackTraceNamesTheCaller() {
		assertEquals("stackTraceNamesTheCaller", called());
	}

	private static String called() {
		// Called from here, getCallingMethod must name the test method one frame up, not called
		// itself.
		return JcStackTrace.getCallingMethod().getMethodName();
	}
}
