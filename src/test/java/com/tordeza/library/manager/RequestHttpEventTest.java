/*
 * Runs request events against AppTest's setup and checks their answers. The test instance
 * subscribes to ResponseHttpEvent on the main thread and gathers every answer in a list. The first
 * test registers itself, posts requests, and waits on that list before asserting. The other two
 * tests call sendHttp directly and check the response it returns. One of them captures global
 * Logger messages to see whether request URLs get logged, and it restores the build status and
 * handler in a finally block.
 */
package com.tordeza.library.manager;

import com.tordeza.library.base.BaseApp;
import com.tordeza.library.manager.event.HttpServicePhone;
import com.tordeza.library.manager.event.HttpVideoKey;
import com.tordeza.library.net.http.BasicNameValuePair;
import com.tordeza.library.net.http.api.BaseHttpAPI;
import com.tordeza.market.AppTest;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.Test;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class RequestHttpEventTest extends AppTest {
    /**
     * Filled by onAnswer for every ResponseHttpEvent posted while this instance is registered,
     * which happens only in the first test.
     */
    final List<ResponseHttpEvent> answers = new ArrayList<>();

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAnswer(ResponseHttpEvent answer) {
        answers.add(answer);
    }

    @Test
    public void signedRequestsPassAndForgedSignaturesAreRefused() {
        // Registration comes before any post, so no answer can be missed.
        EventBus.getDefault().register(this);
        // A logged-in session comes first, before the service-phone request is sent.
        logIn(PHONE);
        EventBus.getDefault().post(new HttpServicePhone.RequestEvent());
        // Waits for the service-phone answer itself, skipping any other response events that may
        // arrive first.
        waitUntil(() -> answers.stream().anyMatch(a -> a instanceof HttpServicePhone.ResponseEvent));
        // A filled-in service phone shows that the answer was handled and its value stored.
        assertTrue(BaseApp.SERVICE_PHONE.length() > 0);

        answers.clear();
        // Replacing the secret makes the next request go out with a signature the server refuses.
        BaseApp.SECRET = "forged";
        EventBus.getDefault().post(new HttpServicePhone.RequestEvent());
        // The list was cleared just before, so its first entry is the answer to the request sent
        // with the replaced secret.
        waitUntil(() -> !answers.isEmpty());
        assertFalse(answers.get(0).isSuccess());
        // The refusal has to come back as an unsuccessful answer with code 403, not as a thrown
        // exception.
        assertEquals(403, answers.get(0).getCode());
    }

    /** A repeated name reaches a GET query as often as it is given; official builds log no request. */
    @Test
    public void repeatedNamesStayInTheQueryAndOfficialBuildsLogNoRequests() {
        // CopyOnWriteArrayList allows the handler to add messages while the test thread reads and
        // clears the list.
        List<String> log = new CopyOnWriteArrayList<>();
        Handler handler = new Handler() {
            @Override public void publish(LogRecord record) { log.add(record.getMessage()); }
            @Override public void flush() { }
            @Override public void close() { }
        };
        // Adds two pairs with the same name to the request's parameters, so the URL should carry
        // both values.
        HttpServicePhone.RequestEvent repeated = new HttpServicePhone.RequestEvent() {
            @Override
            public List<BasicNameValuePair> getBasicNameValuePair(List<BasicNameValuePair> values) {
                values.add(new BasicNameValuePair("id", "1"));
                values.add(new BasicNameValuePair("id", "2"));
                return values;
            }
        };
        // Added to the global logger only for this test and removed in the finally block.
        Logger.getGlobal().addHandler(handler);
        try {
            assertEquals(200, repeated.sendHttp().getCode());
            // In the TEST status the full request URL, with both id values in order, appears in
            // the log.
            assertTrue(log.stream().anyMatch(m -> m.contains("/api/app/service/phone?id=1&id=2")));
            log.clear();
            // Switched to OFFICIAL for the second send; the finally block puts TEST back even when
            // an assertion fails.
            BaseApp.status = BaseApp.Status.OFFICIAL;
            assertEquals(200, repeated.sendHttp().getCode());
            // The request still succeeds with 200, but no URL with these parameters is logged.
            assertFalse(log.stream().anyMatch(m -> m.contains("id=1&id=2")));
        } finally {
            BaseApp.status = BaseApp.Status.TEST;
            Logger.getGlobal().removeHandler(handler);
        }
    }

    /** An empty body and a failed video key answer end as errors, not exceptions. */
    @Test
    public void emptyBodyAndFailedVideoKeyAnswerEndAsErrors() {
        HttpServicePhone.RequestEvent request = new HttpServicePhone.RequestEvent();
        // The proxy answers every BaseHttpAPI method with an empty string, which gives the request
        // an empty body.
        request.setBaseAPI((BaseHttpAPI) Proxy.newProxyInstance(BaseHttpAPI.class.getClassLoader(),
                new Class<?>[] {BaseHttpAPI.class}, (proxy, method, args) -> ""));
        // The empty body ends as a response with code 500, not as an exception.
        assertEquals(500, request.sendHttp().getCode());

        HttpVideoKey.ResponseEvent failed = new HttpVideoKey.ResponseEvent();
        // Calling onSuccess with null leaves the video key response without data and throws
        // nothing.
        failed.onSuccess(null);
        assertNull(failed.getData());
    }
}
