/*
 * Runs the same trimmed running mean as MeanBuffer but over double samples, so the sum and the
 * trim keep fractions instead of truncating.
 */
package jc.lib.container.buffer.math;

/**
 * Uses double to average
 *
 */
public class MeanBuffer_double {
	private double _accumulator = 0;
	private int _samplesTaken = 0;
	private int _collectSamples = 30;
	private double _lastSample = 0;

	public boolean setCollectSamples(int pCollectSamples) {// >0
		if (pCollectSamples <= 0) {
			System.out.println("Must be greater than 0!");
			return false;
		}
		_collectSamples = pCollectSamples;
		return true;
	}

	public void add(double pSample) {
		_lastSample = pSample;


		// diff is positive only once the count has reached the window. Dropping the window from 30
		// to 5 gives diff 26 here, which removes 26/30 of the sum.
		int diff = _samplesTaken - (_collectSamples - 1);
		if (diff > 0) {
			_accumulator -= diff * _accumulator / _samplesTaken;
			_samplesTaken = _collectSamples - 1;
		}
		_accumulator += pSample;
		_samplesTaken++;
	}

	public double getMean() {
		if (_collectSamples > 0 && _samplesTaken > 0) {
			return _accumulator / _samplesTaken;
		} else { // no samples yet, fall back to the last sample
			return _lastSample;
		}
	}
}
