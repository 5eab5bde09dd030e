/*
 * Drives the app's API client against a BackendServer: each test points the shared client at the
 * server's base URL, asks for a product's review summary through ReviewSummaryCallback and reads
 * the callback's answer from a one-slot queue. The first test gets its auth token through a
 * push-token renewal on FirebaseMessageService. The second plants an unusable token and expects
 * the failure flag.
 */
package app.handlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belrito.BelritoApplication;
import com.belrito.base.service.FirebaseMessageService;

import backendstub.BackendServer;
import io.swagger.client.api.IntegrationEndpointsApi;
import models.ReviewSummary;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/** The backend client as the app calls it: push-token authentication, then a product's review summary. */
@RunWith(RobolectricTestRunner.class)
public class BackendClientTest {
    private BackendServer server;
    private BelritoApplication app;

    @Before
    public void startBackend() throws Exception {
        // Port argument 0. The real address only comes from baseUrl(), so the base path is set
        // after the server has started.
        server = BackendServer.start(0);
        app = BelritoApplication.instance;
        app.apiClient.setBasePath(server.baseUrl());
        app.shopId = "demo-shop";
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    /** The review summary the product screen asks for, as it asks for it. */
    private Object[] reviewSummary(String productId) throws Exception {
        BlockingQueue<Object[]> answers = new ArrayBlockingQueue<>(1);
        // The token is read when the call is made, so whatever a test has put in app.authToken,
        // including an invalid one, is what the request carries.
        app.apiClient.setAccessToken(app.authToken);
        new IntegrationEndpointsApi(app.apiClient).getReviewsAsync(productId,
                new ReviewSummaryCallback(productId, "request-1", (ok, data) -> answers.add(new Object[] {ok, data})));
        // Waits up to 10 s. Each answer is {ok flag, data array}, and the first item of the data
        // array is the payload.
        Object[] answer = answers.poll(10, TimeUnit.SECONDS);
        if (answer == null) throw new AssertionError("no answer from the backend");
        return answer;
    }

    @Test
    public void tokenFromPushRenewalOpensTheReviewSummary() throws Exception {
        Robolectric.setupService(FirebaseMessageService.class).onNewToken("push-token");
        // Checks every 50 ms for at most 100 rounds, about 5 s, until the renewal has stored a
        // token. A timeout does not fail here; the assertions below decide.
        for (int i = 0; i < 100 && app.authToken == null; i++) Thread.sleep(50);

        Object[] answer = reviewSummary("1001");
        assertTrue((Boolean) answer[0]);
        ReviewSummary summary = (ReviewSummary) ((Object[]) answer[1])[0];
        assertEquals(4.5f, summary.averageRating, 0.001f);
        assertEquals(2L, (long) summary.reviewCount);
    }

    @Test
    public void refusedCallDeliversFailure() throws Exception {
        app.authToken = "not-a-token";
        assertFalse((Boolean) reviewSummary("1001")[0]);
    }
}
