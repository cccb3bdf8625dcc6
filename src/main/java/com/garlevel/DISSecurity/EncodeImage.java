/*
 * Converts bytes to lower-case hex text and back, two characters per byte; decoding throws
 * DecoderException on odd-length or non-hex input.
 */
package com.garlevel.DISSecurity;

import org.apache.commons.codec.DecoderException;
import org.apache.commons.codec.binary.Hex;

/*
 * Bytes as hex text, so that they travel as a URL query value
 */
public class EncodeImage
{
	public static StringBuffer encodeImageData(byte data[])
	{
		return new StringBuffer(Hex.encodeHexString(data));
	}

	public static byte[] decodeImageData(String text) throws DecoderException
	{
		return Hex.decodeHex(text);
	}
}
