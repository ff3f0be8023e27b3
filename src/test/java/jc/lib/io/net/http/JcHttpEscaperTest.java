/*
 * Checks JcHttpEscaper in both directions. A space becomes +, reserved ASCII characters and CR LF
 * become %XX, and each non-ASCII character becomes a single %XX byte rather than a multi-byte
 * UTF-8 sequence.
 */
package jc.lib.io.net.http;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;

import org.junit.jupiter.api.Test;

class JcHttpEscaperTest {

	@Test
	void unescapesAsciiAndLatin1AndEscapesBack() throws IOException {
		final String[][] pairs = {
				{ "Hallo Welt! a+b=c/d?e&f\r\n", "Hallo+Welt%21+a%2Bb%3Dc%2Fd%3Fe%26f%0D%0A" },
				{ "Größe: 5€ ™ – ÿ", "Gr%F6%DFe%3A+5%80+%99+%96+%FF" } };
		for (final String[] p : pairs) {
			assertEquals(p[0], JcHttpEscaper.unescape(p[1]));
			assertEquals(p[1], JcHttpEscaper.escape(p[0]));
		}
	}

	@Test
	void anEscapedPercentIsDecodedOnce() throws IOException {
		// escape turns each % into %25, so unescape gives back "100%3A%25" with %3A and %25
		// untouched. Decoding a second time would turn them into ":" and "%".
		assertEquals("100%3A%25", JcHttpEscaper.unescape(JcHttpEscaper.escape("100%3A%25")));
	}

	@Test
	void pipeIs7C_brokenBarIsA6() throws IOException {
		assertEquals("a%7Cb%A6", JcHttpEscaper.escape("a|b¦"));
		assertEquals("a|b¦", JcHttpEscaper.unescape("a%7Cb%A6"));
	}
}
