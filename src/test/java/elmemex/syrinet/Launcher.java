package elmemex.syrinet;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.daimajia.slider.library.SliderAdapter;
import com.daimajia.slider.library.SliderLayout;

import java.io.FileOutputStream;
import java.time.Duration;

import newsapi.NewsApiStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts the app as Android would, with Robolectric as the host and the news API stand-in behind
 * the API host; prints what the main screen shows and saves it to target/screen.png. Its name keeps
 * it out of the test run: start it with `mvn -q test -Dtest=Launcher`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launcher {

  @Test
  public void start() throws Exception {
    NewsApiStub stub = NewsApiStub.start();
    try {
      MainActivity activity = Robolectric.setupActivity(MainActivity.class);
      SliderLayout slider = (SliderLayout) activity.findViewById(R.id.home_slider);
      RecyclerView editorials = (RecyclerView) activity.findViewById(R.id.editorials_recycle_view);
      RecyclerView grid = (RecyclerView) activity.findViewById(R.id.articles_recycle_view);
      ListView menu = (ListView) activity.findViewById(R.id.main_left_menu);
      Api.idleUntil(() -> slider.getCurrentSlider() != null && editorials.getChildCount() > 0 && menu.getCount() > 0
          && grid.getChildCount() > 0 && ((ImageView) grid.getChildAt(0).findViewById(R.id.articles_card_image_view)).getDrawable() != null);

      SliderAdapter slides = ReflectionHelpers.callInstanceMethod(slider, "getRealAdapter");
      for (int i = 0; i < slides.getCount(); i++) {
        System.out.println("slide: " + slides.getSliderView(i).getDescription());
      }
      for (int i = 0; i < editorials.getChildCount(); i++) {
        System.out.println("editorial card: " + MainActivityTest.title(editorials.getChildAt(i)));
      }
      for (int i = 0; i < grid.getChildCount(); i++) {
        System.out.println("grid card: " + MainActivityTest.title(grid.getChildAt(i)));
      }
      for (int i = 0; i < menu.getCount(); i++) {
        System.out.println("left menu: " + menu.getItemAtPosition(i));
      }
      View screen = activity.getWindow().getDecorView();
      Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
      // A screen draws frames; drawing also runs the slider's scroll to the slide it shows.
      for (int frame = 0; frame < 3; frame++) {
        screen.draw(new Canvas(bitmap));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
      }
      try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
      }
      System.out.println("screenshot: target/screen.png");
    } finally {
      stub.stop();
    }
  }
}
