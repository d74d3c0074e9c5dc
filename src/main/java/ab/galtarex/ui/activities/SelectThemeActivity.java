package ab.galtarex.ui.activities;

import app.galtarex.Ids;
import app.galtarex.LayoutIds;
import app.galtarex.StringRes;
import ab.galtarex.ui.fragments.ThemeChooserFragment;
import ab.galtarex.ui.ThemeUtils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.bj;
import android.support.v4.app.dw;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

/**
 * Select app theme.
 */
public class SelectThemeActivity extends BaseActivity {

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(Ids.toolbar);
        toolbar.setBackgroundColor(ThemeUtils.getPrimaryColor((Context) this));
        toolbar.setTitle(StringRes.select);
        a(toolbar);
        o().a(true);
    }

    @Override
    protected String getScreenName() {
        return "Select Theme";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_fragment);
        setupToolbar();
        if (savedInstanceState == null) {
            n().a()
                    .b(Ids.content_fragment, new ThemeChooserFragment())
                    .a();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            Intent upIntent = bj.a(this);
            if (bj.a(this, upIntent)) {
                dw.a((Context) this).b(upIntent).a();
            } else {
                bj.b(this, upIntent);
            }
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

}
