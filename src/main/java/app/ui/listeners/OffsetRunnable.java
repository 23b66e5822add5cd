/*
 * Wraps the call owner.j(2) in a Runnable so that it can run later.
 */
package app.ui.listeners;

import app.ui.listeners.w_2;

public final class OffsetRunnable implements Runnable {
    
    public final w_2 owner;

    public OffsetRunnable(w_2 owner) {

        this.owner = owner;

    }

    @Override
    public final void run() {

        owner.j(2);
        
    }
}
