/*
 * Checks the text helpers by example: cutting and splitting strings, the quote- and escape-aware
 * tokenizer, the ini parser, JcTime, the listing-row parser HtmlSimple, record access through
 * JcNode over a DOM, and the printout of the HtmlTokenizer demo. Inputs are literal strings, or
 * small files in a per-test temp folder. Each assertion pins one edge case, such as a missing
 * bound, an empty token, a key that is a prefix of another, or input of the wrong shape.
 */
package jc.lib.parse;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Constructor;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import jc.lib.formatting.JcStringOp;
import jc.lib.formatting.JcTextFilter;
import jc.lib.formatting.JcTime;
import jc.lib.parse.html.HtmlSimple;
import jc.lib.parse.html.HtmlTokenizer;
import jc.lib.parse.xml.JcNode;
import jc.lib.parse.xml.JcNodeList;

/**
 * deprecation covers the field-by-field Date constructor; static-method silences hints about test
 * methods that use no instance state.
 */
@SuppressWarnings({ "deprecation", "static-method" })
class JcTextTest {

	@TempDir Path mDir;

	@Test
	void stringOperations() {
		// getBetween returns the text after the first start marker up to the next end marker, and
		// null when either marker is absent.
		assertEquals("abc", JcStringOp.getBetween("<a href=\"abc\">x</a>", "href=\"", "\""));
		assertEquals("b", JcStringOp.getBetween("[a][b]", "][", "]"));
		assertNull(JcStringOp.getBetween("abc", "x", "c"));
		assertNull(JcStringOp.getBetween("abc", "a", "x"));
		// parseParamLine splits on spaces, keeps a quoted part as one parameter without its
		// quotes, and returns null for an empty line.
		assertArrayEquals(new String[] { "hallo", "mein", "lieber", "freund!" }, JcStringOp.parseParamLine("hallo mein lieber freund!"));
		assertArrayEquals(new String[] { "copy", "my file.txt", "to" }, JcStringOp.parseParamLine("copy \"my file.txt\" to"));
		assertNull(JcStringOp.parseParamLine(""));
		assertEquals("a, b, c", JcStringOp.concat(", ", new String[] { "a", "b", "c" }));
		// A null array joins to the empty string, not null.
		assertEquals("", JcStringOp.concat(", ", null));
		// Each word gets an upper-case first letter and lower-case rest.
		assertEquals("Hello World", JcStringOp.toCamelCase("hello wORLD"));
		assertEquals("a\nb\n", JcStringOp.unifiedLineBreaks("a\r\nb\r\n"));
		assertEquals("a\nb\n", JcStringOp.unifiedLineBreaks("a\rb\r"));
		// filterNumeric keeps only digits, points and commas, in their order.
		assertEquals("566776.,.34..744.58,4", JcTextFilter.filterNumeric("Halllo5667leet76.reorel,.34..t74 and 4.5 or 8,4"));
		// filter keeps only the listed characters; x does not occur, so the three a remain.
		assertEquals("aaa", JcTextFilter.filter("banana", 'a', 'x'));
	}

	@Test
	void tokenizerOverManyTokensWithQuotesAndEscapes() {
		// With false and true, the quotes are stripped from c=d, the backslash turns e\=f into
		// e=f, and the doubled == gives an empty token.
		final JcStringTokenizer t = new JcStringTokenizer("a=b=\"c=d\"=e\\=f==g=h=i=j=k=l=m=n", '=', false, true);
		final List<String> tokens = new ArrayList<>();
		while (t.hasNext()) tokens.add(t.next());
		assertEquals(List.of("a", "b", "c=d", "e=f", "", "g", "h", "i", "j", "k", "l", "m", "n"), tokens);
		// Past the last token, next returns null instead of throwing.
		assertNull(t.next());
		// delimiters kept, escaping off
		final JcStringTokenizer raw = new JcStringTokenizer("\"x=y\"=a\\=b", '=', true, false);
		assertEquals("\"x=y\"", raw.next());
		assertEquals("a\\", raw.next());
		assertEquals("b", raw.next());
	}

	@Test
	void iniFileWithPrefixSharingKeys() throws Exception {
		// Mixed CRLF and LF endings, a key that is a prefix of another, a value containing =, and
		// a line with no separator.
		final File f = Files.write(mDir.resolve("app.ini"), "portNumber=1\r\nport=2\nhost = h=x\nnoSeparator\n".getBytes(StandardCharsets.UTF_8)).toFile();
		final JcIniFileParser p = new JcIniFileParser(f);
		// Keys match whole: port gives 2 even though portNumber comes first and starts with port,
		// and po matches nothing.
		assertEquals("2", p.getValue("port"));
		assertEquals("1", p.getValue("portNumber"));
		// Only the first = separates; the key is trimmed, but the space after = stays in the
		// value.
		assertEquals(" h=x", p.getValue("host"));
		assertNull(p.getValue("po"));
		assertNull(p.getValue("noSeparator"));
		// The byte-array constructor parses the same format without a file.
		assertEquals("1", new JcIniFileParser("port=1".getBytes()).getValue("port"));
	}

	@Test
	void timeAndDateStrings() {
		// Date takes the year minus 1900 and a zero-based month; getSimpleDate prints month and
		// day without padding.
		assertEquals("2024-6-15_10-20-30", JcTime.getSimpleDate(new Date(124, 5, 15, 10, 20, 30)));
		// 81654 s = 22 * 3600 + 40 * 60 + 54.
		assertEquals("22:40:54", new JcTime(81654).toString());
		// Dots work as separators here: 11 * 3600 + 22 * 60 + 33 = 40953.
		assertEquals(40953, new JcTime("11.22.33").getSeconds());
		// Negative seconds clamp to zero.
		assertEquals("00:00:00", new JcTime(-5L).toString());
		// One-digit fields and a string of the wrong length give IllegalArgumentException, while
		// letters in a field reach the number parser and give NumberFormatException.
		assertThrows(IllegalArgumentException.class, () -> new JcTime("1:2:3"));
		assertThrows(IllegalArgumentException.class, () -> new JcTime("11223344"));
		assertThrows(NumberFormatException.class, () -> new JcTime("11:xx:33"));
	}

	@Test
	void htmlListingRowAndXmlRecord() throws Exception {
		final String row = "<img src=\"/icons/unknown.gif\" alt=\"[   ]\"> <a href=\"f.pbo\">f.pbo</a>        18-Mar-2009 17:41  6.2K";
		// HtmlSimple pulls link text, date, time and size from one listing row; text without that
		// layout fails with an index error.
		assertEquals("[f.pbo,18-Mar-2009,17:41,6.2K]", new HtmlSimple(row).toString());
		assertThrows(ArrayIndexOutOfBoundsException.class, () -> new HtmlSimple("<p>no listing</p>"));

		final String xml = "<list><person><name>Anna</name><age>30</age></person><person><name>Bob</name><age/></person></list>";
		final Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
		// JcNode(root, i) addresses the i-th record under root; get returns the named child's
		// text, and null for an empty element, a missing child or an index past the last record.
		assertEquals("Anna", new JcNode(root, 0).get("name"));
		assertEquals("30", new JcNode(root, 0).get("age"));
		assertEquals("Bob", new JcNode(root, 1).get("name"));
		assertNull(new JcNode(root, 1).get("age"));
		assertNull(new JcNode(root, 2).get("name"));
		assertNull(new JcNode(root, 0).get("missing"));
		// a list of one node with three records: the iterator walks the records
		final Element three = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(
				"<list><p><n>A</n></p><p><n>B</n></p><p><n>C</n></p></list>".getBytes(StandardCharsets.UTF_8))).getDocumentElement();
		// Reflection with setAccessible reaches the NodeList constructor directly.
		final Constructor<JcNodeList> k = JcNodeList.class.getDeclaredConstructor(NodeList.class);
		k.setAccessible(true);
		final List<String> names = new ArrayList<>();
		// The NodeList holds one node, the list element, yet iteration yields its three p records.
		for (final JcNode n : k.newInstance(three.getOwnerDocument().getElementsByTagName("list"))) names.add(n.get("n"));
		assertEquals(List.of("A", "B", "C"), names);
	}

	@Test
	void htmlTokenizerDemoPrintsEachTagOnce() {
		final PrintStream out = System.out;
		final ByteArrayOutputStream b = new ByteArrayOutputStream();
		System.setOut(new PrintStream(b));
		try {
			// main runs with System.out redirected into b, and finally restores it even if main
			// throws.
			HtmlTokenizer.main();
		} finally {
			System.setOut(out);
		}
		// The split pieces minus one count the occurrences of "(src, " in the output; the demo
		// must print the src attribute once.
		assertEquals(1, b.toString().split("\\(src, ").length - 1);
	}
}
