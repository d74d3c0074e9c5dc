package ab.galtarex.ui.selection;

import com.joanzapata.iconify.IconDrawable;

public class IconTextItem {

    private IconDrawable icon;
    private String  title;

    public IconTextItem(String title, IconDrawable icon) {
        this.title = title;
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public IconDrawable getIcon() {
        return icon;
    }
}
