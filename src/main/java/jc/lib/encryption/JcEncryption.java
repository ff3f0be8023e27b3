/*
 * Abstract base for symmetric byte-array encryption. Callers get an instance through the static
 * factories, which return the password-based subclass, then call encrypt and decrypt on it.
 * Decrypt only reverses data produced by an instance built with the same password, salt, iteration
 * count and mode. The main method runs one round trip and prints the bytes.
 */
package jc.lib.encryption;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public abstract class JcEncryption {

	/**
	 * A null salt, a non-positive iteration count and a null mode are each replaced with a default
	 * by the subclass constructor.
	 */
	public static JcPasswordBasedEncryption createPasswordBased(String pPassword, byte[] pSalt, int pIterations, String pMode) throws NoSuchAlgorithmException, InvalidKeySpecException, NoSuchPaddingException {
		return new JcPasswordBasedEncryption(pPassword,pSalt,pIterations,pMode);
	}
	/**
	 * Passes null, 0 and null, so every parameter except the password takes the subclass default.
	 */
	public static JcPasswordBasedEncryption createPasswordBased(String pPassword) throws NoSuchAlgorithmException, InvalidKeySpecException, NoSuchPaddingException {
		return createPasswordBased(pPassword, null, 0, null);
	}

	/**
	 * Package-private, so only classes in this package can extend it.
	 */
	JcEncryption() {
	}



	public abstract byte[] encrypt(byte[] pData) throws InvalidKeyException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException;
	public abstract byte[] decrypt(byte[] pData) throws InvalidKeyException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException;

	/**
	 * Encrypts a short text and prints each ciphertext byte cast to char, then decrypts it and
	 * prints the restored text; the last call only constructs a second instance.
	 */
	public static void main(String[] args) throws NoSuchAlgorithmException, InvalidKeySpecException, NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
		JcEncryption e = createPasswordBased("xyz");
		byte[] enc = e.encrypt("ich will text".getBytes());
		{
		System.out.print("Enc: ");
		for (byte b : enc) {
			System.out.print((char)b+" ");
		} System.out.println();
		}
		byte[] dec = e.decrypt(enc);
		{
		System.out.print("Dec: ");
		for (byte b : dec) {
			System.out.print((char)b+" ");
		} System.out.println();
		}

		System.out.println(new String(dec));



		createPasswordBased("xyz");
	}

}
