package jc.lib.gui.lookandfeel;

import javax.swing.UIManager;

public class LookAndFeelSelector
{
	public LookAndFeelSelector() {
		// Sets the look and feel for the whole application. Failures are printed, not thrown, so
		// construction always completes.
		try {
			// Set cross-platform Java L&F (also called "Metal")
			UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
			
			// List the installed "Look and Feel"s
			final UIManager.LookAndFeelInfo[] lookAndFeels = UIManager.getInstalledLookAndFeels();
			
			for (UIManager.LookAndFeelInfo info:lookAndFeels) {
				System.out.println(info);
				System.out.println(info.getClassName()+"\t"+info.getName()); //$NON-NLS-1$
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
