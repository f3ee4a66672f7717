/*
 * On connection, stores a Messenger for the bound binder, clears the binding flag and sends the
 * queued messages while holding the client's lock. On disconnection it drops the messenger and
 * clears the flag.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

public class ServiceConnectionImpl implements ServiceConnection {

    public final MessengerClient service;

    /**
     * Constructor.
     *
     * @param service the instance of {@link MessengerClient}.
     */
    public ServiceConnectionImpl(MessengerClient service) {
        this.service = service;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        synchronized (service) {
            MessengerClient.setMessenger(service, new Messenger(binder));
            MessengerClient.setBinding(service, false);
            for (Message message : MessengerClient.getPendingMessages(service)) {
                try {
                    // A failed send is reported and the loop goes on; the queue is cleared
                    // afterwards, so messages that failed to send are discarded too.
                    MessengerClient.getMessenger(service).send(message);
                } catch (RemoteException e) {
                    ErrorReporter.report(e);
                }
            }
            MessengerClient.getPendingMessages(service).clear();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        MessengerClient.setMessenger(service, null);
        MessengerClient.setBinding(service, false);
    }
}
