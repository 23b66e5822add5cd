/*
 * Supplies a password-visibility end icon for a text input layout, with its icon resource, a fixed
 * content description, a shared click listener and masking through PasswordTransformationMethod on
 * the attached EditText. The EditText arrives through setEditText, which then runs updateState, as
 * refresh also does; until an EditText is attached, every masking call does nothing and the
 * password reports as visible.
 */
package app.ui.endicon;

import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import com.galvator.galdalia.R;

public final class PasswordToggleDelegate extends BaseEndIconDelegate {

    public EditText editText;

    /**
     * Default icon, replaced only when the constructor receives a nonzero endIcon.
     */
    public int iconRes = R.drawable.design_password_eye;

    public final ClickActionListener clickListener = new ClickActionListener(0, this);

    public PasswordToggleDelegate(com.google.android.material.textfield.a_2 textInputLayout, int endIcon) {
        super(textInputLayout);
        if (endIcon != 0) {
            iconRes = endIcon;
        }
    }

    @Override
    public final void refresh() {
        updateState();
    }

    @Override
    public final boolean isIconEnabled() {
        return true;
    }

    @Override
    public final int getIconRes() {
        return iconRes;
    }

    @Override
    public final int getContentDescriptionRes() {
        return R.string.password_toggle_content_description;
    }

    @Override
    public final View.OnClickListener getOnClickListener() {
        return clickListener;
    }

    @Override
    public final void setEditText(EditText input) {
        editText = input;
        updateState();
    }

    @Override
    public final boolean isPasswordVisible() {
        // Visible unless an EditText is attached and currently masked, so a null EditText counts
        // as visible.
        return !(editText != null && editText.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Override
    public final void hidePassword() {
        if (editText != null) {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    @Override
    public final void hidePasswordIfNeeded() {
        // Compares the whole input type for equality, so only a value exactly equal to one of
        // these four constants triggers masking.
        if (editText != null && (editText.getInputType() == InputType.TYPE_TEXT_VARIATION_PASSWORD || editText.getInputType() == InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD || editText.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD || editText.getInputType() == InputType.TYPE_NUMBER_VARIATION_PASSWORD)) {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }
}
