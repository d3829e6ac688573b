/*
 * The chain's stage that skips silence.
 */
package unnamed;

public final class SilenceStage implements AudioStage {
}
