package unnamed;

import android.media.MediaExtractor;

import java.io.IOException;

/** Where VideoUtils reads a video from. */
public final class VideoSources {
    private VideoSources() {
    }

    /** Sets the extractor's data source (a file path, a descriptor, ...). */
    public interface ExtractorSetter {
        /**
         * May throw IOException, as MediaExtractor.setDataSource does for a source it cannot open.
         */
        void setDataSource(MediaExtractor extractor) throws IOException;
    }
}
