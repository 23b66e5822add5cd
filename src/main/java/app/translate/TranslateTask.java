/*
 * Value object for one translation request, holding the from- and to-language strings given to the
 * constructor plus an executor, and comparing and hashing on all three fields.
 */
package app.translate;

import java.util.Arrays;
import java.util.concurrent.Executor;

import app.util.ObjectUtils;

public final class TranslateTask {
    public final String sourceText;
    public final String targetText;
    public final Executor executor;

    public TranslateTask(String fromLanguage, String toLanguage) {
        this.sourceText = fromLanguage;
        this.targetText = toLanguage;
        // The only constructor leaves the executor null, so tasks with equal language pairs are
        // equal.
        this.executor = null;
    }

    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof TranslateTask)) {
            return false;
        }
        TranslateTask other = (TranslateTask) object;
        return ObjectUtils.equal(other.sourceText, this.sourceText) && ObjectUtils.equal(other.targetText, this.targetText) && ObjectUtils.equal(other.executor, this.executor);
    }

    public final int hashCode() {
        // Hashes the same three fields that equals compares, and a null field hashes as 0.
        return Arrays.hashCode(new Object[]{this.sourceText, this.targetText, this.executor});
    }
}
