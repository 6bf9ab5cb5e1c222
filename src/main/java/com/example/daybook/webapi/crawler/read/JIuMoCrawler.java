/*
 * Implements the ReadCrawler contract for one novel site. It supplies the search link, the
 * charsets and the base address, reports that requests use POST, and parses fetched HTML. The
 * chapter list is not read from the page; it is generated from a fixed numbering scheme on the
 * jiumo prefix. Chapter text comes from the first bookContent element.
 */
package com.example.daybook.webapi.crawler.read;

import android.text.Html;

import com.example.daybook.entity.SearchBookBean;
import com.example.daybook.greendao.entity.Book;
import com.example.daybook.greendao.entity.Chapter;
import com.example.daybook.model.mulvalmap.ConcurrentMultiValueMap;
import com.example.daybook.webapi.crawler.base.ReadCrawler;

import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class JIuMoCrawler implements ReadCrawler {

    /**
     * 搜索链接
     */
    public static final String NOVEL_SEARCH = "1https://www.2wxh.com/search/?key={key}&x=11&y=21";

    public static final String NAME_SPACE = "https://www.2wxh.com";
    public static final String CHARSET = "utf-8";
    public static final String SEARCH_CHARSET = "utf-8";
    /**
     * Prefix for generated chapter URLs; the chapter number and ".html" are appended to it.
     */
    String jiumo = "http://st.kanxshuo.com/book-71925-";

    @Override
    public Boolean isPost() {
        return true;
    }

    @Override
    public String getContentFromHtml(String html) {
        Document doc = Jsoup.parse(html);
        //acronym,bdo,big,cite,code,dfn,kbd,q,s,samp,strike,tt,u,var：移除一些无用标签，使格式更加美观
        doc.select("#content acronym,#content bdo,#content big,#content cite,#content code,#content dfn,#content kbd,#content q,#content s,#content samp,#content strike,#content tt,#content u,#content var").remove();
        // Only the first element with class bookContent supplies the text; if none exists, an
        // empty string is returned.
        Element contentElement = doc.getElementsByClass("bookContent").first();
        if (contentElement != null) {
            // Html.fromHtml turns the markup into plain text, decoding entities along the way.
            String resContent = Html.fromHtml(contentElement.html()).toString();
            String blankStr = "" + '\u00A0';
            // Each non-breaking space (U+00A0) becomes two ordinary spaces, so two in a row yield
            // four spaces.
            resContent = resContent.replace(blankStr, "  ");
            return resContent;
        }
        return "";
    }

    @Override
    public ArrayList<Chapter> getChaptersFromHtml(String html) {
        ArrayList<Chapter> chapters = new ArrayList<>();
        int firstcount=1;
        int secondcount=60;
        // The upper bound is secondcount - 11 = 49, exclusive, so chapters 1 to 48 are produced
        // whatever the html argument holds; for i = 1 the title is 第1章 and the URL is jiumo +
        // "1.html".
        for(int i =firstcount;i<secondcount-11;i++) {
            String title ="第" + i+"章";
            String url=jiumo+i+".html";
            Chapter chapter = new Chapter();
            chapter.setNumber(i);
            chapter.setTitle(title);
            chapter.setUrl(url);
            chapters.add(chapter);

        }

        return chapters;
    }

    @Override
    public ConcurrentMultiValueMap<SearchBookBean, Book> getBooksFromSearchHtml(String html) {
        ConcurrentMultiValueMap<SearchBookBean, Book> multiValues = new ConcurrentMultiValueMap<>();
        Document doc = Jsoup.parse(html);
        try {
            Element contentElement = doc.getElementsByClass("box-border").first();
            // If no element has class box-border, first() returns null and this call throws; the
            // catch prints the exception and the map is returned as it stands.
            Elements itemsELes = contentElement.getElementsByTag("li");
            for (Element itemEle : itemsELes) {
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return multiValues;
    }

    @Override
    public String getCharset() {
        return CHARSET;
    }

    @Override
    public String getNameSpace() {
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
}
