// Stand-in for the find sites the book store reads (not part of the app): m.qidian.com (the rank and
// category lists as JSON), www.ben100.com and www.miaobige.com (category pages as HTML, the latter in
// GBK). data/booklists.json holds each site's category names, in the order of the ids the crawlers
// ask for, and the books with every category they stand in. A category list holds the books of that
// category, a rank list every book of the gender ordered by its figure (rankCnt), ten books a page
// (fewer while a test asks for short answers); a page past the end has no books.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class BookLists implements HttpHandler {

    static final int PER_PAGE = 10;
    private static final Pattern QIDIAN = Pattern.compile("/majax/(rank/(\\w+)list|category/list)");
    private static final Pattern BEN100 = Pattern.compile("/sort/(\\d+)/(\\d+)\\.html");
    private static final Pattern MIAOBI = Pattern.compile("/sort/(\\d+)_(\\d+)/");

    private final JsonObject lists;
    private final List<JsonObject> books = new ArrayList<>();

    BookLists() {
        JsonObject data = StandInServer.dataJson("booklists.json");
        lists = data.getAsJsonObject("lists");
        for (JsonElement e : data.getAsJsonArray("books")) {
            books.add(e.getAsJsonObject());
        }
    }

    /** The name of the category with this id (from 1) among the site's categories. */
    private String category(String site, String id) {
        return lists.getAsJsonArray(site).get(Integer.parseInt(id) - 1).getAsString();
    }

    /** The books of the category, each labelled with it. */
    private List<JsonObject> inCategory(String name) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject b : books) {
            if (b.getAsJsonArray("cats").contains(new JsonPrimitive(name))) {
                JsonObject book = b.deepCopy();
                book.addProperty("cat", name);
                list.add(book);
            }
        }
        return list;
    }

    /** The books in any of the gender's categories, highest figure first, each labelled with its first. */
    private List<JsonObject> rank(String gender) {
        List<JsonElement> names = lists.getAsJsonArray("qidian-" + gender).asList();
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject b : books) {
            for (JsonElement cat : b.getAsJsonArray("cats")) {
                if (names.contains(cat)) {
                    JsonObject book = b.deepCopy();
                    book.add("cat", cat);
                    list.add(book);
                    break;
                }
            }
        }
        list.sort(Comparator.comparingInt((JsonObject b) -> b.get("rankCnt").getAsInt()).reversed());
        return list;
    }

    /** At most this many books a page, for a test's short or empty answers (StandInServer.findListsAtMost). */
    static volatile int atMost = Integer.MAX_VALUE;

    private static List<JsonObject> page(List<JsonObject> list, int page) {
        int from = (page - 1) * PER_PAGE;
        return from < 0 || from >= list.size() ? new ArrayList<>() : list.subList(from, Math.min(from + Math.min(PER_PAGE, atMost), list.size()));
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String host = ex.getRequestURI().getHost();
        String path = ex.getRequestURI().getPath();
        Map<String, String> query = StandInServer.form(ex.getRequestURI().getRawQuery(), StandardCharsets.UTF_8);
        Matcher m;
        if ("m.qidian.com".equals(host) && (m = QIDIAN.matcher(path)).matches()) {
            String gender = query.getOrDefault("gender", "male");
            List<JsonObject> list = m.group(2) != null ? rank(gender) : inCategory(category("qidian-" + gender, query.get("catId")));
            JsonArray records = new JsonArray();
            page(list, Integer.parseInt(query.getOrDefault("pageNum", "1"))).forEach(records::add);
            JsonObject data = new JsonObject();
            data.add("records", records);
            JsonObject answer = new JsonObject();
            answer.addProperty("code", 0);
            answer.add("data", data);
            StandInServer.send(ex, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
        } else if ("www.ben100.com".equals(host) && (m = BEN100.matcher(path)).matches()) {
            StringBuilder html = new StringBuilder("<html><body><ul class=\"booklist\">");
            for (JsonObject b : page(inCategory(category("ben100", m.group(1))), Integer.parseInt(m.group(2)))) {
                html.append("<li><a class=\"name\" href=\"/book/").append(text(b, "bid")).append(".html\">").append(text(b, "bName"))
                        .append("</a><span class=\"author\">").append(text(b, "bAuth")).append("</span><span class=\"type\">")
                        .append(text(b, "cat")).append("</span><p class=\"desc\">").append(text(b, "desc")).append("</p></li>");
            }
            StandInServer.sendHtml(ex, 200, html.append("</ul></body></html>").toString(), StandardCharsets.UTF_8);
        } else if ("www.miaobige.com".equals(host) && (m = MIAOBI.matcher(path)).matches()) {
            StringBuilder html = new StringBuilder("<html><body><div class=\"list\">");
            for (JsonObject b : page(inCategory(category("miaobi", m.group(1))), Integer.parseInt(m.group(2)))) {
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
