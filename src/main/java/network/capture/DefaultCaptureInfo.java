/*
 * Subclass of CaptureInfoRecorder that adds no members of its own.
 */
package network.capture;

public final class DefaultCaptureInfo extends CaptureInfoRecorder
{
}
