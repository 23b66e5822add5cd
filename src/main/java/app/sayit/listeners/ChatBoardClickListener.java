/*
 * Click handler that opens the SayIt chat board with toggleChatBoard(true), then logs a
 * tap_chat_board event carrying the current question's word and the sayit tag.
 */
package app.sayit.listeners;

import android.view.View;

import com.galvator.galdalia.ui.main.games.sayit.SayIt;

import analytics.Analytics;

public final class ChatBoardClickListener implements View.OnClickListener {
    public final SayIt sayIt;

    public ChatBoardClickListener(SayIt sayItInstance) {
        sayIt = sayItInstance;
    }

    @Override
    public final void onClick(View v) {
        // Show the chat board
        sayIt.toggleChatBoard(true);
        // Tracking
        Analytics.track("tap_chat_board", sayIt.questionHolder.word(), "sayit");
    }

}
