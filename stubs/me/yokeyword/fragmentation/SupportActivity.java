package me.yokeyword.fragmentation;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * Replacement for the Fragmentation library's activity (no registry here serves it): a stack of
 * SupportFragments on the androidx FragmentManager. Back goes to the top fragment first, then
 * pops the stack, and finishes at its root. Only the members the app calls.
 */
public class SupportActivity extends AppCompatActivity {

    private FragmentAnimator fragmentAnimator = new DefaultHorizontalAnimator();

    public void loadRootFragment(int containerId, SupportFragment root) {
        String tag = root.getClass().getName();
        getSupportFragmentManager().beginTransaction().add(containerId, root, tag).addToBackStack(tag).commit();
    }

    public <T extends Fragment> T findFragment(Class<T> fragmentClass) {
        return findFragment(getSupportFragmentManager(), fragmentClass);
    }

    static <T extends Fragment> T findFragment(FragmentManager fm, Class<T> fragmentClass) {
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (fragmentClass.isInstance(fragments.get(i))) {
                return fragmentClass.cast(fragments.get(i));
            }
        }
        return null;
    }

    /** The fragment of the last back stack entry (each entry is named by its fragment's tag). */
    static Fragment topFragment(FragmentManager fm) {
        int count = fm.getBackStackEntryCount();
        return count == 0 ? null : fm.findFragmentByTag(fm.getBackStackEntryAt(count - 1).getName());
    }

    public void pop() {
        getSupportFragmentManager().popBackStack();
    }

    public void setFragmentAnimator(FragmentAnimator fragmentAnimator) {
        this.fragmentAnimator = fragmentAnimator;
    }

    FragmentAnimator getFragmentAnimator() {
        return fragmentAnimator;
    }

    @Override
    public void onBackPressed() {
        Fragment top = topFragment(getSupportFragmentManager());
        if (top instanceof SupportFragment && ((SupportFragment) top).dispatchBackPressed()) {
            return;
        }
        onBackPressedSupport();
    }

    public void onBackPressedSupport() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            pop();
        } else {
            finish();
        }
    }
}
