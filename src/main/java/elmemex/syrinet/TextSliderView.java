/*
 * Builds each slide's view from slider_item and sets the slide's description as its text. Loading
 * the image and handling taps are left to BaseSliderView through bindEventAndShow.
 */
package elmemex.syrinet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;

/**
 * A slide of the home slider: the post's picture with its title over the bottom.
 */
public class TextSliderView extends BaseSliderView {

    public TextSliderView(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        // Inflated without a parent, so no layout params come from a root; the slider sizes the
        // view itself.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.slider_item, null);
        ImageView target = v.findViewById(R.id.slider_image);
        TextView description = v.findViewById(R.id.description_layout);
        description.setText(getDescription());
        bindEventAndShow(v, target);
        return v;
    }
}
