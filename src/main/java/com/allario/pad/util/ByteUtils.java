/*
 * Decodes an inclusive byte range of an array into an int or a UTF-8 string, returning 0 or null
 * when the array is empty or endIndex is past its end.
 */
package com.allario.pad.util;

import java.io.UnsupportedEncodingException;

public class ByteUtils {
	 public static int bytesToInt(byte[] bArr,int beginIndex,int endIndex){
		if(bArr.length == 0)
			return 0;
		else if(endIndex >= bArr.length)
			return 0;
		int length = endIndex - beginIndex +1;
		byte[] interceptByte = new byte[length];
		for(int i= beginIndex;i<=endIndex;i++)
			interceptByte[i-beginIndex]=bArr[i];
		 
		 // The slice is reversed, so the byte at beginIndex is least significant: {0x01, 0x02}
		 // gives 0x0201, which is 513. With more than four bytes, those nearest endIndex are
		 // shifted out of the int.
		 int[] int_temp = new int[length];
		 for(int i=0;i<length;i++)
			 int_temp[i] = interceptByte[(length-1)-i];
		 int length_out = length;
		 int out = int_temp[0]&0xff;
		 for(int i=1;i<length_out;i++){
			 out = (out<<8) + (int_temp[i]&0xff);
		 }
		 return out;
	 }

	 public static String bytesToString(byte[] bArr,int beginIndex,int endIndex){
		 String string_temp = null;
		 if(bArr.length == 0)
			 return null;
		 else if(endIndex >= bArr.length)
			 return null;
		 int length = endIndex - beginIndex +1;
		 byte[] interceptByte = new byte[length];
		 for(int i= beginIndex;i<=endIndex;i++)
			 interceptByte[i-beginIndex]=bArr[i];
		 try {
			 string_temp =  new String(interceptByte,"UTF-8");
		 } catch (UnsupportedEncodingException e) {
			 e.printStackTrace();
		 }
		 return string_temp;
	 }
}
