package d.e.a.a.a.g;

import com.iab.omid.library.mmadbridge.adsession.h_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** Stand-in for the ad-measurement SDK's registry of active ad sessions (not rebuilt). */
public class c_2 {
    private static final c_2 instance = new c_2();
    private final List<h_2> active = new ArrayList<>();

    public static c_2 e() {
        return instance;
    }

    /** A copy of the active sessions, in the order they started. */
    public synchronized Collection<h_2> c() {
        return new ArrayList<>(active);
    }

    public synchronized void add(h_2 session) {
        if (!active.contains(session)) {
            active.add(session);
        }
    }

    public synchronized void remove(h_2 session) {
        active.remove(session);
    }
}
