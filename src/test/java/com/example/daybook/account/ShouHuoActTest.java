/*
 * Checks ShouHuoAct's address list against StandInServer for a user logged in through
 * Account.login. It covers the initial rows, moving the default with a tap, editing through
 * AddShouHuoAct, and adding until the five-address limit refuses a sixth. load reloads the list
 * and waits for a new adapter list of the expected size; save fills and submits the form and waits
 * for it to close. A second test starts with a refused token and recovers through the EmptyLayout
 * retry tap.
 */
package com.example.daybook.account;

import static com.example.daybook.TestSupport.waitUntil;
import static com.example.daybook.account.Account.click;
import static com.example.daybook.account.Account.text;
import static com.example.daybook.account.Account.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.daybook.R;
import com.example.daybook.application.MyApplication;
import com.example.daybook.system.adapter.ShouHuoAdapter;
import com.example.daybook.system.entity.ShouHuoEntity;
import com.example.daybook.system.ui.AddShouHuoAct;
import com.example.daybook.system.ui.ShouHuoAct;
import com.example.daybook.system.view.EmptyLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The delivery addresses of a user on the stand-in: list, default, edit, add, at most five. */
@RunWith(RobolectricTestRunner.class)
public class ShouHuoActTest {

    @Before
    public void setUp() throws Exception {
        Account.reset();
        Account.login("13800138000", "12345678");
    }

    /** Reloads the list (as onResume does) and waits for the rows. */
    private static List<ShouHuoEntity.DataBeanX.DataBean> load(ShouHuoAct a, int rows) {
        ListView lv = a.findViewById(R.id.lv);
        ShouHuoAdapter old = (ShouHuoAdapter) lv.getAdapter();
        // Keeps the current list object so the wait below can tell a reload apart from the list
        // already shown.
        List<?> before = old == null ? null : old.getData();
        a.getData();
        waitUntil(rows + " addresses", () -> lv.getAdapter() != null
                && ((ShouHuoAdapter) lv.getAdapter()).getData() != before && lv.getAdapter().getCount() == rows);
        return ((ShouHuoAdapter) lv.getAdapter()).getData();
    }

    private static View row(ShouHuoAct a, int position) {
        ListView lv = a.findViewById(R.id.lv);
        // getView with no view to reuse returns a new row view for the position, not the one on
        // screen.
        return lv.getAdapter().getView(position, null, lv);
    }

    /** Fills AddShouHuoAct and saves; it closes once the stand-in answers "200". */
    private static void save(Intent intent, String name, String tel, String address, boolean woman) {
        AddShouHuoAct add = Robolectric.buildActivity(AddShouHuoAct.class, intent).setup().get();
        type(add, R.id.name, name);
        type(add, R.id.tel, tel);
        type(add, R.id.dizhi, address);
        click(add, woman ? R.id.nv : R.id.nan);
        click(add, R.id.save);
        waitUntil("address saved", add::isFinishing);
    }

    @Test
    public void addressesAreListedMadeDefaultEditedAndAddedUpToFive() {
        ShouHuoAct a = Robolectric.buildActivity(ShouHuoAct.class).setup().get();
        List<ShouHuoEntity.DataBeanX.DataBean> list = load(a, 2);
        View first = row(a, 0);
        assertEquals("林川", ((TextView) first.findViewById(R.id.name)).getText().toString());
        assertEquals("男士", ((TextView) first.findViewById(R.id.sex)).getText().toString());
        // gouim is visible only on the default row, which is the first one here.
        assertEquals(View.VISIBLE, first.findViewById(R.id.gouim).getVisibility());
        assertEquals(View.GONE, row(a, 1).findViewById(R.id.gouim).getVisibility());

        // a tap on the second address makes it the default, on the stand-in too
        List<ShouHuoEntity.DataBeanX.DataBean> shown = list;
        // shown holds the list reference because list is reassigned later and the lambda needs an
        // effectively final variable; the wait expects the tap to update those same entries.
        row(a, 1).findViewById(R.id.contentrl).performClick();
        waitUntil("new default", () -> shown.get(1).getIsdefault() == 1);
        assertEquals(0, shown.get(0).getIsdefault());
        // A reload confirms that the new default is also stored by the backend.
        list = load(a, 2);
        assertEquals(1, list.get(1).getIsdefault());
        assertEquals(0, list.get(0).getIsdefault());

        // edit: the form opens filled in; a wrong phone is refused
        row(a, 0).findViewById(R.id.editrl).performClick();
        Intent edit = shadowOf(a).getNextStartedActivity();
        AddShouHuoAct form = Robolectric.buildActivity(AddShouHuoAct.class, edit).setup().get();
        assertEquals("上海市浦东新区世纪大道100号", text(form, R.id.dizhi));
        // Opened with an existing address, the form labels its button 修改 (modify).
        assertEquals("修改", text(form, R.id.save));
        // A four-digit phone is refused at once, and the form stays open.
        type(form, R.id.tel, "1234");
        click(form, R.id.save);
        assertEquals("请输入正确手机号", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        // The same edit Intent saves the changed phone, the new address and the woman choice,
        // which comes back as sex 0.
        save(edit, "林川", "13800138001", "上海市浦东新区世纪大道200号", true);
        list = load(a, 2);
        assertEquals("上海市浦东新区世纪大道200号", list.get(0).getAddress());
        assertEquals(0, list.get(0).getSex());

        // three more addresses make five; a sixth is refused
        for (int i = 1; i <= 3; i++) {
            click(a, R.id.addlin);
            Intent add = shadowOf(a).getNextStartedActivity();
            assertNull(add.getSerializableExtra("item"));
            save(add, "收件人" + i, "1380013800" + i, "北京市海淀区" + i + "号", false);
        }
        load(a, 5);
        click(a, R.id.addlin);
        // The sixth tap only shows the limit toast, 收货地址不能大于5个, and starts no activity.
        waitUntil("refusal", () -> "收货地址不能大于5个".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void aRefusedTokenShowsTheRetryStateAndATapLoadsAgain() {
        String token = MyApplication.token;
        // A token the backend does not accept makes the first load fail.
        MyApplication.token = "expired";
        ShouHuoAct a = Robolectric.buildActivity(ShouHuoAct.class).setup().get();
        EmptyLayout empty = a.findViewById(R.id.empty);
        waitUntil("retry state", empty::isLoadError);
        MyApplication.token = token;
        // With the real token back, a tap on the error image reloads the two addresses and hides
        // the empty layout.
        empty.img.performClick();
        ListView lv = a.findViewById(R.id.lv);
        waitUntil("addresses", () -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2);
        assertEquals(EmptyLayout.HIDE_LAYOUT, empty.getErrorState());
    }
}
