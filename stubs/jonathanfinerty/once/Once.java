package jonathanfinerty.once;

/**
 * Replacement for the Once library: tells whether a tag was marked done in a scope (0: this app
 * install); nothing here marks one, so none is.
 */
public class Once {

    public static boolean beenDone(int scope, String tag) {
        return false;
    }
}
