/*
 * Checks ButterKnife wiring by reflection: each target is created as it would be at run time, then
 * every field it declares with @BindView must be non-null. Activities are built and set up by
 * Robolectric. Fragments are swapped one by one into a single host activity. The reader's menus
 * are built directly, with the host activity as their context.
 */
package com.example.daybook.ui;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;

import com.example.daybook.ui.activity.AboutActivity;
import com.example.daybook.ui.activity.QRCodeScanActivity;
import com.example.daybook.ui.activity.RegisterActivity;
import com.example.daybook.ui.fragment.BookMarkFragment;
import com.example.daybook.ui.fragment.BookStoreFragment;
import com.example.daybook.ui.fragment.BookcaseFragment;
import com.example.daybook.ui.fragment.MineFragment;
import com.example.daybook.ui.fragment.PrivateBooksFragment;
import com.example.daybook.ui.fragment.WebDavFragment;
import com.example.daybook.ui.popmenu.AutoPageMenu;
import com.example.daybook.ui.popmenu.BrightnessEyeMenu;
import com.example.daybook.ui.popmenu.CustomizeComMenu;
import com.example.daybook.ui.popmenu.CustomizeLayoutMenu;
import com.example.daybook.ui.popmenu.ReadSettingMenu;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The binding targets outside the reader (ReadActivity and CatalogFragment: ReadActivityTest):
 * each opens, is hosted or is built the way its layout builds it, and every bound field is set.
 */
@RunWith(RobolectricTestRunner.class)
public class BindingTargetsTest {

    /**
     * Only fields declared on the target's own class are checked; bound fields inherited from a
     * superclass are not. The failure message names the class and the field, so a null binding
     * points straight at its view.
     */
    private static void assertBound(Object target) throws IllegalAccessException {
        for (Field f : target.getClass().getDeclaredFields()) {
            if (f.isAnnotationPresent(BindView.class)) {
                f.setAccessible(true);
                assertNotNull(target.getClass().getSimpleName() + "." + f.getName(), f.get(target));
            }
        }
    }

    @Test
    public void activitiesOpenAndBind() throws Exception {
        // Each activity gets a fresh Robolectric controller, and setup takes it through create,
        // start and resume before its fields are read.
        for (Class<? extends Activity> c : new Class[]{AboutActivity.class, QRCodeScanActivity.class, RegisterActivity.class}) {
            assertBound(Robolectric.buildActivity(c).setup().get());
        }
    }

    @Test
    public void fragmentsAreHostedAndBind() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        for (Fragment f : new Fragment[]{new BookMarkFragment(), new BookStoreFragment(), new BookcaseFragment(),
                new MineFragment(), new PrivateBooksFragment(), new WebDavFragment()}) {
            // commitNow runs the replace at once, so the fragment's view and bindings exist before
            // assertBound runs; each replace removes the fragment added before it.
            host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, f).commitNow();
            assertBound(f);
        }
    }

    @Test
    public void menusBindTheirOwnLayouts() throws Exception {
        FragmentActivity context = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Each menu gets null as its second argument and must bind its layout from the constructor
        // alone.
        assertBound(new ReadSettingMenu(context, null));
        assertBound(new CustomizeComMenu(context, null));
        assertBound(new AutoPageMenu(context, null));
        assertBound(new CustomizeLayoutMenu(context, null));
        assertBound(new BrightnessEyeMenu(context, null));
    }
}
