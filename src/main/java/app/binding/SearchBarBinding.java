/*
 * Holds the search bar's back, search and clear icons and its text input as final fields. They are
 * set once by the constructor and read directly by callers.
 */
package app.binding;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public final class SearchBarBinding {
  public final ImageView backButton;

  public final ImageView searchIcon;

  public final ImageView clearButton;

  public final EditText input;

  // The root layout is accepted but not kept.
  public SearchBarBinding(final RelativeLayout rootView, final ImageView backButton,
      final ImageView searchIcon, final ImageView clearButton, final EditText input) {
    this.backButton = backButton;
    this.searchIcon = searchIcon;
    this.clearButton = clearButton;
    this.input = input;
  }
}
