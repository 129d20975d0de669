/*
 * Drives MainActivity under Robolectric against the NewsApiStub server that Api.start launches. It
 * checks home, the left menu, category news, search, suggested posts and dpToPx. Replies arrive
 * through the main looper, so each check waits with Api.idleUntil instead of reading views at
 * once. Helpers find the shown fragment, wait for lists to fill, scroll a list until a position is
 * laid out, watch an adapter for inserts, and click a view to read the postId of the activity it
 * starts. Each test builds a fresh activity, but the server is started only once for the run.
 */
package elmemex.syrinet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.daimajia.slider.library.SliderLayout;
import com.google.gson.Gson;

import elmemex.syrinet.customlists.SuggestedPostsAdapter;
import elmemex.syrinet.fragments.HomeFragment;
import elmemex.syrinet.model.Related;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import newsapi.NewsApiStub;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
  MainActivity activity;

  @Before
  public void setUp() throws Exception {
    // The server must be up before the activity is set up, because onCreate enqueues the menu
    // request at once.
    Api.start();
    activity = Robolectric.setupActivity(MainActivity.class);
  }

  Object shown() {
    // Null until the first fragment commit has been carried out.
    return activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
  }

  RecyclerView list(int id) throws Exception {
    RecyclerView list = (RecyclerView) activity.findViewById(id);
    // Fails the test if the list still has no child after Api.idleUntil's roughly five seconds.
    assertTrue(Api.idleUntil(() -> list.getChildCount() > 0));
    return list;
  }

  static String title(View card) {
    return ((TextView) card.findViewById(R.id.articles_card_title_text_view)).getText().toString();
  }

  /** Scrolls the list down until the card at position is laid out; returns its title. */
  static String scrollTo(RecyclerView list, int position) throws Exception {
    // Each try scrolls 100 px only while the holder is missing, then checks again. Api.idleUntil
    // stops after 100 tries, so a card farther than about 10000 px down fails the assertion.
    assertTrue(Api.idleUntil(() -> {
      if (list.findViewHolderForAdapterPosition(position) == null) {
        list.scrollBy(0, 100);
      }
      return list.findViewHolderForAdapterPosition(position) != null;
    }));
    return title(list.findViewHolderForAdapterPosition(position).itemView);
  }

  /** Set once the adapter that the list shows is told of new items. */
  static boolean[] watchInserts(RecyclerView list) {
    // A one-element array, so the anonymous observer can set a value the caller can still read.
    boolean[] told = {false};
    list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
      @Override
      public void onChanged() {
        // A full change counts too, since a notifyDataSetChanged call reports onChanged rather
        // than a ranged insert.
        told[0] = true;
      }

      @Override
      public void onItemRangeInserted(int positionStart, int itemCount) {
        told[0] = true;
      }
    });
    return told;
  }

  String postOpenedBy(View view) {
    // The click starts the activity at once. getNextStartedActivity takes that Intent off the
    // queue, so each call reads only the start this click caused.
    view.performClick();
    Intent intent = shadowOf(activity).getNextStartedActivity();
    assertEquals(SinglePostWebView.class.getName(), intent.getComponent().getClassName());
    return intent.getStringExtra("postId");
  }

  NewsFragment openCategory(int position) throws Exception {
    ListView menu = (ListView) activity.findViewById(R.id.main_left_menu);
    // Waits for the three categories the server sends before clicking.
    assertTrue(Api.idleUntil(() -> menu.getCount() == 3));
    // A null view is enough, because performItemClick hands the position straight to the item
    // click listener.
    menu.performItemClick(null, position, position);
    assertTrue(Api.idleUntil(() -> shown() instanceof NewsFragment));
    return (NewsFragment) shown();
  }

  @Test
  public void startShowsHome() {
    assertTrue(shown() instanceof HomeFragment);
  }

  @Test
  public void sliderShowsFeaturedPostsCyclesAndOpensOne() throws Exception {
    SliderLayout slider = (SliderLayout) activity.findViewById(R.id.home_slider);
    assertTrue(Api.idleUntil(() -> slider.getCurrentSlider() != null));
    List<String> titles = new ArrayList<>();
    for (int i = 0; i < 3; i++) {
      // Jumps without animation, so the description read next belongs to slide i.
      slider.setCurrentPosition(i, false);
      titles.add(slider.getCurrentSlider().getDescription());
    }
    assertEquals(Arrays.asList("The case for more parks", "Young swimmer sets a record",
        "Rain delays the grape harvest"), titles);
    // The slider cycles by itself, and a tap opens the post shown.
    int first = slider.getCurrentPosition();
    // Passes only if the slider moves on by itself within the wait.
    assertTrue(Api.idleUntil(() -> slider.getCurrentPosition() != first));
    // Maps a slide position to its post id; for example, slide 1 opens post "13".
    String[] ids = {"11", "13", "15"};
    assertEquals(ids[slider.getCurrentPosition()], postOpenedBy(slider.getCurrentSlider().getView()));
  }

  @Test
  public void editorialsShowCategoryTwoInARow() throws Exception {
    RecyclerView row = list(R.id.editorials_recycle_view);
    assertEquals(LinearLayoutManager.HORIZONTAL, ((LinearLayoutManager) row.getLayoutManager()).getOrientation());
    assertEquals(3, row.getAdapter().getItemCount());
    assertEquals("Why local news matters", title(row.getChildAt(0)));
  }

  @Test
  public void homeGridShowsNextPagesOnScrollAndCardsOpenPosts() throws Exception {
    RecyclerView grid = list(R.id.articles_recycle_view);
    assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
    assertEquals("Rain returns to the coast", title(grid.getChildAt(0)));
    assertEquals("1", postOpenedBy(grid.getChildAt(0).findViewById(R.id.articles_card_image_view)));
    // Registered after the first page is shown, so told is set only by pages loaded later.
    boolean[] told = watchInserts(grid);
    // Position 4 is reached within the first page. Position 14 needs further pages to load while
    // scrolling.
    assertEquals("Home side wins the derby", scrollTo(grid, 4));
    assertEquals("Rain delays the grape harvest", scrollTo(grid, 14));
    assertTrue(told[0]);
    // A view made again over the kept list, as after going back, shows each post once.
    Fragment home = (Fragment) shown();
    // Detaching and attaching rebuild the fragment's view while keeping the fragment itself.
    activity.getSupportFragmentManager().beginTransaction().detach(home).commitNow();
    activity.getSupportFragmentManager().beginTransaction().attach(home).commitNow();
    RecyclerView again = (RecyclerView) home.getView().findViewById(R.id.articles_recycle_view);
    RecyclerView.Adapter<?> kept = again.getAdapter();
    // Waits until the rebuilt view gets its own adapter. After that, HashSet.add returns false on
    // any title seen twice.
    assertTrue(Api.idleUntil(() -> again.getAdapter() != kept));
    HashSet<String> titles = new HashSet<>();
    for (int i = 0; i < again.getAdapter().getItemCount(); i++) {
      assertTrue(titles.add(scrollTo(again, i)));
    }
  }

  @Test
  public void logoShowsHomeAgain() throws Exception {
    openCategory(0);
    activity.findViewById(R.id.main_logo_text_view).performClick();
    assertTrue(Api.idleUntil(() -> shown() instanceof HomeFragment));
    openCategory(0);
    activity.findViewById(R.id.main_logo_imageView).performClick();
    assertTrue(Api.idleUntil(() -> shown() instanceof HomeFragment));
  }

  @Test
  public void menuOpensCategoryNewsThatPagesAndRefreshes() throws Exception {
    ListView menu = (ListView) activity.findViewById(R.id.main_left_menu);
    openCategory(0);
    // Menu rows keep the server's order; the third row is Sports.
    assertEquals("Sports", menu.getAdapter().getItem(2));
    RecyclerView news = list(R.id.news_articles_recycle_view);
    assertEquals(2, ((GridLayoutManager) news.getLayoutManager()).getSpanCount());
    boolean[] told = watchInserts(news);
    // Category 1 has nine posts on three pages; the last is post 15.
    assertEquals("Rain delays the grape harvest", scrollTo(news, 8));
    // Nine items in total shows that paging stopped after the last page and added none twice.
    assertEquals(9, news.getAdapter().getItemCount());
    assertTrue(told[0]);

    SwipeRefreshLayout refresh = (SwipeRefreshLayout) activity.findViewById(R.id.news_swipe_to_refresh_layout);
    // The listener is read from SwipeRefreshLayout's private field, so onRefresh can be called
    // without a swipe gesture.
    SwipeRefreshLayout.OnRefreshListener listener = ReflectionHelpers.getField(refresh, "mListener");
    // A refresh that fails, here with the API's port closed, keeps the list shown.
    String port = System.getProperty("http.proxyPort");
    Api.stub.stop();
    System.setProperty("http.proxyHost", "127.0.0.1");
    System.setProperty("http.proxyPort", port);
    listener.onRefresh();
    // After the failed refresh, the list must still have an adapter.
    assertTrue(Api.idleUntil(() -> news.getAdapter() != null));
    // Stored in Api.stub so later tests and Api.start use the restarted server.
    Api.stub = NewsApiStub.start();
    listener.onRefresh();
    assertTrue(Api.idleUntil(() -> news.getAdapter() != null && news.getChildCount() > 0));
    HashSet<String> titles = new HashSet<>();
    // Nine distinct titles and a count of nine show that the refresh replaced the list rather than
    // appending to it.
    for (int i = 0; i < 9; i++) {
      assertTrue(titles.add(scrollTo(news, i)));
    }
    assertEquals(9, news.getAdapter().getItemCount());
  }

  @Test
  public void searchShowsFoundPostsAndSendsNoEmptyKeyword() throws Exception {
    // The keyword dialog's custom view holds the EditText as its first child.
    activity.findViewById(R.id.main_search_image_view).performClick();
    Dialog ask = ShadowDialog.getLatestDialog();
    ((EditText) ((ViewGroup) ask.findViewById(android.support.v7.appcompat.R.id.custom)).getChildAt(0)).setText("HARVEST");
    ((AlertDialog) ask).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    // Waits for the results dialog to replace the keyword dialog as the latest one.
    assertTrue(Api.idleUntil(() -> ShadowDialog.getLatestDialog() != ask));
    RecyclerView found = (RecyclerView) ((ViewGroup) ShadowDialog.getLatestDialog()
        .findViewById(android.support.v7.appcompat.R.id.custom)).getChildAt(0);
    // The server finds two posts for the upper-case keyword; the second is post 15.
    assertTrue(Api.idleUntil(() -> found.getChildCount() == 2));
    assertEquals("Rain delays the grape harvest", title(found.getChildAt(1)));
    assertEquals("15", postOpenedBy(found.getChildAt(1).findViewById(R.id.articles_card_image_view)));

    // Calling search directly skips the dialog.
    activity.search("");
    assertEquals(activity.getString(R.string.empty_keyword), ShadowToast.getTextOfLatestToast());
    Dialog last = ShadowDialog.getLatestDialog();
    // Api.idleUntil runs its full wait here, and no new dialog may appear.
    assertFalse(Api.idleUntil(() -> ShadowDialog.getLatestDialog() != last));
  }

  @Test
  public void suggestedPostsShowAddAndOpenRelatedPosts() throws Exception {
    Gson gson = new Gson();
    List<Related> related = new ArrayList<>();
    // Gson reads these unquoted names and single-quoted strings.
    related.add(gson.fromJson("{id:'3',titleAl:'First',pictures:['http://api.newsportal.example/pictures/3.png']}", Related.class));
    SuggestedPostsAdapter adapter = new SuggestedPostsAdapter(activity, related);
    RecyclerView list = new RecyclerView(activity);
    list.setLayoutManager(new LinearLayoutManager(activity));
    list.setAdapter(adapter);
    activity.setContentView(list);
    // Added after the adapter is attached, so the list must show the new row without being set up
    // again.
    adapter.addNewItem(gson.fromJson("{id:'7',titleAl:'Second',pictures:['x']}", Related.class));
    assertTrue(Api.idleUntil(() -> list.getChildCount() == 2));
    assertEquals("Second", title(list.getChildAt(1)));
    assertEquals("7", postOpenedBy(list.getChildAt(1).findViewById(R.id.articles_card_image_view)));
  }

  @Test
  @Config(qualifiers = "hdpi")
  public void dpToPxRoundsForTheDensity() throws Exception {
    NewsFragment news = openCategory(1);
    // hdpi scales by 1.5: 5 dp is 7.5 px, which rounds to 8, and 10 dp gives exactly 15.
    assertEquals(8, news.dpToPx(5));
    activity.mainLogoAction();
    assertTrue(Api.idleUntil(() -> shown() instanceof HomeFragment));
    assertEquals(15, ((HomeFragment) shown()).dpToPx(10));
  }
}
