package com.iab.omid.library.mmadbridge.internal;

import com.iab.omid.library.mmadbridge.adsession.AdSession;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** Stand-in for the ad-measurement SDK's registry of active ad sessions (not rebuilt). */
public class AdSessionRegistry {
    private static final AdSessionRegistry instance = new AdSessionRegistry();
    private final List<AdSession> active = new ArrayList<>();

    public static AdSessionRegistry getInstance() {
        return instance;
    }

    /** A copy of the active sessions, in the order they started. */
    public synchronized Collection<AdSession> getActiveAdSessions() {
        return new ArrayList<>(active);
    }

    public synchronized void add(AdSession session) {
        if (!active.contains(session)) {
            active.add(session);
        }
    }

    public synchronized void remove(AdSession session) {
        active.remove(session);
    }
}
