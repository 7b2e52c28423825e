/*
 * Passes MD5 hashing of a string to the common library's Encryptor.
 */
package io.busniess.va.utils;

import com.hy.gamebox.libcommon.utils.Encryptor;

public class EncryptUtils {

    /**
     * 小写十六进制的MD5
     */
    public static String md5(String text) {
        return Encryptor.md5(text);
    }
}
