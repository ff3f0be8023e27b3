/*
 * Tracks a transfer's progress against a total size and derives percent done and average
 * throughput from the time since start(). Callers set the total with setMaxData, call start, then
 * pass the current amount (or store it with setDoneData) to the percent, speed and status methods.
 * getFullStatus combines these through JcPrintFormatAid.byteSizeFormat into one line. main
 * simulates a transfer with random sizes and also prints sample hourFormat outputs.
 */
package jc.lib.java;

import jc.lib.thread.JcThread;

public class JcSpeedometer {
	/**
	 * Start of timing in epoch ms, the expected total and the last stored amount; each is zero
	 * until set.
	 */
	private long mStartTimeMs, mTotalData, mDoneData;


	public static void main(String[] args) {
		JcSpeedometer s = new JcSpeedometer();
		// Random total under 100 MiB and a random per-step amount under 1 MiB.
		final int to = (int) (Math.random()*100* 1024 * 1024);
		final int speed = (int) (Math.random()*1* 1024 * 1024);
		
		System.out.println("Max "+to+" @"+speed);
		int done = 0;
		s.setMaxData(to);
		s.start();

		int timeMs = 0;

		while (done < to) {
			JcThread.sleep(500);
			done+=speed;
			System.out.println(s.getFullStatus(done));
			System.err.println("actual: "+done+"/"+to+"\t"+(100.0f*done/to));
			System.out.println(" \nTime: "+timeMs);
			System.out.println("\t"+JcPrintFormatAid.hourFormat(timeMs,JcPrintFormatAid.ETimeFormat.COMPACT));
			System.out.println("\t"+JcPrintFormatAid.hourFormat(timeMs,JcPrintFormatAid.ETimeFormat.COMPACT_H));
			System.out.println("\t"+JcPrintFormatAid.hourFormat(timeMs,JcPrintFormatAid.ETimeFormat.DETAIL));
			System.out.println("\t"+JcPrintFormatAid.hourFormat(timeMs,JcPrintFormatAid.ETimeFormat.NO_MS));
			// Demo clock used only for the hourFormat output, advanced about 25 s per loop
			// regardless of real time.
			timeMs += 25001;
		}
		
	}
	
	
	public void start() {
		// Must run before speeds are read; otherwise elapsed time is measured from the epoch.
		mStartTimeMs = System.currentTimeMillis();
	}
	
	//------------------------------------------------------------------------------------------------------------------

	public long getMaxData() {
		return mTotalData;
	}
	public void setMaxData(final long pMaxData) {
		mTotalData = pMaxData;
	}
	
	public long getDoneData() {
		return mDoneData;
	}
	public void setDoneData(final long doneData) {
		mDoneData = doneData;
	}
	
	//------------------------------------------------------------------------------------------------------------------
	
	public int getPercentsDone(final long pDone) {
		// A zero total gives 0 instead of dividing by zero; e.g. 250 of 1000 gives 25.
		return (int) (mTotalData == 0 ? 0f : (100.0f * pDone / mTotalData));
	}
	public int getPercentsDone() {
		return getPercentsDone(mDoneData);
	}

	public int getSpeedPerSec(final long pDone) {
		// Counts whole seconds, so during the first second the speed reads 0; e.g. 5,000,000 after
		// 2.5 s gives 2,500,000 per second.
		final long timeDiffSec = getTimeDiffSec();
		return (int) (timeDiffSec == 0 ? 0 : pDone / timeDiffSec);
	}
	public int getSpeedPerSec() {
		return getSpeedPerSec(mDoneData);
	}

	public int getSpeedPerMs(final long pDone) {
		final long timeDiff = getTimeDiffMs();
		return (int) (timeDiff == 0 ? 0 : pDone / timeDiff);		
	}
	public int getSpeedPerMs() {
		return getSpeedPerMs(mDoneData);
	}
	
	//------------------------------------------------------------------------------------------------------------------

	public long getTimeDiffMs() {
		return System.currentTimeMillis() - mStartTimeMs;
	}
	
	public long getTimeDiffSec() {
		return getTimeDiffMs() / 1000;
	}
	
	public String getFullStatus(final long pDone) {
		final int speedBpSec = getSpeedPerSec(pDone);
		
		final String sSpeed = "@ " + JcPrintFormatAid.byteSizeFormat(speedBpSec) + "/s";
		final String perc    = getPercentsDone(pDone)+"%";
		final String sStat  = JcPrintFormatAid.byteSizeFormat(pDone)+" of "+JcPrintFormatAid.byteSizeFormat(mTotalData);
		return perc + " " + sSpeed + " [" + sStat + "]";
	}
	
	public String getFullStatus() {
		return getFullStatus(mDoneData);
	}
	
}
