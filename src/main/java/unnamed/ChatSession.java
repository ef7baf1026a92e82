/*
 * A ChunkWriter that also hands out its RecordingResult through getConnection.
 */
package unnamed;

public interface ChatSession extends ChunkWriter {

    RecordingResult getConnection();

}
