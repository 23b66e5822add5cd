package server;

import org.junit.AfterClass;
import org.junit.BeforeClass;

/** A test class of the jobs that ask the server: the local server runs for the class, and the app asks it through the galdalia.server setting. */
public abstract class WithLocalServer {

    protected static LocalServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new LocalServer().start(0);
        System.setProperty("galdalia.server", server.getBaseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }
}
