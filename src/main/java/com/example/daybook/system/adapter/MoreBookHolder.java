/*
 * Binds one Book into the jingxuan_item layout. initView looks up the cover and text views and has
 * to run before onBind, which fills in name, author and a description line. The cover is loaded
 * only when the holder was built with hasImg set.
 */
package com.example.daybook.system.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.example.daybook.R;
import com.example.daybook.application.MyApplication;
import com.example.daybook.base.adapter.ViewHolderImpl;
import com.example.daybook.greendao.entity.Book;
import com.example.daybook.util.StringHelper;
import com.example.daybook.widget.CoverImageView;

public class MoreBookHolder extends ViewHolderImpl<Book> {
    private boolean hasImg;
    private TextView tvBookName;
    private TextView tvBookAuthor;
    private TextView tvBookNewestChapter;
    private CoverImageView ivBookImg;

    private Activity mActivity;
    public MoreBookHolder(boolean hasImg, Activity mActivity) {
        this.hasImg = hasImg;
        this.mActivity = mActivity;
    }

    @Override
    public void initView() {
        ivBookImg = (CoverImageView) findById(R.id.im);
        tvBookName = (TextView) findById(R.id.name);
        tvBookAuthor = (TextView) findById(R.id.author);
        tvBookNewestChapter = (TextView) findById(R.id.desc);
    }

    @Override
    public void onBind(Book data, int pos) {
        tvBookName.setText(data.getName());
        tvBookAuthor.setText(data.getAuthor());
        String source = data.getSource();
        // For "miaobi" books the description comes first and the newest chapter title is the
        // fallback; for other sources the order is reversed. Neither branch falls back to fixed
        // text, so the line can be empty.
        if ("miaobi".equals(source)){
            tvBookNewestChapter.setText( !StringHelper.isEmpty(data.getDesc()) ? data.getDesc() : data.getNewestChapterTitle());
        }else {
            tvBookNewestChapter.setText(StringHelper.isEmpty(data.getNewestChapterTitle()) ? data.getDesc() : data.getNewestChapterTitle());
        }

        // When hasImg is false, the cover's visibility is left as the layout or an earlier bind
        // set it.
        if (hasImg) {
            ivBookImg.setVisibility(View.VISIBLE);
            if (!MyApplication.isDestroy(mActivity)) {
                ivBookImg.load(data.getImgUrl(),data.getName(),data.getAuthor());
            }
        }
    }

    @Override
    protected int getItemLayoutId() {
        // Uses the same row layout as JingXuanAdapter, so the ids looked up in initView must exist
        // there.
        return R.layout.jingxuan_item;
    }
}
