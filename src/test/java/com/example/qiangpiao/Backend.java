/*
 * Starts a separate Java process that runs a single-file server source with the port as its
 * argument, and lets tests run the Robolectric main looper until a condition holds. start is
 * synchronized and probes the port first, so the start call each test makes reuses any server
 * already listening. A shutdown hook destroys the child when the JVM exits.
 */
package com.example.qiangpiao;

import android.os.Looper;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: starts the stand-in backend (stubs/backend/StandInServer.java) once per JVM on the
 * proxy port that surefire sets, and waits for replies that arrive on the main looper.
 */
public final class Backend {
    /**
     * Holds the child started here; it stays null when something was already listening on the
     * port.
     */
    private static Process process;

    private Backend() {
    }

    public static synchronized void start() {
        // Uses http.proxyPort, the property Java's HTTP clients read as the proxy port, defaulting
        // to 18080.
        int port = Integer.parseInt(System.getProperty("http.proxyPort", "18080"));
        if (listening(port)) {
            return;
        }
        try {
            // Runs the test JVM's own java binary in source-file mode on a path relative to the
            // working directory.
            File java = new File(System.getProperty("java.home"), "bin/java");
            process = new ProcessBuilder(java.getPath(), "stubs/backend/StandInServer.java", String.valueOf(port))
                    .redirectErrorStream(true)
                    .redirectOutput(new File(System.getProperty("java.io.tmpdir"), "stand-in-" + port + ".log"))
                    .start();
            Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
            // Polls every 100 ms for up to 60 s. A child that has already exited fails at once
            // instead of waiting out the deadline; its output is in the port-named log in
            // java.io.tmpdir.
            long end = System.currentTimeMillis() + 60000;
            while (!listening(port)) {
                if (System.currentTimeMillis() > end || !process.isAlive()) {
                    throw new IllegalStateException("stand-in server did not start on port " + port);
                }
                Thread.sleep(100);
            }
        } catch (Exception e) {
            // Any exception, including the IllegalStateException thrown above, comes out wrapped
            // in a new IllegalStateException.
            throw new IllegalStateException(e);
        }
    }

    private static boolean listening(int port) {
        // A connect that succeeds within 200 ms counts as listening; a refusal or a timeout
        // returns false.
        try (Socket s = new Socket()) {
            s.connect(new InetSocketAddress("127.0.0.1", port), 200);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Idles the main looper while real network threads work, until cond holds; fails after 20 s. */
    public static void idleUntil(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            // Each pass runs the tasks posted so far to the main looper, such as replies handed
            // over by network threads, and only then checks cond.
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) {
                return;
            }
            // The deadline is tested only after cond, so a condition met on the last pass still
            // passes. The 20 ms sleep gives background threads time between passes.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within 20 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
