/*
 * Shows a book passed as a Serializable Book in the intent extra "book". Its cover URL, name and
 * author go to the CoverImageView, and the cover URL and the lin container go to PalettePick.pick.
 * The toolbar hides its home button and shows a fixed title.
 */
package com.example.daybook.system.ui;

import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.example.daybook.R;
import com.example.daybook.base.BaseActivity;
import com.example.daybook.greendao.entity.Book;
import com.example.daybook.widget.CoverImageView;

/**
 * 书籍详情页
 */
public class DetailAct extends BaseActivity {
    private View statusBarView;
    @Override
    protected boolean isNightTheme() {
        return super.isNightTheme();
    }
    @Override
    protected void setNightTheme(boolean isNight) {
        super.setNightTheme(isNight);
    }

    @Override
    protected ActionBar supportActionBar(Toolbar mToolbar) {
        return super.supportActionBar(mToolbar);
    }
    @Override
    protected void setUpToolbar(Toolbar mToolbar) {
        super.setUpToolbar(mToolbar);
        final ActionBar mAc = getSupportActionBar();
        if (mAc != null) {
            mAc.setDisplayHomeAsUpEnabled(false);
            mAc.setDisplayShowHomeEnabled(false);
        }
        getSupportActionBar().setTitle("天龙八部");
        getSupportActionBar().setSubtitle("");
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // The extra must hold a Book; without it mBook is null and the getters below throw.
        Book mBook=(Book)getIntent().getSerializableExtra("book");
        LinearLayout mRel=findViewById(R.id.lin);
        CoverImageView mIm=findViewById(R.id.im);
        mIm.load(mBook.getImgUrl(),mBook.getName(),mBook.getAuthor());
        setDrawable(mBook,mRel);

    }

    private void setDrawable(Book mBook,View  mView ) {
        // The translucent status and navigation flags are cleared before the colour pick, so the
        // window no longer draws behind those bars.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        PalettePick.pick(this, mBook.getImgUrl(), mView);
    }
    @Override
    protected int getContentId() {
        return R.layout.activity_detail;
    }
}
