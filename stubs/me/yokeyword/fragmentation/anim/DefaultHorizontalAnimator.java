package me.yokeyword.fragmentation.anim;

/**
 * Replacement for the Fragmentation library's default animator: slides horizontally.
 */
public class DefaultHorizontalAnimator extends FragmentAnimator {
    public DefaultHorizontalAnimator() {
        super(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }
}
