/*
 * Decodes one data type into a resource and transcodes it: decodeResource tries the decoders in
 * list order and keeps the first non-null result, and decode hands that result to the callback and
 * passes what comes back to the transcoder. When no decoder yields a resource, every error caught
 * along the way is gathered into one GlideException named after the path's data, resource and
 * transcode classes.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.data.DataRewinder;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * One way from data to a resource (LoadPath tries each): the first decoder that handles the data
 * decodes it, the callback transforms the result and the transcoder turns it into Transcode.
 */
public class DecodePath<Data, ResourceType, Transcode> {
    private final List<? extends ResourceDecoder<Data, ResourceType>> decoders;
    private final ResourceTranscoder<ResourceType, Transcode> transcoder;
    private final String failureMessage;

    public DecodePath(Class<Data> dataClass, Class<ResourceType> resourceClass, Class<Transcode> transcodeClass,
            List<? extends ResourceDecoder<Data, ResourceType>> decoders,
            ResourceTranscoder<ResourceType, Transcode> transcoder, Object listPool) {
        this.decoders = decoders;
        this.transcoder = transcoder;
        failureMessage = "Failed DecodePath{" + dataClass.getSimpleName() + "->" + resourceClass.getSimpleName()
                + "->" + transcodeClass.getSimpleName() + "}";
    }

    public Resource<Transcode> decode(DataRewinder<Data> rewinder, int width, int height, @NonNull Options options,
            DecodeCallback<ResourceType> callback) throws GlideException {
        // The callback runs before transcoding, so the transcoder sees the transformed resource
        // rather than the raw decode.
        Resource<ResourceType> transformed = callback.onResourceDecoded(decodeResource(rewinder, width, height, options));
        return transcoder.transcode(transformed, options);
    }

    private Resource<ResourceType> decodeResource(DataRewinder<Data> rewinder, int width, int height, Options options)
            throws GlideException {
        List<Throwable> exceptions = new ArrayList<>();
        for (ResourceDecoder<Data, ResourceType> decoder : decoders) {
            try {
                // The data is rewound before handles and again before decode, because handles may
                // read from it and decode must start at the beginning.
                if (decoder.handles(rewinder.rewindAndGet(), options)) {
                    Resource<ResourceType> result = decoder.decode(rewinder.rewindAndGet(), width, height, options);
                    if (result != null) {
                        return result;
                    }
                }
            } catch (IOException | RuntimeException | OutOfMemoryError e) {
                exceptions.add(e);
            }
        }
        // Also reached when every decoder declined or returned null, in which case the exception
        // list is empty.
        throw new GlideException(failureMessage, exceptions);
    }

    /** Hears the decoded resource and gives back the one to transcode (transformed, or the same). */
    public interface DecodeCallback<ResourceType> {
        @NonNull
        Resource<ResourceType> onResourceDecoded(@NonNull Resource<ResourceType> resource);
    }
}
