// Stand-in for the app's server (not to be had here): a small HTTP server on this machine that
// answers the app's requests from a data folder:
//   app-details.json   the answer of apps-details.php (flag, version, words, ad switches)
//   effects/NAME/      one effect: its overlay frames (PNG); effects/NAME.zip, when there, is served
//                      as its zip instead of one made from the folder
//   music/*.mp3        the online music
// Usage: StubServer PORT DATA_FOLDER; the app's base address is then http://127.0.0.1:PORT/love-nm-effect/V1/
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.zalbenia.musicvideomaker.Util.Method;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class StubServer {
    private static final String PATH = "/love-nm-effect/V1/";

    private final HttpServer http;
    private final File data;
    public final Map<String, String> uids = new HashMap<>();
    public final Map<String, String> referrals = new HashMap<>();
    public final List<String> downloads = new ArrayList<>();

    public StubServer(int port, File data) throws IOException {
        this.data = data;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext(PATH, this::handle);
        http.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + PATH;
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(PATH.length());
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                form.put(URLDecoder.decode(kv[0], "UTF-8"), Method.DecryptStr(URLDecoder.decode(kv[1], "UTF-8")));
            }
        }
        try {
            if (name.equals("apps-details.php")) {
                send(exchange, Files.readAllBytes(new File(data, "app-details.json").toPath()));
            } else if (name.equals("user.php")) {
                String deviceId = form.get("device_id");
                if (!uids.containsKey(deviceId)) {
                    uids.put(deviceId, String.valueOf(uids.size() + 1));
                }
                String uid = uids.get(deviceId);
                if (form.containsKey("refer")) {
                    referrals.put(uid, form.get("refer"));
                }
                sendEncrypted(exchange, new JSONObject().put("success", true).put("uid", uid));
            } else if (name.equals("effect.php")) {
                JSONArray list = new JSONArray();
                for (File effect : sorted(new File(data, "effects"))) {
                    if (effect.isDirectory()) {
                        String folder = effect.getName();
                        list.put(new JSONObject().put("id", String.valueOf(list.length() + 1)).put("effect_name", folder)
                                .put("effect_thumb", baseUrl() + "files/effects/" + folder + "/" + sorted(effect)[0].getName())
                                .put("effect_zip", baseUrl() + "zip/" + folder + ".zip").put("effect_folder_name", folder));
                    }
                }
                sendEncrypted(exchange, new JSONObject().put("success", true).put("data", list));
            } else if (name.equals("effectDownload.php")) {
                downloads.add(form.get("uid") + ":" + form.get("effect_id"));
                sendEncrypted(exchange, new JSONObject().put("success", true));
            } else if (name.equals("music.php")) {
                JSONArray list = new JSONArray();
                for (File mp3 : sorted(new File(data, "music"))) {
                    String fileName = mp3.getName().replaceFirst("\\.mp3$", "");
                    list.put(new JSONObject().put("id", String.valueOf(list.length() + 1)).put("audio_name", fileName)
                            .put("file_name", fileName).put("audio_url", baseUrl() + "files/music/" + mp3.getName())
                            .put("audio_duration", duration(mp3)));
                }
                sendEncrypted(exchange, new JSONObject().put("success", true).put("data", list));
            } else if (name.startsWith("files/")) {
                send(exchange, Files.readAllBytes(new File(data, name.substring(6)).toPath()));
            } else if (name.startsWith("zip/")) {
                File zip = new File(data, "effects/" + name.substring(4));
                send(exchange, zip.exists() ? Files.readAllBytes(zip.toPath()) : zip(new File(data, "effects/" + zip.getName().replaceFirst("\\.zip$", ""))));
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            exchange.sendResponseHeaders(500, -1);
        }
        exchange.close();
    }

    private static File[] sorted(File folder) {
        File[] files = folder.listFiles();
        files = files == null ? new File[0] : files;
        Arrays.sort(files);
        return files;
    }

    // the zip holds the effect's folder and its frames
    private static byte[] zip(File effect) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (File frame : sorted(effect)) {
                zip.putNextEntry(new ZipEntry(effect.getName() + "/" + frame.getName()));
                zip.write(Files.readAllBytes(frame.toPath()));
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    // the length of an mp3 as the app shows it (mm:ss), read by Debian's ffprobe
    private static String duration(File mp3) throws Exception {
        Process process = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration",
                "-of", "csv=p=0", mp3.getPath()).start();
        int seconds = (int) Double.parseDouble(new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8).trim());
        process.waitFor();
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }

    private static void sendEncrypted(HttpExchange exchange, JSONObject answer) throws IOException {
        send(exchange, Method.EncryptStr(answer.toString()).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, byte[] body) throws IOException {
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("Server stand-in at " + server.baseUrl());
    }
}
