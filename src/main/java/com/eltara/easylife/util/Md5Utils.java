package com.eltara.easylife.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {
    /**
     * The 32-digit lowercase hex MD5 digest. Null input throws NullPointerException; the string
     * is hashed using the platform default charset.
     */
    public static String getMd5Code(final String md5Str){

        try{
        MessageDigest digest = MessageDigest.getInstance("md5");
        byte[] bs = digest.digest(md5Str.getBytes());
        StringBuilder sb = new StringBuilder();
        for (byte b : bs) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();

        }catch(NoSuchAlgorithmException e){
            e.printStackTrace();
        }
        // Reached when the md5 algorithm is unavailable.
        return null;
    }
}
