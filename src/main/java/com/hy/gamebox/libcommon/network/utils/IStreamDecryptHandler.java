package com.hy.gamebox.libcommon.network.utils;

/**
 * 安装包流的解密：对刚读到的一段就地解密
 */
public interface IStreamDecryptHandler {
    /**
     * @param key              密钥
     * @param bin              读到的数据
     * @param lastWriteCount   本段的有效长度
     * @param currentReadCount 本段在文件中的起始位置
     * @param beginStart       密钥的起始偏移
     * @return 解密后的数据
     */
    byte[] onDecryptBin(byte[] key, byte[] bin, int lastWriteCount, long currentReadCount, long beginStart);
}
