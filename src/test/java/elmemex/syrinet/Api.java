package elmemex.syrinet;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import newsapi.NewsApiStub;

/**
 * Starts the news API stand-in once for the tests, and idles the main looper, where Retrofit
 * delivers its responses, until a condition holds or about five seconds have passed.
 */
class Api {
  static NewsApiStub stub;

  static void start() throws Exception {
    if (stub == null) {
      stub = NewsApiStub.start();
    }
  }

  static boolean idleUntil(BooleanSupplier done) throws InterruptedException {
    for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
      Thread.sleep(50);
      shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
    }
    return done.getAsBoolean();
  }
}
