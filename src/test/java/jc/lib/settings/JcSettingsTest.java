/*
 * Exercises JcSettings: values saved under a class and a name are read back by a second instance
 * made for the same pair. save(Object) and load(Object) carry Swing state through the same store,
 * matched by component name. Each test uses its own name. Also covered are defaults for missing
 * keys, a combo with fewer items, zSettings for unnamed components, and the refusal of types that
 * save does not handle.
 */
package jc.lib.settings;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.awt.Rectangle;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

import jc.lib.gui.controls.tagged.TagValue;

class JcSettingsTest {

	@Test
	void valuesSavedByOneAreLoadedByANewOne() {
		final JcSettings s = new JcSettings(JcSettingsTest.class, "values");
		s.save("name", "Anna");
		s.save("age", 30);
		s.save("on", true);
		s.saveFloat("f", 1.5f);
		// A new instance for the same class and name sees what s saved, so values are not held per
		// object.
		final JcSettings n = new JcSettings(JcSettingsTest.class, "values");
		assertEquals("Anna", n.load("name"));
		assertEquals(30, n.load("age", 0));
		assertEquals(true, n.load("on", false));
		assertEquals(1.5f, n.loadFloat("f", 0f));
		// A missing key gives the passed default, or the empty string from load without one; a
		// different name under the same class does not see s's keys.
		assertEquals("def", n.load("none", "def"));
		assertEquals("", new JcSettings(JcSettingsTest.class, "other").load("name"));
		// A removal through n shows through s at once.
		n.remove("name");
		assertEquals("", s.load("name"));
	}

	@Test
	void swingStateGoesThroughSaveAndLoadOfObject() {
		final JcSettings s = new JcSettings(JcSettingsTest.class, "swing");
		// f is saved and g is the fresh frame that receives the state; finally disposes both,
		// whatever the assertions do.
		final JFrame f = new JFrame();
		final JFrame g = new JFrame();
		try {
			f.setName("main");
			f.setBounds(10, 20, 300, 200);
			final JComboBox<String> c = new JComboBox<>(new String[] { "a", "b", "c" });
			c.setName("combo");
			c.setSelectedIndex(2);
			final JTextField t = new JTextField("typed");
			t.setName("text");
			final JLabel l = new JLabel("label");
			l.setName("label");
			// Frame bounds, combo index, field and label text, and a TagValue's value under its
			// tag are each saved under the component's name.
			for (final Object o : new Object[] { f, c, t, l, new TagValue("tag", "v1") })
				s.save(o);

			final JcSettings n = new JcSettings(JcSettingsTest.class, "swing");
			g.setName("main");
			final JComboBox<String> c2 = new JComboBox<>(new String[] { "a", "b", "c" });
			c2.setName("combo");
			final JTextField t2 = new JTextField();
			t2.setName("text");
			final JLabel l2 = new JLabel();
			l2.setName("label");
			final TagValue v = new TagValue("tag", null);
			// The new components start empty or unselected and match only by name, so every value
			// asserted below comes from the store.
			for (final Object o : new Object[] { g, c2, t2, l2, v })
				n.load(o);
			assertEquals(new Rectangle(10, 20, 300, 200), g.getBounds());
			assertEquals(2, c2.getSelectedIndex());
			assertEquals("typed", t2.getText());
			assertEquals("label", l2.getText());
			assertEquals("v1", v.getValue());
		} finally {
			f.dispose();
			g.dispose();
		}
	}

	@Test
	void shorterCombosAndUnnamedFieldsLoad() {
		final JcSettings s = new JcSettings(JcSettingsTest.class, "short");
		final JComboBox<String> c = new JComboBox<>(new String[] { "a", "b", "c" });
		c.setName("combo");
		c.setSelectedIndex(2);
		s.save(c);
		final JComboBox<String> c2 = new JComboBox<>(new String[] { "a" });
		c2.setName("combo");
		// Saved index 2 does not exist in a one-item combo; load leaves index 0 instead of
		// failing.
		s.load(c2);
		assertEquals(0, c2.getSelectedIndex());
		// An unnamed, empty combo loads without an exception.
		s.load(new JComboBox<String>());
		final zSettings z = new zSettings(JcSettingsTest.class);
		// Through zSettings, a field with no name still carries its text from save to load.
		z.save(new JTextField("typed"));
		final JTextField t = new JTextField();
		z.load(t);
		assertEquals("typed", t.getText());
	}

	@Test
	void unknownTypesAreRefusedOnSaveAndSkippedOnLoad() {
		final JcSettings s = new JcSettings(JcSettingsTest.class, "unknown");
		// save refuses a type it does not handle, while load of the same type returns quietly.
		assertThrows(IllegalArgumentException.class, () -> s.save((Object) Integer.valueOf(1)));
		s.load((Object) Integer.valueOf(1));
		final JFrame f = new JFrame();
		try {
			f.setName("never");
			s.load((Object) f);
			// With nothing stored under never, load still sets the frame to 400 by 400 at the
			// origin.
			assertEquals(new Rectangle(0, 0, 400, 400), f.getBounds());
		} finally {
			f.dispose();
		}
	}
}
