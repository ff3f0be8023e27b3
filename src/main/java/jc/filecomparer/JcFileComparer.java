/*
 * Lets the user pick two files and compares them byte by byte, printing where they differ. The
 * last two chosen paths are loaded from settings to start the file choosers, and the new choices
 * are saved. If the sizes differ, the user must confirm before comparing. Both files are then read
 * in chunks of the same size, and each pair of chunks is compared up to the shorter read. Output
 * stops after a set number of differences and ends with a note on which file is shorter, or that
 * the contents match.
 */
package jc.filecomparer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import jc.lib.gui.window.dialog.JcFileChooser;
import jc.lib.gui.window.dialog.JcInput;
import jc.lib.java.JcPrintFormatAid;
import jc.lib.java.JcSpeedometer;
import jc.lib.settings.JcSettings;

public class JcFileComparer {

	public static void main(String[] args) throws  IOException {

		// Each read asks for up to 204800 bytes per file.
		final int BUFFERSIZE 	= 1024*200;
		// Comparison stops once 10 differing bytes have been printed.
		final int MAX_DIFF_OUT 	= 10;

		JcPrintFormatAid.print("JC File Comparer starting...");

		final JcSettings settings = new JcSettings(JcFileComparer.class, "Comparer");

		String file1 = settings.load("file1");
		String file2 = settings.load("file2");

		final File chosen1 = JcFileChooser.getFile(file1);
		if (chosen1 == null)
			return;
		file1 = chosen1.getAbsolutePath();
			
		final File chosen2 = JcFileChooser.getFile(file2);
		if (chosen2 == null)
			return;
		file2 = chosen2.getAbsolutePath();
		settings.save("file1", file1);
		settings.save("file2", file2);

		final long size1 = new File(file1).length();
		final long size2 = new File(file2).length();

		if (size1 != size2) {
			final String ans = JcInput.show("File sizes are different. Continue? Y/N", "Y");
			// A cancelled dialog (null) or "N" aborts; since the answer is upper-cased, "y" also
			// counts as yes, and any other answer aborts.
			if (ans == null || "N".equals(ans.toUpperCase())) {
				System.out.println("User abort.");
				return;
			} else if ("Y".equals(ans.toUpperCase())) {
			} else {
				System.out.println("Bad answer, aborting.");
				return;
			}
		}

		final FileInputStream fis1 = new FileInputStream(file1);
		final FileInputStream fis2 = new FileInputStream(file2);

		final byte[] buf1 = new byte[BUFFERSIZE];
		final byte[] buf2 = new byte[BUFFERSIZE];

		// The shorter length is the most that can be compared, so it is the speedometer's total.
		final long min = Math.min(size1, size2);

		final JcSpeedometer speed = new JcSpeedometer();
		speed.setMaxData(min);
		speed.start();

		long done = 0;
		int maxDiffOutCounter = 0;
		boolean diff = false;
		while(true) {
			int 	max;

			int read1 = fis1.read(buf1, 0, BUFFERSIZE);
			int read2 = fis2.read(buf2, 0, BUFFERSIZE);
			// The loop ends as soon as either stream reports end of file; the size checks only say
			// which file was shorter.
			if (read1 == -1 || read2 == -1) {
				if (size1 < size2) System.out.println("File 1 ends here, while file 2 continues: "+file1);
				if (size2 < size1) System.out.println("File 2 ends here, while file 1 continues: "+file2);
				break;
			}
			max = Math.min(read1, read2);
			
			for (int c = 0; c < max; c++) {
				if (buf1[c] != buf2[c]) {
					// Positions are 1-based across the whole file: with done = 204800 after one
					// full chunk and c = 5, pos is 204806.
					final long pos = done + c + 1;
					System.out.println( "Difference at position "+pos+":");
					System.out.println( buf1[c]+"/<"+((char)buf1[c])+"> in file "+file1);
					System.out.println( buf2[c]+"/<"+((char)buf2[c])+"> in file "+file2);

					diff = true;
					
					maxDiffOutCounter++;
					// This break only leaves the byte loop; the same test after the loop ends the
					// read loop too.
					if( maxDiffOutCounter >= MAX_DIFF_OUT )
						break;
						
				}
			}
			// Only the bytes compared in both buffers are added, so pos stays correct for the next
			// chunk.
			done += max;
			if( maxDiffOutCounter >= MAX_DIFF_OUT )
				break;
		}
		
		// Files whose common prefix matches but whose sizes differ get only the "ends here" line,
		// not this message.
		if( !diff && size1 == size2 )
			System.out.println( "Both files have the same content!" );
		fis1.close();
		fis2.close();
	}
}
