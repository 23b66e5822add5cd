/*
 * Handles a view click by its action code: action 3 casts the target to a LessonFragment and shows
 * its quote list, and any other code does nothing.
 */
package app.ui.actions;

import android.view.View;

import app.lesson.LessonFragment;

public final class ActionClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    /**
     * For action 3 the target must be a LessonFragment, or the click throws a ClassCastException.
     */
    public ActionClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 3:
                // The quote title shows the quote list.
                LessonFragment lesson = (LessonFragment) target;
                lesson.showSection(lesson.binding.quoteList.getId());
                break;
        }
    }
}
