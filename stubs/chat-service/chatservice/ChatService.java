package chatservice;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the hosted chat service that the app's chat screens talk to (the service itself
 * cannot be had here). It keeps, in memory, each customer's channels and each channel's messages;
 * a channel is the conversation that the platform backend names for the customer.
 */
public final class ChatService {
    /** One message of a channel: who wrote it, its text and the product it is about (may be null). */
    public static final class Message {
        public final String sender;
        public final String text;
        public final String productId;

        Message(String sender, String text, String productId) {
            this.sender = sender;
            this.text = text;
            this.productId = productId;
        }
    }

    private static final Map<String, List<String>> CHANNELS = new LinkedHashMap<>();
    private static final Map<String, List<Message>> MESSAGES = new LinkedHashMap<>();

    private ChatService() {
    }

    /** Joins the customer to the channel, making it when it is new. */
    public static synchronized void join(String customer, String channelId) {
        List<String> channels = CHANNELS.computeIfAbsent(customer, k -> new ArrayList<>());
        if (!channels.contains(channelId)) {
            channels.add(channelId);
        }
        MESSAGES.computeIfAbsent(channelId, k -> new ArrayList<>());
    }

    /** The channels the customer has joined, oldest first. */
    public static synchronized List<String> channels(String customer) {
        return customer == null || !CHANNELS.containsKey(customer) ? new ArrayList<>() : new ArrayList<>(CHANNELS.get(customer));
    }

    /** Adds the message to the channel; a channel that nobody joined takes no messages. */
    public static synchronized void send(String channelId, String sender, String text, String productId) {
        List<Message> messages = MESSAGES.get(channelId);
        if (messages == null) {
            throw new IllegalStateException("no such channel: " + channelId);
        }
        messages.add(new Message(sender, text, productId));
    }

    /** The channel's messages in the order they were sent. */
    public static synchronized List<Message> messages(String channelId) {
        return MESSAGES.containsKey(channelId) ? new ArrayList<>(MESSAGES.get(channelId)) : new ArrayList<>();
    }
}
