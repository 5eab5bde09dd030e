package com.belrito.base.activity.chat;

import android.widget.EditText;

import com.belrito.base.activity.BelritoBaseActivity;

import java.util.ArrayList;
import java.util.List;

/** A chat conversation with the shop: the messages sent and the field to write the next one. */
public class ChatScreen extends BelritoBaseActivity {
    public EditText messageEditText;
    public final List<String> messages = new ArrayList<>();

    public void sendMessage(String message) {
        messages.add(message);
    }
}
