package unnamed;

import android.os.Message;
import android.os.Messenger;

import java.util.ArrayList;
import java.util.List;

/**
 * Client side of a bound messenger service: the messenger once connected, whether a bind is in
 * progress, and the messages queued until the connection is up.
 */
public class MessengerClient {

    private Messenger messenger;
    private boolean binding;
    /**
     * getPendingMessages returns this live list; callers add to it and drain it directly, with no
     * synchronization.
     */
    private final List<Message> pendingMessages = new ArrayList<>();

    /**
     * Static accessors take the client; messenger stays null until it is set.
     */
    public static void setMessenger(MessengerClient client, Messenger messenger) {
        client.messenger = messenger;
    }

    public static Messenger getMessenger(MessengerClient client) {
        return client.messenger;
    }

    public static void setBinding(MessengerClient client, boolean binding) {
        client.binding = binding;
    }

    public static List<Message> getPendingMessages(MessengerClient client) {
        return client.pendingMessages;
    }
}
