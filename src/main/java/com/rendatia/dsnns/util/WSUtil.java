/*
 * Helpers that pass a password's UTF-8 bytes through IscJcrypt and map error messages containing
 * known codes to fixed texts.
 */
package com.rendatia.dsnns.util;

import isc.crypt.IscJcrypt;

import java.io.IOException;

public class WSUtil {

	 /**
	  * A null password throws NullPointerException.
	  */
	 public static String encodeString(String password) throws IOException{
		  	
	    	IscJcrypt crypto = new IscJcrypt();
	    	return crypto.ByteArrayToHexString(password.getBytes("UTF-8"));

	    }
	 
	 /**
	  * Null or empty input is returned as is. A non-empty message with none of the five codes
	  * gives an empty string, and the first listed code found wins.
	  */
	 public static String convertKeyErrMsg(String msg) throws Exception{
			String rtnStr = "";
			if(msg!=null && !"".equals(msg)){

				
				if(msg.contains("0x381063c4"))
				{
					rtnStr ="口令验证错误,你还有4次重试机会";
				}
				else if(msg.contains("0x381063c3"))
				{
					rtnStr ="口令验证错误,你还有3次重试机会";
				}
				else if(msg.contains("0x381063c2"))
				{
					rtnStr ="口令验证错误,你还有2次重试机会";
				}
				else if(msg.contains("0x381063c1"))
				{
					rtnStr ="口令验证错误,你还有1次重试机会";
				}
				else if(msg.contains("0x381063c0"))
				{
					rtnStr ="口令错误次数超限，数字证书已经被锁定。";
				}
			}
			else{
				rtnStr = msg;
			}
			
			return rtnStr;
		}
}
