package com.example.daybook.system.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.palette.graphics.Palette;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.example.daybook.R;
import com.example.daybook.application.MyApplication;
import com.example.daybook.system.entity.UserEntity;
import com.example.daybook.system.interfaceservice.UserService;
import com.example.daybook.system.ui.PalettePick;
import com.example.daybook.system.retrofit.ServiceGenerator;
import com.example.daybook.system.view.EmptyLayout;

import java.security.MessageDigest;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 公共工具: activity transitions, list heights, image loading, colours, user info.
 */
public class Util {

    /**
     * Full content heights measured once and reused by the book store sections.
     */
    public static int LVHEIGHT = 0;
    /**
     * Each one stays 0 until its set...Height method runs. Every screen shares them, and the last
     * call wins.
     */
    public static int GRHEIGHT = 0;
    public static int MIAOBIHEIGHT = 0;

    /**
     * 进入动画: the new page comes in from the right, the old one leaves to the left.
     */
    public static void lori(Activity activity) {
        // Applies only when called right after startActivity or finish.
        activity.overridePendingTransition(R.anim.lori_enter, R.anim.lori_exit);
    }

    /**
     * 退出动画: the closing page leaves to the right, the one below comes back from the left.
     */
    public static void rolj(Activity activity) {
        activity.overridePendingTransition(R.anim.rolj_enter, R.anim.rolj_exit);
    }

    /**
     * Sets the list to the height of all its rows, so it does not scroll inside its page, and
     * keeps that height in LVHEIGHT.
     */
    public static void setLvHeight(ListView listView) {
        LVHEIGHT = setFullHeight(listView);
    }

    /**
     * Same as setLvHeight, kept in MIAOBIHEIGHT.
     */
    public static void setMiaoBiHeight(ListView listView) {
        MIAOBIHEIGHT = setFullHeight(listView);
    }

    /**
     * The same for a grid (all its rows and vertical spacing), kept in GRHEIGHT.
     */
    public static void setGrHeight(GridView gridView) {
        GRHEIGHT = setFullHeight(gridView);
    }

    // Measures the view with unbounded height (AT_MOST lets ListView and GridView add up every row)
    // at its laid-out width, or the screen width before layout.
    private static int setFullHeight(AbsListView view) {
        // The view must already have layout params, or params is null here.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        int width = view.getWidth();
        // Before the first layout getWidth() is 0. MATCH_PARENT and WRAP_CONTENT are negative, so
        // both fall back to the screen width.
        if (width <= 0) {
            width = params.width > 0 ? params.width : getScreenWidth(view.getContext());
        }
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST));
        // Written back, so later layouts keep this fixed height.
        params.height = view.getMeasuredHeight();
        view.setLayoutParams(params);
        return params.height;
    }

    public static int getScreenWidth(Context context) {
        // The whole display width, with no parent padding or margin taken off.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 加载图片, zhanwei (占位) shows while loading and when the load fails.
     */
    public static void LoadandZhanWei(Context context, ImageView imageView, String url, int zhanwei) {
        // zhanwei is a drawable resource id.
        Glide.with(context).load(url).placeholder(zhanwei).error(zhanwei).into(imageView);
    }

    public static void FitLoadandZhanWei(Context context, ImageView imageView, String url, int zhanwei) {
        Glide.with(context).load(url).fitCenter().placeholder(zhanwei).error(zhanwei).into(imageView);
    }

    public static void FitLoadandZhanWei10(Context context, ImageView imageView, String url, int zhanwei) {
        // Radius 10 px.
        PlayFitLoadandAngle(context, imageView, url, zhanwei, 10);
    }

    public static void CircleLoadandZhanWei(Context context, ImageView imageView, String url, int zhanwei) {
        Glide.with(context).load(url).circleCrop().placeholder(zhanwei).error(zhanwei).into(imageView);
    }

    /**
     * Fitted image with rounded corners of radius px.
     */
    public static void PlayFitLoadandAngle(Context context, ImageView imageView, String url, int zhanwei, int radius) {
        // FitCenter runs first, so the corners round the fitted bitmap, not the source image.
        Glide.with(context).load(url).transform(new FitCenter(), new RoundedCorners(radius))
                .placeholder(zhanwei).error(zhanwei).into(imageView);
    }

    /**
     * The image at url as a bitmap, or null when it can't be loaded. Blocks: call off the main
     * thread.
     */
    public static Bitmap getBitmapGlide(Context context, String url) {
        try {
            // get() waits for the load; any failure, interruption included, ends as null.
            return Glide.with(context).asBitmap().load(url).submit().get();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 主色 (PalettePick's rule): light vibrant, else light muted, else vibrant; can be null.
     */
    public static Palette.Swatch pickFirstSwatch(Palette palette) {
        return PalettePick.pickFirstSwatch(palette);
    }

    /**
     * 第二颜色 (PalettePick's rule): dark vibrant, else dark muted, else muted; can be null.
     */
    public static Palette.Swatch pickSecondSwatch(Palette palette) {
        return PalettePick.pickSecondSwatch(palette);
    }

    /**
     * PalettePick's top-left to bottom-right gradient.
     */
    public static Drawable changedImageViewShape(int color1, int color2) {
        return PalettePick.changedImageViewShape(color1, color2);
    }

    /**
     * The same gradient with corners of radius 10.
     */
    public static Drawable changedImageViewShape10(int color1, int color2) {
        // The cast holds only while PalettePick returns a GradientDrawable. The radius is 10 px.
        GradientDrawable gradientDrawable = (GradientDrawable) PalettePick.changedImageViewShape(color1, color2);
        gradientDrawable.setCornerRadius(10);
        return gradientDrawable;
    }

    /**
     * MD5 of the UTF-8 text, as 32 lower-case hex digits.
     */
    public static String EncoderByMd5(String str) throws Exception {
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        byte[] digest = md5.digest(str.getBytes("UTF-8"));
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            // Masking gives 0..255, so -1 becomes "ff". %02x pads small bytes, so 0x0a becomes
            // "0a"; 16 bytes make 32 digits.
            sb.append(String.format("%02x", b & 0xFF));
        }
        return sb.toString();
    }

    /**
     * Reads the logged-in user's info with the token into MyApplication.userinfo.
     */
    public static void getUserInfo() {
        UserService service = ServiceGenerator.createService(UserService.class);
        // The token is read now. enqueue returns at once, and userinfo changes later in the
        // callback.
        Call<UserEntity> call = service.getData(MyApplication.token);
        call.enqueue(new Callback<UserEntity>() {
            @Override
            public void onResponse(Call<UserEntity> call, Response<UserEntity> response) {
                Log.i("Test", "user响应:" + response.isSuccessful() + ",响应是否为null：" + response.body());
                if (response.isSuccessful() && response.body() != null) {
                    // Only body code "200" sets userinfo; any other code or a failure leaves it as
                    // it was.
                    if ("200".equals(response.body().getCode())) {
                        MyApplication.userinfo = response.body().getData();
                    }
                }
            }

            @Override
            public void onFailure(Call<UserEntity> call, Throwable t) {
                Log.i("Test", "user进入失败");
            }
        });
    }

    /**
     * 是否联网 (the same test as EmptyLayout's).
     */
    public static boolean isConn(Context context) {
        return EmptyLayout.isConnectivity(context);
    }

    /**
     * 软键盘是否显示: the visible frame is shorter than the window by more than a third.
     */
    public static boolean isSoftShowing(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        // Before layout the height is 0, so the test gives false.
        int screenHeight = decorView.getHeight();
        Rect rect = new Rect();
        decorView.getWindowVisibleDisplayFrame(rect);
        // For example, height 1920 gives a limit of 1280, and a visible bottom of 1000 means the
        // keyboard is showing.
        return screenHeight * 2 / 3 > rect.bottom;
    }

    /**
     * 光标位置: moves the cursor to the end of the text.
     */
    public static void guangbiaoweizhi(EditText editText) {
        // Empty text puts the cursor at 0.
        editText.setSelection(editText.getText().length());
    }
}
