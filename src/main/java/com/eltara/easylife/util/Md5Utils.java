package com.eltara.easylife.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {
    /**
     * Null input throws NullPointerException; the string is hashed using the platform default
     * charset.
     */
    public static String getMd5Code(final String md5Str){

        try{
        MessageDigest digest = MessageDigest.getInstance("md5");
        byte[] bs = digest.digest(md5Str.getBytes());
        if(bs.length!=0){
            int i = bs[0] & 0xff;
            return Integer.toHexString(i);
        }

        }catch(NoSuchAlgorithmException e){
            e.printStackTrace();
        }
        // Reached when the md5 algorithm is unavailable.
        return null;
    }
}
