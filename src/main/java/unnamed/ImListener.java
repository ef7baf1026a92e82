package unnamed;

public interface ImListener {
    void onMessage(ImError message);

    void onStatus(Conversation conversation);
}
