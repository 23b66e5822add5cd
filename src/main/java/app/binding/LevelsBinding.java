/*
 * Holds the levels panel's views in final fields set once by the constructor: the panel, its grid,
 * five level cards and five highlight views. The cards are exposed by position, first to fifth,
 * while the highlights keep their level names. Code must therefore pair them through the order
 * given in the class comment.
 */
package app.binding;

import android.view.View;
import android.widget.GridLayout;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Views of the levels panel (include boxCommonMenu): the level buttons in the order all,
 * difficult, easy, must-know, normal, and the highlight shown on the chosen one.
 */
public final class LevelsBinding {
    public final ConstraintLayout levelsPanel;
    public final GridLayout levelRows;
    public final CardView firstLevelButton;
    public final CardView secondLevelButton;
    public final CardView thirdLevelButton;
    public final CardView fourthLevelButton;
    public final CardView fifthLevelButton;
    public final View highlightAll;
    public final View highlightDifficult;
    public final View highlightEasy;
    public final View highlightMustKnow;
    public final View highlightNormal;

    /**
     * Maps named cards to positions: cardAll becomes firstLevelButton, cardDifficult second,
     * cardEasy third, cardMustKnow fourth and cardNormal fifth. For example, fourthLevelButton
     * pairs with highlightMustKnow.
     */
    public LevelsBinding(ConstraintLayout levelsPanel, GridLayout levelRows, CardView cardAll, CardView cardDifficult,
                         CardView cardEasy, CardView cardMustKnow, CardView cardNormal, View highlightAll,
                         View highlightDifficult, View highlightEasy, View highlightMustKnow, View highlightNormal) {
        this.levelsPanel = levelsPanel;
        this.levelRows = levelRows;
        this.firstLevelButton = cardAll;
        this.secondLevelButton = cardDifficult;
        this.thirdLevelButton = cardEasy;
        this.fourthLevelButton = cardMustKnow;
        this.fifthLevelButton = cardNormal;
        this.highlightAll = highlightAll;
        this.highlightDifficult = highlightDifficult;
        this.highlightEasy = highlightEasy;
        this.highlightMustKnow = highlightMustKnow;
        this.highlightNormal = highlightNormal;
    }
}
