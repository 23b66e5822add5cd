package sharemodel;

/** A link to share. */
public final class LinkShare extends ShareContentModel {
}
