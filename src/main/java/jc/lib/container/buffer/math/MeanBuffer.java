/*
 * Keeps a running mean of int samples that approximates a window of the last _collectSamples
 * values without storing them. Once the count reaches the window, each add first removes that many
 * average-sized shares from the long accumulator, resets the count to the window minus one, and
 * then adds the new sample. getMean divides the accumulator by the count. A new window set by
 * setCollectSamples takes effect at the next add.
 */
package jc.lib.container.buffer.math;

/**
 * Uses int to average and will handle millions without overflow
 *
 */
public class MeanBuffer {
	public static void main(String... strings) {
		MeanBuffer mean = new MeanBuffer();
		final int variant = 1;
		if (variant == 0) {
			for (int i = 0; i < 30; i++) {
				mean.add(1000000);
			}
			System.out.println("Mean = " + mean.getMean());
			mean.setCollectSamples(5);
			for (int i = 0; i < 30; i++) {
				mean.add(2000000);
			}
			System.out.println("Mean = " + mean.getMean());
			mean.setCollectSamples(50);
			for (int i = 0; i < 30; i++) {
				mean.add(2000000);
			}
			System.out.println("Mean 2k = " + mean.getMean());
		}

		// With a window of 2, after 1000 the next add(4) gives 1004/2 = 502, the next trims 502
		// and gives 506/2 = 253, and the third gives 257/2 = 128.
		mean.add(1000);
		mean.setCollectSamples(2);
		for (int i = 0; i < 3; i++) {
			mean.add(4);
			System.out.println("Mean 4 = " + mean.getMean());
		}
	}

	private long _accumulator = 0;
	private int _samplesTaken = 0;
	private int _collectSamples = 30;

	private int _lastSample = 0;

	public boolean setCollectSamples(int pCollectSamples) {// >0
		if (pCollectSamples <= 0) {
			System.out.println("Must be greater than 0!");
			return false;
		}
		_collectSamples = pCollectSamples;
		return true;
	}

	public void add(int pSample) {
		_lastSample = pSample;


		int diff = _samplesTaken - (_collectSamples - 1);
		if (diff > 0) {// cut accu off so fcompensate for _collectSamples
			_accumulator -= diff * _accumulator / _samplesTaken;
			_samplesTaken = _collectSamples - 1;
		}
		_accumulator += pSample;
		_samplesTaken++;
	}

	public int getMean() {
		if (_collectSamples > 0 && _samplesTaken > 0) {
			return (int) (_accumulator / _samplesTaken);
		} else { // no samples yet, fall back to the last sample
			return _lastSample;
		}
	}
}
