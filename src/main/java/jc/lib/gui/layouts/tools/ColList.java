package jc.lib.gui.layouts.tools;

import java.util.LinkedList;

public class ColList  {

	private LinkedList<Wrap> mTmp;
	private final LinkedList<Wrap> mWraps = new LinkedList<Wrap>();

	/**Takes the wraps laid out in rows of pColCnt and extracts the ones of row pCurrrentRow.
	 * @param pWraps all wraps, row by row
	 * @param pColCnt number of columns per row
	 * @param pCurrrentRow the row to extract*/
	public ColList(final LinkedList<Wrap> pWraps, final int pColCnt, final int pCurrrentRow) {
		// index runs over every cell of earlier rows, so cell c of row r is r*pColCnt+c. With 3
		// columns, row 2 takes indices 6, 7 and 8. pWraps needs at least (pCurrrentRow+1)*pColCnt
		// entries.
		int index = 0;
		boolean done = false;
		rows:for (int r=0;r<Integer.MAX_VALUE;r++) {
			for (int c=0;c<pColCnt;c++) {
				if (pCurrrentRow == r) {
					mWraps.add(pWraps.get(index));
					done = true;
				}
				index++;
			}
			if (done) break rows;
		}
		resetTmp();
	}
	
	/**Returns wrap with smallest min w and removes it from tmp*/
	public Wrap takeSmallestMinW () {
		int mval = Integer.MAX_VALUE;
		Wrap ret = null;
		// On a tie the last matching wrap wins. On an empty tmp it returns null and removes
		// nothing.
		for (Wrap w:mTmp) if (mval >= w.minW()) {
			ret = w; mval = w.minW();
		}
		mTmp.remove(ret);
		return ret;
	}
	/**Returns wrap with smallest max w and removes it from tmp*/
	public Wrap takeSmallestMaxW () {
		int mval = Integer.MAX_VALUE;
		Wrap ret = null;
		for (Wrap w:mTmp) if (mval >= w.maxW()) {
			ret = w; mval = w.maxW();
		}
		mTmp.remove(ret);
		return ret;
	}


	public void resetTmp() {
		// This is a fresh copy, so the take methods shrink only tmp and never mWraps.
		mTmp = new LinkedList<Wrap>();
		for (final Wrap wrap:mWraps) mTmp.add(wrap);
	}

	public int tmpSize() {
		return mTmp.size();
	}



}
