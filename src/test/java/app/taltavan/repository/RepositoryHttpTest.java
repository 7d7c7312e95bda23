/*
 * Exercises the repositories over real HTTP against a MockWebServer. Each test queues canned
 * responses with answer and runs a suspend repository method to completion through call. It then
 * takes the recorded requests in arrival order with path or takeRequest to check the query or body
 * that was sent. setUp builds Retrofit over the mock server's root URL with the Gson converter, so
 * every repository built from api reaches the queued responses in FIFO order. Results are read
 * from ApiError: data for parsed bodies, message or code for failures.
 */
package app.taltavan.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import app.taltavan.data.model.DailyEarningModel;
import app.taltavan.data.model.KycApplyBody;
import app.taltavan.data.model.StreamerModel;
import app.taltavan.data.model.TicketsModel;
import app.taltavan.data.model.User;
import app.taltavan.data.model.WalletLogModel;
import app.taltavan.service.ApiService;
import app.taltavan.util.ApiError;
import app.taltavan.util.ApiErrorWithData;
import in.fono.R;
import java.util.Arrays;
import java.util.List;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import prefs.PreferenceStore;
import repository.HomeRepositoryImpl;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import statsperiod.StatsPeriod;
import statstype.StatsType;
import tickets.TicketsRepositoryImpl;

/** The repositories over a real HTTP exchange with a MockWebServer. */
@RunWith(RobolectricTestRunner.class)
public class RepositoryHttpTest {
  /**
   * Each test gets a new instance, started in setUp and shut down in tearDown, so queued responses
   * and recorded requests never carry over between tests.
   */
  private final MockWebServer server = new MockWebServer();
  private Context context;
  private ApiService api;
  private ApiRepository repo;

  @Before
  public void setUp() throws Exception {
    server.start();
    // The Robolectric application supplies the real resources and preferences, so the expected
    // error texts below are read from the same strings the repositories use.
    context = RuntimeEnvironment.getApplication();
    // HomeRepositoryImpl and TicketsRepositoryImpl are later built on this same api, so their
    // requests also reach this server.
    api = new Retrofit.Builder().baseUrl(server.url("/"))
        .addConverterFactory(GsonConverterFactory.create()).build().create(ApiService.class);
    repo = new ApiRepository(0, api, context);
  }

  @After
  public void tearDown() throws Exception {
    server.shutdown();
  }

  /**
   * Bridges Java to a suspend method. The lambda is given the continuation of the coroutine that
   * runBlocking starts and passes it as the method's last argument. runBlocking holds the test
   * thread until the result is ready, so the request has been answered before any assertion reads
   * the server.
   */
  private static ApiError<?> call(Function1<Continuation<? super ApiError<?>>, Object> f) throws Exception {
    return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> f.invoke(cont));
  }

  /**
   * MockWebServer hands out queued responses in the order requests arrive, so a test making two
   * calls queues two answers first.
   */
  private void answer(int code, String body) {
    server.enqueue(new MockResponse().setResponseCode(code).setBody(body));
  }

  /**
   * takeRequest blocks until a request is recorded and returns requests in arrival order; getPath
   * keeps the query string.
   */
  private String path() throws Exception {
    return server.takeRequest().getPath();
  }

  @Test
  public void walletEarningsPageSendsCursorAndPageSizeAndParsesTheList() throws Exception {
    answer(200, "[{\"date\":\"2024-03-01\"}]");
    ApiError<?> r = call(c -> repo.getDailyEarning(20, "2024-03-05", c));
    // The expected path puts the date string in date and 20 in limit.
    assertEquals("/getDailyEarning?date=2024-03-05&limit=20", path());
    assertEquals("2024-03-01", ((List<DailyEarningModel>) ((ApiErrorWithData<?>) r).data).get(0).getDate());
  }

  @Test
  public void walletLogEntriesCarryTheirAmountTypeAndDate() throws Exception {
    answer(200, "[{\"id\":5,\"amount\":-10,\"type\":\"GIFT\",\"date\":\"2024-03-01\"}]");
    WalletLogModel log = ((List<WalletLogModel>) call(c -> repo.fetchWalletLog(0, "WEEK", c)).data).get(0);
    assertEquals(Arrays.asList(-10L, "GIFT", "2024-03-01"), Arrays.asList(log.getAmount(), log.getType(), log.getDate()));
  }

  @Test
  public void blockedUsersPagePicksThePagedCallOnlyForWatch() throws Exception {
    answer(200, "[{\"id\":5}]");
    answer(200, "[]");
    // With true, the page 3 and a page size of 50 go into the query; with false, the unpaged path
    // is used and the page is not sent.
    ApiError<?> paged = call(c -> repo.fetchBlockedUsersPage(true, 3, c));
    call(c -> repo.fetchBlockedUsersPage(false, 3, c));
    assertEquals("/getBlockedUserV1?page=3&limit=50", path());
    assertEquals("/getBlockedUser", path());
    assertEquals(5L, ((List<User>) paged.data).get(0).getId());
  }

  @Test
  public void metadataAsksByRoleAndAccountAndStoresThePlan() throws Exception {
    // Both values are set before the call because the request is built from them: AGENT goes out
    // lower-cased as role=agent, and 42 as userId.
    PreferenceStore.INSTANCE.put(context, "ACCOUNT_ID", "42");
    PreferenceStore.INSTANCE.put(context, "USER_ROLE", "AGENT");
    answer(200, "{\"user\":{\"vip\":true},\"vipPlan\":\"GOLD\",\"rupeeToBean\":2.5}");
    assertTrue(call(c -> repo.fetchMetadata(c)) instanceof ApiErrorWithData);
    assertEquals("/getUserDetails?role=agent&userId=42", path());
    // A successful parse writes the user's vip flag, the plan and the rupeeToBean rate into
    // preferences. A zero tolerance works for 2.5 because it is exact as a float.
    assertTrue(PreferenceStore.INSTANCE.get(context).getBoolean("IS_VIP", false));
    assertEquals("GOLD", PreferenceStore.INSTANCE.getString(context, "VIP_PLAN"));
    assertEquals(2.5f, PreferenceStore.INSTANCE.get(context).getFloat("RUPEE_TO_BEAN", 0f), 0f);
  }

  @Test
  public void kycIsPostedAsJsonAndFollowAndUnblockSucceed() throws Exception {
    answer(200, "{}");
    answer(200, "{}");
    answer(200, "{}");
    KycApplyBody body = new KycApplyBody("Asha", "ID1", null, "a@b.c", "99", 7L, null, null, null, null, null);
    assertTrue(call(c -> repo.applyKyc(body, c)) instanceof ApiErrorWithData);
    assertTrue(call(c -> repo.followStreamer(7L, c)) instanceof ApiErrorWithData);
    assertTrue(call(c -> repo.unblockStreamer(7L, c)) instanceof ApiErrorWithData);
    // Requests are taken only after all three calls, so the KYC POST is first, then follow, then
    // unblock.
    RecordedRequest kyc = server.takeRequest();
    assertEquals("POST", kyc.getMethod());
    assertTrue(kyc.getBody().readUtf8().contains("\"name\":\"Asha\""));
    assertEquals("/followStreamer?streamerId=7", path());
    assertEquals("/unblockStreamer?streamerId=7", path());
  }

  @Test
  public void popularStreamersPickTheLivestreamLastWeekList() throws Exception {
    answer(200, "[{\"id\":9}]");
    HomeRepositoryImpl home = new HomeRepositoryImpl(api, context);
    // true, LAST_WEEK and LIVESTREAM together select the path; the first page goes out with offset
    // 0 and limit 30.
    ApiError<?> r = call(c -> home.getPopularStreamers(true, StatsPeriod.LAST_WEEK, StatsType.LIVESTREAM, c));
    assertEquals("/getLastWeekPopularLivestreamStreamerForStreamerList?offset=0&limit=30", path());
    assertEquals(9L, ((List<StreamerModel>) r.data).get(0).getId());
  }

  @Test
  public void ticketsListAndTheServerReason() throws Exception {
    answer(200, "[]");
    answer(404, "{\"reason\":\"No such ticket\"}");
    TicketsRepositoryImpl tickets = new TicketsRepositoryImpl(api, context);
    assertTrue(call(c -> tickets.getMyTickets(1, 10, c)) instanceof ApiErrorWithData);
    // For the 404 the message is the reason from the body, not a generic string.
    assertEquals("No such ticket", call(c -> tickets.deleteTicket(3L, c)).message);
    assertEquals("/getMyTickets?status=1&limit=10", path());
    answer(200, "{}");
    call(c -> tickets.raiseTicket(new TicketsModel(2, "No sound"), c));
    // Takes the deleteTicket request, which is still ahead of the raiseTicket request in the
    // recorded queue.
    path();
    // The body carries only topicId and text, in that order.
    assertEquals("{\"topicId\":2,\"text\":\"No sound\"}", server.takeRequest().getBody().readUtf8());
  }

  @Test
  public void eachErrorPathGivesItsMessage() throws Exception {
    // A 503 gives the error_500 text, a 401 gives error_unknown, and a dropped connection gives
    // check_internet_connection.
    answer(503, "");
    assertEquals(context.getString(R.string.error_500), call(c -> repo.getWalletBalance(c)).message);
    answer(401, "");
    assertEquals(context.getString(R.string.error_unknown), call(c -> repo.getWalletBalance(c)).message);
    // The connection closes before any response, so the call fails with an I/O error rather than
    // an HTTP status.
    server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START));
    assertEquals(context.getString(R.string.check_internet_connection), call(c -> repo.getWalletBalance(c)).message);
    answer(500, "");
    // HomeRepositoryImpl reports a 500 as error_http, unlike ApiRepository's error_500 for a 503.
    ApiError<?> quiz = call(c -> new HomeRepositoryImpl(api, context).getImageQuizList(c));
    assertEquals(context.getString(R.string.error_http), quiz.message);
    answer(400, "{\"reason\":\"Agency pending\",\"code\":\"100\"}");
    // The code arrives as the JSON string "100" and comes back as the int 100.
    assertEquals(100, call(c -> repo.fetchContract(c)).code);

    ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    // With no active network, the repository answers not_connected without sending anything; the
    // unchanged request count shows that nothing reached the server.
    shadowOf(cm).setActiveNetworkInfo(null);
    int before = server.getRequestCount();
    assertEquals(context.getString(R.string.not_connected), call(c -> repo.getWalletBalance(c)).message);
    assertEquals(before, server.getRequestCount());
  }
}
