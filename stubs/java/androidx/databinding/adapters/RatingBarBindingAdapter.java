// Stand-in for the data-binding adapters (androidx.databinding:databinding-adapters is not served
// here). Only the members that the app's binding classes call.
package androidx.databinding.adapters;

import android.widget.RatingBar;

public class RatingBarBindingAdapter {
    public static void setRating(RatingBar view, float rating) {
        if (view.getRating() != rating) {
            view.setRating(rating);
        }
    }
}
