/*
 * Answers a host message with a fresh copy of its parameters, or an empty map when none were sent,
 * so the caller never gets back its own map.
 */
package com.jalrevan.relaxbox.appuimod.model;

import java.util.HashMap;
import java.util.Map;

/**
 * 宿主发给界面模块的消息：界面模块收下参数，并把收到的参数作为应答返回
 */
public class UIModMessageHandler {
    private static final UIModMessageHandler instance = new UIModMessageHandler();

    public static UIModMessageHandler getInstance() {
        return instance;
    }

    public Map<String, Object> sendMessage(String key, Map<String, Object> params) {
        return params == null ? new HashMap<>() : new HashMap<>(params);
    }
}
