/*
 * Supplies two pager pages. Page 0 is a lesson or event fragment, chosen by alternateFirstPage,
 * and page 1 is a games fragment configured from the adapter's fields. Those fields are read only
 * when a fragment is created, so they must be set before the pager asks for a page.
 */
package app.ui.lists;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.galvator.galdalia.ui.games.GamesFragment;

import app.lesson.EventFragment;
import app.lesson.LessonFragment;

public final class TabPagerAdapter extends FragmentStateAdapter {
   public boolean gamesFirst = false;
   public boolean alternateFirstPage = false;
   public int level = 4;
   public String filter = "";

   public TabPagerAdapter(FragmentActivity activity) {
      super(activity);
   }

   public int getItemCount() {
      return 2;
   }

   public Fragment createFragment(int position) {
      if (position == 0) {
         boolean showLesson = this.alternateFirstPage;
         Fragment fragment;
         if (showLesson) {
            fragment = new LessonFragment();
         } else {
            fragment = new EventFragment();
         }

         Bundle bundle = new Bundle();
         fragment.setArguments(bundle);
         return fragment;
      } else if (position == 1) {
         GamesFragment fragment;
         // When gamesFirst is set, the games fragment gets limitedMode; otherwise premium is set
         // instead.
         if (this.gamesFirst) {
            fragment = new GamesFragment();
            fragment.limitedMode = true;
         } else {
            fragment = new GamesFragment();
            fragment.premium = true;
         }

         int level = this.level;
         fragment.phase = level;
         String filter = this.filter;
         fragment.filter = filter;
         return fragment;
      } else {
         // Positions beyond the two counted pages get no fragment.
         return null;
      }
   }
}
