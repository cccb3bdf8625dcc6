/*
 * Encrypts strings with Cryptography.encrypt128 and then turns the cipher bytes into text through
 * EncodeImage.encodeImageData; decrypt undoes both steps in reverse order. A round trip works only
 * if decodeImageData returns the bytes that encodeImageData was given and the key bytes in both
 * methods are the same. WebApiSecurity uses these methods for URL fields, the time stamp and the
 * IP.
 */
package com.garlevel.encryption;

import com.garlevel.DISSecurity.EncodeImage;
import com.garlevel.security.Cryptography;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class DataEncryption 
{
	public static String encrypt(String text)
	{
                ByteArrayInputStream  input	= null;
		ByteArrayOutputStream output = null; 
		byte enData[]				= null;
		// Must hold the same bytes as the key in decrypt.
		byte key[]					= new byte[6];
	
		key[0] = (byte) 0x00;
		key[1] = (byte) 0x00;
		key[2] = (byte) 0x00;
		key[3] = (byte) 0x00;
		key[4] = (byte) 0x00;
		key[5] = (byte) 0x00;
		
		try
        {
			enData = text.getBytes("UTF-8");
			input  = new ByteArrayInputStream(enData);
			output = new ByteArrayOutputStream();
			
			try
                {
                    Cryptography.encrypt128(input,output,key);
                    
                }
			catch(Exception err)
                {
                    err.printStackTrace();
                }
			enData = output.toByteArray();
			output.close();
			input.close();
			
			
		// The cipher bytes are not returned raw: the string form of encodeImageData's result is
		// what callers receive and later pass to decrypt.
		return EncodeImage.encodeImageData(enData).toString();
				
            }catch(Exception err)
            {
            err.printStackTrace();
            }
		return "";
	}

	
	
	
	public static String decrypt(String text)
	{
            ByteArrayInputStream  input	= null;
		ByteArrayOutputStream output = null;
		byte unData[]				= null;
		byte key[]					= new byte[6];

		key[0] = (byte) 0x00;
		key[1] = (byte) 0x00;
		key[2] = (byte) 0x00;
		key[3] = (byte) 0x00;
		key[4] = (byte) 0x00;
		key[5] = (byte) 0x00;
		
		try
        {
            
                // Undoes the last step of encrypt, recovering the cipher bytes before they are
                // decrypted.
                unData = EncodeImage.decodeImageData(text);
				
			input  = new ByteArrayInputStream(unData);
			output = new ByteArrayOutputStream();
			
			Cryptography.decrypt128(input, output, key);
			unData = output.toByteArray();
                    output.close();
		    // Read as UTF-8 to match the getBytes("UTF-8") in encrypt.
		    return new String(unData, "UTF-8");
                }catch(Exception err)
		{
		}
		return "";
	}
	
}
