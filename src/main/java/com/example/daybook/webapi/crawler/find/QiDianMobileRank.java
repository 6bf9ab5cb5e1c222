/*
 * Lists Qidian mobile rank or category types for one gender and turns their JSON pages into books.
 * getBookTypes builds one BookType per rank key or category, each with a page URL carrying a
 * {page} mark; parseBooks reads a page's JSON into RankBook or SortBook records according to
 * isSort. getRankBooks delivers those records to a callback on the main thread, while getFindBooks
 * maps them to Book entries tagged with the qidian source for the shared FindCrawler path.
 */
package com.example.daybook.webapi.crawler.find;

import com.example.daybook.application.MyApplication;
import com.example.daybook.entity.bookstore.BookType;
import com.example.daybook.entity.bookstore.QDBook;
import com.example.daybook.entity.bookstore.RankBook;
import com.example.daybook.entity.bookstore.SortBook;
import com.example.daybook.enums.BookSource;
import com.example.daybook.greendao.entity.Book;
import com.example.daybook.util.utils.OkHttpUtils;
import com.example.daybook.webapi.callback.ResultCallback;
import com.example.daybook.webapi.crawler.base.FindCrawler;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

//起点中文网手机版: 排行榜 (RankBook) 与分类 (SortBook)

public class QiDianMobileRank extends FindCrawler {

    public static final String NAME_SPACE = "http://m.qidian.com";
    private static final int PAGE_SIZE = 3;
    /**
     * Parallel to RANK_NAMES: index i of each names the same list, and both hold twelve entries.
     */
    private static final String[] RANK_KEYS = {"fengyun", "changxiao", "yuedu", "fensi", "tuijian", "longhu",
            "gengxin", "dashen", "xinshu", "xinren", "shoucang", "mianfei"};
    private static final String[] RANK_NAMES = {"风云榜", "畅销榜", "阅读榜", "粉丝榜", "推荐榜", "龙虎榜",
            "更新榜", "大神榜", "新书榜", "新人榜", "收藏榜", "免费榜"};
    /**
     * Position plus one becomes the catId in the URL, so reordering changes which catId each name
     * requests.
     */
    private static final String[] MALE_SORTS = {"玄幻", "奇幻", "武侠", "仙侠", "都市", "历史", "科幻", "悬疑"};
    private static final String[] FEMALE_SORTS = {"古代言情", "现代言情", "仙侠奇缘", "浪漫青春", "玄幻言情", "悬疑推理", "科幻空间", "游戏竞技"};

    private final boolean isFemale;
    /**
     * Fixed at construction; selects both the types built and the record class parsed.
     */
    private final boolean isSort;

    /** The rank lists. */
    public QiDianMobileRank(boolean isFemale) {
        this(isFemale, false);
    }

    /** The category lists when isSort is true, else the rank lists. */
    public QiDianMobileRank(boolean isFemale, boolean isSort) {
        this.isFemale = isFemale;
        this.isSort = isSort;
    }

    @Override
    public List<BookType> getBookTypes() {
        List<BookType> types = new ArrayList<>();
        String gender = isFemale ? "female" : "male";
        if (isSort) {
            String[] sorts = isFemale ? FEMALE_SORTS : MALE_SORTS;
            for (int i = 0; i < sorts.length; i++) {
                // Example: female at index 0 gives 古代言情 with gender=female&catId=1; both genders
                // use catIds 1 to 8.
                types.add(new BookType(sorts[i], NAME_SPACE + "/majax/category/list?gender=" + gender + "&catId=" + (i + 1) + "&pageNum={page}", PAGE_SIZE));
            }
        } else {
            for (int i = 0; i < RANK_KEYS.length; i++) {
                // The key is joined to list with no separator: fengyun for male gives
                // /majax/rank/fengyunlist?gender=male&pageNum={page}.
                types.add(new BookType(RANK_NAMES[i], NAME_SPACE + "/majax/rank/" + RANK_KEYS[i] + "list?gender=" + gender + "&pageNum={page}", PAGE_SIZE));
            }
        }
        return types;
    }

    /**
     * The books of the type's current page, as RankBook or SortBook, handed to the callback on the
     * main thread.
     */
    public void getRankBooks(BookType type, ResultCallback callback) {
        String url = type.getPageUrl();
        MyApplication.getApplication().newThread(() -> {
            try {
                List<QDBook> books = parseBooks(OkHttpUtils.getHtml(url, getCharset()));
                MyApplication.runOnUiThread(() -> callback.onFinish(books, books.size()));
            } catch (Exception e) {
                MyApplication.runOnUiThread(() -> callback.onError(e));
            }
        });
    }

    private List<QDBook> parseBooks(String json) {
        // Expects a root object whose data object holds a records array; a missing data field
        // makes this throw, which getRankBooks turns into onError.
        JsonObject data = JsonParser.parseString(json).getAsJsonObject().getAsJsonObject("data");
        // The anonymous TypeToken subclasses carry the generic list type Gson needs to build
        // RankBook or SortBook elements.
        Type listType = isSort ? new TypeToken<List<SortBook>>() {}.getType() : new TypeToken<List<RankBook>>() {}.getType();
        return new Gson().fromJson(data.get("records"), listType);
    }

    @Override
    public List<Book> getFindBooks(String html, BookType type) {
        List<Book> books = new ArrayList<>();
        for (QDBook qd : parseBooks(html)) {
            Book book = new Book();
            book.setName(qd.getbName());
            book.setAuthor(qd.getbAuth());
            book.setImgUrl(qd.getImg());
            book.setType(qd.getCat());
            book.setDesc(qd.getDesc());
            book.setSource(BookSource.qidian.toString());
            books.add(book);
        }
        return books;
    }

    @Override
    public boolean hasImg() {
        return true;
    }

    @Override
    public boolean needSearch() {
        return true;
    }
}
