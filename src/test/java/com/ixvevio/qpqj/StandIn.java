/*
 * Launches the server as a separate java process, or reuses the running one when the same overlay
 * list was asked for last time. start() records the process and the overlay list in system
 * properties, then polls the configured host and port until a connection opens. It gives up after
 * 20 seconds or if the process exits. stop() removes the process from the properties and waits for
 * it to end, so any later start() launches afresh.
 */
package com.ixvevio.qpqj;

import android.net.Uri;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Starts the stand-in server of stubs/server as its own process on the port of the app's
 * server_domain setting, with the seed data and the given overlay files of test data. The
 * process is kept in the JVM's system properties, which every Robolectric sandbox shares.
 */
final class StandIn {
    /**
     * PROCESS holds a Process object rather than a string, so it is read with get and remove,
     * never with getProperty.
     */
    private static final String PROCESS = "standin.process", RUNNING = "standin.overlays";

    /** Starts the server unless it already runs with these overlays. */
    static void start(String... overlays) throws Exception {
        // For example, start("server-coupons.txt") records "[server-coupons.txt]" and start()
        // records "[]", so switching between them forces a restart.
        String wanted = Arrays.toString(overlays);
        if (System.getProperties().get(PROCESS) != null && wanted.equals(System.getProperty(RUNNING))) return;
        // The old process is stopped first so that its port is free for the new one.
        stop();
        Uri domain = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.server_domain));
        List<String> cmd = new ArrayList<>(Arrays.asList(System.getProperty("java.home") + "/bin/java",
                "stubs/server/StandInServer.java", "" + domain.getPort(), "stubs/server/data.txt"));
        for (String o : overlays) cmd.add("src/test/resources/" + o);
        Process process = new ProcessBuilder(cmd).redirectErrorStream(true)
                .redirectOutput(new File("target/stand-in-server.log")).start();
        System.getProperties().put(PROCESS, process);
        System.setProperty(RUNNING, wanted);
        // The hook destroys the process when the JVM exits, even if no test class called stop().
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end && process.isAlive()) {
            // An accepted connection means something listens on the port; the short sleep and the
            // liveness check rule out a different program holding the port while this process has
            // already died.
            try (Socket s = new Socket(domain.getHost(), domain.getPort())) {
                Thread.sleep(200);
                if (process.isAlive()) return;
            } catch (Exception e) {
                // A refused connection is retried every 100 ms until the deadline passes or the
                // process exits.
                Thread.sleep(100);
            }
        }
        throw new IllegalStateException("stand-in server did not start (is its port taken?), see target/stand-in-server.log");
    }

    static void stop() throws InterruptedException {
        Process process = (Process) System.getProperties().remove(PROCESS);
        if (process != null) {
            process.destroy();
            // Waiting for the exit makes sure the port is released before a restart binds it
            // again.
            process.waitFor();
        }
    }
}
