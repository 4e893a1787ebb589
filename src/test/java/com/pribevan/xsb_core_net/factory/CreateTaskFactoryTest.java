/*
 * Tests CreateTaskFactory the way screens use it: a service proxy built from the annotated TestApi
 * interface, tasks created against a receiver object, and results delivered to the receiver's
 * @MvpNetResult methods, chosen by request code and success flag. setUp registers the server
 * routes: echo returns the text and the caller's session id, count increments a shared counter,
 * and fail throws an ApiError. It then builds the proxy and a fresh Receiver. Results arrive
 * asynchronously, so every test polls. The tests check that a session is started, that results are
 * routed, that removeApiCall cancels a task and that the ONLY_IF_SUCCESS cache answers.
 */
package com.pribevan.xsb_core_net.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.pribevan.testsupport.TestServer.until;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.core.network.BaseTask;
import com.pribevan.server.ApiError;
import com.pribevan.testsupport.TestServer;
import com.pribevan.xsb_core_net.R;
import com.pribevan.xsb_core_net.Utils;
import com.pribevan.xsb_core_net.XSBNetErrorCode;
import com.pribevan.xsb_core_net.annotation.GET;
import com.pribevan.xsb_core_net.annotation.MvpNetIsCache;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.annotation.POST;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.BaseRequest;
import com.pribevan.xsb_core_net.basebean.RT;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.LockSupport;

/** The network factory as screens use it: a service interface, tasks, results in @MvpNetResult methods. */
@RunWith(RobolectricTestRunner.class)
public class CreateTaskFactoryTest {
    @Rule
    public final TestServer server = new TestServer();
    /**
     * Counts calls to test/count, so the cache test can prove that the second call never reached
     * the server.
     */
    private final AtomicInteger hits = new AtomicInteger();
    private TestApi api;
    private Receiver receiver;

    public interface TestApi {
        @GET("test/echo")
        BaseTask<RT<Echo>> echo(EchoRequest request);

        @POST("test/count")
        @MvpNetIsCache(cacheMode = MvpNetIsCache.CacheMode.ONLY_IF_SUCCESS)
        BaseTask<RT<Echo>> count();

        @GET("test/fail")
        BaseTask<RT<Echo>> fail();

        /**
         * An absolute URL that the test expects to fail to connect; it bypasses the relative test
         * routes.
         */
        @GET("http://127.0.0.1:1/api/test/echo")
        BaseTask<RT<Echo>> unreachable();
    }

    public static class EchoRequest extends BaseRequest {
        /**
         * Sent as the request parameter "text", which the echo route reads back through
         * call.param.
         */
        String text;

        EchoRequest(String text) {
            this.text = text;
        }
    }

    public static class Echo {
        public String text;
        public String session;
        public int count;
    }

    /** Stands for a screen: records each result handed to it. */
    static class Receiver {
        /**
         * Each entry starts with a tag naming the method, followed by its arguments, so tests can
         * compare whole lists.
         */
        final List<List<Object>> got = new ArrayList<>();

        @MvpNetResult(netRequestCode = 1)
        void one(Echo data, Object param) {
            got.add(Arrays.asList("ok1", data, param));
        }

        @MvpNetResult(netRequestCode = 2)
        void two(Echo data) {
            got.add(Arrays.<Object>asList("ok2", data));
        }

        @MvpNetResult(netRequestCode = 2, isSuccess = false)
        void twoFailed(String errMsg, int rspCode) {
            got.add(Arrays.<Object>asList("fail2", errMsg, rspCode));
        }

        void awaitResults(int n) throws InterruptedException {
            // On failure the message prints every result that arrived within the 10 s limit.
            assertTrue("results " + got, until(10000, () -> got.size() >= n));
        }
    }

    @Before
    public void setUp() {
        server.server().route("test/echo", call -> {
            JSONObject o = new JSONObject();
            o.put("text", call.param("text"));
            // The session id is null when a request carried no session, so the test can see which
            // session was sent.
            o.put("session", call.session() == null ? null : call.session().id);
            return o;
        });
        server.server().route("test/count", call -> {
            JSONObject o = new JSONObject();
            o.put("count", hits.incrementAndGet());
            return o;
        });
        server.server().route("test/fail", call -> {
            throw new ApiError(40401, "no such news");
        });
        api = CreateTaskFactory.createService(TestApi.class);
        receiver = new Receiver();
    }

    @Test
    public void sessionStartsBeforeTheFirstRequest() throws Exception {
        XSBCoreApplication app = XSBCoreApplication.getInstance();
        // No session exists before the first task, so createTask has to start one; the echoed
        // session id proves the request carried it.
        assertNull(app.getSessionId());

        CreateTaskFactory.createTask(receiver, "p", api.echo(new EchoRequest("hi")), 1);
        receiver.awaitResults(1);

        String session = app.getSessionId().id;
        assertNotNull(server.store().session(session));
        Echo echo = (Echo) receiver.got.get(0).get(1);
        assertEquals("hi", echo.text);
        assertEquals(session, echo.session);
        assertEquals("p", receiver.got.get(0).get(2));
    }

    @Test
    public void resultsReachTheMethodsOfTheirRequestCodeAndOutcome() throws Exception {
        CreateTaskFactory.createTask(receiver, api.echo(new EchoRequest("a")), 2);
        receiver.awaitResults(1);
        CreateTaskFactory.createTask(receiver, api.fail(), 2);
        receiver.awaitResults(2);
        // The receiver has no method for code 3, so that failure goes nowhere. The 300 ms wait
        // whose condition is always false gives any stray delivery time to arrive before counting.
        CreateTaskFactory.createTask(receiver, api.fail(), 3); // nobody takes code 3
        CreateTaskFactory.createTask(receiver, api.unreachable(), 2);
        // The three awaited results are ok2, fail2 from the ApiError and fail2 from the connection
        // error, in that order.
        receiver.awaitResults(3);
        until(300, () -> false);

        assertEquals(3, receiver.got.size());
        assertEquals("ok2", receiver.got.get(0).get(0));
        assertEquals("a", ((Echo) receiver.got.get(0).get(1)).text);
        assertEquals(Arrays.<Object>asList("fail2", "no such news", 40401), receiver.got.get(1));
        String noConnection = XSBCoreApplication.getInstance().getString(R.string.xsb_core_net_connection);
        // A connection failure reports the app's connection string and
        // XSBNetErrorCode.NET_connection, not a server message.
        assertEquals(Arrays.<Object>asList("fail2", noConnection, XSBNetErrorCode.NET_connection), receiver.got.get(2));
    }

    @Test
    public void removeApiCallStopsTheResultsOfItsTag() throws Exception {
        // One call completes first, so a final count of one shows that only the late answer was
        // dropped.
        CreateTaskFactory.createTask(receiver, api.echo(new EchoRequest("warm-up")), 2);
        receiver.awaitResults(1);
        // The new route sleeps 300 ms before answering, which leaves removeApiCall time to run
        // first.
        server.server().route("test/echo", call -> {
            LockSupport.parkNanos(300_000_000L); // the answer comes late
            return new JSONObject();
        });
        CreateTaskFactory.createTask(receiver, api.echo(new EchoRequest("late")), 2);
        CreateTaskFactory.removeApiCall(receiver);
        // The 800 ms wait covers the 300 ms delay plus delivery.
        until(800, () -> false);

        assertEquals(1, receiver.got.size());
    }

    @Test
    public void onlyIfSuccessAnswersFromTheCacheOnceItHoldsAResult() throws Exception {
        CreateTaskFactory.createTask(receiver, api.count(), 2);
        receiver.awaitResults(1);
        // The cache lives in a SharedPreferences file named by the MD5 of the path, under that
        // same key; the write is awaited before the second call.
        String key = Utils.MD5("test/count");
        assertTrue(until(5000, () -> XSBCoreApplication.getInstance()
                .getSharedPreferences(key, Context.MODE_PRIVATE).contains(key)));

        CreateTaskFactory.createTask(receiver, api.count(), 2);
        receiver.awaitResults(2);

        // The second result's count of 1 comes from the cache, and the counter staying at 1 shows
        // that the server wasn't asked again.
        assertEquals(1, ((Echo) receiver.got.get(1).get(1)).count);
        assertEquals(1, hits.get());
    }
}
