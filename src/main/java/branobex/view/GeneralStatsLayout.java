/*
 * Statistics page for one game mode, standard or any other value shown as wild. It shows a title,
 * a page number, a two-slice pie of playable cards, the collection value, the completion cost and
 * four breakdown sections. setGameMode must be called before setStatistics, which detects the -1
 * default. Each Statistics query first turns the stored mode into the form Statistics expects
 * through convertGameMode.
 */
package branobex.view;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;

import at.renrovia.branobex.R;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.common.base.Preconditions;

import branobex.BranoBexApplication;
import branobex.chart.PieGraph;
import branobex.chart.PieSlice;
import branobex.utils.Statistics;

public class GeneralStatsLayout extends StatsLayout {

	@BindView(R.id.stats_general_title_image)
	ImageView titleImage;
	@BindView(R.id.stats_general_page)
	TextView page;
	@BindView(R.id.stats_general_title)
	TextView title;
	@BindView(R.id.stats_general_piegraph)
	PieGraph pie;
	@BindView(R.id.stats_general_piegraph_label)
	TextView pieLabel;
	@BindView(R.id.stats_general_value)
	TextView value;
	@BindView(R.id.stats_general_completion)
	TextView completion;
	@BindView(R.id.stats_general_containers)
	LinearLayout containerLayout;
	@BindView(R.id.stats_general_container_1)
	LinearLayout container1;
	@BindView(R.id.stats_general_container_2)
	LinearLayout container2;

	/**
	 * The binding fills these from resources; pieThickness is the only one read in this class.
	 */
	@BindDimen(R.dimen.stats_percentage_width)
	int percentageWidth;
	@BindDimen(R.dimen.stats_values_width)
	int valuesWidth;
	@BindDimen(R.dimen.stats_pie_thickness)
	int pieThickness;
	@BindDimen(R.dimen.stats_section_divider_height)
	int sectionDividerHeight;
	@BindDimen(R.dimen.stats_section_divider_margin)
	int sectionDividerMargin;
	@BindDimen(R.dimen.stats_two_column_threshold)
	int twoColumnThreshold;
	@BindDimen(R.dimen.stats_section_margin)
	int sectionMargin;

	/**
	 * -1 marks that no mode has been set yet.
	 */
	int gameMode = -1;

	public GeneralStatsLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public GeneralStatsLayout(Context context) {
		this(context, null);
	}

	private void init() {
		ButterKnife.bind(this, inflate(getContext(), R.layout.view_general_stats, this));
		adjustTableLayout(containerLayout);
	}

	public void setGameMode(int gameMode) {
		// Any value other than STANDARD counts as wild.
		this.gameMode = gameMode;
		if (gameMode == BranoBexApplication.STANDARD) {
			loadTitleImage(titleImage, R.drawable.stats_general_standard);
			title.setText(R.string.stats_standard);
		} else {
			loadTitleImage(titleImage, R.drawable.stats_general_wild);
			title.setText(R.string.stats_wild);
		}
		// Passes position + 1 and total as they stand in StatsLayout now, so the first page gets
		// the argument 1.
		page.setText(getContext().getString(R.string.stats_page, position + 1, total));
	}

	public void setStatistics(Statistics stats) {
		Preconditions.checkState(gameMode != -1, "You have to set the game mode first");
		// The pie is drawn first; the texts and sections below all query with the same converted
		// mode.
		initPieGraph(stats, gameMode);
		int value = stats.getCollectionValue(stats.convertGameMode(gameMode));
		this.value.setText(Html.fromHtml(
				context.getString(R.string.stats_general_value, value)));
		int completion = stats.getCompletionCost(stats.convertGameMode(gameMode));
		this.completion.setText(Html.fromHtml(
				context.getString(R.string.stats_general_completion, completion)));
		// Cleared before filling, so repeated calls replace the sections. container1 gets types
		// then classes, and container2 gets rarities then races, in that order.
		container1.removeAllViews();
		container2.removeAllViews();
		createTypesSection(container1, stats, stats.convertGameMode(gameMode));
		createClassesSection(container1, stats, stats.convertGameMode(gameMode));
		createRaritiesSection(container2, stats, stats.convertGameMode(gameMode), true);
		createRacesSection(container2, stats, stats.convertGameMode(gameMode));
	}

	/**
	 * Shows count.first out of count.second as a percentage. With 150 of 200 this gives 75: an
	 * accent slice of 75, a secondary-text slice of 25 and the label "75%". Removing old slices
	 * first keeps the pie at two slices.
	 */
	private void initPieGraph(Statistics stats, int gameMode) {
		pie.removeSlices();
		Pair<Integer, Integer> count = stats.getPlayableCardsCount(stats.convertGameMode(gameMode));
		int percentage = getPercentage(count.first, count.second);
		PieSlice slice = new PieSlice();
		slice.setColor(ContextCompat.getColor(getContext(), R.color.accent));
		slice.setValue(percentage);
		pie.addSlice(slice);
		slice = new PieSlice();
		slice.setColor(ContextCompat.getColor(getContext(), R.color.secondaryText));
		slice.setValue(100 - percentage);
		pie.addSlice(slice);
		pie.setThickness(pieThickness);
		// %% prints a literal percent sign after the number.
		pieLabel.setText(String.format("%d%%", percentage));
	}

	/**
	 * Rounds to the nearest whole percent: 2 of 3 gives 66.67, returned as 67. With a max of 0 the
	 * division is not finite; Math.round turns NaN into 0 and positive infinity into
	 * Integer.MAX_VALUE.
	 */
	protected int getPercentage(float value, float max) {
		return Math.round(value / max * 100f);
	}
}
