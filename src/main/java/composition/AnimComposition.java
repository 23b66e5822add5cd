package composition;

/** The animation a parsed value belongs to. */
public final class AnimComposition {
}
