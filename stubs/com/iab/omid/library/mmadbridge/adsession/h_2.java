package com.iab.omid.library.mmadbridge.adsession;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ad-measurement SDK's ad session (not rebuilt): an id, and a publisher that
 * keeps what the tree walker sends it. start() and finish() enter and leave the registry of
 * active sessions (d.e.a.a.a.g.c_2).
 */
public class h_2 {
    /** Keeps each call as "k" or "q", the timestamp and the data. */
    public static class Publisher {
        public final List<String> received = new ArrayList<>();

        public void k(String data, long timestamp) {
            received.add("k " + timestamp + " " + data);
        }

        public void q(String data, long timestamp) {
            received.add("q " + timestamp + " " + data);
        }
    }

    private final String id;
    private final Publisher publisher = new Publisher();

    public h_2(String id) {
        this.id = id;
    }

    public String e() {
        return id;
    }

    public Publisher f() {
        return publisher;
    }

    public void start() {
        d.e.a.a.a.g.c_2.e().add(this);
    }

    public void finish() {
        d.e.a.a.a.g.c_2.e().remove(this);
    }
}
