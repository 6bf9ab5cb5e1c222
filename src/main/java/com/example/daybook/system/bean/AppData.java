/*
 * Shared static app state: status constants, fixed URLs, three lists of banner books and three
 * lists of ranking entries. initData builds twelve ranking entries from the book types of one
 * QiDianMobileRank and gives each a day and a night drawable. It splits them four per list into
 * phbList1, phbList2 and phbList3. getBannerData asks the remote service for banner records
 * asynchronously and splits them the same way into List1, List2 and List3. Both methods return
 * early when their first list already has entries, so clearData must run before a reload.
 */
package com.example.daybook.system.bean;

import com.example.daybook.R;
import com.example.daybook.entity.bookstore.BookType;
import com.example.daybook.greendao.entity.Book;
import com.example.daybook.system.entity.BannerEntity;
import com.example.daybook.system.retrofit.InterfaceService;
import com.example.daybook.system.retrofit.ServiceGenerator;
import com.example.daybook.util.ToastUtils;
import com.example.daybook.webapi.crawler.find.QiDianMobileRank;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AppData {
    public static final int APP_STATUS_NORMAL = 1;
    /**
     * These two values are what APP_STATUS holds.
     */
    public static final int APP_STATUS_KILLED = 0;
    public static String BaseImageUrl = "http://images.example/statics";//图片基路径
    public static String groupNumber = "";//qq群
    public static String shareloadUrl = "https://share.example/download";//推荐写书荒分享下载链接
    /**
     * Filled by getBannerData: List1 gets response indexes 0 to 3, List2 gets 4 to 7, and List3
     * gets 8 onward.
     */
    public static ArrayList<Book> List1 = new ArrayList<>();
    public static ArrayList<Book> List2 = new ArrayList<>();
    public static ArrayList<Book> List3 = new ArrayList<>();
    /**
     * Filled by initData with four ranking entries each, in book-type order.
     */
    public static ArrayList<PhbBean> phbList1 = new ArrayList<>();
    public static ArrayList<PhbBean> phbList2 = new ArrayList<>();
    public static ArrayList<PhbBean> phbList3 = new ArrayList<>();

    /**
     * 程序是否在前台运行
     */
    public static int APP_STATUS = APP_STATUS_KILLED;

    /**
     * 清除散装数据
     */
    public static void clearData() {
        // The lists start non-null, but the fields are public and non-final, so each is checked
        // before clear.
        if (AppData.List1 != null) {
            AppData.List1.clear();
        }
        if (AppData.List2 != null) {
            AppData.List2.clear();
        }
        if (AppData.List3 != null) {
            AppData.List3.clear();
        }

        if (AppData.phbList1 != null) {
            AppData.phbList1.clear();
        }
        if (AppData.phbList2 != null) {
            AppData.phbList2.clear();
        }
        if (AppData.phbList3 != null) {
            AppData.phbList3.clear();
        }
    }

    /**
     * 初始排行榜分类数据
     */
    public static void initData() {//只加载一次
        List<BookType> list;
        // getBookTypes must return at least 12 entries, or list.get below throws
        // IndexOutOfBoundsException at the first missing index.
        QiDianMobileRank qiDianMobileRank = new QiDianMobileRank(false);
        list = qiDianMobileRank.getBookTypes();
        // Only phbList1 is checked. A second call after a full build adds nothing, so entries are
        // not duplicated.
        if (AppData.phbList1.size() > 0) {
            return;
        }
        // Example: i = 5 falls in the 4 to 7 range, gets the longhu drawables and becomes the
        // second entry of phbList2.
        PhbBean[] phbLists = new PhbBean[12];
        for (int i = 0; i < phbLists.length; i++) {
            phbLists[i] = new PhbBean();
            phbLists[i].setBookType(list.get(i));
            // All twelve entries share one QiDianMobileRank instance.
            phbLists[i].setQiDianMobileRank(qiDianMobileRank);

            // In each branch the inner ifs match exactly one i, so every entry gets exactly one
            // day and night pair.
            if (i < 4) {
                if (i == 0) {
                    phbLists[i].setDayimg(R.drawable.phb_fengyun);
                    phbLists[i].setNightimg(R.drawable.nphb_fengyun);
                }
                if (i == 1) {
                    phbLists[i].setDayimg(R.drawable.phb_changxiao);
                    phbLists[i].setNightimg(R.drawable.nphb_changxiao);
                }
                if (i == 2) {
                    phbLists[i].setDayimg(R.drawable.phb_yuedu);
                    phbLists[i].setNightimg(R.drawable.nphb_yuedu);
                }
                if (i == 3) {
                    phbLists[i].setDayimg(R.drawable.phb_fensi);
                    phbLists[i].setNightimg(R.drawable.nphb_fensi);
                }

                AppData.phbList1.add(phbLists[i]);
            } else if (i >= 4 && i < 8) {
                if (i == 4) {
                    phbLists[i].setDayimg(R.drawable.phb_tuijian);
                    phbLists[i].setNightimg(R.drawable.nphb_tuijian);
                }
                if (i == 5) {
                    phbLists[i].setDayimg(R.drawable.phb_longhu);
                    phbLists[i].setNightimg(R.drawable.nphb_longhu);
                }
                if (i == 6) {
                    phbLists[i].setDayimg(R.drawable.phb_gengxin);
                    phbLists[i].setNightimg(R.drawable.nphb_gengxin);
                }
                if (i == 7) {
                    phbLists[i].setDayimg(R.drawable.phb_dashen);
                    phbLists[i].setNightimg(R.drawable.nphb_dashen);
                }
                AppData.phbList2.add(phbLists[i]);
            } else {
                if (i == 8) {
                    phbLists[i].setDayimg(R.drawable.phb_xinshu);
                    phbLists[i].setNightimg(R.drawable.nphb_xinshu);
                }
                if (i == 9) {
                    phbLists[i].setDayimg(R.drawable.phb_xinren);
                    phbLists[i].setNightimg(R.drawable.nphb_xinren);
                }
                if (i == 10) {
                    phbLists[i].setDayimg(R.drawable.phb_shoucang);
                    phbLists[i].setNightimg(R.drawable.nphb_shoucang);
                }
                if (i == 11) {
                    phbLists[i].setDayimg(R.drawable.phb_mianfei);
                    phbLists[i].setNightimg(R.drawable.nphb_mianfei);
                }

                AppData.phbList3.add(phbLists[i]);
            }
        }
    }

    /**
     * 获取远程banner数据
     */
    public static void getBannerData() {
        // The request is skipped when List1 already has entries. Any response with data fills
        // List1 first, because indexes 0 to 3 go there.
        if (List1.size() > 0) {
            return;
        }
        InterfaceService mservice = ServiceGenerator.createService(InterfaceService.class);
        Map<String, String> map = new HashMap<>();
        // Offset and limit go as string query values: start at the first record and ask for at
        // most 20.
        map.put("offset", "0");
        map.put("limit", "20");
        // enqueue returns at once and the callback fills the lists later. Code that reads List1
        // right after this call does not yet see the response.
        mservice.getBanner(map).enqueue(new Callback<BannerEntity>() {
            @Override
            public void onResponse(Call<BannerEntity> call, Response<BannerEntity> response) {
                // Data is added only for a successful HTTP status, a non-null body and code "200".
                // Comparing from the literal means a null code fails without throwing. Other
                // responses leave the lists unchanged.
                if (response.isSuccessful()) {
                    if (response.body() == null) {
                        return;
                    }
                    if (!"200".equals(response.body().getCode())) {
                        return;
                    }
                    List<BannerEntity.DataBeanX.DataBean> bList = response.body().getData().getData();
                    int len = bList.size();
                    // Example: 10 records put indexes 0 to 3 in List1, 4 to 7 in List2, and 8 and
                    // 9 in List3.
                    for (int i = 0; i < len; i++) {
                        BannerEntity.DataBeanX.DataBean dataBean = bList.get(i);
                        if (i < 4) {
                            Book book = new Book();
                            book.setImgUrl(dataBean.getUrl());
                            book.setAuthor(dataBean.getAuthor());
                            book.setName(dataBean.getBookname());

                            AppData.List1.add(book);
                        } else if (i >= 4 && i < 8) {
                            Book book = new Book();
                            book.setImgUrl(dataBean.getUrl());
                            book.setAuthor(dataBean.getAuthor());
                            book.setName(dataBean.getBookname());

                            AppData.List2.add(book);

                        } else {
                            Book book = new Book();
                            book.setImgUrl(dataBean.getUrl());
                            book.setAuthor(dataBean.getAuthor());
                            book.setName(dataBean.getBookname());

                            AppData.List3.add(book);

                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<BannerEntity> call, Throwable t) {
                // On failure the error message is toasted and the lists are left unchanged.
                ToastUtils.show("失败:" + t.getMessage());
            }
        });
    }
}
