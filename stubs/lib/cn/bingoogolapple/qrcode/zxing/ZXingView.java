// Stand-in for the BGA QR code library's camera scanning view: a plain dark view in its place;
// there is no camera here and it scans nothing.
package cn.bingoogolapple.qrcode.zxing;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class ZXingView extends View {

    public ZXingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.DKGRAY);
    }
}
