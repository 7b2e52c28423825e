/*
 * Exercises the network layer against a local BackendServer under Robolectric: each test builds a
 * request through RxHttp, lets the server answer, and checks both what the caller receives and
 * what the server recorded. setUp starts a fresh server, hands its client to RxHttpManager and
 * sets the common library's app version to 1.2.3, which several tests read back from recorded
 * request fields. tearDown stops the server and resets RxJavaPlugins, so an error handler set by
 * one test does not leak into the next. Further tests cover mapping failures into ErrorInfo,
 * failures after dispose, signed statistics log posts and toast reuse.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.JsonParser;
import com.hy.gamebox.libcommon.CommonLibSetting;
import com.hy.gamebox.libcommon.log.StatisticsLogApi;
import com.jalrevan.version.OnError;
import com.yh.android.libnetwork.R;
import com.yh.android.libnetwork.RxHttp;
import com.yh.android.libnetwork.RxHttpManager;
import com.yh.android.libnetwork.entity.CommonResponseInfo;
import com.yh.android.libnetwork.entity.ErrorInfo;

import java.io.IOException;
import java.net.ConnectException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import okhttp3.Call;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import rxhttp.IRxHttp;
import rxhttp.wrapper.entity.Progress;
import rxhttp.wrapper.exception.ParseException;
import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class NetworkTest {
    /**
     * Requests to this address are answered by the local BackendServer, whose received() list the
     * tests inspect afterwards.
     */
    private static final String API = "https://backend.example/open.html";

    /**
     * Response type for the checkVersion call; api_url is filled from the decrypted answer, so the
     * field name must match the key in the server's JSON.
     */
    public static class Version extends CommonResponseInfo {
        String api_url;
    }

    private BackendServer backend;
    private Context context;

    @Before
    public void setUp() throws IOException {
        backend = BackendServer.start();
        context = RuntimeEnvironment.getApplication();
        // Must come after the server has started, because the server's client is handed to
        // RxHttpManager here.
        RxHttpManager.init(context, backend.client());
        // Both callbacks stay empty; the tests only need the common library initialised so
        // requests can read settings such as the app version.
        CommonLibSetting.init(context, new CommonLibSetting.IInitCallBack() {
            @Override
            public void OnInitFinish() {
            }

            @Override
            public void OnOaidSupport(boolean supported, String OAID) {
            }
        });
        // The value 1.2.3 is asserted as a request field in later tests, so changing it here means
        // changing those assertions too.
        CommonLibSetting.setAppVersion("1.2.3");
    }

    @After
    public void tearDown() {
        backend.stop();
        // Clears the global error handler installed by failureAfterDisposeGoesToRxJavaPlugins.
        RxJavaPlugins.reset();
    }

    @Test
    public void encryptedFormGetsTypedDecryptedAnswerWithUploadProgress() {
        // Synchronized because progress callbacks may arrive on a thread other than the test
        // thread.
        List<Progress> progress = Collections.synchronizedList(new ArrayList<>());
        // setSync with blockingFirst runs the call on the subscribing thread; the second asParser
        // argument is null, and progress::add collects upload progress events.
        Version version = RxHttp.postEncryptForm(API).add("api", "checkVersion").add("channel", "c1")
                .setSync().asParser(new ResponseParser<Version>(Version.class), null, progress::add).blockingFirst();

        assertEquals("https://api.backend.example/open.html", version.api_url);
        // The last progress event must report 100, meaning the whole encrypted body was sent.
        assertEquals(100, progress.get(progress.size() - 1).getProgress());
        BackendServer.Received request = backend.received().get(0);
        assertEquals("checkVersion", request.api);
        // The server sees version as its own form field although the test never added it, so it
        // comes from CommonLibSetting.
        assertEquals("1.2.3", request.fields.get("version"));
        // The channel field added by the test arrives inside the params JSON string rather than as
        // a separate form field.
        assertEquals("c1", JsonParser.parseString(request.params).getAsJsonObject().get("channel").getAsString());
    }

    @Test
    public void asyncCallDeliversTheResponseAndListenerSeesPlainText() {
        String[] seen = new String[2];
        // The listener gets the raw body and the decrypted text; the array slots let the lambda
        // hand both back to the test.
        RxHttpManager.setOnCheckApiDecryptResponseListener((raw, plain) -> {
            seen[0] = raw;
            seen[1] = plain;
        });
        Version version = RxHttp.postEncryptForm(API).add("api", "checkVersion").asResponse(Version.class)
                .blockingFirst();
        assertEquals("https://api.backend.example/open.html", version.api_url);
        // The raw text lacks the key name while the plain text has it, showing the body was
        // encrypted on the wire.
        assertFalse(seen[0].contains("api_url"));
        assertTrue(seen[1].contains("api_url"));
    }

    private static Throwable errorOf(io.reactivex.rxjava3.core.Observable<?> observable) {
        // materialize turns the error into a notification, so the Throwable can be read without
        // blockingFirst throwing it.
        return observable.materialize().blockingFirst().getError();
    }

    @Test
    public void nonZeroCodeFailsWithItsCodeAndErrorInfoMapsIt() {
        // Scripts the reply for api login with a non-zero code.
        backend.answer("login", "{\"code\":110009,\"msg\":\"who\"}");
        Throwable error = errorOf(RxHttp.postEncryptForm(API).add("api", "login").setSync().asResponse(String.class));

        // ParseException keeps the server's code as a string.
        assertEquals("110009", ((ParseException) error).getErrorCode());
        ErrorInfo info = new ErrorInfo(error);
        // ErrorInfo maps code 110009 to the not-registered constant and its localized message.
        assertEquals(ErrorMessages.NOT_REGISTERED, info.getErrorCode());
        assertEquals(context.getString(R.string.not_register), info.getErrorMsg());
    }

    @Test
    public void missingDataFallsBackToMsgForStringElseNoDataException() {
        backend.answer("empty", "{\"code\":0,\"msg\":\"done\"}");
        // With code 0 and no data, a String response falls back to msg, here done.
        assertEquals("done", RxHttp.postEncryptForm(API).add("api", "empty").setSync().asResponse(String.class).blockingFirst());
        Throwable error = errorOf(RxHttp.postEncryptForm(API).add("api", "empty").setSync().asResponse(Version.class));
        // For a typed response the same reply fails instead, with a NoDataException carrying
        // REQUEST_ERROR.
        assertEquals(ErrorMessages.REQUEST_ERROR, ((NoDataException) error).getErrorCode());
    }

    /**
     * A call whose observer was disposed before it failed reports the failure to RxJavaPlugins only.
     */
    @Test
    public void failureAfterDisposeGoesToRxJavaPlugins() throws InterruptedException {
        // Two counts: one for the sync emitter and one for the async emitter.
        CountDownLatch reported = new CountDownLatch(2);
        RxJavaPlugins.setErrorHandler(error -> reported.countDown());
        IRxHttp http = new IRxHttp() {
            @Override
            public Call newCall() {
                // A fresh GET call is built each time an emitter asks for one.
                return RxHttp.get(backend.url() + "/files/hookmod.apk").newCall();
            }
        };
        List<Object> events = Collections.synchronizedList(new ArrayList<>());
        Observer<Progress> observer = new Observer<Progress>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Progress progress) {
                events.add(progress);
            }

            @Override
            public void onError(Throwable e) {
                events.add(e);
            }

            @Override
            public void onComplete() {
                events.add("complete");
            }
        };
        // Disposed before execute, so the observer must receive nothing and the failure goes to
        // RxJavaPlugins, which counts the latch down.
        SyncCallObservable.SyncCallEmitter sync = new SyncCallObservable.SyncCallEmitter(observer, http, false);
        sync.dispose();
        sync.execute();
        // The async emitter repeats the check through enqueue; its failure arrives on another
        // thread, hence the latch wait below.
        AsyncCallObservable.AsyncCallEmitter async = new AsyncCallObservable.AsyncCallEmitter(observer, http, false);
        async.dispose();
        async.enqueue();

        assertTrue(reported.await(5, TimeUnit.SECONDS));
        // No progress, error or complete event reached either disposed emitter's observer.
        assertTrue(events.isEmpty());
    }

    @Test
    public void onErrorTurnsThrowablesIntoErrorInfo() throws Throwable {
        List<ErrorInfo> infos = new ArrayList<>();
        // The method reference receives ErrorInfo objects while accept is given raw Throwables, so
        // OnError does the conversion.
        OnError onError = infos::add;
        // The cast to Object selects the accept overload that takes the raw value.
        onError.accept((Object) new ConnectException("refused"));
        onError.accept((Object) new ServerException(ErrorMessages.INVALID_STATUS, "gone"));
        onError.accept((Object) new IllegalStateException("boom"));

        String requestError = context.getString(R.string.request_error);
        assertEquals(ErrorMessages.NETWORK_ERROR, infos.get(0).getErrorCode());
        // A connection failure gets the request_error text with the NETWORK_ERROR code appended.
        assertEquals(requestError + ErrorMessages.NETWORK_ERROR, infos.get(0).getErrorMsg());
        assertEquals(ErrorMessages.INVALID_STATUS, infos.get(1).getErrorCode());
        assertEquals(context.getString(R.string.invalid_status), infos.get(1).getErrorMsg());
        assertEquals(ErrorMessages.REQUEST_ERROR, infos.get(2).getErrorCode());
        // Any other exception becomes REQUEST_ERROR, with -1 and its message appended after the
        // request_error text.
        assertEquals(requestError + "-1,Error Message:boom", infos.get(2).getErrorMsg());
    }

    @Test
    public void statisticsLogsArePostedSignedToTheLogUrl() throws InterruptedException {
        CommonLibSetting.setLogUrl("https://log.backend.example/eventlog.html");
        StatisticsLogApi.add(Collections.singletonMap("event", "open"));
        // manualPost sends in the background, so the loop below polls the server for up to five
        // seconds in 20 ms steps.
        StatisticsLogApi.manualPost();

        long deadline = System.currentTimeMillis() + 5000;
        while (backend.received().isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        BackendServer.Received request = backend.received().get(0);
        assertEquals("/eventlog.html", request.path);
        // The logs field carries the added maps as a JSON array; the post also carries the app
        // version and a signature.
        assertEquals("[{\"event\":\"open\"}]", request.fields.get("logs"));
        assertEquals("1.2.3", request.fields.get("version"));
        assertNotNull(request.fields.get("signature"));
    }

    @Test
    public void toastReusesOneToastAndHintsTheNetworkWhenEmpty() {
        // A null text shows the fixed network hint instead of nothing.
        ToastUtils.showText(null);
        assertEquals("请检查您的网络！", ShadowToast.getTextOfLatestToast());
        // ToastUtils.toast is the shared instance, and the next call must reuse it rather than
        // create a new toast.
        Toast first = ToastUtils.toast;
        // Arguments are applied to the format, so %d%% with 50 shows 50%.
        ToastUtils.showFormat("%d%%", 50);
        assertSame(first, ToastUtils.toast);
        assertEquals("50%", ShadowToast.getTextOfLatestToast());
    }
}
