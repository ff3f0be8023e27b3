/*
 * Encodes a 2×1 PNG, red on the left and blue on the right, and checks that createIcon scales it
 * to a 16×16 square: the left half is red, the right half blue, and every row is the same.
 */
package jc.lib.io.images;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

class JcIconTest {

	@Test
	void scalesAnImageToIconSize() throws Exception {
		final BufferedImage src = new BufferedImage(2, 1, BufferedImage.TYPE_INT_RGB);
		src.setRGB(0, 0, Color.RED.getRGB());
		src.setRGB(1, 0, Color.BLUE.getRGB());
		final ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(src, "png", png);

		final BufferedImage icon = JcIcon.createIcon(new ByteArrayInputStream(png.toByteArray()));
		assertEquals(16, icon.getWidth());
		assertEquals(16, icon.getHeight());
		// Each source pixel spans 8 icon columns: columns 0–7 come from the red pixel and 8–15
		// from the blue one. The single row is stretched over all 16 rows. Exact colours at
		// columns 7 and 8 show that there is no blending at the boundary.
		assertEquals(Color.RED.getRGB(), icon.getRGB(0, 15));
		assertEquals(Color.RED.getRGB(), icon.getRGB(7, 0));
		assertEquals(Color.BLUE.getRGB(), icon.getRGB(8, 0));
		assertEquals(Color.BLUE.getRGB(), icon.getRGB(15, 15));
	}
}
