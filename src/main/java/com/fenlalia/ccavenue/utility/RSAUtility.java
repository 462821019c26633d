/*
 * Encrypts text with an RSA public key given as Base64 X.509 text and returns Base64 ciphertext,
 * or null if any step throws.
 */
package com.fenlalia.ccavenue.utility;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RSAUtility {	
	
	public static String encrypt(String plainTextString, String pubKeyFrmServer){
		String encryptedPasswordString =null;
		try {
			// Flag 0 is Base64.DEFAULT, so the key text may contain line breaks.
			PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(
						new X509EncodedKeySpec(Base64.decode(pubKeyFrmServer, 0)));
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.ENCRYPT_MODE, publicKey);
		    // PKCS#1 padding caps the input at the key size minus 11 bytes, for example 245 bytes
		    // with a 2048-bit key; longer text throws and yields null.
		    byte[] encryptedByteArr = cipher.doFinal(plainTextString.getBytes("UTF-8"));
		    encryptedPasswordString=Base64.encodeToString(encryptedByteArr, Base64.DEFAULT);
			
		} catch (Exception e) {e.printStackTrace(); }
		return encryptedPasswordString;
	}
}
