package com.iab.omid.library.mmadbridge.adsession;

import com.iab.omid.library.mmadbridge.internal.AdSessionRegistry;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ad-measurement SDK's ad session (not rebuilt): an id, and a publisher that
 * keeps what the tree walker sends it. start() and finish() enter and leave the registry of
 * active sessions (internal.AdSessionRegistry).
 */
public class AdSession {
    /** Keeps each call as "publish" or "update", the timestamp and the data. */
    public static class Publisher {
        public final List<String> received = new ArrayList<>();

        public void publish(String data, long timestamp) {
            received.add("publish " + timestamp + " " + data);
        }

        public void publishUpdate(String data, long timestamp) {
            received.add("update " + timestamp + " " + data);
        }
    }

    private final String id;
    private final Publisher publisher = new Publisher();

    public AdSession(String id) {
        this.id = id;
    }

    public String getAdSessionId() {
        return id;
    }

    public Publisher getAdSessionStatePublisher() {
        return publisher;
    }

    public void start() {
        AdSessionRegistry.getInstance().add(this);
    }

    public void finish() {
        AdSessionRegistry.getInstance().remove(this);
    }
}
