package com.galvetix.util.crypto;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * File encryption in the format of "openssl enc -aes-128-cbc|-aes-256-cbc -md md5 -k PASS":
 * "Salted__", 8 salt bytes, then the cipher text; key and IV come from the passphrase and the salt
 * by OpenSSL's EVP_BytesToKey with MD5 and one round.
 */
public class CryptoUtil {

	/** Encrypts the file plain into the file enc with AES-256-CBC; salt null means a random one. */
	public static void encryptAes256Cbc(String plain, String enc, String passphrase, byte[] salt) {
		encrypt(plain, enc, passphrase, salt, 32);
	}

	/** The same with AES-128-CBC. */
	public static void encryptAes128Cbc(String plain, String enc, String passphrase, byte[] salt) {
		encrypt(plain, enc, passphrase, salt, 16);
	}

	private static void encrypt(String plain, String enc, String passphrase, byte[] salt, int keyLen) {
		try {
			if (salt == null) {
				salt = new byte[8];
				new SecureRandom().nextBytes(salt);
			}
			// EVP_BytesToKey: D_i = MD5(D_(i-1) + pass + salt) until key and IV are filled
			byte[] pass = passphrase.getBytes("UTF-8");
			byte[] kiv = new byte[keyLen + 16];
			byte[] d = new byte[0];
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			for (int n = 0; n < kiv.length; n += d.length) {
				md5.update(d);
				md5.update(pass);
				md5.update(salt, 0, 8);
				d = md5.digest();
				System.arraycopy(d, 0, kiv, n, Math.min(d.length, kiv.length - n));
			}
			Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
			c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(kiv, 0, keyLen, "AES"), new IvParameterSpec(kiv, keyLen, 16));
			byte[] out = c.doFinal(Files.readAllBytes(new File(plain).toPath()));
			OutputStream os = new FileOutputStream(enc);
			try {
				os.write("Salted__".getBytes("US-ASCII"));
				os.write(salt, 0, 8);
				os.write(out);
			} finally {
				os.close();
			}
		} catch (IOException e) {
			throw new IllegalStateException("encryption failed: " + e.getMessage(), e);
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException("encryption failed: " + e.getMessage(), e);
		}
	}
}
