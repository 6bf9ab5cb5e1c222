// Stand-in for the image hosts the app's code names (not part of the app): images.example,
// img-bucket.example, and the cover paths of the book sites. It answers an uploaded head image by its
// path and the placeholder PNG (data/placeholder.png) for any other path.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URLConnection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class ImageHost implements HttpHandler {

    static final ImageHost INSTANCE = new ImageHost();

    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    private final byte[] placeholder = StandInServer.dataBytes("placeholder.png");

    void put(String path, byte[] bytes) {
        uploads.put(path, bytes);
    }

    void clear() {
        uploads.clear();
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        byte[] image = uploads.getOrDefault(ex.getRequestURI().getPath(), placeholder);
        String type = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(image));
        StandInServer.send(ex, 200, type == null ? "application/octet-stream" : type, image);
    }
}
