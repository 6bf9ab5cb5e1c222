// Stand-in for the book site www.bibiwxx.com (not part of the app), in the GBK HTML shape BibiCrawler
// parses: search (POST /plus/bibiwxso.php, body q=<key in GBK>), chapter list (/book/<id>/) and
// chapter pages (/book/<id>/<n>.html, continued on <n>_2.html ...), from data/bibi.json. Cover paths
// (/files/...) answer the placeholder image.
package standin;

import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Routes each request by its path: cover paths go to the shared image handler, and a POST to the
 * search path decodes the GBK form field q and lists the books whose name or author contains it.
 * Book paths build the chapter list and chapter paths build one page of a chapter, both from the
 * books loaded once from the JSON data. Every answer, including the 404 page, is GBK HTML wrapped
 * by page.
 */
class BibiSite implements HttpHandler {

    private static final Charset GBK = Charset.forName("GBK");
    private static final Pattern BOOK = Pattern.compile("/book/(\\d+)/");
    private static final Pattern CHAPTER = Pattern.compile("/book/(\\d+)/(\\d+)(?:_(\\d+))?\\.html");

    private final List<Book> books = StandInServer.GSON.fromJson(
            StandInServer.dataJson("bibi.json").get("books"), new TypeToken<List<Book>>() { }.getType());

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Matcher book = BOOK.matcher(path);
        Matcher chapter = CHAPTER.matcher(path);
        if (path.startsWith("/files/")) {
            ImageHost.INSTANCE.handle(ex);
        } else if ("/plus/bibiwxso.php".equals(path) && "POST".equals(ex.getRequestMethod())) {
            String key = StandInServer.form(new String(StandInServer.readBody(ex), StandardCharsets.ISO_8859_1), GBK).getOrDefault("q", "").trim();
            StandInServer.sendHtml(ex, 200, search(key), GBK);
        } else if (book.matches() && find(book.group(1)) != null) {
            StandInServer.sendHtml(ex, 200, chapterList(find(book.group(1))), GBK);
        } else if (chapter.matches() && chapterPage(chapter) != null) {
            StandInServer.sendHtml(ex, 200, chapterPage(chapter), GBK);
        } else {
            StandInServer.sendHtml(ex, 404, page("404", "<div class=\"container\">页面不存在</div>"), GBK);
        }
    }

    private String search(String key) {
        StringBuilder items = new StringBuilder();
        for (Book b : books) {
            if (key.isEmpty() || !(b.name.contains(key) || b.author.contains(key))) continue;
            Chapter newest = b.chapters.get(b.chapters.size() - 1);
            items.append("<li class=\"so new\">")
                    .append("<a href=\"/book/").append(b.id).append("/\"><img src=\"/files/article/image/")
                    .append(b.id.charAt(0)).append('/').append(b.id).append('/').append(b.id).append("s.jpg\"></a>")
                    .append("<a href=\"/book/").append(b.id).append("/\">").append(b.name).append("</a>")
                    .append("<a href=\"/author/").append(b.author).append("/\">").append(b.author).append("</a>")
                    .append("<span>状态：").append(b.state).append("</span>")
                    .append("<span>作者：").append(b.author).append("</span>")
                    .append("<span>").append(newest.title).append("</span>")
                    .append("<span>类别：").append(b.type).append("</span>")
                    .append("<p>").append(b.desc).append("</p></li>\n");
        }
        if (items.length() == 0) {
            // no result: the site shows its input hint in the first item
            items.append("<li class=\"so new\"><a href=\"/\">必看阁</a><a href=\"/\">请输入您要搜索的书名或作者</a></li>");
        }
        return page("搜索结果", "<div class=\"container\"><ul>\n" + items + "</ul></div>");
    }

    private String chapterList(Book b) {
        StringBuilder lis = new StringBuilder();
        for (int i = 0; i < b.chapters.size(); i++) {
            lis.append("<li><a href=\"").append(i + 1).append(".html\">").append(b.chapters.get(i).title).append("</a></li>\n");
        }
        return page(b.name, "<div class=\"position\"><a href=\"/\">必看阁</a> &gt; <a href=\"/book/" + b.id + "/\">" + b.name
                + "</a> &gt; 章节列表</div>\n<div class=\"book_list\"><ul>\n" + lis + "</ul></div>");
    }

    private String chapterPage(Matcher m) {
        Book b = find(m.group(1));
        int n = Integer.parseInt(m.group(2));
        int p = m.group(3) == null ? 1 : Integer.parseInt(m.group(3));
        // A suffix of _1 is refused, so page one exists only without a suffix: 3.html is page one,
        // while 3_1.html falls through to the 404 page.
        if (b == null || n < 1 || n > b.chapters.size() || p < 1 || p > b.chapters.get(n - 1).pages.size()
                || (m.group(3) != null && p == 1)) {
            return null;
        }
        Chapter c = b.chapters.get(n - 1);
        String bookUrl = "http://www.bibiwxx.com/book/" + b.id + "/";
        String prev = p > 1 ? (p == 2 ? n + ".html" : n + "_" + (p - 1) + ".html") : n > 1 ? (n - 1) + ".html" : bookUrl;
        // a next link with "_" is the next page of the same chapter
        String next = p < c.pages.size() ? n + "_" + (p + 1) + ".html" : n < b.chapters.size() ? (n + 1) + ".html" : bookUrl;
        StringBuilder text = new StringBuilder();
        for (String para : c.pages.get(p - 1)) {
            text.append("&nbsp;&nbsp;&nbsp;&nbsp;").append(para).append("<br /><br />\n");
        }
        String turnpage = "<div class=\"chapter_Turnpage\"><a href=\"" + prev + "\">上一页</a> <a href=\"" + bookUrl
                + "\">目录</a> <a href=\"" + next + "\">下一页</a></div>";
        return page(c.title + " - " + b.name, "<div class=\"srcbox\"><a href=\"http://www.bibiwxx.com/\">必看阁</a> &gt; <a href=\""
                + bookUrl + "\">" + b.name + "</a> &gt; " + c.title + "</div>\n<h1>" + c.title + (p > 1 ? "（" + p + "）" : "")
                + "</h1>\n<div class=\"contentbox\">\n" + text + turnpage + "\n</div>\n" + turnpage);
    }

    private Book find(String id) {
        for (Book b : books) {
            if (b.id.equals(id)) return b;
        }
        return null;
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html>\n<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=gbk\">"
                + "<title>" + title + "_必看阁</title></head>\n<body>\n" + body + "\n</body></html>\n";
    }

    private static final class Book {
        String id;
        String name;
        String author;
        String type;
        String state;
        String desc;
        List<Chapter> chapters;
    }

    private static final class Chapter {
        String title;
        List<List<String>> pages;
    }
}
