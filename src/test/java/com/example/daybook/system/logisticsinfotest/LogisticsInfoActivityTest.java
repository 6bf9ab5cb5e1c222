/*
 * Checks the parcel tracking screen: the activity starts and fetches traces, and each test waits
 * until the info block is visible before it reads the state, the code label and the trace list.
 * One test uses the shipment the activity shows with no extras, then passes an unknown number's
 * answer straight to the activity's handler; the other names the shipment in the intent.
 */
package com.example.daybook.system.logisticsinfotest;

import static com.example.daybook.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** Parcel tracking through KdniaoTrackQueryAPI against the stand-in Kdniao API. */
@RunWith(RobolectricTestRunner.class)
public class LogisticsInfoActivityTest {

    /**
     * Runs once before the class's tests, so the requests the activity sends when it starts get an
     * answer.
     */
    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    @Test
    public void knownCodeShowsStateAndStepsUnknownCodeShowsNoTraces() throws Exception {
        // With no intent extras, the shipment the activity uses by default is the one whose six
        // traces are expected below.
        LogisticsInfoActivity a = Robolectric.buildActivity(LogisticsInfoActivity.class).setup().get();
        waitUntil("traces", () -> a.llinfo.getVisibility() == View.VISIBLE);
        assertEquals("已签收", a.tvState.getText().toString());
        assertEquals("申通快递:773080227821435", a.tvLogistCode.getText().toString());
        assertEquals(6, a.lvLogist.getAdapter().getCount());
        // newest first, with the 【 】 brackets taken out
        MessContent.TracesBean newest = (MessContent.TracesBean) a.lvLogist.getAdapter().getItem(0);
        assertEquals("上海市已签收，签收人：本人", newest.getAcceptStation());
        assertEquals("2021-01-19 15:42:18", newest.getAcceptTime());
        assertEquals(View.GONE, a.llLogist.getVisibility());

        // a code the tracking API doesn't know: its answer shown the way the screen shows any answer
        Message message = new Message();
        message.what = 1;
        Bundle data = new Bundle();
        data.putString("value", new KdniaoTrackQueryAPI().getOrderTracesByJson("STO", "000000000000"));
        message.setData(data);
        a.handler.handleMessage(message);
        assertEquals("暂无物流信息", a.tvState.getText().toString());
        assertEquals(View.GONE, a.lvLogist.getVisibility());
        assertEquals(View.VISIBLE, a.llLogist.getVisibility());
    }

    @Test
    public void theShipmentInTheIntentIsTheOneShown() {
        // The "id" and "kuaidi" extras choose the shipment; the code label shows the courier name,
        // then this id.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LogisticsInfoActivity.class)
                .putExtra("id", "YT9163528407716").putExtra("kuaidi", "YTO");
        LogisticsInfoActivity a = Robolectric.buildActivity(LogisticsInfoActivity.class, intent).setup().get();
        waitUntil("traces", () -> a.llinfo.getVisibility() == View.VISIBLE);
        assertEquals("在途中", a.tvState.getText().toString());
        assertEquals("圆通快递:YT9163528407716", a.tvLogistCode.getText().toString());
        assertEquals(2, a.lvLogist.getAdapter().getCount());
    }
}
