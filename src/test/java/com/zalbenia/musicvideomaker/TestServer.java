/*
 * Gives tests one shared local HTTP server backed by a temporary copy of stubs/data, plus helpers
 * that wait on the app and measure media. The first start builds the copy and the server. Every
 * call to start then restores the sample app details, and appDetails can change fields in them for
 * one test. waitFor drives Robolectric's main looper while it polls.
 */
package com.zalbenia.musicvideomaker;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import server.StubServer;

// Starts the server stand-in once, on a copy of stubs/data, and points the app at it (server.url).
public class TestServer {
    /**
     * Both stay null until the first start, and appDetails writes into data, so start must run
     * first.
     */
    public static StubServer server;
    public static File data;

    public static synchronized StubServer start() throws Exception {
        if (server == null) {
            data = Files.createTempDirectory("server-data").toFile();
            Path from = new File("stubs/data").toPath();
            // Files.walk yields each folder before its contents, so createDirectories always runs
            // before any copy into that folder.
            try (Stream<Path> paths = Files.walk(from)) {
                for (Path path : (Iterable<Path>) paths::iterator) {
                    Path to = data.toPath().resolve(from.relativize(path).toString());
                    if (Files.isDirectory(path)) {
                        Files.createDirectories(to);
                    } else {
                        Files.copy(path, to);
                    }
                }
            }
            server = new StubServer(0, data);
            System.setProperty("server.url", server.baseUrl());
        }
        // This runs on every call, not only the first, so each test starts from the sample details
        // even if an earlier test changed them.
        appDetails(new JSONObject());
        return server;
    }

    // the sample app details, with the given fields changed
    public static void appDetails(JSONObject changes) throws Exception {
        // Reads the untouched sample in stubs/data, not the copy, so changes from earlier calls
        // never build up.
        JSONObject details = new JSONObject(new String(Files.readAllBytes(new File("stubs/data/app-details.json").toPath()), StandardCharsets.UTF_8));
        for (java.util.Iterator<String> keys = changes.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // opt returns JSONObject.NULL for an explicit null, so a field can be set to JSON
            // null.
            details.put(key, changes.opt(key));
        }
        Files.write(new File(data, "app-details.json").toPath(), details.toString().getBytes(StandardCharsets.UTF_8));
    }

    // runs the main looper (and its clock) until the condition holds, for at most 60 s
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The 60 s limit is wall-clock time, while the looper's clock advances 100 ms on each
        // pass.
        long end = System.currentTimeMillis() + 60000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Moves the paused main looper's clock forward and runs any tasks that come due. The
            // short real sleep lets other threads progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    // a media file's length in seconds, read by Debian's ffprobe
    public static double duration(File media) throws Exception {
        Process process = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration",
                "-of", "csv=p=0", media.getPath()).start();
        // With csv=p=0, ffprobe prints only the number, for example "12.345000", which trim and
        // parseDouble turn into 12.345.
        return Double.parseDouble(new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8).trim());
    }
}
