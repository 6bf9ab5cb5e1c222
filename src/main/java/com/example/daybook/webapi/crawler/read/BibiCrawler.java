/*
 * Scrapes one novel site by parsing pages with Jsoup. It turns a search-result page into books
 * keyed by name and author, a table-of-contents page into numbered chapters, and a chapter page
 * into plain text. Chapter text that is split across several pages is fetched page by page and
 * joined in order.
 */
package com.example.daybook.webapi.crawler.read;

import android.text.Html;

import com.example.daybook.entity.SearchBookBean;
import com.example.daybook.enums.BookSource;
import com.example.daybook.greendao.entity.Book;
import com.example.daybook.greendao.entity.Chapter;
import com.example.daybook.model.mulvalmap.ConcurrentMultiValueMap;
import com.example.daybook.util.utils.OkHttpUtils;
import com.example.daybook.webapi.crawler.base.ReadCrawler;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

//必看阁

public class BibiCrawler implements ReadCrawler {

    public static final String NOVEL_SEARCH = "http://www.bibiwxx.com/plus/bibiwxso.php,q={key}";
    public static final String NAME_SPACE = "http://www.bibiwxx.com";

    /**
     * The search charset is the same gbk; getCharset also decodes the follow-up chapter pages
     * fetched during recursion.
     */
    public static final String CHARSET = "gbk";
    public static final String SEARCH_CHARSET = "gbk";

    @Override
    public String getCharset()
    {
        return CHARSET;
    }
    @Override
    public Boolean isPost()
    {
        return true;
    }

    @Override
    public String getNameSpace()
    {
        return NAME_SPACE;
    }

    @Override
    public String getSearchCharset() {
        return SEARCH_CHARSET;
    }

    @Override
    public String getSearchLink() {
        return NOVEL_SEARCH;
    }

    @Override
    public String getContentFromHtml(String html) {

        Document doc = Jsoup.parse(html);
        // Tags of these kinds under #content are removed before any text is extracted, so the text
        // they hold never appears in the result.
        String js_class = "#content acronym," +
                "#content bdo," +
                "#content big," +
                "#content cite," +
                "#content code," +
                "#content dfn," +
                "#content kbd," +
                "#content q," +
                "#content s," +
                "#content samp," +
                "#content strike," +
                "#content tt," +
                "#content u," +
                "#content var";
        doc.select(js_class).remove();

        Element srctop = doc.getElementsByClass("srcbox").first();
        // The second anchor in the "srcbox" block supplies the base for same-chapter page links; a
        // page without that block or with fewer than two anchors has none.
        Elements srcs = srctop == null ? new Elements() : srctop.getElementsByTag("a");

        // When there is no base, ref is empty, and the follow-up request uses nextref alone as its
        // address.
        String ref = srcs.size() > 1 ? srcs.get(1).attr("href") : "";

        // The last anchor in the first "chapter_Turnpage" block is taken as the next link; this is
        // read before those blocks are removed further down. A page without that block has none.
        Element turnPage = doc.getElementsByClass("chapter_Turnpage").first();
        Elements turnPageLinks = turnPage == null ? new Elements() : turnPage.getElementsByTag("a");
        Element next = turnPageLinks.last();
        String nextref = next == null ? "" : next.attr("href");


        // A page without a contentbox contributes an empty string; inside recursion, that page
        // adds nothing to the joined text.
        Element contentbox = doc.getElementsByClass("contentbox").first();
        if(contentbox == null)
        {
            return "";
        }
        // Pager blocks are removed here, after nextref was captured, so a pager inside contentbox
        // does not leak into the extracted text.
        doc.getElementsByClass("chapter_Turnpage").remove();//删掉节内分页

        //解析Html
        String content = Html.fromHtml(contentbox.html()).toString();


        // Recursion continues while the last pager link contains an underscore, so each further
        // page of one chapter is fetched and appended in order; a failed fetch fails the chapter.
        if (nextref.contains("_")) //带下划线的链接为同一章的下一页
        {//使用递归解决分页
            try {
                String html_nxt = OkHttpUtils.getHtml(ref+nextref, getCharset());

                content = content + getContentFromHtml(html_nxt);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        // Each recursion level runs this cleanup on its own joined text, so text from later pages
        // goes through it again at every outer level; non-breaking spaces become two ordinary
        // spaces.
        content = content.replace(""+ (char) 160, "  ");
        // The literal fragment 8221; is dropped, and the lazy pattern below removes each run from
        // wenzhang31 up to the nearest following semicolon.
        content = content.replaceAll("8221;","");
        //去除署名
        content = content.replaceAll("wenzhang31([\\s\\S]*?);","");
        return content;
    }

    @Override
    public ArrayList<Chapter> getChaptersFromHtml(String html) {
        ArrayList<Chapter> chapters = new ArrayList<>();

        Document doc = Jsoup.parse(html);

        //获得章节定位
        Elements pos = doc.getElementsByClass("position").first().getElementsByTag("a");

        // The base is the site root plus the href of the second anchor in the first "position"
        // block; a page lacking either throws. Each chapter link is appended to it, e.g.
        // "/book/12/" plus "345.html" gives root + "/book/12/345.html".
        String baseurl = NAME_SPACE + pos.get(1).attr("href");

        Element chapterslt = doc.getElementsByClass("book_list").first();
        Elements lis = chapterslt.select("li");
        for (int i = 0; i < lis.size(); i++)
        {
            Element li = lis.get(i);
            String title = li.text();
            String link = li.select("a").attr("href");

            Chapter chapter = new Chapter();
            // Chapters are numbered from zero in the order their li items appear in the first
            // "book_list" block.
            chapter.setNumber(i);
            chapter.setTitle(title);
            chapter.setUrl(baseurl + link);

            chapters.add(chapter);
        }
        return chapters;
    }

    @Override
    public ConcurrentMultiValueMap<SearchBookBean, Book> getBooksFromSearchHtml(String html) {

        ConcurrentMultiValueMap<SearchBookBean, Book> books = new ConcurrentMultiValueMap<>();

        Document doc = Jsoup.parse(html);

        Elements list;
        try {
            // A missing container, anchor, span or paragraph throws inside this try. The method
            // then returns the books collected before the failure.
            list = doc.getElementsByClass("container")
                    .first().getElementsByClass("so new");
            for (Element book_li : list) {
                SearchBookBean searchBookBean;
                Book book = new Book();

                Elements bookslt = book_li.getElementsByTag("a");

                // The second anchor supplies both the name and the chapter-list link. When the
                // site shows its search prompt instead of results, the method returns null rather
                // than an empty map.
                String name = bookslt.get(1).text();

                //没有搜索结果时页面显示输入提示
                if(name.startsWith("请输入您要搜索"))
                { return null; }


                book.setName(bookslt.get(1).text());
                book.setAuthor(bookslt.get(2).text());

                Elements spans = book_li.getElementsByTag("span");
                // The fourth span holds the category with its label prefix; the third span holds
                // the newest chapter title.
                String type = spans.get(3).text();
                type = type.replace("类别：","");
                book.setType(type);

                String desc = book_li.getElementsByTag("p").first().text();
                book.setDesc(desc);

                String nowch = spans.get(2).text();
                book.setNewestChapterTitle(nowch);

                String img = book_li.getElementsByTag("img").attr("src");
                // The image src is taken as root-relative and prefixed with the site root.
                img = NAME_SPACE + img;
                book.setImgUrl(img);


                String chapterurl = NAME_SPACE + bookslt.get(1).attr("href");
                book.setChapterUrl(chapterurl);

                book.setSource(BookSource.bibi.toString());
                // Each book is stored under a SearchBookBean built from its name and author.
                searchBookBean = new SearchBookBean(book.getName(), book.getAuthor());
                books.add(searchBookBean, book);
            }
        } catch (Exception e) {
            // Parse failures are only printed, so the caller cannot tell a partial result from a
            // complete one.
            e.printStackTrace();
        }

        return books;
    }
}
