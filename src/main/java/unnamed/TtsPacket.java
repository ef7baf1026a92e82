package unnamed;

/** A text to speak (type 0), played by the TTS front end (TtsPlayerFacade). */
public class TtsPacket extends BaseSession {
    public final String text;

    public TtsPacket(short entry, String text) {
        setType(0);
        // Every packet takes a new id, even for the same text.
        id = nextId();
        this.entry = entry;
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
