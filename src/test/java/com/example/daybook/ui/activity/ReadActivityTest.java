/*
 * Opens the reader on a fixed bibi book and drives it by taps: the chapter text and page tip, the
 * first and last chapter limits, the chapter list and its sort toggle, opening the chapter in a
 * browser, and the settings, auto page and brightness menus. Each tap is followed by idling the
 * main looper, so posted work runs before the next check. Text checks also wait until the loading
 * bar is hidden.
 */
package com.example.daybook.ui.activity;

import static com.example.daybook.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.example.daybook.R;
import com.example.daybook.greendao.entity.Book;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ReadActivityTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    /** The Bibi book 山海行记 as the Bibi search gives it. */
    private static ReadActivity open() {
        Book book = new Book();
        book.setName("山海行记");
        book.setAuthor("青石");
        // Only these four fields are set; the chapter list is fetched from this URL through the
        // bibi source.
        book.setChapterUrl("http://www.bibiwxx.com/book/1024/");
        book.setSource("bibi");
        Intent intent = new Intent().putExtra("book", book);
        return Robolectric.buildActivity(ReadActivity.class, intent).setup().get();
    }

    private static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitForText(ReadActivity activity, String text) {
        // Both conditions must hold, so the wait returns only once the text is in and the loading
        // bar is hidden.
        waitUntil(text, () -> activity.pageView.getText().toString().contains(text)
                && activity.pbLoading.getVisibility() == View.GONE);
    }

    @Test
    public void readsChaptersThroughTheSourceAndMovesBetweenThem() {
        ReadActivity activity = open();
        // chapter 1 with its continuation page
        waitForText(activity, "走到山腰时");
        assertTrue(activity.pageView.getText().toString().contains("清晨的雾还没有散"));
        assertEquals("第一章 残图", activity.chapterTitle.getText().toString());
        assertEquals("1/3", activity.readTvPageTip.getText().toString());

        click(activity.readTvPreChapter);
        // On the first chapter, the previous button only shows a toast and the reader stays where
        // it is.
        assertEquals("已经是第一章了", ShadowToast.getTextOfLatestToast());

        click(activity.readTvNextChapter);
        waitForText(activity, "村口的老槐树下");
        assertEquals("第二章 出村", activity.chapterTitle.getText().toString());
        click(activity.readTvPreChapter);
        waitForText(activity, "清晨的雾还没有散");

        // After moving back, the current chapter is chapter 1, so tapping the chapter view starts
        // an ACTION_VIEW intent for chapter 1's page.
        click(activity.chapterView);
        Intent browse = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browse.getAction());
        assertEquals("http://www.bibiwxx.com/book/1024/1.html", browse.getDataString());
    }

    @Test
    public void catalogueListsTheChaptersAndATapOpensOne() {
        ReadActivity activity = open();
        waitForText(activity, "走到山腰时");

        click(activity.readTvCategory);
        ListView list = activity.findViewById(R.id.lv_chapter_list);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("第一章 残图", list.getAdapter().getItem(0));
        // reversed, the first row is the last chapter
        click(activity.findViewById(R.id.change_sort));
        assertEquals("第三章 渡口", list.getAdapter().getItem(0));
        // Clicking row 0 of the reversed list opens the third chapter. The chapter list view is
        // then gone from the layout, which the null findViewById result checks.
        list.performItemClick(null, 0, 0);
        waitForText(activity, "渡口只有一条旧船");
        assertEquals("第三章 渡口", activity.chapterTitle.getText().toString());
        assertEquals(null, activity.findViewById(R.id.lv_chapter_list));

        click(activity.readTvNextChapter);
        assertEquals("已经是最后一章了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settingAndBrightnessOpenTheirMenus() {
        ReadActivity activity = open();
        click(activity.readTvSetting);
        assertEquals(View.VISIBLE, activity.readSettingMenu.getVisibility());
        // Opening the auto page menu hides the settings menu. Each later menu replaces the one
        // before, and a second tap on the brightness button closes its menu.
        click(activity.readSettingMenu.tvAutoPage);
        assertEquals(View.VISIBLE, activity.autoPageMenu.getVisibility());
        assertEquals(View.GONE, activity.readSettingMenu.getVisibility());
        click(activity.readTvBrightnessEye);
        assertEquals(View.VISIBLE, activity.brightnessEyeMenu.getVisibility());
        assertEquals(View.GONE, activity.autoPageMenu.getVisibility());
        click(activity.readTvBrightnessEye);
        assertEquals(View.GONE, activity.brightnessEyeMenu.getVisibility());
    }
}
