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
 * server_domain setting, with the seed data and the given overlay files of test data.
 */
final class StandIn {
    private static Process process;
    private static List<String> running;

    /** Starts the server unless it already runs with these overlays. */
    static void start(String... overlays) throws Exception {
        if (process != null && Arrays.asList(overlays).equals(running)) return;
        stop();
        running = Arrays.asList(overlays);
        Uri domain = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.server_domain));
        int port = domain.getPort();
        String host = domain.getHost();
        List<String> cmd = new ArrayList<>(Arrays.asList(System.getProperty("java.home") + "/bin/java",
                "stubs/server/StandInServer.java", "" + port, "stubs/server/data.txt"));
        for (String o : overlays) cmd.add("src/test/resources/" + o);
        process = new ProcessBuilder(cmd).redirectErrorStream(true)
                .redirectOutput(new File("target/stand-in-server.log")).start();
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            try (Socket s = new Socket(host, port)) {
                return;
            } catch (Exception e) {
                Thread.sleep(100);
            }
        }
        throw new IllegalStateException("stand-in server did not start");
    }

    static void stop() throws InterruptedException {
        if (process != null) {
            process.destroy();
            process.waitFor();
            process = null;
        }
    }
}
