package unnamed;

/**
 * Request builder typed by its transcode type.
 *
 * @param <TranscodeType> The type of resource that will be transcoded to.
 */
public final class TranscodeRequestBuilder<TranscodeType>
        extends BaseRequestBuilder<TranscodeRequestBuilder<TranscodeType>, TranscodeType> {
}
