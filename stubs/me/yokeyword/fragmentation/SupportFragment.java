package me.yokeyword.fragmentation;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * Replacement for the Fragmentation library's fragment (no registry here serves it): starts
 * fragments over itself in its container on the back stack, pops, finds fragments of the activity,
 * lazy init on the first resume and back handling that asks child fragments first.
 */
public class SupportFragment extends Fragment {

    private FragmentAnimator fragmentAnimator;
    private boolean lazyInitDone;

    @Override
    public void onResume() {
        super.onResume();
        if (!lazyInitDone) {
            lazyInitDone = true;
            onLazyInitView(null);
        }
    }

    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
    }

    public <T extends Fragment> T findFragment(Class<T> fragmentClass) {
        return SupportActivity.findFragment(requireActivity().getSupportFragmentManager(), fragmentClass);
    }

    /** Adds the fragment to this fragment's container over the top one, which is hidden until popped. */
    public void start(SupportFragment to) {
        FragmentManager fm = getParentFragmentManager();
        FragmentAnimator animator = fragmentAnimator != null ? fragmentAnimator
                : ((SupportActivity) requireActivity()).getFragmentAnimator();
        String tag = to.getClass().getName();
        Fragment top = SupportActivity.topFragment(fm);
        androidx.fragment.app.FragmentTransaction transaction = fm.beginTransaction()
                .setCustomAnimations(animator.getEnter(), animator.getExit());
        if (top != null) {
            transaction.hide(top);
        }
        transaction.add(getId(), to, tag).addToBackStack(tag).commit();
    }

    /** Starts the fragment with the request code in its arguments under "fragmentation_request_code". */
    public void startForResult(SupportFragment to, int requestCode) {
        Bundle args = to.getArguments() != null ? to.getArguments() : new Bundle();
        args.putInt("fragmentation_request_code", requestCode);
        to.setArguments(args);
        start(to);
    }

    public void pop() {
        getParentFragmentManager().popBackStack();
    }

    public void setFragmentAnimator(FragmentAnimator fragmentAnimator) {
        this.fragmentAnimator = fragmentAnimator;
    }

    /** Returns true when this fragment consumed back. */
    public boolean onBackPressedSupport() {
        return false;
    }

    boolean dispatchBackPressed() {
        for (Fragment child : getChildFragmentManager().getFragments()) {
            if (child instanceof SupportFragment && child.isResumed()
                    && ((SupportFragment) child).dispatchBackPressed()) {
                return true;
            }
        }
        return onBackPressedSupport();
    }
}
