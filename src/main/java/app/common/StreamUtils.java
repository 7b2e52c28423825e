/*
 * Copies a stream while a handler decrypts each chunk, with helpers for closing streams, checking
 * files and reading a two-byte header. copyDecrypted reads in 8 MiB chunks, decides once whether
 * the data is encrypted, and hands each chunk with its file offset to the handler; xorDecrypt
 * takes the same arguments in the same order as that handler call.
 */
package app.common;

import androidx.annotation.Nullable;

import com.hy.gamebox.libcommon.network.utils.IStreamDecryptHandler;
import com.hy.gamebox.libcommon.utils.Encryptor;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class StreamUtils {
    public static final int BUFFER_SIZE = 1024 * 1024 * 8;

    /**
     * Null entries are skipped and close failures swallowed, so every non-null stream gets its
     * close attempt.
     */
    public static void closeAll(@Nullable Closeable... closeables) {
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException ignore) {
                }
            }
        }
    }

    public static boolean isExistingFile(File file) {
        return file.exists() && file.isFile();
    }

    /**
     * pos is the file offset of the stream's first byte and grows by each read, so the handler
     * sees absolute offsets: from pos 0, two full reads pass 0 then 8388608. Both streams are
     * closed on return or exception.
     */
    @SuppressWarnings("UnusedReturnValue")
    public static boolean copyDecrypted(String apkPath, @Nullable byte[] header, long pos, @Nullable InputStream inStream, @Nullable OutputStream outStream, @Nullable IStreamDecryptHandler handler, @Nullable Function1<Long, Unit> progress) throws IOException {
        if (inStream == null || outStream == null) {
            throw new IllegalArgumentException("inStream or outStream can not be null");
        }
        try {
            byte[] buffer = new byte[BUFFER_SIZE];
            int readCount = inStream.read(buffer, 0, buffer.length);
            // A given header decides; otherwise the first chunk does, and the answer holds for the
            // whole copy.
            boolean isEncryptedApk = header != null ? Encryptor.isEncryptApk(header) : Encryptor.isEncryptApk(buffer);
            byte[] key = Encryptor.getKey(apkPath);

            long keyPos = Encryptor.crc32(key) % key.length;
            long totalReadCount = 0L;
            while (readCount != -1) {
                if (isEncryptedApk && handler != null) {
                    buffer = handler.onDecryptBin(key, buffer, readCount, pos, keyPos);
                }
                pos += readCount;
                outStream.write(buffer, 0, readCount);
                if (progress != null) {
                    totalReadCount += readCount;
                    progress.invoke(totalReadCount);
                }
                readCount = inStream.read(buffer, 0, buffer.length);
            }
        } finally {
            closeAll(inStream, outStream);
        }
        return true;
    }

    /**
     * 读取文件头
     *
     * @param filePath 文件路径
     * @return 文件头的前两个字节，不足两个字节或出错时返回null
     */
    public static byte[] readFileHeader(String filePath) {
        int readCount = 0;
        try {
            File file = new File(filePath);
            if (isExistingFile(file)) {
                FileInputStream inputStream = new FileInputStream(file);
                byte[] buffer = new byte[2];
                try {
                    readCount = inputStream.read(buffer);
                } finally {
                    closeAll(inputStream);
                }

                // A short read, a missing path, a directory or an IOException all give null.
                if (readCount >= 2) {
                    return buffer;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }


    public static byte[] xorDecrypt(byte[] key, byte[] buf, int bufLen, long filePos, long keyPos) {
        // 只处理文件的前5MB
        long encryptLength = 5242880;
        if (filePos >= encryptLength) {
            return buf;
        }
        // Key length 16, keyPos 5 and filePos 0 give offset 5, so byte i is XORed with key[(5 + i)
        // % 16].
        int keyOffset = (int) (keyPos + filePos) % key.length;
        for (int i = 0; i < bufLen; ++i) {
            buf[i] ^= key[keyOffset % key.length];
            keyOffset++;
            filePos++;
            // Bytes past 5242880 (5 MiB) stay as they are: filePos 5242000 with bufLen 8192
            // changes only the first 880 bytes.
            if (filePos >= encryptLength) {
                break;
            }
        }
        return buf;
    }
}
