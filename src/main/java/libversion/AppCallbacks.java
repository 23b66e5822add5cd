/*
 * Gathers several unrelated one-method callbacks into one class. The same object can serve as a
 * Firebase component factory, a Task continuation and completion listener, an ExoPlayer bundle
 * creator, an activity-result callback, a cursor query function and a theme action listener. The
 * only state involved is the static LibraryVersionRegistry.instance, which create makes lazily on
 * its first call.
 */
package libversion;

import android.database.Cursor;
import android.os.Bundle;
import android.util.SparseBooleanArray;

import androidx.activity.result.ActivityResultCallback;

import app.ads.AdManager;

import com.galvator.galdalia.ui.themes.AppThemeManager;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.util.Util;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

import eventstore.LocalEventStore;


import java.util.ArrayList;
import java.util.Set;

import login.ActivityCallbacks;



import util.NumberUtils;

public final class AppCallbacks implements ComponentFactory, LocalEventStore.QueryFunction, Bundleable.Creator,
        Continuation, ActivityResultCallback, OnCompleteListener, AppThemeManager.OnActionDone {
    @Override
    public Object create(ComponentContainer container) {
        // Collects every LibraryVersionInfo registered into the container's set, such as those
        // built by LibraryVersionComponents.
        Set set = container.setOf(LibraryVersionInfo.class);
        LibraryVersionRegistry libraryVersionRegistry = LibraryVersionRegistry.instance;
        // Double-checked locking: the unlocked read of the volatile field skips the lock once the
        // registry exists, and the second read inside the lock ensures that two threads racing
        // here create only one registry.
        if (libraryVersionRegistry == null) {
            synchronized (LibraryVersionRegistry.class) {
                libraryVersionRegistry = LibraryVersionRegistry.instance;
                if (libraryVersionRegistry == null) {
                    libraryVersionRegistry = new LibraryVersionRegistry();
                    LibraryVersionRegistry.instance = libraryVersionRegistry;
                }
            }
        }
        // The publisher receives both the set, whose entries it joins at once, and the shared
        // registry, which it reads on each request.
        return new UserAgentPublisher(set, libraryVersionRegistry);
    }

    @Override
    public Object apply(Object obj) {
        // Boxed to Boolean: true when the cursor has at least one row, false for an empty result.
        return ((Cursor) obj).getCount() > 0;
    }

    @Override
    public Bundleable fromBundle(Bundle state) {
        // The available command ints are stored under key 0, written in radix 36 by Util; a
        // missing list yields Player.Commands.EMPTY.
        ArrayList<Integer> availableCommands = state.getIntegerArrayList(Util.intToStringMaxRadix(0));
        Player.Commands commands;
        if (availableCommands == null) {
            commands = Player.Commands.EMPTY;
        }
        else {
            Player.Commands.Builder events = new Player.Commands.Builder();
            // Each int is added as one command, so a list [1, 5] builds a set holding commands 1
            // and 5.
            for (int i = 0; i < availableCommands.size(); i++) {
                events.add(availableCommands.get(i).intValue());
            }
            commands = events.build();
        }
        return commands;
    }

    @Override
    public void onActivityResult(Object result) {
        ActivityCallbacks.ResultParameters parameters = (ActivityCallbacks.ResultParameters) result;
    }

    @Override
    public void onComplete() {
        NumberUtils.reset();
    }

    @Override
    public Object then(Task request) {
        Object instance = AdManager.instance;
        // Returns the Integer 403 whatever the task's outcome.
        return 403;
    }

    @Override
    public void onComplete(Task task) {
        // getResult rethrows a failed task's exception wrapped in a RuntimeExecutionException, so
        // a failure surfaces here.
        task.getResult();
    }
}
