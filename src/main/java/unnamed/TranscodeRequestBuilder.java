package unnamed;

import com.bumptech.glide.TransitionOptions;

/**
 * Request builder typed by its transcode type.
 *
 * @param <TranscodeType> The type of resource that will be transcoded to.
 */
public final class TranscodeRequestBuilder<TranscodeType>
        extends TransitionOptions<TranscodeRequestBuilder<TranscodeType>, TranscodeType> {
}
