/*
 * Provides data binding for the reminder layout, with no variables. The constructor maps the view
 * pager and the close button by id into a three-slot array, tags the root with this binding and
 * schedules one rebind; after that, executeBindings only clears dirtyFlags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

public final class ReminderBinding extends ReminderBindingBase {

    /**
     * Maps the two ids to slots 1 and 2; slot 0 has no entry here and is read as the root
     * ConstraintLayout.
     */
    public static final SparseIntArray viewIndexByIdMap;

    static {
        viewIndexByIdMap = new SparseIntArray();
        viewIndexByIdMap.put(com.galvator.galdalia.R.id.reminder_view_pager, 1);
        viewIndexByIdMap.put(com.galvator.galdalia.R.id.btn_reminder_close, 2);
    }

    /**
     * Starts at -1, so hasPendingBindings is true until the constructor sets 0x1 and the first
     * executeBindings clears it.
     */
    public long dirtyFlags = -1L;

    public ReminderBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        // 3 is one more than the highest slot, which is 2.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 3, null, viewIndexByIdMap);
        // These casts throw ClassCastException if the close button is not a TextView or the pager
        // is not a ViewPager2.
        final TextView reminderClose = (TextView) bindings[2];
        final ViewPager2 reminderViewPager = (ViewPager2) bindings[1];
        ((ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(com.galvator.galdalia.R.id.dataBinding, this);
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Every variableId is refused, and the value is ignored.
        return false;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
