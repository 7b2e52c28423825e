package com.iab.omid.library.mmadbridge.walking.c;

/**
 * Task that clears the holder's json.
 */
public class d_2 extends b {
    public d_2(b.b_2 holder) {
        super(holder);
    }

    @Override
    protected String doInBackground(Object... params) {
        // Runs through the queue, so the reset happens after earlier queued tasks and before later
        // ones.
        b.a(null);
        return null;
    }
}
