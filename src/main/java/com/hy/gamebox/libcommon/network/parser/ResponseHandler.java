package com.hy.gamebox.libcommon.network.parser;

import com.hy.gamebox.libcommon.network.entity.BaseResponse;
import com.hy.gamebox.libcommon.utils.Encryptor;

/**
 * 响应数据的解密：e 为 true 时 data 以 md5(time) 的前 16 位为 iv、后 16 位为 key 解密
 */
public class ResponseHandler<T> {

    public String onDecryptData(BaseResponse<String> response) {
        if (!response.isE()) {
            return response.getData();
        }
        String key = Encryptor.md5(String.valueOf(response.getTime()));
        return Encryptor.decrypt(key.substring(0, 16), key.substring(16, 32), response.getData());
    }
}
