package blmpkg.com.blm.business.aos;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;

/** Reads the body of a server (AOS) answer: a subclass parses the bytes and names its error codes. */
public abstract class AbstractAOSResponser {

    /**
     * Parses the raw answer bytes; a subclass throws on a bad text encoding or malformed JSON.
     */
    public abstract void parser(byte[] data) throws UnsupportedEncodingException, JSONException;

    public abstract String getErrorDesc(int code);
}
