// Stand-in for the audio SDK's content API: no network. It answers from catalogue.json beside this
// class (categories with their tags, each tag listing its album ids; the albums; how track titles and
// lengths are made), filters and pages by the request map, and posts each answer to the main thread.
package com.ximalaya.ting.android.opensdk.datatrasfer;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.ximalaya.ting.android.opensdk.model.album.Album;
import com.ximalaya.ting.android.opensdk.model.album.AlbumList;
import com.ximalaya.ting.android.opensdk.model.album.SearchAlbumList;
import com.ximalaya.ting.android.opensdk.model.category.Category;
import com.ximalaya.ting.android.opensdk.model.category.CategoryList;
import com.ximalaya.ting.android.opensdk.model.tag.Tag;
import com.ximalaya.ting.android.opensdk.model.tag.TagList;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.model.track.TrackList;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class CommonRequest {

    private static final int ERROR_CODE = 604;

    private static Catalogue sCatalogue;

    // 分类: 标签 -> 专辑 id
    private static class CategoryData {
        long id;
        String categoryName;
        List<TagData> tags;
    }

    private static class TagData {
        String tagName;
        List<Long> albums;
    }

    private static class Catalogue {
        List<CategoryData> categories;
        List<Album> albums;
        String trackTitle;  // 格式: 专辑名, 集数
        int trackSeconds;
    }

    public static void getCategories(Map<String, String> params, IDataCallBack<CategoryList> callBack) {
        request(callBack, () -> {
            ArrayList<Category> list = new ArrayList<>();
            for (CategoryData c : catalogue().categories) {
                list.add(new Category(c.id, c.categoryName));
            }
            return new CategoryList(list);
        });
    }

    // type 0 是专辑标签; 目录里没有声音标签
    public static void getTags(Map<String, String> params, IDataCallBack<TagList> callBack) {
        request(callBack, () -> {
            ArrayList<Tag> list = new ArrayList<>();
            for (CategoryData c : catalogue().categories) {
                if (String.valueOf(c.id).equals(params.get("category_id")) && "0".equals(param(params, "type", "0"))) {
                    for (TagData t : c.tags) {
                        list.add(new Tag(t.tagName));
                    }
                }
            }
            return new TagList(page(list, params));
        });
    }

    // calc_dimension (排序维度) 不影响结果: 按目录中的顺序
    public static void getAlbumList(Map<String, String> params, IDataCallBack<AlbumList> callBack) {
        request(callBack, () -> {
            String categoryId = params.get("category_id");
            String tagName = params.get("tag_name");
            ArrayList<Album> list = new ArrayList<>();
            for (CategoryData c : catalogue().categories) {
                if (categoryId != null && !String.valueOf(c.id).equals(categoryId)) continue;
                for (TagData t : c.tags) {
                    if (tagName != null && !t.tagName.equals(tagName)) continue;
                    for (long id : t.albums) {
                        Album album = album(id);
                        if (!list.contains(album)) list.add(album);
                    }
                }
            }
            return new AlbumList(page(list, params));
        });
    }

    // q 在专辑标题、简介和专辑所属标签里找
    public static void getSearchedAlbums(Map<String, String> params, IDataCallBack<SearchAlbumList> callBack) {
        request(callBack, () -> {
            String q = params.get("q");
            ArrayList<Album> list = new ArrayList<>();
            for (Album a : catalogue().albums) {
                if (a.getAlbumTitle().contains(q) || String.valueOf(a.getAlbumIntro()).contains(q) || hasTag(a.getId(), q)) {
                    list.add(a);
                }
            }
            return new SearchAlbumList(page(list, params));
        });
    }

    // 专辑的声音按集数生成: id = 专辑id * 1000 + 集数
    public static void getTracks(Map<String, String> params, IDataCallBack<TrackList> callBack) {
        request(callBack, () -> {
            Album album = album(Long.parseLong(params.get("album_id")));
            if (album == null) throw new IllegalArgumentException("专辑不存在: " + params.get("album_id"));
            Catalogue c = catalogue();
            List<Track> list = new ArrayList<>();
            for (int i = 1; i <= album.getIncludeTrackCount(); i++) {
                list.add(new Track(album.getId() * 1000 + i, String.format(c.trackTitle, album.getAlbumTitle(), i),
                        album.getCoverUrlMiddle(), c.trackSeconds));
            }
            if ("desc".equals(params.get("sort"))) Collections.reverse(list);
            return new TrackList(page(list, params));
        });
    }

    // 释放已读入的目录; 之后的请求重新读取
    public static synchronized void release() {
        sCatalogue = null;
    }

    /**
     * In this stub the query runs on the calling thread and only the callback is posted to the
     * main thread, and the answers come from the bundled catalogue file; the SDK's CommonRequest
     * fetches them over the network from its open platform. Every failure here, from an unknown
     * album id to a non-numeric page or count, reaches onError with code 604.
     */
    private static <T> void request(IDataCallBack<T> callBack, Callable<T> query) {
        Handler main = new Handler(Looper.getMainLooper());
        try {
            T result = query.call();
            main.post(() -> callBack.onSuccess(result));
        } catch (Exception e) {
            main.post(() -> callBack.onError(ERROR_CODE, "" + e.getMessage()));
        }
    }

    private static synchronized Catalogue catalogue() throws Exception {
        if (sCatalogue == null) {
            try (Reader reader = new InputStreamReader(
                    CommonRequest.class.getResourceAsStream("catalogue.json"), StandardCharsets.UTF_8)) {
                sCatalogue = new Gson().fromJson(reader, Catalogue.class);
            }
        }
        return sCatalogue;
    }

    private static Album album(long id) throws Exception {
        for (Album a : catalogue().albums) {
            if (a.getId() == id) return a;
        }
        return null;
    }

    private static boolean hasTag(long albumId, String q) throws Exception {
        for (CategoryData c : catalogue().categories) {
            for (TagData t : c.tags) {
                if (t.tagName.contains(q) && t.albums.contains(albumId)) return true;
            }
        }
        return false;
    }

    private static String param(Map<String, String> params, String key, String def) {
        String value = params.get(key);
        return value == null ? def : value;
    }

    // page 从 1 开始, count 默认 20
    private static <T> ArrayList<T> page(List<T> all, Map<String, String> params) {
        int page = Integer.parseInt(param(params, "page", "1"));
        int count = Integer.parseInt(param(params, "count", "20"));
        int from = Math.min((page - 1) * count, all.size());
        return new ArrayList<>(all.subList(from, Math.min(from + count, all.size())));
    }
}
