package com.hy.gamebox.libcommon.utils;

import android.util.Base64;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.CRC32;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 接口与安装包的加解密：AES/CBC（16 位 iv 与 key）加 Base64，MD5 签名，安装包头部异或
 */
public class Encryptor {

    /**
     * @return 32 位小写十六进制的 MD5
     */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                builder.append(String.format("%02x", b));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String encrypt(String iv, String key, String data) {
        try {
            byte[] bytes = cipher(Cipher.ENCRYPT_MODE, iv, key).doFinal(data.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(bytes, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * @return 明文，密文为空或无法解密时为 null
     */
    public static String decrypt(String iv, String key, String data) {
        if (data == null) return null;
        try {
            byte[] bytes = cipher(Cipher.DECRYPT_MODE, iv, key).doFinal(Base64.decode(data, Base64.NO_WRAP));
            return new String(bytes, StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    private static Cipher cipher(int mode, String iv, String key) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
        return cipher;
    }

    /**
     * 签名：按键排序的 key=value 以 & 相连后取 MD5（不含 signature 本身）
     */
    public static String sign(Map<String, String> params) {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if ("signature".equals(entry.getKey())) continue;
            if (builder.length() > 0) builder.append('&');
            builder.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return md5(builder.toString());
    }

    /**
     * 安装包（zip）以 "PK" 开头，不是时即为加密包
     */
    public static boolean isEncryptApk(byte[] header) {
        return header.length >= 2 && !(header[0] == 'P' && header[1] == 'K');
    }

    /**
     * 安装包的异或密钥，由文件名得出
     */
    public static byte[] getKey(String apkPath) {
        return md5(new File(apkPath).getName()).getBytes(StandardCharsets.UTF_8);
    }

    public static long crc32(byte[] data) {
        CRC32 crc32 = new CRC32();
        crc32.update(data);
        return crc32.getValue();
    }
}
