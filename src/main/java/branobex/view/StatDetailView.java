/*
 * A horizontal row that shows one formatted statistic beside a label. init inflates
 * view_stat_detail into this view and binds its two text views, and setStatValue then fills them.
 */
package branobex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import at.renrovia.branobex.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.Locale;

public class StatDetailView extends LinearLayout {

    @BindView(R.id.detail_stat)
    TextView stat;

    @BindView(R.id.detail_label)
    TextView label;

    public StatDetailView(Context context) {
        this(context, null);
    }

    public StatDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        View layout = inflate(context, R.layout.view_stat_detail, this);
        ButterKnife.bind(this, layout);
        setOrientation(HORIZONTAL);
    }

    /**
     * Formatting uses Locale.US, so 12.345 with "%.1f" gives "12.3" whatever the device locale.
     * The format must suit the Number's type, otherwise String.format throws.
     */
    public void setStatValue(Number value, String format, int labelResId) {
        this.stat.setText(String.format(Locale.US, format, value));
        this.label.setText(labelResId);
    }
}
