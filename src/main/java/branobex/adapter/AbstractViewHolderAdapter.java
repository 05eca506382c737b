/*
 * Base list adapter that inflates one row layout and recycles rows through a view holder stored in
 * each row's tag. Subclasses supply the items, build a holder from a fresh row, and fill a holder
 * with one item's data.
 */
package branobex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public abstract class AbstractViewHolderAdapter<T, V> extends BaseAdapter {
    private LayoutInflater inflater;
    private int layoutRes;

    public AbstractViewHolderAdapter(Context context, int layoutRes) {
        this.layoutRes = layoutRes;
        this.inflater = LayoutInflater.from(context);
    }

    protected LayoutInflater getInflater() {
        return inflater;
    }

    @Override
    public abstract T getItem(int position);

    public abstract V createViewHolder(View v);

    public abstract void setItemData(V viewHolder, T item, int position);

    @Override
    public final View getView(int position, View convertView, ViewGroup container) {
        // Positions at or past getCount yield no view at all.
        if (position >= this.getCount())
            return null;

        // Only a new row is inflated and given a holder; a recycled row reuses the holder in its
        // tag. The cast below therefore relies on every row coming from this method.
        if (convertView == null) {
            convertView = inflater.inflate(layoutRes, container, false);
            convertView.setTag(this.createViewHolder(convertView));
        }

        this.setItemData((V) convertView.getTag(), this.getItem(position), position);

        return convertView;
    }
}
