/*
 * Records the language the user tapped in the dialog, shows the confirm area, and enables the
 * confirm button unless the code is "-".
 */
package app.dictionary;

import android.view.View;

public final class LanguageSelectClickListener implements View.OnClickListener {
    public final LanguageAdapter adapter;
    public final LanguageDialog holder;

    public LanguageSelectClickListener(LanguageDialog mHolder, LanguageAdapter mAdapter) {
        this.holder = mHolder;
        this.adapter = mAdapter;
    }

    @Override
    public void onClick(View v) {
        // The adapter's chosen item is read first; a tag on the clicked view overrides it when
        // present, and that tag must be a LanguageItem.
        this.holder.selectedCode = this.adapter.languages.get(this.adapter.selectedPosition).code;
        if (v.getTag() != null)
            holder.selectedCode = ((LanguageAdapter.LanguageItem) v.getTag()).code;

        this.holder.confirmLayout.setVisibility(View.VISIBLE);
        this.holder.confirmButton.setEnabled(!this.holder.selectedCode.equals("-"));
    }
}
