/*
 * Decrypts and encrypts strings with a password through AesUtil. The random IV, the salt and the
 * ciphertext are packed into one '::'-joined string, which is then Base64 encoded. decrypt hands
 * its work to the static decrypt_AES, which undoes the packing, while encrypt builds it. Both
 * sides must agree on the IV::salt::ciphertext order and on AesUtil(128, 1000).
 */
package com.garlevel.DISSecurity;

import java.net.URLDecoder;

import org.apache.commons.codec.binary.Base64;

public class BlowFish {
	
		
	public String decrypt(String strEncrypt, String strKey)
	{		
		return decrypt_AES(strEncrypt, strKey);
	}	
	
	
		
	public static String decrypt_AES(String encryptedString, String strPassKey) {
    	    	
		String decodedVal = null;
		String[] arrTemp = null;
		// Defaults to the input, so a decoding failure, a decryption failure or a payload that is
		// not three parts returns the text unchanged.
		String decryptedVal = encryptedString;
		
		try 
		{
			// URL-decodes first, then Base64-decodes, giving the packed IV::salt::ciphertext
			// string.
			decodedVal = new String(Base64.decodeBase64(URLDecoder.decode(
					encryptedString, "UTF-8").getBytes()));
			arrTemp = decodedVal.split("::");
		}
		catch (Exception e) 
		{
			decryptedVal = encryptedString;
		}
		
		if (decodedVal != null) {
			
			// Only a payload of exactly three parts is decrypted; for example, "a::b" splits into
			// two parts and the input is returned as is.
			if (arrTemp != null && arrTemp.length == 3) {
				
				try {

					AesUtil aesUtil = new AesUtil(128, 1000);
					String salt = arrTemp[1];
					String iv = arrTemp[0];
					String cipherText = arrTemp[2];
					decryptedVal = aesUtil.decrypt(salt, iv, strPassKey,
							cipherText);
				} catch (Exception e) {
					decryptedVal = encryptedString;
				}
			}
			
		} 
	

        return decryptedVal;
    }
	
	
	
	
       
 	public String encrypt(String plainText, String strkey) {
	
 		String encodedVal = null;
 		
 		try {
 			
 					
			// A new IV and salt on every call make the same plain text encrypt differently each
			// time. Both are carried in the output so decrypt_AES can rebuild them.
			String iv = AesUtil.random(16);
	      	String salt = AesUtil.random(16);
	        
	        AesUtil aesUtil = new AesUtil(128, 1000);
	        String cipherText = aesUtil.encrypt(salt, iv, strkey, plainText);
	        // The order must match the indexes decrypt_AES reads: IV at 0, salt at 1, ciphertext
	        // at 2.
	        String encryptedVal = iv + "::" + salt + "::" + cipherText;   	               
	        encodedVal = AesUtil.base64(encryptedVal.getBytes("UTF-8"));
	        
			
 		} catch (Exception err) {}	
		      
        return encodedVal;	        
	}
}
