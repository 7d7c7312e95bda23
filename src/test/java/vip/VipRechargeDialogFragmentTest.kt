/*
 * Shows VipRechargeDialogFragment over MyEarningActivity, with BaseUrl pointed at a MockWebServer
 * whose queued responses answer requests in arrival order: the balance first, then the plans. The
 * plans load over real HTTP off the main thread, so the test polls before checking the list, the
 * tab alphas and the closing. stop restores BaseUrl and shuts the server down after each test.
 */
package vip

import app.taltavan.BaseUrl
import android.os.Looper
import android.widget.TextView
import app.taltavan.ui.home.MyEarningActivity
import `in`.fono.R
import java.time.Duration
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The VIP sheet as its activity shows it, over a real HTTP exchange for the plans. */
@RunWith(RobolectricTestRunner::class)
class VipRechargeDialogFragmentTest {
    private val server = MockWebServer().apply { start() }

    @After
    fun stop() {
        BaseUrl.restore()
        server.shutdown()
    }

    @Test
    fun theSheetShowsTheServersPlansSwitchesTabsAndCloses() {
        server.enqueue(MockResponse().setBody("""{"beans":0}"""))
        server.enqueue(MockResponse().setBody("""[{"id":1,"price":199,"days":30},{"id":2,"price":499,"days":90}]"""))
        BaseUrl.use(server.url("/").toString())
        val activity = Robolectric.buildActivity(MyEarningActivity::class.java).setup().get()
        val sheet = VipRechargeDialogFragment()
        sheet.show(activity.supportFragmentManager, null)
        val looper = shadowOf(Looper.getMainLooper())
        looper.idle()
        // Polls up to 100 times, idling and sleeping 20 ms, until the plans list has items; after
        // that the remaining rounds do nothing.
        repeat(100) { if (sheet.binding!!.rv.adapter!!.itemCount == 0) { looper.idle(); Thread.sleep(20) } }
        val binding = sheet.binding!!
        // takeRequest returns requests in arrival order, so these two checks also fix the order of
        // the calls.
        assertEquals("/getUnconvertedBalance", server.takeRequest().path)
        assertEquals("/getVipTopUpPans", server.takeRequest().path)
        looper.idle()
        assertEquals(2, binding.rv.adapter!!.itemCount)
        assertEquals("₹199", binding.rv.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.price)!!.text)

        // The Care tab scrolls the slider to its page, which then lights up its tab alone.
        binding.careParent.performClick()
        // A second of looper time lets the slider's scroll finish before the alphas are read.
        looper.idleFor(Duration.ofSeconds(1))
        assertEquals(1f, binding.vipCareImage.alpha)
        assertEquals(0.2f, binding.vipRateImage.alpha)
        binding.rateParent.performClick()
        looper.idleFor(Duration.ofSeconds(1))
        assertEquals(1f, binding.vipRateText.alpha)
        assertEquals(0.2f, binding.vipCareText.alpha)
        // Every 3 s the slider moves on by itself: first to the Badge page.
        looper.idleFor(Duration.ofSeconds(2))
        assertEquals(1f, binding.vipBadgeImage.alpha)

        binding.close.performClick()
        // Idling runs the dismiss transaction, after which the sheet is no longer added.
        looper.idle()
        assertFalse(sheet.isAdded)
    }
}
