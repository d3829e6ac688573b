/*
 * Where an extractor puts what it reads; supplied by the player.
 */
package unnamed;

public interface ExtractorSink {
}
