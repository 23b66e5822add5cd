package libversion;

import android.database.Cursor;
import android.os.Bundle;
import android.util.SparseBooleanArray;

import androidx.activity.result.ActivityResultCallback;

import app.ads.AdManager;

import com.facebook.login.widget.LoginButton;
import com.galvator.galdalia.ui.themes.AppThemeManager;

import components.ComponentContainer;
import components.ComponentFactory;

import eventstore.LocalEventStore;

import flags.FlagGroup;

import java.util.ArrayList;
import java.util.Set;

import login.ActivityCallbacks;

import player.BundleConvertible;
import player.PlaybackPlayer;

import tasks.TaskContinuation;
import tasks.TaskListener;
import tasks.TaskResult;

import util.NumberUtils;

/**
 * Each interface method here stands alone; the class only bundles them together.
 */
public final class AppCallbacks implements ComponentFactory, LocalEventStore.QueryFunction, BundleConvertible.Factory,
        TaskContinuation, ActivityResultCallback, TaskListener, AppThemeManager.OnActionDone {
    @Override
    public Object create(ComponentContainer container) {
        Set set = container.setOf(LibraryVersionInfo.class);
        LibraryVersionRegistry libraryVersionRegistry = LibraryVersionRegistry.instance;
        // Double-checked locking on the volatile instance, so every publisher shares the single
        // registry.
        if (libraryVersionRegistry == null) {
            synchronized (LibraryVersionRegistry.class) {
                libraryVersionRegistry = LibraryVersionRegistry.instance;
                if (libraryVersionRegistry == null) {
                    libraryVersionRegistry = new LibraryVersionRegistry();
                    LibraryVersionRegistry.instance = libraryVersionRegistry;
                }
            }
        }
        return new UserAgentPublisher(set, libraryVersionRegistry);
    }

    @Override
    public Object apply(Object obj) {
        // True when the cursor has at least one row, false for an empty result.
        return ((Cursor) obj).getCount() > 0;
    }

    @Override
    public BundleConvertible fromBundle(Bundle state) {
        ArrayList<Integer> availableCommands = state.getIntegerArrayList(PlaybackPlayer.Commands.KEY_COMMANDS);
        PlaybackPlayer.Commands commands;
        // A missing key yields the shared EMPTY commands instead of a new empty set.
        if (availableCommands == null) {
            commands = PlaybackPlayer.Commands.EMPTY;
        }
        else {
            SparseBooleanArray events = new SparseBooleanArray();
            for (int i = 0; i < availableCommands.size(); i++) {
                // Each listed command is marked available. A repeated value keeps a single entry.
                events.append(availableCommands.get(i).intValue(), true);
            }
            commands = new PlaybackPlayer.Commands(new FlagGroup(events));
        }
        return commands;
    }

    @Override
    public void onActivityResult(Object result) {
        ActivityCallbacks.ResultParameters parameters = (ActivityCallbacks.ResultParameters) result;
        int intValue = LoginButton.R;
    }

    @Override
    public void onComplete() {
        NumberUtils.reset();
    }

    @Override
    public Object then(TaskResult request) {
        Object instance = AdManager.instance;
        return 403;
    }

    @Override
    public void onTaskComplete(TaskResult task) {
        task.getResult();
    }
}
