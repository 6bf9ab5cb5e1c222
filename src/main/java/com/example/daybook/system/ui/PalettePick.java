/*
 * Derives backgrounds from cover images. Each pick variant loads the bitmap on a new thread. One
 * hands the bitmap to a caller's Handler as message what 6. The other runs Palette on it and
 * paints the view with a diagonal two-colour gradient, built from a light swatch and a dark swatch
 * by changedImageViewShape. randomColor serves fixed colours from two tables of seven.
 */
package com.example.daybook.system.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import androidx.palette.graphics.Palette;

import com.example.daybook.system.util.Util;

public class PalettePick {
    /**
     * 一键换色图片颜色
     *
     * @param url
     */
    public static void pick(final Context context, final String url, final Handler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Loads the image off the UI thread; the message is built and sent whatever the
                // load returns, so the receiving handler must cope with every result.
                Bitmap bitmap = Util.getBitmapGlide(context, url);
                Message message = new Message();
                message.what = 6;
                message.obj = bitmap;
                handler.sendMessage(message);
            }
        }).start();
    }

    //预设的浅色和深色两组颜色，按类型和序号取一种
    public static int randomColor(int type, int index) {
        Log.i("pletette", "类型:" + type + ",个数:" + index);
        int[] light_colors = {0xffe8d8b0, 0xffe8b048, 0xffc880a8, 0xffd8d888, 0xffd0d8d8, 0xffd8c8a0, 0xfff8b8b0};
        int[] dark_colors = {0xff181818, 0xff281010, 0xff201828, 0xff808838, 0xff206068, 0xff903008, 0xffb01820};
        // Type 1 selects the light table and any other type the dark one; index must be 0 to 6,
        // since each table holds seven colours.
        return type == 1 ? light_colors[index] : dark_colors[index];
    }

    public static void pick(final Context context, final String url, final View view) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = Util.getBitmapGlide(context, url);
                // No cover (a book without an image, or a failed load): the background stays.
                if (bitmap == null) return;
                Palette.from(bitmap).generate(new Palette.PaletteAsyncListener() {
                    @Override
                    public void onGenerated(Palette palette) {
                        // Either swatch can be null when the image yields none; calling getRgb on
                        // it then lands in the catch, which paints a solid red background.
                        Palette.Swatch swatch1 = pickFirstSwatch(palette);
                        Palette.Swatch swatch2 = pickSecondSwatch(palette);
                        try {
                            view.setBackgroundDrawable(changedImageViewShape(swatch1.getRgb(), swatch2.getRgb()));
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                            view.setBackgroundDrawable(new ColorDrawable(Color.RED));//抽不出颜色时使用红色背景
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * 主状态栏图片抽色
     *
     * @param palette
     * @return
     */
    public static Palette.Swatch pickFirstSwatch(Palette palette) {
        if (palette == null) {
            return null;
        }
        // Tries light vibrant, then light muted, then plain vibrant, and returns the first one
        // present; null if none exist.
        Palette.Swatch swatch = palette.getLightVibrantSwatch();
        if (swatch == null) {
            swatch = palette.getLightMutedSwatch();
        }
        if (swatch == null) {

            return palette.getVibrantSwatch();
        }
        return swatch;
    }

    /**
     * 第二颜色
     *
     * @param palette
     * @return
     */
    public static Palette.Swatch pickSecondSwatch(Palette palette) {
        if (palette == null) {
            return null;
        }
        // Mirrors pickFirstSwatch for dark tones: dark vibrant, then dark muted, then plain muted.
        Palette.Swatch swatch = palette.getDarkVibrantSwatch();
        if (swatch == null) {
            swatch = palette.getDarkMutedSwatch();
        }
        if (swatch == null) {
            return palette.getMutedSwatch();
        }
        return swatch;
    }

    /**
     * 对上面的颜色获取跟换背景的方法
     *
     * @param color1
     * @param color2
     * @return
     */
    public static Drawable changedImageViewShape(int color1, int color2) {
        // The gradient runs top-left to bottom-right. A zero second colour is replaced by the
        // first colour scaled up 10%; any other second colour is darkened 10%.
        if (color2 == 0) {//第二颜色为0时用第一颜色浅化
            color2 = colorEasy(color1);
        } else {
            color2 = colorBurn(color2);
        }
        int[] color = {color1, color2};
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TL_BR, color);//创建drawable
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        gradientDrawable.setCornerRadius(0);
        return gradientDrawable;
    }

    /**
     * 颜色浅化，深色时
     *
     * @param color
     * @return
     */
    private static int colorEasy(int color) {
        int red = (color >> 16) & 0xFF;
        int green = (color >> 8) & 0xFF;
        int blue = (color) & 0xFF;
        // Increase Color By 10%
        if (red == 0) red = 10;
        if (green == 0) green = 10;
        if (blue == 0) blue = 10;
        Log.v("Main", "Red : " + red);
        Log.v("Main", "Green : " + green);
        Log.v("Main", "Blue : " + blue);
        double factor = 1.1;
        red = (int) Math.floor(red * factor);
        green = (int) Math.floor(green * factor);
        blue = (int) Math.floor(blue * factor);
        return Color.rgb(red, green, blue);
    }

    /**
     * 浅色时颜色加深
     *
     * @param color
     * @return
     */
    private static int colorBurn(int color) {
        // Each channel is scaled by 0.9 and floored, e.g. 200 becomes 180; alpha is discarded
        // because Color.rgb sets it opaque.
        int red = (color >> 16) & 0xFF;
        int green = (color >> 8) & 0xFF;
        int blue = (color) & 0xFF;
        Log.v("Main", "Red : " + red);
        Log.v("Main", "Green : " + green);
        Log.v("Main", "Blue : " + blue);
        double factor = .9;
        red = (int) Math.floor(red * factor);
        green = (int) Math.floor(green * factor);
        blue = (int) Math.floor(blue * factor);
        return Color.rgb(red, green, blue);
    }
}
