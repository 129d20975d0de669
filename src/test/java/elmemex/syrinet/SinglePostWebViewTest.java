/*
 * Opens SinglePostWebView with a postId extra. A known post must hide the progress bar and load
 * its page address in the WebView, while an unknown id leaves the bar shown. The logo text, the
 * logo image, up navigation and back must each start MainActivity with FLAG_ACTIVITY_CLEAR_TOP.
 */
package elmemex.syrinet;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SinglePostWebViewTest {

  @Before
  public void setUp() throws Exception {
    Api.start();
  }

  SinglePostWebView open(String postId) {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), SinglePostWebView.class).putExtra("postId", postId);
    // setup runs create, start and resume, so the post request is sent before the test checks
    // anything.
    return Robolectric.buildActivity(SinglePostWebView.class, intent).setup().get();
  }

  void assertLeadsToMain(SinglePostWebView post) {
    Intent intent = shadowOf(post).getNextStartedActivity();
    assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
    // Tests only this flag bit; other flags may be set as well.
    assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
  }

  @Test
  public void loadsThePostsUrlAndLeadsBackToMain() throws Exception {
    SinglePostWebView post = open("3");
    // The bar turns GONE only after the post has loaded.
    assertTrue(Api.idleUntil(() -> post.singlePostProgressBar.getVisibility() == View.GONE));
    WebView webView = (WebView) post.findViewById(R.id.test_web_view);
    assertEquals(View.VISIBLE, webView.getVisibility());
    assertEquals("http://api.newsportal.example/posts/3", shadowOf(webView).getLastLoadedUrl());

    post.findViewById(R.id.single_post_logo_text_view).performClick();
    assertLeadsToMain(post);
    shadowOf(getMainLooper()).idle();
    post.findViewById(R.id.single_post_logo_imageView).performClick();
    assertLeadsToMain(post);
    post.onSupportNavigateUp();
    assertLeadsToMain(post);
    post.onBackPressed();
    assertLeadsToMain(post);
  }

  @Test
  public void unknownPostKeepsTheProgressBar() throws Exception {
    SinglePostWebView post = open("99");
    // With id 99 the server has no post, so the full wait passes with the bar still shown.
    assertFalse(Api.idleUntil(() -> post.singlePostProgressBar.getVisibility() == View.GONE));
  }
}
