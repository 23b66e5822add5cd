package og;

import android.view.View;

import config.ConfigStore;

/**
 * Accept button of the age gate: stores the acceptance under "am", so the gate is not shown again,
 * and closes the dialog.
 */
public final class AcceptClickListener implements View.OnClickListener {
    public final AgeGateDialog ageGate;

    public AcceptClickListener(AgeGateDialog ageGate) {
        this.ageGate = ageGate;
    }

    @Override
    public final void onClick(View v) {
        ConfigStore.put(Boolean.TRUE, "am");
        if (ageGate.dialog != null) {
            ageGate.dialog.dismiss();
        }
    }
}
