package handlers;

import app.codec.ResultHandler;

import com.galvator.galdalia.ui.vellavik.data.SpeedyNewsAdapter;

/**
 * kind picks the action, and target must be the type that kind expects.
 */
public final class SwitchHandler implements ResultHandler<Object> {
    public final int kind;
    public final Object target;

    public SwitchHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onResult(Object result) {
        switch (kind) {
            case 4:
                SpeedyNewsAdapter.ItemViewHolder.onRemovedFromBookmarks((SpeedyNewsAdapter.ItemViewHolder) target);
                break;
        }
    }
}
