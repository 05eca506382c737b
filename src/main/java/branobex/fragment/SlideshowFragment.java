/*
 * Each page is built from a card id kept in its arguments. Once the views are bound, the card is
 * looked up through CardManager, its artist is shown as text, and a GalleryImageWorker loads its
 * image into the ImageView. Taps on the page are passed on to SlideshowActivity.
 */
package branobex.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import at.renrovia.branobex.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import branobex.activity.SlideshowActivity;
import branobex.dao.Card;
import branobex.utils.CardManager;
import branobex.utils.GalleryImageWorker;

/**
 * One page of the slideshow: the full art of a card and its artist.
 */
public class SlideshowFragment extends Fragment {
    private static final String ARG_CARD_ID = "cardId";

    @BindView(R.id.slideshow_image)
    ImageView image;

    @BindView(R.id.slideshow_artist)
    TextView artist;

    private Unbinder unbinder;

    /**
     * The id is stored in the arguments so the fragment manager can rebuild the page from them.
     */
    public static SlideshowFragment newInstance(String cardId) {
        SlideshowFragment fragment = new SlideshowFragment();
        Bundle arguments = new Bundle();
        arguments.putString(ARG_CARD_ID, cardId);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_slideshow, container, false);
        // The bound fields stay valid until onDestroyView unbinds them.
        unbinder = ButterKnife.bind(this, view);
        // The pager takes every touch, so a tap on the page is handed to the activity's handler;
        // a swipe is still the pager's.
        view.setOnClickListener(v -> ((SlideshowActivity) requireActivity()).onAnywhereClick());
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The id must name a known card. If getCard returns null, the next line throws.
        Card card = CardManager.getInstance(getContext()).getCard(getArguments().getString(ARG_CARD_ID));

        artist.setText(card.getArtist());
        // Each page makes its own worker and gives it the activity's fragment manager.
        new GalleryImageWorker(getContext(), getActivity().getSupportFragmentManager()).loadImage(card, image);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views so the fragment holds none of them once its view is gone.
        unbinder.unbind();
    }
}
