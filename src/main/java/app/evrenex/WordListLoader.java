/*
 * Builds the word list for a difficulty name on demand. It updates the activity's level fields and
 * skips the load when that level is already shown. Each name maps to a level range, WordStore is
 * queried for that range, and the results come back in a new list. When nothing needs loading, the
 * list is empty.
 */
package app.evrenex;

import com.galvator.galdalia.ui.main.common.CommonScrollingActivity;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import app.words.WordEntry;
import app.words.WordStore;

// ====================================================================================================
public final class WordListLoader implements Callable<ArrayList<WordEntry>>
{
    public final CommonScrollingActivity activity;
    public final String difficulty;

    public WordListLoader(CommonScrollingActivity activity, String difficulty)
    {
        this.activity = activity;
        this.difficulty = difficulty;
    }

    @Override
    public ArrayList<WordEntry> call()
    {
        ArrayList<WordEntry> combinedList = new ArrayList<>();
        ArrayList<WordEntry> wordList;

        String difficulty = this.difficulty;

        if (difficulty.equals("all"))
        {
            // "all" uses -1 as its marker, so a second "all" request in a row returns an empty
            // list.
            if (activity.currentLevel == -1)
                return combinedList;
            activity.currentLevel = -1;
            wordList = WordStore.getInstance().getEntriesAfter("");
        }
        else
        {
            // An unknown name keeps option 0 and leaves minLevel and maxLevel as they were.
            int currentOption = 0;
            if (difficulty.equals("baby"))
            {
                activity.maxLevel = currentOption;
                activity.minLevel = currentOption;
            }
            else if (difficulty.equals("easy"))
            {
                currentOption = 1;
                activity.maxLevel = currentOption;
                activity.minLevel = currentOption;
            }
            else if (difficulty.equals("normal"))
            {
                currentOption = 2;
                activity.minLevel = 2;
                activity.maxLevel = 3;
            }
            else if (difficulty.equals("difficult"))
            {
                currentOption = 3;
                activity.minLevel = 4;
                activity.maxLevel = 5;
            }

            // For example, "normal" returns an empty list when currentLevel is already 2. From 0,
            // it sets currentLevel to 2 and loads levels 2 to 3.
            if (activity.currentLevel == currentOption)
                return combinedList;

            activity.currentLevel = currentOption;

            wordList = WordStore.getInstance().getEntriesAfterInRange(activity.minLevel, activity.maxLevel, "");
        }

        combinedList.addAll(wordList);
        return combinedList;
    }
}
