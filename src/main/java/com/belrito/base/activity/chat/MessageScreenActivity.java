package com.belrito.base.activity.chat;

/**
 * The message screen that the app opens for chat ("type": "main" or "productDetail" with a
 * "productId", or "list" for the customer's channels): the chat screen under the name the callers
 * use.
 */
public class MessageScreenActivity extends ChatScreen {
}
