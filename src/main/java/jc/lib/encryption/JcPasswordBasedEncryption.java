/*
 * Password-based encryption built on the JCE. The constructor turns the password into a SecretKey
 * through a SecretKeyFactory and fetches a Cipher for the same algorithm name. Encrypt and decrypt
 * each re-initialise that single Cipher with the stored key and salt/iteration parameters before a
 * one-shot doFinal. Because the Cipher field is shared and re-initialised on every call, one
 * instance is not meant for concurrent use.
 */
package jc.lib.encryption;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

public class JcPasswordBasedEncryption extends JcEncryption {

	private final PBEParameterSpec pbeParamSpec;
	private final SecretKey        pbeKey;
	/**
	 * Algorithm name used for both the key factory and the cipher when the caller passes no mode.
	 */
	private static final String DEFAULT_MODE = "PBEWithMD5AndDES";
	private final Cipher pbeCipher;
	JcPasswordBasedEncryption(String pPassword, byte[] pSalt, int pIterations, String pMode) throws NoSuchAlgorithmException, InvalidKeySpecException, NoSuchPaddingException {
		super();
		byte[] salt = pSalt!=null ? pSalt : new byte[8]; // salt must be 8 bytes
		// Zero or negative counts fall back to 3, e.g. pIterations = 0 gives 3.
		int iterations = pIterations>0?pIterations:3;
		String mode = pMode!=null?pMode:DEFAULT_MODE;
		pbeParamSpec = new PBEParameterSpec(salt, iterations);
		// A null password throws NullPointerException here.
		PBEKeySpec pbeKeySpec = new PBEKeySpec(pPassword.toCharArray());
		// Throws NoSuchAlgorithmException if the mode names no available algorithm; the same name
		// is used for the cipher so that key and cipher match.
		SecretKeyFactory keyFac = SecretKeyFactory.getInstance(mode);
		pbeKey = keyFac.generateSecret(pbeKeySpec);
		pbeCipher = Cipher.getInstance(mode);
	}

	@Override
	public byte[] decrypt(byte[] pData) throws InvalidKeyException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
		// Init before doFinal resets the cipher, so each call processes pData on its own; a key or
		// parameters differing from those used to encrypt may surface as BadPaddingException.
		pbeCipher.init(Cipher.DECRYPT_MODE, pbeKey, pbeParamSpec);
		return pbeCipher.doFinal(pData);
	}

	@Override
	public byte[] encrypt(byte[] pData) throws InvalidKeyException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
		pbeCipher.init(Cipher.ENCRYPT_MODE, pbeKey, pbeParamSpec);
		return pbeCipher.doFinal(pData);
	}


}
