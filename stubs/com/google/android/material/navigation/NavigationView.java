/* Stand-in for Material Components' NavigationView: a FrameLayout holding a real Menu inflated from its
   app:menu resource, shown as a scrolling list of rows (icon and title) under the app:headerLayout; a tap on an enabled row tells the
   OnNavigationItemSelectedListener. The rows follow the menu (visible, enabled, title, icon, checked)
   each time the view is measured. */
package com.google.android.material.navigation;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class NavigationView extends FrameLayout {
    private final Menu menu;
    private final LinearLayout list;
    private final List<TextView> rows = new ArrayList<>();
    private final List<MenuItem> rowItems = new ArrayList<>();
    private OnNavigationItemSelectedListener listener;
    private ColorStateList iconTint;
    private final int maxWidth;

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A PopupMenu's menu is the platform's own Menu implementation; it is never shown as a popup.
        this.menu = new PopupMenu(context, this).getMenu();
        this.maxWidth = Math.round(280 * context.getResources().getDisplayMetrics().density);
        ScrollView scroll = new ScrollView(context);
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (getBackground() == null) {
            setBackgroundColor(0xFFFFFFFF);
        }
        int menuRes = 0;
        int headerRes = 0;
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if ("menu".equals(attrs.getAttributeName(i))) {
                    menuRes = attrs.getAttributeResourceValue(i, 0);
                } else if ("headerLayout".equals(attrs.getAttributeName(i))) {
                    headerRes = attrs.getAttributeResourceValue(i, 0);
                }
            }
        }
        if (headerRes != 0) {
            LayoutInflater.from(context).inflate(headerRes, list, true);
        }
        if (menuRes != 0) {
            inflateMenu(menuRes);
        }
    }

    /** Adds the items of a menu resource to the menu and shows them. */
    public void inflateMenu(int menuRes) {
        new MenuInflater(getContext()).inflate(menuRes, menu);
        buildRows();
    }

    public Menu getMenu() {
        return menu;
    }

    public void setNavigationItemSelectedListener(OnNavigationItemSelectedListener listener) {
        this.listener = listener;
    }

    /** The tint of the item icons; null shows the icons in their own colours. */
    public void setItemIconTintList(ColorStateList tint) {
        this.iconTint = tint;
        for (TextView row : rows) {
            row.setCompoundDrawableTintList(tint);
        }
    }

    private void buildRows() {
        for (TextView row : rows) {
            list.removeView(row);
        }
        rows.clear();
        rowItems.clear();
        addRows(menu);
        syncRows();
    }

    private void addRows(Menu m) {
        float density = getResources().getDisplayMetrics().density;
        int pad = Math.round(16 * density);
        for (int i = 0; i < m.size(); i++) {
            MenuItem item = m.getItem(i);
            TextView row = new TextView(getContext());
            row.setPadding(pad, pad * 3 / 4, pad, pad * 3 / 4);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            row.setCompoundDrawablePadding(Math.round(32 * density));
            row.setCompoundDrawableTintList(iconTint);
            if (item.hasSubMenu()) {
                // A sub-menu shows as a header row followed by its own items.
                row.setTypeface(Typeface.DEFAULT_BOLD);
                list.addView(row);
                rows.add(row);
                rowItems.add(item);
                addRows(item.getSubMenu());
                continue;
            }
            row.setClickable(true);
            row.setOnClickListener(v -> select(item));
            list.addView(row);
            rows.add(row);
            rowItems.add(item);
        }
    }

    private void select(MenuItem item) {
        if (!item.isEnabled() || !item.isVisible()) {
            return;
        }
        if (listener != null && listener.onNavigationItemSelected(item) && item.isCheckable()) {
            item.setChecked(true);
        }
        syncRows();
    }

    /** Brings each row in line with its item. */
    private void syncRows() {
        int size = Math.round(24 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < rows.size(); i++) {
            TextView row = rows.get(i);
            MenuItem item = rowItems.get(i);
            int visibility = item.isVisible() ? View.VISIBLE : View.GONE;
            if (row.getVisibility() != visibility) {
                row.setVisibility(visibility);
            }
            CharSequence title = item.getTitle();
            if (title == null ? row.getText().length() != 0 : !title.toString().contentEquals(row.getText())) {
                row.setText(title);
            }
            row.setEnabled(item.isEnabled());
            row.setSelected(item.isChecked());
            Drawable icon = item.getIcon();
            Drawable shown = row.getCompoundDrawablesRelative()[0];
            if (icon != shown) {
                if (icon != null) {
                    icon.setBounds(0, 0, size, size);
                }
                row.setCompoundDrawablesRelative(icon, null, null, null);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        syncRows();
        // Like the real view: no wider than 280dp unless given an exact width.
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED || width > maxWidth) {
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.EXACTLY);
            } else {
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /** Told when a drawer item is tapped; true marks the item as the checked one. */
    public interface OnNavigationItemSelectedListener {
        boolean onNavigationItemSelected(MenuItem item);
    }
}
