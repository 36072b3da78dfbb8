package com.example.admin.quotes;

import org.junit.runner.Description;
import org.junit.runner.Result;
import org.junit.runner.notification.RunListener;

import java.io.File;
import java.net.Socket;

/**
 * Surefire's listener: starts the quotes API stand-in (stubs/quotes-api) as its own process before
 * the first test, waits until it accepts connections, and stops it when the run ends. Its own JVM
 * keeps it clear of the security providers that Robolectric installs in this one.
 */
public class QuotesApiListener extends RunListener {
    private Process server;

    @Override
    public void testRunStarted(Description description) throws Exception {
        server = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
                "-cp", "target/test-classes", "quotesapi.QuotesApiServer", "stubs/quotes-api",
                System.getProperty("quotes.api.keystore"), "443").inheritIO().start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        for (int i = 0; i < 100; i++) {
            try (Socket socket = new Socket("127.0.0.1", 443)) {
                return;
            } catch (Exception notYet) {
                Thread.sleep(100);
            }
        }
        throw new IllegalStateException("quotes API stand-in did not start");
    }

    @Override
    public void testRunFinished(Result result) throws Exception {
        server.destroy();
        server.waitFor();
    }
}
