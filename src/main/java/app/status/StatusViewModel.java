/*
 * Holds shared UI state as LiveData: the page number, the loading, visibility and enabled flags,
 * and the current Holiday status.
 */
package app.status;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import app.game.ui.Holiday;

public final class StatusViewModel extends ViewModel {
    /**
     * Starts with no value, so observers get nothing until it is first set.
     */
    public final MutableLiveData<Integer> pageNumber = new MutableLiveData<>();

    public final MutableLiveData<Boolean> loading;

    public final MutableLiveData<Boolean> visible;

    public final MutableLiveData<Boolean> enabled;

    public final MutableLiveData<Holiday> status;

    public StatusViewModel() {
        MutableLiveData<Boolean> loadingData = new MutableLiveData<>();
        this.loading = loadingData;
        // The three flags start false and status starts at Holiday.NONE, so observers get a value
        // at once.
        Boolean bool = Boolean.FALSE;
        loadingData.setValue(bool);
        MutableLiveData<Boolean> visibleData = new MutableLiveData<>();
        this.visible = visibleData;
        visibleData.setValue(bool);
        MutableLiveData<Boolean> enabledData = new MutableLiveData<>();
        this.enabled = enabledData;
        enabledData.setValue(bool);
        MutableLiveData<Holiday> statusData = new MutableLiveData<>();
        this.status = statusData;
        statusData.setValue(Holiday.NONE);
    }

    public final void setLoading(boolean flag) {
        // setValue must be called on the main thread, as LiveData requires.
        this.loading.setValue(flag);
    }
}
