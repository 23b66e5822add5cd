/*
 * Runnable that posts a new EventMessage(1) to the handler from MainHandler.getHandler().
 */
package app.settings2;

import threading.MainHandler;
import events.EventMessage;

public final class MainThreadPoster implements Runnable {
    @Override
    public void run() {
        MainHandler.getHandler().post(new EventMessage(1));
    }
}
