// Stand-in for the find sites the book store reads (not part of the app): m.qidian.com (the rank and
// category lists as JSON), www.ben100.com and www.miaobige.com (category pages as HTML, the latter in
// GBK). Every list is the pool of data/booklists.json in its own order (rotated by the list's key),
// ten books a page; a page past the end has no books.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class BookLists implements HttpHandler {

    static final int PER_PAGE = 10;
    private static final Pattern QIDIAN = Pattern.compile("/majax/(rank/(\\w+)list|category/list)");
    private static final Pattern BEN100 = Pattern.compile("/sort/(\\d+)/(\\d+)\\.html");
    private static final Pattern MIAOBI = Pattern.compile("/sort/(\\d+)_(\\d+)/");

    private final List<JsonObject> pool = new ArrayList<>();

    BookLists() {
        for (JsonElement e : StandInServer.dataJson("booklists.json").getAsJsonArray("books")) {
            pool.add(e.getAsJsonObject());
        }
    }

    /** One page of the pool, turned by the list's key (and reversed for the female lists). */
    private List<JsonObject> page(String key, boolean reversed, int page) {
        List<JsonObject> list = new ArrayList<>(pool);
        if (reversed) {
            Collections.reverse(list);
        }
        Collections.rotate(list, Math.abs(key.hashCode()) % list.size());
        int from = (page - 1) * PER_PAGE;
        return from < 0 || from >= list.size() ? new ArrayList<>() : list.subList(from, Math.min(from + PER_PAGE, list.size()));
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String host = ex.getRequestURI().getHost();
        String path = ex.getRequestURI().getPath();
        Map<String, String> query = StandInServer.form(ex.getRequestURI().getRawQuery(), StandardCharsets.UTF_8);
        Matcher m;
        if ("m.qidian.com".equals(host) && (m = QIDIAN.matcher(path)).matches()) {
            String key = m.group(2) != null ? m.group(2) : "cat" + query.get("catId");
            JsonArray records = new JsonArray();
            page(key, "female".equals(query.get("gender")), Integer.parseInt(query.getOrDefault("pageNum", "1"))).forEach(records::add);
            JsonObject data = new JsonObject();
            data.add("records", records);
            JsonObject answer = new JsonObject();
            answer.addProperty("code", 0);
            answer.add("data", data);
            StandInServer.send(ex, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
        } else if ("www.ben100.com".equals(host) && (m = BEN100.matcher(path)).matches()) {
            StringBuilder html = new StringBuilder("<html><body><ul class=\"booklist\">");
            for (JsonObject b : page("ben100-" + m.group(1), false, Integer.parseInt(m.group(2)))) {
                html.append("<li><a class=\"name\" href=\"/book/").append(text(b, "bid")).append(".html\">").append(text(b, "bName"))
                        .append("</a><span class=\"author\">").append(text(b, "bAuth")).append("</span><span class=\"type\">")
                        .append(text(b, "cat")).append("</span><p class=\"desc\">").append(text(b, "desc")).append("</p></li>");
            }
            StandInServer.sendHtml(ex, 200, html.append("</ul></body></html>").toString(), StandardCharsets.UTF_8);
        } else if ("www.miaobige.com".equals(host) && (m = MIAOBI.matcher(path)).matches()) {
            StringBuilder html = new StringBuilder("<html><body><div class=\"list\">");
            for (JsonObject b : page("miaobi-" + m.group(1), false, Integer.parseInt(m.group(2)))) {
                html.append("<div class=\"item\"><img src=\"/cover/").append(text(b, "bid")).append(".jpg\"><h3><a href=\"/book/")
                        .append(text(b, "bid")).append("/\">").append(text(b, "bName")).append("</a></h3><span class=\"author\">")
                        .append(text(b, "bAuth")).append("</span><span class=\"sort\">").append(text(b, "cat"))
                        .append("</span><span class=\"last\">第一章</span><div class=\"intro\">").append(text(b, "desc")).append("</div></div>");
            }
            StandInServer.sendHtml(ex, 200, html.append("</div></body></html>").toString(), Charset.forName("GBK"));
        } else if (path.startsWith("/cover/") || "bookcover.yuewen.com".equals(host)) {
            ImageHost.INSTANCE.handle(ex);
        } else {
            StandInServer.sendHtml(ex, 404, "<html><body>404</body></html>", StandardCharsets.UTF_8);
        }
    }

    private static String text(JsonObject b, String key) {
        return b.get(key).getAsString();
    }
}
