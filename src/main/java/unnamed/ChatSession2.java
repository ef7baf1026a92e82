/*
 * A chat session of type 2 that buffers sent and received text and hands the messages back one by
 * one in insertion order through a cursor. Sent text is tagged 1 and received text 0, and null or
 * empty text is dropped. onStart reaches BaseSession at most once per instance.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 聊天Session
 */
public class ChatSession2 extends BaseSession {

  public List<Message2> messages = new ArrayList<>();
  /**
   * The position of the last message returned; -1 means none yet, so the first nextMessage call
   * reads index 0.
   */
  public int index = -1;
  public AtomicBoolean started = new AtomicBoolean(false);


  public void addSentMessage(String message) {
    if (!TextUtils.isEmpty(message)) {
      messages.add(new Message2(1, message));
    }
  }


  public void addReceivedMessage(String message) {
    if (!TextUtils.isEmpty(message)) {
      messages.add(new Message2(0, message));
    }
  }

  public Message2 nextMessage() {
    synchronized (messages) {
      // The cursor moves even when there is nothing to return: with 2 messages, the third call
      // sets index to 2 and returns null, and the next call moves on to 3.
      index++;
      if (messages.size() > index) {
        return messages.get(index);
      }
    }

    return null;
  }

  @Override
  public void onStart() {
    // After the first start, later calls return here without reaching super.onStart.
    if (started.get()) {
      return;
    }
    started.set(true);
    super.onStart();
  }

  public ChatSession2(short extra) {
    this(extra, null);
  }

  public ChatSession2(short entry, PlaybackListener playbackListener) {
    setType(2);
    id = nextId();
    this.entry = entry;
    setPlaybackListener(playbackListener);
  }


  public static class Message2 {
    public int type;
    public String text;

    public Message2(int type, String text) {
      this.type = type;
      this.text = text;
    }

    public String getText() {
      return text;
    }

    public int getType() {
      return type;
    }
  }
}
