/*
 * Page transformer for the reminder pager that leaves every page's transform unchanged.
 */
package app.reminder;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

public final class ReminderPageTransformer implements ViewPager2.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
    }
}
