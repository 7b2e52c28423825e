package com.jalrevan.relaxbox.appuimod.model.bean;

/**
 * A push payload: target names the screen it opens (see PushHelper).
 */
public class PushData {
    private String target;

    public PushData(String target) {
        this.target = target;
    }

    public String getTarget() {
        return target;
    }
}
