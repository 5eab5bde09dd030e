package app.handlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belrito.BelritoApplication;
import com.belrito.base.util.AppUtils;

import app.net.ServiceUrls;
import backendstub.BackendServer;
import helpers.ProductMapper;
import io.swagger.client.api.AuthenticationEndpointsApi;
import io.swagger.client.model.AuthenticateDto;
import io.swagger.client.model.ChatDataDto;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/** The chat data of the signed-in customer, asked of the backend stand-in as the chat task asks it. */
@RunWith(RobolectricTestRunner.class)
public class ChatDataTest {
    private BackendServer backend;

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void theSignedInCustomersChatComesWithItsUnreadCount() throws Exception {
        backend = BackendServer.start(0);
        BelritoApplication app = BelritoApplication.instance;
        ServiceUrls.pointAllAt(backend.baseUrl());
        app.apiClient.setBasePath(backend.baseUrl());
        AuthenticateDto dto = ProductMapper.createAuthenticateDto("demo-shop", AuthenticateDto.EnvironmentEnum.LIVE, "device-1");
        new AuthenticationEndpointsApi(app.apiClient).b(dto, new AuthenticateCallback(null, dto, "request-1"));
        AppStartTest.waitFor(() -> app.authToken != null);
        AppUtils.saveCustomerInfo("gid://shopify/Customer/501", "Ann", "Lee", "ann@mail.example", "+15550101");

        BlockingQueue<Object[]> delivered = new ArrayBlockingQueue<>(1);
        new MainThreadTask(app.authToken, (success, data) -> delivered.add(new Object[] {success, data})).run();
        Object[] result = delivered.poll(10, TimeUnit.SECONDS);

        assertTrue("chat data failed", (Boolean) result[0]);
        ChatDataDto chat = (ChatDataDto) ((Object[]) result[1])[0];
        assertEquals("gid://shopify/Customer/501", chat.getCustomerId());
        assertEquals("ann@mail.example", chat.getEmail());
        assertEquals(Integer.valueOf(2), chat.getUnreadCount());
    }
}
