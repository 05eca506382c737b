/*
 * Shared helpers used by both adapters' onBindViewHolder to fill the common parts of a card row:
 * the category line, type-specific stats, HTML card text and the cost badge. The
 * OnItemClickListener callback type used by both adapters is also declared here.
 */
package branobex.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import at.renrovia.branobex.R;

import com.google.common.base.Joiner;

import branobex.dao.Card;

/**
 * Utility class providing common functionality for card adapters.
 */
public class CardAdapterUtils {

    static void setCombinedCategory(Context context, TextView textView, Card card) {
        final Resources resources = context.getResources();
        // A non-empty race is shown instead of the type. The card classes are joined with ", "
        // into the first format argument, and the text colour follows the card's rarity.
        String typeText = TextUtils.isEmpty(card.getRace()) ? card.getType() : card.getRace();
        String categoryText = resources.getString(R.string.card_adapter_category,
                Joiner.on(", ").join(card.getFullCardClasses()), typeText);

        textView.setText(categoryText);
        textView.setTextColor(card.getRarityColor(context));
    }

    static void setAttributesPerType(Context context, TextView textView, Card card) {
        final Resources resources = context.getResources();
        String attributes;
        // getType must not be null, since a switch on a null string throws NullPointerException.
        switch (card.getType()) {
            case "Minion":
                attributes = resources.getString(R.string.card_adapter_attr_minion,
                        card.getAttack(), card.getHealth());
                textView.setVisibility(View.VISIBLE);
                textView.setText(attributes);
                break;
            case "Weapon":
                attributes = resources.getString(R.string.card_adapter_attr_weapon,
                        card.getAttack(), card.getDurability());
                textView.setVisibility(View.VISIBLE);
                textView.setText(attributes);
                break;
            case "Location":
                attributes = resources.getString(R.string.card_adapter_attr_location,
                        card.getHealth());
                textView.setVisibility(View.VISIBLE);
                textView.setText(attributes);
                break;
            // Any other type leaves the view INVISIBLE, which still takes layout space, and its
            // previous text is not cleared.
            default:
                textView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Null or empty text hides the view with GONE; other text is parsed as HTML so its markup
     * renders.
     */
    static void setCardText(TextView textView, String text) {
        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(Html.fromHtml(text));
        }
    }

    /**
     * Only costs 1 to 12, 20 and 25 have their own badge; every other value, such as 0, 15 or a
     * negative cost, falls back to cost_0.
     */
    static int getCostImage(int cost) {
        switch (cost) {
            case 1:
                return R.drawable.cost_1;
            case 2:
                return R.drawable.cost_2;
            case 3:
                return R.drawable.cost_3;
            case 4:
                return R.drawable.cost_4;
            case 5:
                return R.drawable.cost_5;
            case 6:
                return R.drawable.cost_6;
            case 7:
                return R.drawable.cost_7;
            case 8:
                return R.drawable.cost_8;
            case 9:
                return R.drawable.cost_9;
            case 10:
                return R.drawable.cost_10;
            case 11:
                return R.drawable.cost_11;
            case 12:
                return R.drawable.cost_12;
            case 20:
                return R.drawable.cost_20;
            case 25:
                return R.drawable.cost_25;
            default:
                return R.drawable.cost_0;
        }
    }

    /**
     * Callbacks for a row's image click, plain click and long click; BuilderDeckAdapter forwards
     * all three, while CollectionAdapter forwards only the image click.
     */
    public interface OnItemClickListener {
        void onCardImageClick(Card card);
        void onCardClick(Card card);
        void onCardLongClick(Card card);
    }
}
