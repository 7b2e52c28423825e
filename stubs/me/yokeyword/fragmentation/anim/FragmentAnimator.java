package me.yokeyword.fragmentation.anim;

/**
 * Replacement for the Fragmentation library's animator: the enter and exit animations a started
 * fragment's transaction uses.
 */
public class FragmentAnimator {
    private final int enter;
    private final int exit;

    public FragmentAnimator(int enter, int exit) {
        this.enter = enter;
        this.exit = exit;
    }

    public int getEnter() {
        return enter;
    }

    public int getExit() {
        return exit;
    }
}
