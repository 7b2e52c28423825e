/*
 * Builds a pinned home screen shortcut for a game and checks whether one is already pinned. Both
 * sides key the shortcut on the game's package name: addShortcut sets it as the shortcut id, and
 * hasShortcut looks for that id among the pinned shortcuts.
 */
package com.jalrevan.relaxbox.appuimod.model;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.os.Build;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import com.hy.gamebox.libcommon.db.entity.Game;
import com.jalrevan.relaxbox.appuimod.R;
import com.jalrevan.relaxbox.appuimod.view.activity.MainActivity;

/**
 * Home screen shortcuts that open a game: the shortcut's id is the game's package name, and its
 * intent opens MainActivity with the "GamePackage" extra.
 */
public class ShortcutManager {
    /**
     * Created eagerly when the class loads; the instance keeps no state between calls.
     */
    private static final ShortcutManager INSTANCE = new ShortcutManager();

    public static ShortcutManager getInstance() {
        return INSTANCE;
    }

    public boolean hasShortcut(Context context, String packName, String name) {
        // Pinned shortcuts can only be queried from API 25 on, so older devices always report that
        // no shortcut exists.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            return false;
        }
        for (ShortcutInfo info : context.getSystemService(android.content.pm.ShortcutManager.class).getPinnedShortcuts()) {
            // The match is on the id alone, which addShortcut sets to the package name, so a
            // renamed game still counts as pinned.
            if (info.getId().equals(packName)) {
                return true;
            }
        }
        return false;
    }

    public boolean addShortcut(Context context, Game game) {
        Intent intent = new Intent(context, MainActivity.class)
                .setAction(Intent.ACTION_VIEW)
                .putExtra("GamePackage", game.getPack_name());
        // Reusing the package name as id means a second request for the same game targets the same
        // shortcut id.
        ShortcutInfoCompat shortcut = new ShortcutInfoCompat.Builder(context, game.getPack_name())
                .setShortLabel(game.getDisplay_name())
                .setIcon(IconCompat.createWithResource(context, R.mipmap.img_place_holder))
                .setIntent(intent)
                .build();
        // Returns false where the launcher cannot pin shortcuts; the null callback means nothing
        // is notified once the user confirms.
        return ShortcutManagerCompat.requestPinShortcut(context, shortcut, null);
    }
}
