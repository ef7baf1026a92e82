/*
 * A process-wide hub for IM connection state. It holds the login status and sends connection
 * events, errors, logouts and status changes to registered listeners. ImListener instances get
 * messages, status changes, logouts and connection errors, and the single mainListener is notified
 * after that set. MessageListener instances get ConnectionState events only. The dispatch methods
 * are synchronized on the instance, and the copy-on-write sets let a listener be added or removed
 * during a dispatch without changing the loop already running.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.concurrent.CopyOnWriteArraySet;

public class ImConnectionManager {

  /**
   * Marked volatile so that the double-checked locking in getInstance publishes a fully built
   * instance.
   */
  public volatile static ImConnectionManager instance;

  public ImStatus status = ImStatus.IM_STATUS_NON_LOGIN;
  /**
   * Set semantics apply: adding the same listener twice keeps only one entry.
   */
  public CopyOnWriteArraySet<ImListener> imListeners = new CopyOnWriteArraySet<>();
  public CopyOnWriteArraySet<MessageListener> messageListeners = new CopyOnWriteArraySet<>();
  public ImListener mainListener;

  public ImConnectionManager() {
  }

  public static ImConnectionManager getInstance() {
    if (instance == null) {
      synchronized (ImConnectionManager.class) {
        if (instance == null) {
          instance = new ImConnectionManager();
        }
      }
    }
    return instance;
  }

  public void addImListener(ImListener imListener) {
    imListeners.add(imListener);
  }

  public void removeImListener(ImListener imListener) {
    imListeners.remove(imListener);
  }


  public void addMessageListener(MessageListener messageListener) {
    messageListeners.add(messageListener);
  }

  public void removeMessageListener(MessageListener messageListener) {
    messageListeners.remove(messageListener);
  }

  public synchronized void setMainListener(@NonNull ImListener mMainListener) {
    this.mainListener = mMainListener;
  }


  /**
   * 事件分发
   */
  public synchronized void dispatchEvent(ConnectionState msg) {
    for (MessageListener listener : messageListeners) {
      // A copy-on-write set accepts null elements, so null entries are skipped here.
      if (listener != null) {
        listener.onEvent(msg);
      }
    }
  }

  /**
   * 消息分发
   */
  public synchronized void dispatchMessage(ImError error) {
    for (ImListener listener : imListeners) {
      listener.onMessage(error);
    }
    if (mainListener != null) {
      mainListener.onMessage(error);
    }
  }

  public synchronized void notifyConnectionError() {

    for (ImListener listener : imListeners) {
      listener.onConnectionError();
    }

    if (mainListener != null) {
      mainListener.onConnectionError();
    }
  }

  public synchronized void notifyLoggedOut(String reasonDesc) {
    // A logout counts only from the logged-in status, so repeated calls notify the listeners once
    // and calls from any other status do nothing.
    if (status == ImStatus.IM_STATUS_LOGIN_ED) {
      status = ImStatus.IM_STATUS_NON_LOGIN;
      for (ImListener listener : imListeners) {
        listener.onLoggedOut(reasonDesc);
      }

      if (mainListener != null) {
        mainListener.onLoggedOut(reasonDesc);
      }
    }
  }


  public synchronized void setStatus(ImStatus status) {
    // Setting the current status again notifies no one.
    if (this.status == status) {
      return;
    }
    this.status = status;
    for (ImListener listener : imListeners) {
      listener.onStatusChanged(status);
    }

    if (mainListener != null) {
      mainListener.onStatusChanged(status);
    }
  }

  public interface ImListener {
    void onMessage(ImError error);

    void onStatusChanged(ImStatus status);

    void onLoggedOut(String reason);

    void onConnectionError();
  }

  public interface MessageListener {
    void onEvent(ConnectionState state);
  }

}
