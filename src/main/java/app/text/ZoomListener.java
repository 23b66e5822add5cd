/*
 * Combines pinch-to-zoom text sizing with a tap that opens a translation. All of its state lives
 * in static fields on ViewTint. Any two-pointer event is consumed for zooming. Other events update
 * the down and up times, and a qualifying tap triggers the same word or sentence lookup as
 * TapListener.
 */
package app.text;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;


import app.dictionary.TranslationDialog;

import config.ConfigStore;

public final class ZoomListener
        implements View.OnTouchListener {
    /**
     * A press held longer than 50 ms counts as a lookup tap. A move clears the down and up times, so a drag
     * never counts.
     */
    public final boolean onTouch(final View view, final MotionEvent motionEvent) {
        boolean b = false;
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            ViewTint.lastDownTime = System.currentTimeMillis();
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            if (ViewTint.lastDownTime != 0L) {
                ViewTint.lastUpTime = System.currentTimeMillis();
            }
        } else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
            ViewTint.lastUpTime = 0L;
            ViewTint.lastDownTime = 0L;
        }
        // A pinch on a different view resets the scale state first, so one view's zoom never
        // carries over to another.
        if (motionEvent.getPointerCount() == 2) {
            if (ViewTint.pinchViewId != view.getId()) {
                ViewTint.pinchScale = 1.0f;
                ViewTint.pinchViewId = view.getId();
                ViewTint.pinchStartDistance = 0;
                ViewTint.pinchBaseScale = 1.0f;
            }
            if ((motionEvent.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_DOWN) {
                ViewTint.pinchStartDistance = ViewTint.pointerDistance(motionEvent);
                ViewTint.pinchBaseScale = ViewTint.pinchScale;
            } else {
                // The scale doubles for every 200 px the fingers spread beyond the starting
                // distance and halves for every 200 px closer. It is multiplied by the base and
                // clamped to 0.1..100. A base of 1 with a 200 px spread gives 2, so the text size
                // is 17; 200 px closer gives 15.5.
                ViewTint.pinchScale = (float) Math.pow(2.0, (ViewTint.pointerDistance(motionEvent) - ViewTint.pinchStartDistance) / 200.0f);
                final float n = ViewTint.pinchBaseScale * ViewTint.pinchScale;
                ViewTint.pinchScale = Math.min(100.0f, Math.max(0.1f, n));
                try {
                    ((TextView) view).setTextSize(ViewTint.pinchScale + 15.0f);
                    return true;
                } catch (Exception ex) {
                    ex.printStackTrace();
                    return true;
                }
            }
            return true;
        }
        // The check runs on every event, so it fires on the ACTION_UP call itself. Both times are
        // cleared first so one tap is handled only once.
        if (ViewTint.lastUpTime - ViewTint.lastDownTime > 50L) {
            ViewTint.lastDownTime = 0L;
            ViewTint.lastUpTime = 0L;
            final TextView textView = (TextView) view;
            final int offsetForPosition = textView.getOffsetForPosition(motionEvent.getX(), motionEvent.getY());
            String extractWord = ViewTint.extractWord(offsetForPosition, textView.getText().toString());
            if (ConfigStore.getBoolean("bq", false)) {
                extractWord = ViewTint.extractSentence(offsetForPosition, textView.getText().toString());
            }
            if (!extractWord.isEmpty() && !extractWord.trim().equals("-")) {
                textView.getLocationOnScreen(new int[]{
                        0, 0
                });
                final TranslationDialog translationDialog = new TranslationDialog();
                final String s = extractWord;
                translationDialog.showTranslation(s);
            }
        }
        return b;
    }
}
