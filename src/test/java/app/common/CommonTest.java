/*
 * Robolectric tests for the common library: ApiClient posting to a BackendServer started by the
 * test, StreamUtils decrypting copied files, its 5 MB XOR limit and its file header reading, and
 * SpUtils instances kept per preference name. The network test waits on a latch, because the
 * answer arrives through a callback.
 */
package app.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.JsonParser;
import com.hy.gamebox.libcommon.CommonLibSetting;
import com.hy.gamebox.libcommon.utils.Encryptor;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class CommonTest {

    /** Keeps what post hands its callback: the error, or the http code, code and data. */
    private static final class Answer implements ApiClient.ApiCallback {
        /**
         * On failure, index 0 holds the error string; on a response it holds the HTTP code, with
         * the code at index 1 and the data at index 2.
         */
        final Object[] values = new Object[3];
        /**
         * Counted down by whichever callback fires, so await returns once a result is stored.
         */
        final CountDownLatch done = new CountDownLatch(1);

        @Override
        public void onFailure(String error) {
            values[0] = error;
            done.countDown();
        }

        @Override
        public void onResponse(int httpCode, String httpMessage, int code, String msg, Object jsonObj) {
            values[0] = httpCode;
            values[1] = code;
            values[2] = jsonObj;
            done.countDown();
        }
    }

    @Test
    public void postDecryptsTheAnswerAndFailsOnABodyThatIsNoAnswer() throws Exception {
        BackendServer backend = BackendServer.start();
        Answer answer = new Answer();
        Answer failure = new Answer();
        try {
            ApiClient.postMap(backend.url() + "/open.html", "checkVersion", "tk", "1.0",
                    Collections.singletonMap("channel", "c1"), answer);
            // Waits up to five seconds for the callback; false means none came, and the test
            // fails.
            assertTrue(answer.done.await(5, TimeUnit.SECONDS));
            assertEquals(200, answer.values[0]);
            assertEquals(0, answer.values[1]);
            // The decrypted data is JSON carrying the api_url that the backend set.
            assertEquals("https://api.backend.example/open.html",
                    JsonParser.parseString((String) answer.values[2]).getAsJsonObject().get("api_url").getAsString());
            // The backend records the api name and the posted map as a JSON string.
            BackendServer.Received request = backend.received().get(0);
            assertEquals("checkVersion", request.api);
            assertEquals("{\"channel\":\"c1\"}", request.params);

            ApiClient.post(backend.url() + "/open.html", "noSuchApi", "tk", "1.0", "{}", failure);
            assertTrue(failure.done.await(5, TimeUnit.SECONDS));
            // An api the backend does not know ends in onFailure, with a message naming that api.
            assertEquals("No answer for noSuchApi", failure.values[0]);
        } finally {
            // Stops the backend even when an assertion fails.
            backend.stop();
        }
    }

    @Test
    public void copyDecryptedRestoresAFileEncryptedWithTheSameKey() throws Exception {
        File apk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "game.apk");
        byte[] plain = "PK plain zip content".getBytes();
        byte[] key = Encryptor.getKey(apk.getPath());
        // The key start position the test uses: the key's CRC32 modulo the key's length.
        long keyPos = Encryptor.crc32(key) % key.length;
        // XOR applied to the plain bytes from offset 0 yields the encrypted form.
        byte[] encrypted = StreamUtils.xorDecrypt(key, plain.clone(), plain.length, 0, keyPos);
        // Only the first two encrypted bytes go to the file, as the header that readFileHeader
        // reads back.
        Files.write(apk.toPath(), new byte[]{encrypted[0], encrypted[1]});

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Given that header, copyDecrypted is expected to restore the plain bytes from the
        // encrypted stream.
        StreamUtils.copyDecrypted(apk.getPath(), StreamUtils.readFileHeader(apk.getPath()), 0,
                new ByteArrayInputStream(encrypted), out, StreamUtils::xorDecrypt, null);
        assertArrayEquals(plain, out.toByteArray());

        out.reset();
        // With a null header, the test expects the input to come out unchanged.
        StreamUtils.copyDecrypted(apk.getPath(), null, 0, new ByteArrayInputStream(plain), out, StreamUtils::xorDecrypt, null);
        assertArrayEquals(plain, out.toByteArray());
    }

    @Test
    public void xorDecryptStopsAtFiveMegabytes() {
        byte[] key = {1};
        // 5 MB is 5242880 bytes: from offset 5242878 only the first two bytes lie below that limit
        // and are XORed with 1, while the last two stay 0.
        assertArrayEquals(new byte[]{1, 1, 0, 0}, StreamUtils.xorDecrypt(key, new byte[4], 4, 5242878, 0));
        // Starting exactly at 5242880, nothing is changed.
        assertArrayEquals(new byte[]{0, 0}, StreamUtils.xorDecrypt(key, new byte[2], 2, 5242880, 0));
    }

    @Test
    public void readFileHeaderNeedsTwoBytes() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "short");
        Files.write(file.toPath(), new byte[]{'P'});
        // A one-byte file is too short for the two-byte header, so null comes back.
        assertNull(StreamUtils.readFileHeader(file.getPath()));
    }

    @Test
    public void namedInstancesAreKeptPerName() {
        Context context = RuntimeEnvironment.getApplication();
        // Initialises CommonLibSetting with the application context before SpUtils is used; both
        // callbacks do nothing.
        CommonLibSetting.init(context, new CommonLibSetting.IInitCallBack() {
            @Override
            public void OnInitFinish() {
            }

            @Override
            public void OnOaidSupport(boolean supported, String OAID) {
            }
        });
        SpUtils a = SpUtils.getNamed("a");
        assertSame(a, SpUtils.getNamed("a"));
        assertNotSame(a, SpUtils.getNamed("b"));
        // A blank name gives the default instance.
        assertSame(SpUtils.getDefault(), SpUtils.getInstance(" ", Context.MODE_PRIVATE));

        // The value lands in the SharedPreferences file named "a", and reading the same key from
        // "b" gives the empty string, so the names do not share storage.
        a.putString("k", "v", true);
        assertEquals("v", context.getSharedPreferences("a", Context.MODE_PRIVATE).getString("k", null));
        assertEquals("", SpUtils.getNamed("b").getString("k"));
    }
}
