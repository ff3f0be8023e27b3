/*
 * Tests password-based `JcEncryption`: round trips within one instance and between instances built
 * the same way, plus the exception for each kind of bad key or data.
 */
package jc.lib.encryption;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

import org.junit.jupiter.api.Test;

class JcEncryptionTest {

	private static final byte[] SALT = { 1, 2, 3, 4, 5, 6, 7, 8 };
	private static final byte[] TEXT = "ich will text".getBytes(StandardCharsets.UTF_8);

	@Test
	void roundTripAndTwoInstancesReadEachOther() throws Exception {
		final JcEncryption a = JcEncryption.createPasswordBased("geheim", SALT, 20, null);
		final JcEncryption b = JcEncryption.createPasswordBased("geheim", SALT, 20, null);
		final byte[] enc = a.encrypt(TEXT);
		assertFalse(Arrays.equals(TEXT, enc));
		assertArrayEquals(TEXT, a.decrypt(enc));
		// Two instances built from the same password, salt and iteration count read each other's
		// cipher text, in both directions.
		assertArrayEquals(TEXT, b.decrypt(enc));
		assertArrayEquals(TEXT, a.decrypt(b.encrypt(TEXT)));
		// defaults (zero salt, 3 iterations) as the demo main uses them
		assertArrayEquals(TEXT, JcEncryption.createPasswordBased("xyz").decrypt(JcEncryption.createPasswordBased("xyz").encrypt(TEXT)));
	}

	@Test
	void keyAndDataErrors() throws Exception {
		final JcEncryption a = JcEncryption.createPasswordBased("geheim", SALT, 20, null);
		final byte[] enc = a.encrypt(TEXT);
		// another salt gives another cipher text
		assertFalse(Arrays.equals(enc, JcEncryption.createPasswordBased("geheim", new byte[8], 20, null).encrypt(TEXT)));
		// A wrong password surfaces as a padding error at decrypt time, not as a distinct error.
		assertThrows(BadPaddingException.class, () -> JcEncryption.createPasswordBased("falsch", SALT, 20, null).decrypt(enc));
		// A 5-byte cut is not a whole number of cipher blocks.
		assertThrows(IllegalBlockSizeException.class, () -> a.decrypt(Arrays.copyOf(enc, 5)));
		assertThrows(InvalidAlgorithmParameterException.class, () -> JcEncryption.createPasswordBased("geheim", new byte[4], 20, null).encrypt(TEXT));
		// The last argument names the algorithm. An unknown name fails while the instance is
		// created, before any encryption.
		assertThrows(NoSuchAlgorithmException.class, () -> JcEncryption.createPasswordBased("geheim", SALT, 20, "NoSuchMode"));
	}
}
