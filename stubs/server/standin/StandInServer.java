// Stand-in HTTP server (test and start-command support, not part of the app). It plays the app's own
// backend on http://localhost:18080/ and, set as the JVM's HTTP proxy, the outside hosts the app's
// code names (book sites and lists, image hosts, the Kdniao tracking API), answering each request by its host.
// One handler per host: a new host is one line in start(). Data files: stubs/server/data/, read
// relative to the project root (the working directory of the tests and of the start command).
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

public class StandInServer {

    public static final int PORT = 18080;
    static final String DATA_DIR = "stubs/server/data/";
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private static final Map<String, HttpHandler> HOSTS = new HashMap<>();
    private static HttpServer server;
    private static Backend backend;

    /** Starts the server once per JVM (handlers once per class loader) and points the JVM's HTTP proxy at it. */
    public static synchronized void start() {
        if (server == null) {
            backend = new Backend();
            HOSTS.put("localhost", backend);
            HOSTS.put("127.0.0.1", backend);
            HOSTS.put("api.kdniao.com", new KdniaoApi());
            HOSTS.put("www.bibiwxx.com", new BibiSite());
            HOSTS.put("st.kanxshuo.com", new JiuMoSite());
            BookLists bookLists = new BookLists();
            HOSTS.put("m.qidian.com", bookLists);
            HOSTS.put("www.ben100.com", bookLists);
            HOSTS.put("www.miaobige.com", bookLists);
            HOSTS.put("bookcover.yuewen.com", bookLists);
            HOSTS.put("images.example", ImageHost.INSTANCE);
            HOSTS.put("img-bucket.example", ImageHost.INSTANCE);
            Object running = System.getProperties().get("standin.server");
            if (running instanceof HttpServer) {
                server = (HttpServer) running;
            } else {
                try {
                    server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
                server.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "stand-in");
                    t.setDaemon(true);
                    return t;
                }));
                server.start();
                System.getProperties().put("standin.server", server);
                System.out.println("[stand-in] listening on http://localhost:" + PORT + "/");
            }
            // localhost stays direct through the default http.nonProxyHosts
            System.setProperty("http.proxyHost", "localhost");
            System.setProperty("http.proxyPort", String.valueOf(PORT));
            // https is not served: pointing it here too keeps every https host the code names off the network
            System.setProperty("https.proxyHost", "localhost");
            System.setProperty("https.proxyPort", String.valueOf(PORT));
        }
        // Robolectric loads this class once per sandbox: the JVM's one server answers with the
        // handlers (and the state) of the sandbox that called last
        Object owner = System.getProperties().get("standin.owner");
        if (owner != StandInServer.class) {
            if (owner != null) {
                server.removeContext("/");
            }
            server.createContext("/", StandInServer::dispatch);
            System.getProperties().put("standin.owner", StandInServer.class);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        Thread.currentThread().join();
    }

    /** The SMS code last sent to this phone (register or forgotten password), or null. */
    public static String smsCode(String phone) {
        start();
        return backend.smsCode(phone);
    }

    /** The find lists answer at most this many books a page; Integer.MAX_VALUE gives them back whole. */
    public static void findListsAtMost(int books) {
        start();
        BookLists.atMost = books;
    }

    /** Back to the data files' users, no tokens, no codes, no uploaded images. */
    public static synchronized void reset() {
        start();
        backend.reset();
        ImageHost.INSTANCE.clear();
    }

    private static void dispatch(HttpExchange ex) throws IOException {
        try {
            // a proxied request has an absolute URI; a direct one names its host in the Host header
            String host = ex.getRequestURI().getHost();
            if (host == null) {
                host = ex.getRequestHeaders().getFirst("Host");
            }
            host = host == null ? "" : host.replaceFirst(":\\d+$", "").toLowerCase(Locale.ROOT);
            System.out.println("[stand-in] " + ex.getRequestMethod() + " " + host + " " + ex.getRequestURI().getRawPath());
            HttpHandler handler = HOSTS.get(host);
            // A host with no handler gets a 502 from this server rather than the real host's
            // answer: the JVM proxy points every http request here, so a call to an unlisted host
            // fails instead of going to the network.
            if (handler == null) {
                send(ex, 502, "text/plain; charset=utf-8", ("stand-in serves no host " + host).getBytes(StandardCharsets.UTF_8));
            } else {
                handler.handle(ex);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A handler that throws gives a 500 whose body is the exception text, which no real
            // host named here would send.
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    // ---- helpers shared by the handlers ----

    static void send(HttpExchange ex, int status, String contentType, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            ex.getResponseBody().write(body);
        }
    }

    static void sendHtml(HttpExchange ex, int status, String html, Charset charset) throws IOException {
        send(ex, status, "text/html; charset=" + charset.name().toLowerCase(Locale.ROOT), html.getBytes(charset));
    }

    static byte[] readBody(HttpExchange ex) throws IOException {
        return ex.getRequestBody().readAllBytes();
    }

    /** Parses a query string or a form body a=1&b=2 (raw, still URL-encoded in the given charset). */
    static Map<String, String> form(String raw, Charset charset) throws UnsupportedEncodingException {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, charset.name()), URLDecoder.decode(value, charset.name()));
        }
        return map;
    }

    static byte[] dataBytes(String file) {
        try {
            return Files.readAllBytes(Paths.get(DATA_DIR + file));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static JsonObject dataJson(String file) {
        return JsonParser.parseString(new String(dataBytes(file), StandardCharsets.UTF_8)).getAsJsonObject();
    }
}
