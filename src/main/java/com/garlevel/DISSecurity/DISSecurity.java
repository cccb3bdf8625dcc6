/*
 * Converts strings to and from cipher form with Cryptography.encrypt128 and decrypt128, using the
 * same six-byte key in both methods. encode encrypts the text's UTF-8 bytes and carries the cipher
 * bytes in a String read as ISO-8859-1. decode reverses each step, so callers must pass encode's
 * output back unchanged.
 */
package com.garlevel.DISSecurity;

import com.garlevel.security.Cryptography;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class DISSecurity 
{
	public static String encode(String text)
	{
		ByteArrayInputStream  input	= null;
		ByteArrayOutputStream output = null;
		byte enData[]				= null;
		// These key bytes must match the ones in decode, or a round trip will not restore the
		// text.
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
			  Cryptography.encrypt128(input, output, key);
            }
			catch(Exception err)
            {
				
            }
			
			enData = output.toByteArray();
			output.close();
			input.close();
			// ISO-8859-1 maps every byte value 0 to 255 to exactly one char, so decode's
			// getBytes("8859_1") gets the same cipher bytes back.
			return new String(enData, "8859_1");
        }
		catch(Exception err)
        {
		}
		
		return "";
	}

	
	
	
	public static String decode(String text)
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
			// Must use the same charset as encode's new String, or the cipher bytes change before
			// decryption.
			unData = text.getBytes("8859_1");
			input  = new ByteArrayInputStream(unData);
			output = new ByteArrayOutputStream();
			Cryptography.decrypt128(input, output, key);
			unData = output.toByteArray();
			output.close();
			input.close();
			return new String(unData, "UTF-8");
        }
		catch(Exception err)
		{
		}
		return "";
	}
	
}
