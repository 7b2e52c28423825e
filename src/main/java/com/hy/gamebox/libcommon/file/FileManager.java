package com.hy.gamebox.libcommon.file;

import android.content.Context;

import com.hy.gamebox.libcommon.network.utils.IStreamDecryptHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.common.StreamUtils;
import timber.log.Timber;

public class FileManager {

    /**
     * 把assets里的文件复制到应用files目录下的fileName，加密文件经decryptHandler解密
     */
    public static boolean CopyAssetsFileToAppFiles(Context context, String assetName, String fileName, IStreamDecryptHandler decryptHandler) {
        String target = context.getFilesDir().getAbsolutePath() + File.separator + fileName;
        try {
            return StreamUtils.copyDecrypted(target, null, 0, context.getAssets().open(assetName),
                    new FileOutputStream(target), decryptHandler, null);
        } catch (IOException e) {
            Timber.e(e, "复制失败：%s", assetName);
            new File(target).delete();
            return false;
        }
    }
}
