/*
 * Checks chat sending from a product for a signed-in customer. The test enters the app against a
 * BackendServer, saves customer details and marks the customer logged in, opens
 * MessageScreenActivity with type main and a product id, waits for its indicator, then submits two
 * messages and a blank one. It compares what ChatService stored for the screen's conversationId
 * with the message list's adapter, then opens the chat list from the chat and follows its one
 * entry back to the same conversation id.
 */
package com.belrito.base.activity.chat;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.belrito.BelritoApplication;
import com.belrito.base.R;
import com.belrito.base.util.AppUtils;

import app.handlers.AppStartTest;
import app.net.ServiceUrls;
import backendstub.BackendServer;
import chatservice.ChatService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Chat: a signed-in customer's messages go to the conversation that the backend names on the chat service, which the chat list then lists. */
@RunWith(RobolectricTestRunner.class)
public class ChatSendTest {
    /**
     * Started in the test and stopped in tearDown.
     */
    private BackendServer backend;

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void twoMessagesAreSentAndShownAndABlankOneIsNot() throws Exception {
        backend = BackendServer.start(0);
        ServiceUrls.pointAllAt(backend.baseUrl());
        BelritoApplication.instance.apiClient.setBasePath(backend.baseUrl());
        AppStartTest.enterBehindTheCheck(Robolectric.buildActivity(Activity.class).setup().get());
        AppUtils.saveCustomerInfo("gid://shopify/Customer/501", "Ann", "Lee", "ann@mail.example", "+15550101");
        BelritoApplication.instance.setLoggedIn(Boolean.TRUE);

        MessageScreenActivity chat = Robolectric.buildActivity(MessageScreenActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MessageScreenActivity.class)
                        .putExtra("type", "main").putExtra("productId", "gid://shopify/Product/1001")).setup().get();
        // Nothing is sent until the indicator is activated, which the test takes as the chat being
        // ready.
        AppStartTest.waitFor(() -> chat.indicatorView.isActivated());
        // Three spaces is the blank case: it must be neither stored nor shown.
        for (String text : new String[] {"Hello", "Is the shoe in stock?", "   "}) {
            chat.messageEditText.setText(text);
            chat.findViewById(R.id.chatSendBtn).performClick();
        }

        List<String> stored = new ArrayList<>();
        // Every stored message must carry the product id the chat was opened with.
        for (ChatService.Message message : ChatService.messages(chat.conversationId)) {
            stored.add(message.text);
            assertEquals("gid://shopify/Product/1001", message.productId);
        }
        assertEquals(List.of("Hello", "Is the shoe in stock?"), stored);
        ListView shown = chat.findViewById(R.id.chatMessageList);
        // Two rows, matching the two stored messages; index 1 is the later one.
        assertEquals(2, shown.getAdapter().getCount());
        assertEquals("Is the shoe in stock?", shown.getAdapter().getItem(1));
        // The field keeps the blank text, showing it was turned away before sending.
        assertEquals("   ", chat.messageEditText.getText().toString());

        AppUtils.openChatList(chat); // with a channel, the chat list lists it and opens it
        Intent listIntent = org.robolectric.Shadows.shadowOf(chat).getNextStartedActivity();
        // The chat list is the same activity class, built from the intent that openChatList
        // started.
        MessageScreenActivity channels = Robolectric.buildActivity(MessageScreenActivity.class, listIntent).setup().get();
        ListView list = channels.findViewById(R.id.chatMessageList);
        // In the list mode messages holds conversation ids, here exactly the one this chat used.
        assertEquals(List.of(chat.conversationId), channels.messages);
        // A click on position 0 with a null view must open that conversation under the channelId
        // extra.
        list.performItemClick(null, 0, 0);
        Intent opened = org.robolectric.Shadows.shadowOf(channels).getNextStartedActivity();
        assertEquals(chat.conversationId, opened.getStringExtra("channelId"));
    }
}
