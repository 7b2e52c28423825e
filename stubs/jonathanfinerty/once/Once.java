package jonathanfinerty.once;

import java.util.HashSet;
import java.util.Set;

/**
 * Replacement for the Once library: tells whether a tag was marked done in a scope (0: this app
 * install) during this process.
 */
public class Once {

    private static final Set<String> done = new HashSet<>();

    public static synchronized boolean beenDone(int scope, String tag) {
        return done.contains(scope + ":" + tag);
    }
}
