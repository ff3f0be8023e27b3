/*
 * Tracks elapsed time and an amount done out of a total, and formats them as a percentage and a
 * per-second rate. The clock runs from mStartTime to mLastTime, which is stamped only by update or
 * stop, so getInfo reports the time up to the last stamp. resume moves the start forward by the
 * gap since that stamp.
 */
package jc.lib.math.statistics;

public class JcProgress {

   final String mUnit;
   long mStartTime;
   long mLastTime;
   long mDone;
   long mTotal;

   public JcProgress (final String pUnit) {
      mUnit = pUnit;
      mStartTime = System.currentTimeMillis();
   }

   public JcProgress() {
      this("");
   }

   public void start() {
      mStartTime = System.currentTimeMillis();
   }

   public void update() {
      mLastTime = System.currentTimeMillis();
   }

   public void update(final long pDone, final long pTotal)
   {
      update();
      mDone = pDone;
      mTotal = pTotal;
   }

   public void stop() {
      mLastTime = System.currentTimeMillis();
   }

   /**
    * Moving mStartTime forward by the gap since the last stamp leaves the paused span out of the
    * elapsed time. This relies on stop or update having set mLastTime first.
    */
   public void resume() {
      final long lastPauseLen = System.currentTimeMillis() - mLastTime;
      mStartTime += lastPauseLen;
   }

   public void reset() {
      mStartTime = System.currentTimeMillis();
      mLastTime = mStartTime;
      mDone = 0;
      mTotal = 0;
   }

   public String getInfo (final long pDone, final long pTotal) {
      // The result is 0% when the total is zero. Integer division truncates, so 50 of 200 gives
      // 25.
      final int percent = (int) (pTotal != 0 ? pDone * 100 / pTotal : 0);
      final long timeS = (mLastTime - mStartTime) / 1000;
      // The elapsed time is whole seconds, so 1999 ms counts as 1. Under one second the rate falls
      // back to pDone itself. For example, 50 done over 10 s gives "25%(5" followed by the unit
      // and ")".
      final int speed = (int) (timeS != 0 ? pDone / timeS : pDone);
      return percent + "%(" + speed + mUnit + ")";
   }

   @Override
   public String toString() {
      return getInfo(mDone, mTotal);
   }
}
