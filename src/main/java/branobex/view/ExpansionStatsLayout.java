/*
 * Statistics page for one expansion. It inflates its layout, shows the set's name, header image
 * and page number, and fills the value, the completion cost and two breakdown containers from a
 * Statistics object. setExpansion must be called before setStatistics, which checks for it. The
 * page label reads position and total from StatsLayout at the moment setExpansion runs, so those
 * need to be set earlier.
 */
package branobex.view;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import at.renrovia.branobex.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.common.base.Preconditions;

import branobex.utils.DeckUtils;
import branobex.utils.Statistics;

public class ExpansionStatsLayout extends StatsLayout {

	@BindView(R.id.stats_expansion_title_image)
	ImageView titleImage;
	@BindView(R.id.stats_expansion_title)
	TextView title;
	@BindView(R.id.stats_expansion_page)
	TextView page;
	@BindView(R.id.stats_expansion_frames)
	LinearLayout framesLayout;
	@BindView(R.id.stats_expansion_value)
	TextView value;
	@BindView(R.id.stats_expansion_completion)
	TextView completion;
	@BindView(R.id.stats_expansion_containers)
	LinearLayout containerLayout;
	@BindView(R.id.stats_expansion_container_1)
	LinearLayout container1;
	@BindView(R.id.stats_expansion_container_2)
	LinearLayout container2;

	private String expansion;

	public ExpansionStatsLayout(Context context) {
		this(context, null);
	}

	public ExpansionStatsLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * Binding to the inflated content fills the annotated fields before adjustTableLayout uses the
	 * two row containers.
	 */
	private void init() {
		ButterKnife.bind(this, inflate(getContext(), R.layout.view_expansion_stats, this));
		adjustTableLayout(framesLayout);
		adjustTableLayout(containerLayout);
	}

	public void setExpansion(String expansion) {
		this.expansion = expansion;
		title.setText(DeckUtils.getSetName(getContext(), expansion));
		loadTitleImage(titleImage, DeckUtils.getSetHeader(expansion));
		// Passes position + 1 and total, so position 0 with total 5 gives the arguments 1 and 5.
		page.setText(getContext().getString(R.string.stats_page, position + 1, total));
	}

	public void setStatistics(Statistics stats) {
		// Throws IllegalStateException when setExpansion has not run yet.
		Preconditions.checkState(expansion != null, "You have to set the expansion first");
		int value = stats.getCollectionValue(expansion);
		// The formatted string is parsed as HTML, so markup in the resource shows as styling
		// around the number.
		this.value.setText(Html.fromHtml(context.getString(R.string.stats_expansion_value, value)));
		int completion = stats.getCompletionCost(expansion);
		this.completion.setText(Html.fromHtml(
				context.getString(R.string.stats_expansion_completion, completion)));
		// Clearing first makes a repeated call replace both sections instead of adding a second
		// copy.
		container1.removeAllViews();
		container2.removeAllViews();
		createTypesSection(container1, stats, expansion);
		createRaritiesSection(container2, stats, expansion, false);
	}
}
