/*
 * Walks through the plug-in lifecycle in a single test. It installs hookmod from the assets,
 * compares versions, updates hookmod from the hotfix list by resuming a partial download, lets a
 * download fail on a 404, and passes the UI module's launch extras and messages through
 * RepluginManager's static state. The server runs only for the network part and is stopped in
 * finally, before the bundle and message checks, which need no network. Downloads finish on other
 * threads, so completion is awaited by polling with real sleeps rather than by idling the looper.
 */
package com.jalrevan.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;

import com.hy.gamebox.libcommon.CommonLibSetting;
import com.hy.gamebox.libcommon.utils.sp.SPStaticUtils;
import com.qihoo360.replugin.RePlugin;
import com.yh.android.libnetwork.RxHttpManager;

import io.busniess.va.utils.EncryptUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import server.BackendServer;
import timber.log.Timber;

@RunWith(RobolectricTestRunner.class)
public class RepluginManagerTest {

    @Test
    public void installsFromAssetUpdatesByRangeDownloadAndHandsOnExtras() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Installing from the bundled asset gives version 714 and leaves no file named hookmod in
        // the files directory.
        assertTrue(RepluginManager.InstallExternalPlugin(app, "hookmod"));
        assertEquals(714, RePlugin.getPluginInfo("hookmod").getVersion());
        assertFalse(new File(app.getFilesDir(), "hookmod").exists());
        // A requested version equal to the installed 714 needs no update, while 715 does.
        assertFalse(RepluginManager.IsNeedUpdate("hookmod", 714));
        assertTrue(RepluginManager.IsNeedUpdate("hookmod", 715));

        BackendServer server = BackendServer.start();
        try {
            RxHttpManager.init(app, server.client());
            CommonLibSetting.init(app, new CommonLibSetting.IInitCallBack() {
                @Override
                public void OnInitFinish() {
                }

                @Override
                public void OnOaidSupport(boolean supported, String OAID) {
                }
            });
            // The hotfix list offers hookmod 715 from hookmod-update.apk. A partial download ends in
            // "version=9": with the Range header the server sends only the rest of its
            // "version=715\n", so the plug-in installed is 915.
            String url = "https://backend.example/files/hookmod-update.apk";
            // The download cache file is named by the md5 of its URL. Writing it beforehand makes
            // the download resume from this file's length.
            File partial = new File(app.getCacheDir(), EncryptUtils.md5(url));
            Files.write(partial.toPath(), "PK stand-in plugin\nname=hookmod\nversion=9".getBytes(StandardCharsets.UTF_8));
            CommonLibSetting.setBaseUrl("https://api.backend.example/open.html");
            // Queries the checkHotfix API for hookmod. The request body {"param":"hookmod"} is
            // checked below as the first request received.
            RepluginManager.CheckhoxfixUpdate(app, "checkHotfix", "hookmod");
            // Polls at most 500 times 20 ms (10 s) for the installed version to move off 714.
            for (int i = 0; i < 500 && RePlugin.getPluginInfo("hookmod").getVersion() == 714; i++) Thread.sleep(20);
            assertEquals(915, RePlugin.getPluginInfo("hookmod").getVersion());
            // Once installed, the cache file is removed, yet its path is still stored under the
            // plug-in name.
            assertFalse(partial.exists());
            assertEquals(partial.getPath(), SPStaticUtils.getString("hookmod"));
            assertEquals("{\"param\":\"hookmod\"}", server.received().get(0).params);

            // A 404 ends in the download's error path: no file is kept or recorded.
            List<Throwable> errors = new CopyOnWriteArrayList<>();
            // Collects every throwable logged through Timber, so the test can wait for the
            // download's error path to report.
            Timber.Tree tree = new Timber.Tree() {
                @Override
                protected void log(int priority, String tag, String message, Throwable t) {
                    if (t != null) errors.add(t);
                }
            };
            Timber.plant(tree);
            String missing = "https://backend.example/files/missing.apk";
            RepluginManager.UpdateMod(app, "missing", missing);
            for (int i = 0; i < 500 && errors.isEmpty(); i++) Thread.sleep(20);
            // Uprooted before the asserts so a failing assert does not leave the tree planted.
            Timber.uproot(tree);
            assertFalse(errors.isEmpty());
            assertFalse(new File(app.getCacheDir(), EncryptUtils.md5(missing)).exists());
            // A name that was never recorded reads back as the empty string.
            assertEquals("", SPStaticUtils.getString("missing"));
        } finally {
            server.stop();
        }

        // The bundle built from these arguments is kept statically for the UI module. The restored
        // one must match key by key, with baseUrl taken from the first argument.
        Bundle created = RepluginManager.createUimodMainActivityBundle("https://api", "https://log", "", "https://apk",
                "oaid", "dev", "ch", "mkey");
        Bundle restored = RepluginManager.getUimodMainActivityBundle();
        for (String key : created.keySet()) {
            assertEquals(created.getString(key), restored.getString(key));
        }
        assertEquals("https://api", restored.getString("baseUrl"));

        // The response reports the send as successful and carries the sent map's entries as its
        // data.
        RepluginManager.UimodMessageResponse response = RepluginManager.sendMessageToUimod("open", Map.of("game", "g1"));
        assertTrue(response.isSendSuccess());
        assertEquals("g1", response.getData().get("game"));
    }
}
