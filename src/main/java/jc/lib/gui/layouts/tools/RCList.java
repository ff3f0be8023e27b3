package jc.lib.gui.layouts.tools;

import java.awt.Component;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * Holds one Wrap per component plus a tmp copy that the take methods use up, smallest first.
 * resetTmp refills it.
 */
public class RCList implements Iterable<Wrap>  {

	private LinkedList<Wrap> mTmp;
	private final LinkedList<Wrap> mWraps = new LinkedList<Wrap>();

	public RCList(final Component[] pComp, final Wrap.EinitMode pInitMode) {
		for (final Component c:pComp) mWraps.add(new Wrap(c, pInitMode));
		resetTmp();
	}

	/**Returns wrap with smallest min w and removes it from tmp*/
	public Wrap takeSmallestMinW () {
		int mval = Integer.MAX_VALUE;
		Wrap ret = null;
		// On a tie the last wrap in tmp order wins. An empty tmp gives null.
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
	/**Returns wrap with smallest min h and removes it from tmp*/
	public Wrap takeSmallestMinH () {
		int mval = Integer.MAX_VALUE;
		Wrap ret = null;
		for (Wrap w:mTmp) if (mval >= w.minH()) {
			ret = w; mval = w.minH();
		}
		mTmp.remove(ret);
		return ret;
	}
	/**Returns wrap with smallest max h and removes it from tmp*/
	public Wrap takeSmallestMaxH () {
		int mval = Integer.MAX_VALUE;
		Wrap ret = null;
		for (Wrap w:mTmp) if (mval >= w.maxH()) {
			ret = w; mval = w.maxH();
		}
		mTmp.remove(ret);
		return ret;
	}
	
	public void resetTmp() {
		mTmp = new LinkedList<Wrap>();
		for (final Wrap wrap:mWraps) mTmp.add(wrap);
	}

	public int tmpSize() {
		return mTmp.size();
	}

	@Override
	public Iterator<Wrap> iterator() {
		return mTmp.iterator();
	}


}
