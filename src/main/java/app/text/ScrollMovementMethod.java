/*
 * Subclass of ScrollingMovementMethod that adds no behavior of its own.
 */
package app.text;

import android.text.method.ScrollingMovementMethod;

public final class ScrollMovementMethod
        extends ScrollingMovementMethod {
}
