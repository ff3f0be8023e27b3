package jc.lib.io.images;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.SystemTray;
import java.awt.TrayIcon;
import java.awt.event.MouseListener;
import java.awt.image.BufferedImage;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

/**
 * Loads an image from a stream or a file and scales it into a new ARGB image of the requested
 * size. The icon and tray icon helpers only choose that size before calling createImage: 16 by 16,
 * or the system tray's icon size.
 */
public class JcIcon {

	/************
	 * * Image * *
	 ************/

	public static BufferedImage createImage(final InputStream pInputStream, final int pWidth, final int pHeight) throws IOException {
		final BufferedImage img = ImageIO.read(pInputStream);
		final BufferedImage ret = new BufferedImage(pWidth, pHeight, BufferedImage.TYPE_INT_ARGB);

		final Graphics2D g = ret.createGraphics();

		// Maps the whole source image onto the whole target, so the aspect ratio is not kept when
		// the requested proportions differ.
		g.drawImage(img, 0, 0, pWidth, pHeight, 0, 0, img.getWidth(), img.getHeight(), null);

		return ret;
	}
	public static BufferedImage createImage(final String pFileName, final int pWidth, final int pHeight) throws IOException {
		// try-with-resources closes the file stream even if reading fails; the stream overload
		// leaves closing to its caller.
		try (final FileInputStream in = new FileInputStream(pFileName)) {
			return createImage(in, pWidth, pHeight);
		}
	}

	/*************
	 * * "Icon" * *
	 *************/

	public static BufferedImage createIcon(final InputStream pInputStream) throws IOException {
		return createImage(pInputStream, 16, 16);
	}

	/********************
	 * * Tray Icon * *
	 ********************/

	public static TrayIcon createTrayIcon(final InputStream pInputStream, final String pTitle, final MouseListener pMouseListener) throws IOException {
		// SystemTray.getSystemTray throws UnsupportedOperationException on a platform without a
		// tray.
		final Dimension	dim	= SystemTray.getSystemTray().getTrayIconSize();
		final BufferedImage	img	= createImage(pInputStream, dim.width, dim.height);
		final TrayIcon ret = new TrayIcon(img, pTitle);
		// A null listener just means the icon gets no mouse handling.
		if (pMouseListener != null)
			ret.addMouseListener(pMouseListener);
		return ret;
	}

}
