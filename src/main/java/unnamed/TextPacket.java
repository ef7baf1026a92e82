/*
 * Session packet of type 1 carrying a text payload, a route and an optional playback listener.
 */
package unnamed;

public class TextPacket extends BaseSession {
	
	public String text;

	public TextPacket(short route, String data) {
		this(route, data, null);
	}
	
	public String getText() {
		return this.text;
	}

	public TextPacket(short route, String data, PlaybackListener listener) {
		setType(1);
		// Each packet takes a fresh id from nextId at construction.
		id = nextId();
		this.entry = route;
		text = data;
		setListener(listener);
	}
}
