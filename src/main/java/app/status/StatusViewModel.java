package app.status;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.s_2;

import app.game.ui.Holiday;

/**
 * Screen state shared through the activity. Every holder gets an initial value except pageNumber.
 */
public final class StatusViewModel extends ViewModel {
    public final s_2<Integer> pageNumber = new s_2<>();

    public final s_2<Boolean> loading;

    public final s_2<Boolean> visible;

    public final s_2<Boolean> enabled;

    public final s_2<Holiday> status;

    public StatusViewModel() {
        s_2<Boolean> loadingData = new s_2<>();
        this.loading = loadingData;
        // A single FALSE instance seeds loading, visible and enabled.
        Boolean bool = Boolean.FALSE;
        loadingData.j(bool);
        s_2<Boolean> visibleData = new s_2<>();
        this.visible = visibleData;
        visibleData.j(bool);
        s_2<Boolean> enabledData = new s_2<>();
        this.enabled = enabledData;
        enabledData.j(bool);
        s_2<Holiday> statusData = new s_2<>();
        this.status = statusData;
        statusData.j(Holiday.NONE);
    }

    public final void setLoading(boolean flag) {
        // flag is boxed to Boolean.
        this.loading.j(flag);
    }
}
