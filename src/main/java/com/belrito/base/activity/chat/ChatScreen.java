package com.belrito.base.activity.chat;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belrito.BelritoApplication;
import com.belrito.base.R;
import com.belrito.base.activity.BelritoBaseActivity;

import java.util.ArrayList;
import java.util.List;

import app.checkout.ProductRepository;
import app.dispatch.ClickDispatcher;
import app.handlers.MainThreadTask;
import app.tasks.CallbackTask;
import chatservice.ChatService;
import io.realm.Realm;
import io.swagger.client.model.ChatDataDto;
import model.Product;

/**
 * A chat conversation with the shop ("productId" names the product it is about, "channelId" a
 * channel of the chat list): the signed-in customer's conversation, which the backend's chat data
 * names on the chat service, the messages sent and the field to write the next one. With type
 * "list" it lists the customer's channels instead.
 */
public class ChatScreen extends BelritoBaseActivity {
    public EditText messageEditText;
    /** Shows that the chat is connected (activated) or not. */
    public View indicatorView;
    public final List<String> messages = new ArrayList<>();
    /** The channel on the chat service; null until the chat data names it. */
    public String conversationId;
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        messageEditText = findViewById(R.id.chatMessageEdit);
        indicatorView = findViewById(R.id.chatIndicator);
        findViewById(R.id.chatSendBtn).setOnClickListener(new ClickDispatcher(this));
        ListView list = findViewById(R.id.chatMessageList);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, messages);
        list.setAdapter(adapter);
        TextView title = findViewById(R.id.chatTitle);
        if ("list".equals(bundle.getString("type"))) {
            title.setText(R.string.chat_channels);
            findViewById(R.id.chatInputBar).setVisibility(View.GONE);
            List<String> channels = BelritoApplication.instance.getChannels();
            messages.addAll(channels);
            list.setOnItemClickListener((parent, view, position, id) -> startActivity(
                    new Intent(this, ChatScreen.class).putExtra("channelId", channels.get(position))));
            return;
        }
        String productId = bundle.getString("productId");
        Product product = TextUtils.isEmpty(productId) ? null : ProductRepository.findProductById(Realm.getDefaultInstance(), productId);
        if (product != null) {
            title.setText(getString(R.string.chat_about, product.getTitle()));
        }
        getHandler().post(new MainThreadTask(BelritoApplication.instance.authToken,
                (success, data) -> getHandler().post(() -> {
                    if (success) {
                        onChatData((ChatDataDto) data[0]);
                    }
                })));
    }

    /** Joins the customer's conversation on the chat service, shows it and lights the indicator. */
    private void onChatData(ChatDataDto chat) {
        String channel = bundle.getString("channelId");
        conversationId = channel != null ? channel : chat.getConversationId();
        ChatService.join(chat.getCustomerId() != null ? chat.getCustomerId() : chat.getEmail(), conversationId);
        showMessages();
        getHandler().post(new CallbackTask(this));
    }

    private void showMessages() {
        messages.clear();
        for (ChatService.Message message : ChatService.messages(conversationId)) {
            messages.add(message.text);
        }
        adapter.notifyDataSetChanged();
    }

    /** Sends the message to the conversation, about the screen's product when it has one. */
    public void sendMessage(String message) {
        if (conversationId == null) {
            return;
        }
        ChatService.send(conversationId, "customer", message, bundle.getString("productId"));
        showMessages();
    }
}
