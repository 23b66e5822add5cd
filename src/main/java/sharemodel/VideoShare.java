package sharemodel;

/** A video to share. */
public final class VideoShare extends ShareContentModel {
}
