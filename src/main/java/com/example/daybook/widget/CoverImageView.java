/*
 * Shows a book cover loaded with Glide and, while only the default cover is up, draws the book's
 * name and author centered on it. load stores the text and raises mShowText before starting the
 * request; the listener lowers it once a real picture is ready, and onDraw paints the text over
 * the drawable only while the flag is set.
 */
package com.example.daybook.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.example.daybook.R;

/**
 * 书籍封面: loads the cover picture; until it arrives, or when there is none, the default cover is
 * shown with the book's name and author written on it.
 */
public class CoverImageView extends AppCompatImageView {

    private final TextPaint mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private String mName;
    private String mAuthor;
    private boolean mShowText;

    public CoverImageView(Context context) {
        this(context, null);
    }

    public CoverImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextPaint.setColor(ContextCompat.getColor(context, R.color.views_cover_text));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void load(String url, String name, String author) {
        mName = name;
        mAuthor = author;
        // Raised on every load so a view reused for another book shows text again until that
        // book's own picture arrives.
        mShowText = true;
        Glide.with(getContext())
                .load(url)
                .placeholder(R.mipmap.default_cover)
                .error(R.mipmap.default_cover)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false lets Glide show the error drawable; mShowText stays
                        // true, so name and author stay drawn on the default cover.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Cleared before Glide puts the drawable in the view; returning false lets
                        // Glide do that, and setting the new drawable brings the redraw without
                        // text.
                        mShowText = false;
                        return false;
                    }
                })
                .into(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!mShowText) {
            return;
        }
        float x = getWidth() / 2f;
        if (!TextUtils.isEmpty(mName)) {
            // Sizes follow the width: a 210 px wide cover gives 30 px name text and 21 px author
            // text, each cut with an ellipsis at 189 px.
            mTextPaint.setTextSize(getWidth() / 7f);
            canvas.drawText(TextUtils.ellipsize(mName, mTextPaint, getWidth() * 0.9f,
                    TextUtils.TruncateAt.END).toString(), x, getHeight() * 0.4f, mTextPaint);
        }
        if (!TextUtils.isEmpty(mAuthor)) {
            mTextPaint.setTextSize(getWidth() / 10f);
            canvas.drawText(TextUtils.ellipsize(mAuthor, mTextPaint, getWidth() * 0.9f,
                    TextUtils.TruncateAt.END).toString(), x, getHeight() * 0.7f, mTextPaint);
        }
    }
}
