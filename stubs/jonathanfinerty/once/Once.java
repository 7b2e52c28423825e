package jonathanfinerty.once;

/**
 * Replacement for the Once library: tells whether a tag was marked done in a scope; nothing here
 * marks one, so none is.
 */
public class Once {
    public static final int THIS_APP_INSTALL = 0;

    public static boolean beenDone(int scope, String tag) {
        return false;
    }
}
