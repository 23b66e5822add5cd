/*
 * Holds one tutorial page's data for TutorialAdapter: type goes to the replay audio, extraOne
 * "wordlist" adds the word list, extraTwo "answer" marks answers, and color is a colour resource,
 * with Color.WHITE meaning none.
 */
package tutorial;

import android.graphics.Color;

import com.galvator.galdalia.R;

public final class TutorialItem {

    public int type = 0;
    public final int iconRes;

    public String title = "";
    public String subtitle = "";
    public String extraOne = "";
    public String extraTwo = "";

    public int color = Color.WHITE;

    public TutorialItem(int type, int iconRes, int color, String title, String subtitle){
        this.type = type;
        this.iconRes = iconRes;
        this.title = title;
        this.subtitle = subtitle;
        this.color = color;
    }

    /**
     * Builds the answer page: green title and the word list shown in the correct-answer style.
     */
    public TutorialItem(String title, String content){
        this.type = 2;
        this.iconRes = R.drawable.ic_answer;
        this.title = title;
        this.subtitle = content;
        this.extraOne = "wordlist";
        this.extraTwo = "answer";
        this.color = R.color.green;
    }

    public TutorialItem(int type, int iconRes, String title, String subtitle, String... moreStuff){
        this.type = type;
        this.iconRes = iconRes;
        this.title = title;
        this.subtitle = subtitle;
        // Only the first two extras are used; more are ignored, and color stays Color.WHITE.
        if(moreStuff.length > 0) this.extraOne = moreStuff[0];
        if(moreStuff.length > 1) this.extraTwo = moreStuff[1];
    }
}
