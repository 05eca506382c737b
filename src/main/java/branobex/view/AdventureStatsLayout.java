/*
 * Shows the card statistics of one adventure as one page of a paged stats view. setAdventure must
 * come before setStatistics: it fills the title, header image and page label, and setStatistics
 * then rebuilds two sections for that adventure. Inflation helpers, the section builders and the
 * position and total values come from StatsLayout.
 */
package branobex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import at.renrovia.branobex.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.common.base.Preconditions;

import branobex.utils.DeckUtils;
import branobex.utils.Statistics;

public class AdventureStatsLayout extends StatsLayout {

    @BindView (R.id.stats_adventure_title_image) ImageView titleImage;
    @BindView (R.id.stats_adventure_title) TextView title;
    @BindView (R.id.stats_adventure_page) TextView page;

    @BindView (R.id.stats_adventure_containers) LinearLayout containerLayout;
    @BindView (R.id.stats_adventure_container_1) LinearLayout container1;
    @BindView (R.id.stats_adventure_container_2) LinearLayout container2;

    private String adventure;

    public AdventureStatsLayout(Context context) {
        this(context, null);
    }

    public AdventureStatsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        View view = inflate(getContext(), R.layout.view_adventure_stats, this);
        ButterKnife.bind(this, view);
        // Must run after binding, because containerLayout stays null until ButterKnife.bind has
        // set it.
        adjustTableLayout(containerLayout);
    }

    public void setAdventure(String adventure) {
        this.adventure = adventure;
        title.setText(DeckUtils.getSetName(getContext(), adventure));
        loadTitleImage(titleImage, DeckUtils.getSetHeader(adventure));
        // position is zero-based here: position 0 of total 5 passes 1 and 5 to the page string.
        page.setText(getContext().getString(R.string.stats_page, position + 1, total));
    }

    public void setStatistics(Statistics statistics) {
        Preconditions.checkState(adventure != null, "You have to set the adventure first");

        // Both containers are emptied first, so repeated calls replace the sections instead of
        // appending to them.
        container1.removeAllViews();
        container2.removeAllViews();

        createTypesSection(container1, statistics, adventure);
        createRaritiesSection(container2, statistics, adventure, false);
    }

}
