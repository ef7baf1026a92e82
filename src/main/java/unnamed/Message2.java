package unnamed;

/** A push message read out of an intent (MessageHandler); no member of it is used. */
public class Message2 {
}
