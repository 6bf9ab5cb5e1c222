package com.example.daybook.greendao.service;

import com.example.daybook.R;
import com.example.daybook.application.MyApplication;
import com.example.daybook.util.SharedPreUtils;
import com.example.daybook.util.StringHelper;

/**
 * @Description 书籍分组: the current group is kept in the preferences.
 */
public class BookGroupService extends BaseService {

    private static volatile BookGroupService sInstance;

    /**
     * This is double-checked locking. The volatile field keeps other threads from seeing a partly
     * built instance.
     */
    public static BookGroupService getInstance() {
        if (sInstance == null) {
            synchronized (BookGroupService.class) {
                if (sInstance == null) {
                    sInstance = new BookGroupService();
                }
            }
        }
        return sInstance;
    }

    /**
     * The current group is private when it is the group saved as the private bookcase.
     */
    public boolean curGroupIsPrivate() {
        String curGroupId = SharedPreUtils.getInstance().getString(MyApplication.getmContext().getString(R.string.curBookGroupId), "");
        String privateGroupId = SharedPreUtils.getInstance().getString(MyApplication.getmContext().getString(R.string.privateGroupId), "");
        // An empty current id is never private, even when no private group is saved and both
        // values default to "".
        return !StringHelper.isEmpty(curGroupId) && curGroupId.equals(privateGroupId);
    }
}
