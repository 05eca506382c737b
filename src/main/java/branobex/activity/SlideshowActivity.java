/*
 * Shows a full-screen pager of card pages. The launching intent carries one card id, and the
 * activity looks that card up through CardManager. A state pager adapter lists that card followed
 * by its related cards, building one SlideshowFragment per page only when the pager asks for it. A
 * tap anywhere on the content, or the back key, closes the screen with a fade transition.
 */
package branobex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import at.renrovia.branobex.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.common.collect.Lists;

import branobex.dao.Card;
import branobex.fragment.SlideshowFragment;
import branobex.utils.CardManager;

import java.util.List;

import me.relex.circleindicator.CircleIndicator;

import timber.log.Timber;

public class SlideshowActivity extends AbstractBaseActivity {
    /**
     * Key under which createIntent stores the card id and onCreate reads it back; both sides must
     * use this same key.
     */
    private static final String EXTRA_CARD_ID = "cardId";

    @BindView(R.id.slideshow_pager)
    ViewPager viewPager;

    @BindView(R.id.slideshow_indicator)
    CircleIndicator indicator;

    public static Intent createIntent(Context context, String cardId) {
        Intent intent = new Intent(context, SlideshowActivity.class);

        intent.putExtra(EXTRA_CARD_ID, cardId);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_slideshow);
        ButterKnife.bind(this);
        setLoadingView(R.id.loading_view);

        String cardId = getIntent().getStringExtra(EXTRA_CARD_ID);
        // The card must be non-null here, because the adapter constructor calls getId and
        // getRelatedCards on it straight away.
        Card card = CardManager.getInstance(this).getCard(cardId);

        SlideshowFragmentAdapter adapter = new SlideshowFragmentAdapter(getSupportFragmentManager(), card);
        viewPager.setAdapter(adapter);
        // The indicator is attached after the adapter is set, so it sees the pager's pages.
        indicator.setViewPager(viewPager);

        configureStatusBar();
    }

    @Override
    protected void configureStatusBar() {
        // The status bar color and the system bar background flag exist only from Lollipop on, so
        // older devices keep the default bar. Translucency is cleared first so that the solid
        // color is what gets drawn.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.primary_darker));
        }
    }

    @OnClick(R.id.slideshow_content)
    public void onAnywhereClick() {
        finish();
        // overridePendingTransition must come right after finish to replace the default exit
        // animation with a cross-fade.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Same cross-fade as the tap path, so both ways out look alike.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    private class SlideshowFragmentAdapter extends FragmentStatePagerAdapter {
        private List<String> cardIds;

        public SlideshowFragmentAdapter(FragmentManager fm, Card showedCard) {
            super(fm);

            // Page 0 is always the shown card. For a card with related ids A and B, the list
            // becomes [card id, A, B], giving three pages.
            cardIds = Lists.newArrayList(showedCard.getId());
            cardIds.addAll(showedCard.getRelatedCards());
        }

        @Override
        public Fragment getItem(int position) {
            Timber.d("Position: %d - %s", position, cardIds.get(position));

            return SlideshowFragment.newInstance(cardIds.get(position));
        }

        @Override
        public int getCount() {
            return cardIds.size();
        }
    }
}
