/*
 * Checks two screens whose results do not wait on a backend reply: the prize wheel and the
 * membership plans screen. The wheel test spins eight times, reads the pointer's final angle from
 * its animation to work out the 30-degree sector, and matches the popup against that sector's
 * entry in a table of twelve prizes; it then destroys a fresh wheel and watches that the light
 * stops changing. The recharge test picks a plan and a payment method, and builds the screen again
 * to see the method kept through SharedPreUtils.
 */
package com.example.daybook.account;

import static com.example.daybook.account.Account.click;
import static com.example.daybook.account.Account.popup;
import static com.example.daybook.account.Account.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Matrix;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.GridView;
import android.widget.TextView;

import com.example.daybook.R;
import com.example.daybook.application.MyApplication;
import com.example.daybook.system.bean.RechargeBean;
import com.example.daybook.system.ui.RechargeAct;
import com.example.daybook.system.ui.ZhuanPanAct;
import com.example.daybook.util.SharedPreUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

/** The membership plans screen and the prize wheel. */
@RunWith(RobolectricTestRunner.class)
public class ZhuanPanRechargeTest {

    @Before
    public void setUp() {
        // No login follows the reset, so the wheel starts in the logged-out case the first
        // assertions expect.
        Account.reset();
    }

    @Test
    public void wheelRefusesWhenLoggedOutAndShowsAPrizeWhenLoggedIn() {
        ZhuanPanAct a = Robolectric.buildActivity(ZhuanPanAct.class).setup().get();
        click(a, R.id.point);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals("0", text(a, R.id.count));

        // A new activity is built after setting the flag, because the first one was set up while
        // logged out and shows a count of 0.
        MyApplication.isLogin = true;
        a = Robolectric.buildActivity(ZhuanPanAct.class).setup().get();
        assertEquals("200", text(a, R.id.count));
        // each spin stops the pointer on a sector picked at random and shows that sector's prize
        String[] prizes = {"ipad mini", "雷蛇电竞耳机", "烧烤架", "谢谢参与", "100元宝卡", "天堂反向雨伞", "三只松鼠礼包", "20元宝卡", "不锈钢保温杯", "10元宝卡", "飞科剃须刀", "雅诗兰黛眼霜"};
        Set<Integer> sectors = new HashSet<>();
        for (int spin = 0; spin < 8; spin++) {
            click(a, R.id.point);
            popup(a, R.id.qidong).performClick();
            // Idling the main looper for 20 seconds runs the spin animation to its end and any
            // delayed popup posted after it.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
            int sector = pointerSector(a.findViewById(R.id.point));
            sectors.add(sector);
            // Sector 3 is the table entry that is no prize, so it gets the no-win popup instead of
            // the prize text.
            if (sector == 3) {
                assertTrue(popup(a, R.id.weizhongjiangrl).isShown());
            } else {
                TextView prize = popup(a, R.id.zhonagjiangtv);
                assertTrue(prize.isShown());
                assertEquals("恭喜您,抽中" + prizes[sector] + ",请在我的获得记录里边查收!", prize.getText().toString());
            }
            View sure = popup(a, R.id.sure);
            sure.performClick();
            assertFalse(sure.isShown());
            // The half-second idle lets the closed popup settle before the next spin taps the
            // pointer again.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        // More than one distinct sector over eight spins shows the stopping sector is not fixed.
        assertTrue(sectors.size() > 1);

        // the light's blink loop ends with the screen, also when it goes without finish() (a rotation)
        ActivityController<ZhuanPanAct> rotated = Robolectric.buildActivity(ZhuanPanAct.class).setup();
        View light = rotated.get().findViewById(R.id.light);
        // The controller goes through pause, stop and destroy without finish(), so the blink loop
        // has to end on destroy alone.
        rotated.pause().stop().destroy();
        // The visibility at destroy is the baseline; any toggle during the following second of
        // idling fails the test.
        int shown = light.getVisibility();
        for (int i = 0; i < 4; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            assertEquals(shown, light.getVisibility());
        }
    }

    /** The 30-degree sector the pointer stopped on, from its rotation at the end of its spin. */
    private static int pointerSector(View pointer) {
        // The pointer's animation holds its final rotation; asking for the transformation at start
        // time plus duration gives the end state without advancing the clock.
        Animation spin = pointer.getAnimation();
        Transformation end = new Transformation();
        spin.getTransformation(spin.getStartTime() + spin.getDuration(), end);
        float[] m = new float[9];
        end.getMatrix().getValues(m);
        // For a rotation matrix MSCALE_X is cos θ and MSKEW_Y is sin θ, so atan2 gives θ between
        // -180 and 180 degrees; a stop at 270 degrees comes back as -90.
        long degrees = Math.round(Math.toDegrees(Math.atan2(m[Matrix.MSKEW_Y], m[Matrix.MSCALE_X])));
        assertEquals(0, Math.floorMod(degrees, 30));
        // floorMod maps -90 to 270, and 270 / 30 gives sector 9, the index into the prize table.
        return (int) Math.floorMod(degrees, 360) / 30;
    }

    @Test
    public void rechargeKeepsTheChosenPlanAndPayMethod() {
        RechargeAct a = Robolectric.buildActivity(RechargeAct.class).setup().get();
        GridView grid = a.findViewById(R.id.gr_recharge);
        // Six plans, with the 30 yuan plan and the first payment method shown before any choice.
        assertEquals(6, grid.getCount());
        assertEquals("立即支付: 30元", text(a, R.id.rechare_zhifu));
        assertEquals("微信支付", text(a, R.id.recharge_type_tv));

        // The click goes to the item's border view; afterwards only index 5 is marked selected, so
        // picking a plan clears the others.
        grid.getChildAt(5).findViewById(R.id.recharge_biankuang).performClick();
        assertEquals("立即支付: 300元", text(a, R.id.rechare_zhifu));
        for (int i = 0; i < 6; i++) {
            assertEquals(i == 5, ((RechargeBean) grid.getAdapter().getItem(i)).isXuanzhong());
        }

        click(a, R.id.recharge_type_lin);
        // The popup's check mark shows the default method here and, after the change and a rebuild
        // of the screen, the other method.
        assertEquals(View.VISIBLE, popup(a, R.id.pop_recharge_weixin_gou).getVisibility());
        popup(a, R.id.pop_recharge_zhifubao_lin).performClick();
        assertEquals("支付宝", text(a, R.id.recharge_type_tv));
        // The choice is written to SharedPreUtils under rechargetype, and a screen built
        // afterwards shows it again.
        assertEquals("zhifubao", SharedPreUtils.getInstance().getString("rechargetype", ""));

        // no payment exists: the pay button starts nothing
        click(a, R.id.rechare_zhifu);
        assertNull(shadowOf(a).getNextStartedActivity());
        a = Robolectric.buildActivity(RechargeAct.class).setup().get();
        assertEquals("支付宝", text(a, R.id.recharge_type_tv));
        click(a, R.id.recharge_type_lin);
        assertEquals(View.VISIBLE, popup(a, R.id.pop_recharge_zhifubao_im).getVisibility());
    }
}
