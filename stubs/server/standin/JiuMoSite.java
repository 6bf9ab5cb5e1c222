// Stand-in for the chapter pages JIuMoCrawler reads (not part of the app): st.kanxshuo.com/book-<id>-<n>.html,
// UTF-8, the text in the first .bookContent, from data/jiumo.json. A chapter not in the file is a 404 page.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Answers the numbered chapter of the book whose id is in the path, titled by its number; a path
 * that does not match, an unknown book or an out-of-range number gets the 404 page.
 */
class JiuMoSite implements HttpHandler {

    private static final Pattern CHAPTER = Pattern.compile("/book-(\\d+)-(\\d+)\\.html");

    private final JsonObject books = StandInServer.dataJson("jiumo.json");

    @Override
    public void handle(HttpExchange ex) throws IOException {
        Matcher m = CHAPTER.matcher(ex.getRequestURI().getPath());
        JsonObject book = m.matches() && books.has(m.group(1)) ? books.getAsJsonObject(m.group(1)) : null;
        int n = book == null ? 0 : Integer.parseInt(m.group(2));
        JsonArray chapters = book == null ? new JsonArray() : book.getAsJsonArray("chapters");
        if (n < 1 || n > chapters.size()) {
            StandInServer.sendHtml(ex, 404, "<html><body><h1>404 Not Found</h1></body></html>", StandardCharsets.UTF_8);
            return;
        }
        StringBuilder text = new StringBuilder();
        for (JsonElement para : chapters.get(n - 1).getAsJsonArray()) {
            text.append("<p>&nbsp;&nbsp;&nbsp;&nbsp;").append(para.getAsString()).append("</p>\n");
        }
        String title = "第" + n + "章";
        StandInServer.sendHtml(ex, 200, "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + title + " - "
                + book.get("name").getAsString() + "</title></head>\n<body>\n<h1 class=\"bookTitle\">" + title
                + "</h1>\n<div class=\"bookContent\">\n" + text + "</div>\n</body></html>\n", StandardCharsets.UTF_8);
    }
}
