package ab.galtarex.ui.selection;

import app.galtarex.Ids;
import app.galtarex.LayoutIds;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * Adapter for a list of items, each a combination of an icon and a text.
 */
public class IconTextAdapter extends BaseAdapter {

    private Context           context;
    private List<IconTextItem> items;

    public IconTextAdapter(Context context, List<IconTextItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(LayoutIds.simple_icon_text, null);
        }
        TextView tvTitle = (TextView) convertView.findViewById(Ids.tv_title);
        tvTitle.setText(items.get(position).getTitle());
        ImageView ivIcon = (ImageView) convertView.findViewById(Ids.iv_icon);
        ivIcon.setImageDrawable(items.get(position).getIcon());
        return convertView;
    }

}
