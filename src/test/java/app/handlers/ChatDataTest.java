/*
 * Covers chat against a BackendServer in two ways. One test authenticates the device through
 * AuthenticationEndpointsApi, saves a customer with AppUtils, then runs MainThreadTask and reads
 * the ChatDataDto it delivers through a one-slot queue. The other stores a product in Realm, marks
 * the customer as logged in, opens the product-detail screen and checks that its feedback view
 * starts MessageScreenActivity for that product. Each test starts its own server, and tearDown
 * stops it.
 */
package app.handlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.chat.MessageScreenActivity;
import com.belrito.base.util.AppUtils;

import app.net.ServiceUrls;
import backendstub.BackendServer;
import helpers.StartDataMapper;
import io.swagger.client.api.AuthenticationEndpointsApi;
import io.swagger.client.model.AuthenticateDto;
import io.swagger.client.model.ChatDataDto;
import io.realm.Realm;
import model.Product;
import model.ProductVariant;
import theme.ViewIds;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/** Chat: the product page's chat button, and the signed-in customer's chat data from the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChatDataTest {
    private BackendServer backend;

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void theSignedInCustomersChatComesWithItsUnreadCount() throws Exception {
        // Port argument 0. The server's base URL is then given both to ServiceUrls and to the
        // shared API client.
        backend = BackendServer.start(0);
        BelritoApplication app = BelritoApplication.instance;
        ServiceUrls.pointAllAt(backend.baseUrl());
        app.apiClient.setBasePath(backend.baseUrl());
        AuthenticateDto dto = StartDataMapper.createAuthenticateDto("demo-shop", AuthenticateDto.EnvironmentEnum.LIVE, "device-1");
        new AuthenticationEndpointsApi(app.apiClient).authenticateAsync(dto, new AuthenticateCallback(null, dto, "request-1"));
        // The customer info is saved only once a token exists, because the chat request below is
        // made with that token.
        AppStartTest.waitFor(() -> app.authToken != null);
        AppUtils.saveCustomerInfo("gid://shopify/Customer/501", "Ann", "Lee", "ann@mail.example", "+15550101");

        BlockingQueue<Object[]> delivered = new ArrayBlockingQueue<>(1);
        // run() is called directly on the test thread. The result is polled for up to 10 s as
        // {success, data}, where data[0] is the ChatDataDto.
        new MainThreadTask(app.authToken, (success, data) -> delivered.add(new Object[] {success, data})).run();
        Object[] result = delivered.poll(10, TimeUnit.SECONDS);

        assertTrue("chat data failed", (Boolean) result[0]);
        ChatDataDto chat = (ChatDataDto) ((Object[]) result[1])[0];
        assertEquals("gid://shopify/Customer/501", chat.getCustomerId());
        assertEquals("ann@mail.example", chat.getEmail());
        assertEquals(Integer.valueOf(2), chat.getUnreadCount());
    }

    /** The product page's chat button opens the chat with the shop about this product for a signed-in customer. */
    @Test
    public void theProductPagesChatButtonOpensTheChatAboutTheProduct() throws Exception {
        backend = BackendServer.start(0);
        ServiceUrls.pointAllAt(backend.baseUrl());
        BelritoApplication.instance.apiClient.setBasePath(backend.baseUrl());
        AppStartTest.enterBehindTheCheck(Robolectric.buildActivity(Activity.class).setup().get());
        Product product = new Product();
        product.setId("gid://shopify/Product/1001");
        product.setTitle("Running shoe");
        // One empty variant is added before the copy to Realm, so the stored product's variant
        // list is not empty.
        product.getVariants().add(new ProductVariant());
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(product);
        realm.commitTransaction();
        // The chat button opens the chat only for a logged-in customer, so the flag is set before
        // the screen is built.
        BelritoApplication.instance.setLoggedIn(Boolean.TRUE);

        @SuppressWarnings("unchecked")
        Class<? extends Activity> screen = AppUtils.getActivityClass("productDetail", true);
        Activity page = Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("productId", product.getId())).setup().get();
        page.findViewById(ViewIds.feedbackLy).performClick();

        // getNextStartedActivity gives the intent that the click started, without running that
        // activity.
        Intent chat = shadowOf(page).getNextStartedActivity();
        assertEquals(MessageScreenActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(product.getId(), chat.getStringExtra("productId"));
    }
}
