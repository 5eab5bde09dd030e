/*
 * Builds rows for a menu list whose items mix MenuItem and MenuHeader objects. Each call to
 * getView inflates a fresh row and styles it from the item at that position. A GROUP item also
 * gets one child row per visible child, colored and shown only while its id is in expandedIds.
 * Callers steer the look through the public selectedId, selectedChildTag and expandedIds fields,
 * which are read on each later getView call. Taps on child rows post events through
 * ChildClickListener.
 */
package app.menu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belrito.base.model.FontStyle;
import com.belrito.base.util.AppUtils;
import com.belrito.base.view.BelritoTextView;

import app.checkout.ProductRepository;

import io.realm.RealmObject;
import io.realm.Realm;
import io.realm.RealmList;

import ui.theme7.listeners.FontHelper;

import com.bumptech.glide.Glide;

import model.MenuHeader;
import models.MenuItem;

import res.DrawableIds;
import res.LayoutIds;
import res.ViewIds;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

/**
 * An adapter used to display menu items.
 */
public class MenuAdapter extends BaseAdapter {

    public Context context;
    /**
     * Compared with a top-level MenuItem id to choose the selected colors; the empty default
     * matches no row unless an item id is itself empty.
     */
    public String selectedId = "";
    /**
     * Matched against a child row tag, which is the parent id followed by the child id, so parent
     * "g1" and child "c3" need the value "g1c3".
     */
    public String selectedChildTag = "";
    public ArrayList<Object> items;
    /**
     * Read once here from the Realm settings, so a later settings change is not seen by this
     * adapter instance.
     */
    public Boolean showMessageItem = false;
    /**
     * Ids of GROUP items whose children are shown; a group not listed is drawn collapsed with a
     * down arrow.
     */
    public ArrayList<String> expandedIds = new ArrayList<String>();

    public MenuAdapter(Context context, ArrayList<Object> items) {
        this.context = context;
        this.showMessageItem = ProductRepository.getSettings(Realm.getDefaultInstance()).isMessagingEnabled();
        this.items = items;
    }

    /**
     * Colors the text and tints the icon with the item's selected color; Color.parseColor throws
     * IllegalArgumentException if that color string cannot be parsed. With no icon URL, the icon
     * is hidden.
     */
    public final void bindSelected(MenuItem menuItem, BelritoTextView belritoTextView, ImageView imageView) {
        belritoTextView.setTextColor(Color.parseColor(menuItem.getSelectedColor()));
        if (AppUtils.getMenuIconUrl(menuItem, true) != null) {
            imageView.setVisibility(View.VISIBLE);
            Glide.with(this.context).load(AppUtils.getMenuIconUrl(menuItem, true)).into(imageView);
            if (menuItem.isIconTinted()) {
                imageView.setColorFilter(Color.parseColor(menuItem.getSelectedColor()), PorterDuff.Mode.SRC_IN);
            } else {
                imageView.setColorFilter(null);
            }
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    /**
     * Mirrors bindSelected but uses the normal color and the unselected icon URL, so the two must
     * be kept in step.
     */
    public final void bindUnselected(MenuItem menuItem, BelritoTextView belritoTextView, ImageView imageView) {
        belritoTextView.setTextColor(Color.parseColor(menuItem.getColor()));
        if (AppUtils.getMenuIconUrl(menuItem, false) != null) {
            imageView.setVisibility(View.VISIBLE);
            Glide.with(this.context).load(AppUtils.getMenuIconUrl(menuItem, false)).into(imageView);
            if (menuItem.isIconTinted()) {
                imageView.setColorFilter(Color.parseColor(menuItem.getColor()), PorterDuff.Mode.SRC_IN);
            } else {
                imageView.setColorFilter(null);
            }
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        LayoutInflater inflater = LayoutInflater.from(this.context);
        int layoutId = LayoutIds.item_menu_theme7;
        // A new row is inflated on every call and the passed-in view is never reused, so no state
        // carries over from an earlier row.
        LinearLayout row = (LinearLayout) inflater.inflate(layoutId, viewGroup, false);
        LinearLayout gravityLayout = (LinearLayout) row.findViewById(ViewIds.gravityLy);
        BelritoTextView titleView = (BelritoTextView) row.findViewById(ViewIds.menu_item_tv);
        final ImageView arrowView = (ImageView) row.findViewById(ViewIds.arrow);
        ImageView iconView = (ImageView) row.findViewById(ViewIds.menuIconIv);
        Context context = this.context;
        titleView.applyFont(context, AppUtils.getFont(context, FontStyle.LIGHT.toString()));
        titleView.setSpacing(0.05f);
        titleView.setGravity(Gravity.CENTER);
        // Titles are capped at 180 dp; a GROUP with an icon drops to 164 dp further down to leave
        // room beside it.
        titleView.setMaxWidth(AppUtils.dpToPx(this.context, 180));
        LinearLayout childContainer = (LinearLayout) row.findViewById(ViewIds.collapseMenuLy);
        if (this.items.get(position) instanceof MenuItem) {
            Objects.requireNonNull((MenuItem) this.items.get(position));
            // A Realm object that is no longer valid gets no item data, and the row is returned
            // with only the base title styling applied.
            if (RealmObject.isValid((MenuItem) this.items.get(position))) {
                if (this.selectedId.equals(((MenuItem) this.items.get(position)).getId())) {
                    bindSelected((MenuItem) this.items.get(position), titleView, iconView);
                } else {
                    bindUnselected((MenuItem) this.items.get(position), titleView, iconView);
                }
                gravityLayout.setGravity(AppUtils.getGravity(((MenuItem) this.items.get(position)).getAlignment()));
                row.setContentDescription(((MenuItem) this.items.get(position)).getType());
                titleView.setText(((MenuItem) this.items.get(position)).getTitle());
                arrowView.setVisibility(View.GONE);
                // Only the exact type "GROUP" gets children and an arrow; a null type would throw
                // here.
                if (((MenuItem) this.items.get(position)).getType().equals("GROUP")) {
                    if (((MenuItem) this.items.get(position)).isIconTinted()) {
                        arrowView.setColorFilter(Color.parseColor(((MenuItem) this.items.get(position)).getColor()), PorterDuff.Mode.SRC_IN);
                    } else {
                        arrowView.setColorFilter(null);
                    }
                    if (AppUtils.getMenuIconUrl((MenuItem) this.items.get(position), false) != null) {
                        titleView.setMaxWidth(AppUtils.dpToPx(this.context, 164));
                    }
                    // children that got a row, in row order
                    ArrayList<MenuItem> shownChildren = new ArrayList<MenuItem>();
                    // Children are read in list order, and each one that passes the filter is
                    // paired with its row by adding both in the same step.
                    Iterator<MenuItem> it = ((RealmList<MenuItem>) ((MenuItem) this.items.get(position)).getChildren()).iterator();
                    LinearLayout childView;
                    while (it.hasNext()) {
                        MenuItem child = it.next();
                        // message items are only shown when messaging is enabled
                        if (child.getType() == null || !child.getType().equals("SHOPNEY_MESSAGE") || this.showMessageItem.booleanValue()) {
                            childView = (LinearLayout) LayoutInflater.from(this.context).inflate(LayoutIds.item_child_menu_type7, childContainer, false);
                            // This tag is what selectedChildTag is matched against when the group
                            // is expanded.
                            childView.setTag(child.getParentId() + child.getId());
                            BelritoTextView childTitleView = (BelritoTextView) childView.findViewById(ViewIds.child_menu_item_tv);
                            ImageView childIconView = (ImageView) childView.findViewById(ViewIds.childMenuIconIv);
                            childTitleView.setText(child.getTitle());
                            FontHelper.applyFont(FontStyle.LIGHT, this.context, childTitleView, this.context, 0.05f);
                            childContainer.addView(childView);
                            shownChildren.add(child);
                            childView.setGravity(AppUtils.getGravity(child.getAlignment()));
                            childView.setOnClickListener(new ChildClickListener(this, child));
                        }
                    }
                    // Membership is checked on each getView call, so a caller that adds or removes
                    // an id must refresh the list for the arrow and children to change.
                    if (this.expandedIds.contains(((MenuItem) this.items.get(position)).getId())) {
                        arrowView.setVisibility(View.VISIBLE);
                        arrowView.setImageDrawable(this.context.getResources().getDrawable(DrawableIds.up_arrow));
                        childContainer.setVisibility(View.VISIBLE);
                        // Relies on the container holding only the rows added above, so that index
                        // i in the container and in shownChildren refer to the same child.
                        for (int childIndex = 0; childIndex < childContainer.getChildCount(); childIndex++) {
                            LinearLayout childRow = (LinearLayout) childContainer.getChildAt(childIndex);
                            BelritoTextView childTitleView = (BelritoTextView) childRow.findViewById(ViewIds.child_menu_item_tv);
                            ImageView childIconView = (ImageView) childRow.findViewById(ViewIds.childMenuIconIv);
                            if (this.selectedChildTag.equals(childRow.getTag())) {
                                bindSelected(shownChildren.get(childIndex), childTitleView, childIconView);
                            } else {
                                bindUnselected(shownChildren.get(childIndex), childTitleView, childIconView);
                            }
                        }
                    } else {
                        // Collapsed groups still get their child rows built; they are hidden
                        // rather than left out.
                        arrowView.setVisibility(View.VISIBLE);
                        arrowView.setImageDrawable(this.context.getResources().getDrawable(DrawableIds.down_arrow));
                        childContainer.setVisibility(View.GONE);
                    }
                } else {
                    // Non-GROUP items get no child container or arrow.
                    childContainer.setVisibility(View.GONE);
                    arrowView.setVisibility(View.GONE);
                }
            }
        } else if (this.items.get(position) instanceof MenuHeader) {
            childContainer.setVisibility(View.GONE);
            arrowView.setVisibility(View.GONE);
            // Headers take their alignment and text color from the first item in the list, so
            // items.get(0) must be a MenuItem, or this cast throws ClassCastException.
            gravityLayout.setGravity(AppUtils.getGravity(((MenuItem) this.items.get(0)).getAlignment()));
            iconView.setVisibility(View.GONE);
            row.setContentDescription(((MenuHeader) this.items.get(position)).type);
            titleView.setTextColor(Color.parseColor(((MenuItem) this.items.get(0)).getColor()));
            titleView.setText(((MenuHeader) this.items.get(position)).title);
        }
        return row;
    }
}
