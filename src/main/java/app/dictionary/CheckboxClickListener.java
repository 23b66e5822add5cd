/*
 * On each click, saves the sentence checkbox's checked state under config key "bq", the same key
 * TranslationDialog reads to restore the box when it builds its view.
 */
package app.dictionary;

import android.view.View;

import config.ConfigStore;

public final class CheckboxClickListener implements View.OnClickListener {

    public final TranslationDialog dialog;

    @Override
    public final void onClick(View widget) {

        TranslationDialog obj = dialog;
        obj.sentenceCheckBox.setChecked(obj.sentenceCheckBox.isChecked());
        ConfigStore.put(obj.sentenceCheckBox.isChecked(), "bq");
    }

    public CheckboxClickListener(TranslationDialog dialog) {
        this.dialog = dialog;
    }
}
