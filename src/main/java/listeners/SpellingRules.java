package listeners;

import listener.ProgressListener;

/** The upload progress callback (bytes sent of the total), under the name its implementer uses. */
public interface SpellingRules extends ProgressListener {
}
