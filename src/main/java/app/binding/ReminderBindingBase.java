/*
 * Registers the root with ViewDataBinding, with zero observable local fields, and declares no
 * views of its own.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ReminderBindingBase extends ViewDataBinding {

    public ReminderBindingBase(Object _bindingComponent, View _root) {
        super(_bindingComponent, _root, 0);
    }
}
