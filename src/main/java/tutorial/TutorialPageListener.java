/*
 * Reacts to the pager selecting a page: updates the dots and next label, records currentPage,
 * plays or speaks that step's script with canAdvance as the play flag, and hides back on the first
 * page.
 */
package tutorial;

import app.profile2.AppSettings;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

public final class TutorialPageListener extends ViewPager2.OnPageChangeCallback {
    public final TutorialBox tutorial;
    public TutorialPageListener(TutorialBox box){
        super(); tutorial = box;
    }

    @Override
    public void onPageSelected(int position) {
        tutorial.showPage(position);
        tutorial.currentPage = position;
        TutorialHelper.showScript(position, AppSettings.getLanguageCode(), tutorial.canAdvance);
        tutorial.prevButton.setVisibility(tutorial.currentPage > 0 ? View.VISIBLE : View.GONE );
        tutorial.nextButton.setVisibility(View.VISIBLE );
        if(tutorial.nextButton.getVisibility() != View.VISIBLE ) {

        }
    }
}
