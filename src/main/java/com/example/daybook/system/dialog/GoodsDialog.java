/*
 * Shows a modal goods dialog with a picture, description and price, and passes its two tap targets
 * to a caller-supplied ICustomBaseDialog. onCreateView sizes and styles the window, sets the flip
 * enter and exit animations, inflates dialog_read_goods, finds the child views and starts loading
 * the cover image. setUiBeforShow then wires the clicks. It uses views found in onCreateView, so
 * it must run after it. The listener can be set at any time before a tap, because each click reads
 * the field when it happens.
 */
package com.example.daybook.system.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.daybook.R;
import com.example.daybook.system.Attention.FlipHorizontalSwingEnter;
import com.example.daybook.system.Attention.FlipHorizontalSwingOut;
import com.example.daybook.system.util.Util;

public class GoodsDialog extends BaseDialog<GoodsDialog> {
    /**
     * Fixed image address given to the image loader in onCreateView; no shown method changes it.
     */
    String imUrl = "https://img.shop.example/goods/cover.jpg";
    private ImageView imCancle;
    private TextView tvDes;
    private TextView tvPrice;
    private ImageView imPic;
    private LinearLayout llSure;
    private Context mContext;
    private ICustomBaseDialog mICustomBaseDialog;

    public ICustomBaseDialog getICustomBaseDialog() {
        return mICustomBaseDialog;
    }

    public void setICustomBaseDialog(ICustomBaseDialog mICustomBaseDialog) {
        this.mICustomBaseDialog = mICustomBaseDialog;
    }

    public GoodsDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public View onCreateView() {
        widthScale(0.6f);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Outside taps do not close the dialog, and the cancel image only notifies the listener,
        // so closing it is left to the listener.
        setCanceledOnTouchOutside(false);
        showAnim(new FlipHorizontalSwingEnter());
        dismissAnim(new FlipHorizontalSwingOut());
        View inflate = View.inflate(context, R.layout.dialog_read_goods, null);
        tvDes = ViewFindUtils.find(inflate, R.id.dialog_goods_des);
        tvPrice = ViewFindUtils.find(inflate, R.id.dialog_goods_price);
        imCancle = ViewFindUtils.find(inflate, R.id.dialog_goods_canle);
        imPic = ViewFindUtils.find(inflate, R.id.dialog_goods_pic);
        llSure = ViewFindUtils.find(inflate, R.id.dialog_goods_sure_lin);
        // Loads imUrl into imPic through Util.FitLoadandZhanWei10, passing R.mipmap.default_cover
        // along with the address.
        Util.FitLoadandZhanWei10(mContext, imPic, imUrl, R.mipmap.default_cover);
        return inflate;
    }

    @Override
    public void setUiBeforShow() {
        // With no listener set, both taps do nothing.
        imCancle.setOnClickListener(view -> {
            if (mICustomBaseDialog != null) {
                mICustomBaseDialog.onCancleCLick();
            }
        });
        llSure.setOnClickListener(view -> {
            if (mICustomBaseDialog != null) {
                mICustomBaseDialog.onSureClick();
            }
        });
    }

    /**
     * Callback for the two buttons: onCancleCLick for the cancel image, onSureClick for the
     * confirm row.
     */
    public interface ICustomBaseDialog {
        void onCancleCLick();

        void onSureClick();
    }

}
