/*
 * Immutable snapshot of one process: PID, short name and full command, printed as e.g. "bash
 * (PID=42) </bin/bash -l>".
 */
package jc.lib.system.os;

public class JcProcess {
	
	public final int	mPid;
	public final String	mName;
	public final String	mCommand;
	
	JcProcess(final int pPid, final String pName, final String pCommand) {
		this.mPid = pPid;
		this.mName = pName;
		this.mCommand = pCommand;
	}
	
	@Override
	public String toString() { return this.mName + " (PID=" + this.mPid + ") <" + this.mCommand + ">"; }
	
}
