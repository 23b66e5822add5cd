package app.binding;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Views of the games panel (include game_chooser): the game buttons in the order matching,
 * Say-It, Speak2Me, DorviTro.
 */
public final class GamesBinding {
    public final ConstraintLayout gamesPanel;
    public final CardView firstGameButton;
    public final CardView secondGameButton;
    public final CardView thirdGameButton;
    public final CardView fourthGameButton;

    public GamesBinding(ConstraintLayout gamesPanel, CardView cardMatching, CardView cardSayit, CardView cardSpeak2Me,
                        CardView cardDorviTro) {
        this.gamesPanel = gamesPanel;
        this.firstGameButton = cardMatching;
        this.secondGameButton = cardSayit;
        this.thirdGameButton = cardSpeak2Me;
        this.fourthGameButton = cardDorviTro;
    }
}
