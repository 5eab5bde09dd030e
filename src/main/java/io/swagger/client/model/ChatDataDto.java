/*
 * Returned by the chat data call: the conversation id, the customer id and e-mail, and an Integer
 * unread count that is null rather than 0 when never filled in.
 */
package io.swagger.client.model;

/**
 * The chat conversation of a customer.
 */
public class ChatDataDto {
    private String conversationId;
    private String customerId;
    private String email;
    private Integer unreadCount;

    public String getConversationId() {
        return conversationId;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getEmail() {
        return email;
    }

    public Integer getUnreadCount() {
        return unreadCount;
    }
}
