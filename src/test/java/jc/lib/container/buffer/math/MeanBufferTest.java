/*
 * Checks `MeanBuffer` and its double version as running means over a window of samples, and checks
 * that a window below one is refused.
 */
package jc.lib.container.buffer.math;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.Test;

class MeanBufferTest {

	@Test
	void runningMeanForgetsOldSamples() {
		// the values MeanBuffer's main prints
		final MeanBuffer mean = new MeanBuffer();
		mean.add(1000);
		mean.setCollectSamples(2);
		mean.add(4);
		// The expected values fit mean = (mean + sample) / 2 once the window is 2: (1000 + 4) / 2
		// = 502, (502 + 4) / 2 = 253, then (253 + 4) / 2 = 128.5, which the int buffer truncates
		// to 128.
		assertEquals(502, mean.getMean());
		mean.add(4);
		assertEquals(253, mean.getMean());
		mean.add(4);
		assertEquals(128, mean.getMean());

		final MeanBuffer_double meanD = new MeanBuffer_double();
		meanD.add(1000);
		meanD.setCollectSamples(2);
		meanD.add(4);
		meanD.add(4);
		// The double buffer gives the same 502 and then 253. Both are exact here, so the tolerance
		// only absorbs floating-point noise.
		assertEquals(253, meanD.getMean(), 1e-9);
	}

	@Test
	void refusesAWindowBelowOne() {
		final MeanBuffer mean = new MeanBuffer();
		assertFalse(mean.setCollectSamples(0));
		assertFalse(new MeanBuffer_double().setCollectSamples(-1));
		// A refused window leaves the buffer empty, and an empty buffer reports a mean of 0.
		assertEquals(0, mean.getMean()); // no samples yet
	}
}
