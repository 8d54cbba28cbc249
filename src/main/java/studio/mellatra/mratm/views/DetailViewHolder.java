/*
 * Looks up the map page's detail panel views once, in the constructor, and hands them out through
 * getters, so callers need not repeat findViewById. An id that is absent under the given view
 * leaves its getter returning null.
 */
package studio.mellatra.mratm.views;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import studio.mellatra.mratm.R;

/**
 * Holds the views of the map page's detail panel.
 */
public class DetailViewHolder {

    private Button mDirectionButton;
    private ImageView mLogoImageView;
    private TextView mTitleTextView;
    private TextView mDistanceTextView;
    private TextView mDescriptionTextView;

    public DetailViewHolder(View view) {
        // Every lookup runs against the view passed in, so that view must be the inflated panel or
        // one of its ancestors.
        mDirectionButton = view.findViewById(R.id.button_direction);
        mLogoImageView = view.findViewById(R.id.image_view_logo);
        mTitleTextView = view.findViewById(R.id.text_view_name);
        mDistanceTextView = view.findViewById(R.id.text_view_distance);
        mDescriptionTextView = view.findViewById(R.id.text_view_description);
    }

    public Button getDirectionButton() {
        return mDirectionButton;
    }

    public ImageView getLogoImageView() {
        return mLogoImageView;
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public TextView getDistanceTextView() {
        return mDistanceTextView;
    }

    public TextView getDescriptionTextView() {
        return mDescriptionTextView;
    }
}
