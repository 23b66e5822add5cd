/*
 * Concrete end-icon delegate that only passes its layout to the base constructor.
 */
package app.ui.endicon;

public final class EndIconDelegate extends BaseEndIconDelegate {
    public EndIconDelegate(com.google.android.material.textfield.a_2 textInputLayout) {
        super(textInputLayout);
    }
}
