package app.menu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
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
     * Compared with top-level MenuItem ids. selectedChildTag is compared with child row tags,
     * which are the parent id followed by the child id.
     */
    public String selectedId = "";
    public String selectedChildTag = "";
    public ArrayList<Object> items;
    /**
     * Read once in the constructor, so a later settings change only shows or hides message items
     * in a new adapter.
     */
    public Boolean showMessageItem = false;
    /**
     * Ids of GROUP items whose child rows are shown; all other groups render collapsed.
     */
    public ArrayList<String> expandedIds = new ArrayList<String>();

    public MenuAdapter(Context context2, ArrayList<Object> arrayList) {
        this.context = context2;
        this.showMessageItem = ProductRepository.getSettings(Realm.getDefaultInstance()).isMessagingEnabled();
        this.items = arrayList;
    }

    /**
     * Text and tint use the selected colour and the icon uses the selected icon URL; without that
     * URL the icon is hidden. Colours must parse with Color.parseColor, which throws
     * IllegalArgumentException otherwise.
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
     * Unselected counterpart of bindSelected, using getColor and the unselected icon URL.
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
        // Ids are positions, so they shift when items are inserted or removed.
        return (long) position;
    }

    @Override
    public View getView(int i10, View view, ViewGroup viewGroup) {
        int i11 = i10;
        LayoutInflater from = LayoutInflater.from(this.context);
        int i12 = LayoutIds.item_menu_theme7;
        // A new row is inflated on every call and the passed-in view is ignored. The child
        // container below therefore starts empty and children are never added twice.
        LinearLayout linearLayout = (LinearLayout) from.inflate(i12, viewGroup, false);
        LinearLayout linearLayout2 = (LinearLayout) linearLayout.findViewById(ViewIds.gravityLy);
        BelritoTextView belritoTextView = (BelritoTextView) linearLayout.findViewById(ViewIds.menu_item_tv);
        final ImageView imageView = (ImageView) linearLayout.findViewById(ViewIds.arrow);
        ImageView imageView2 = (ImageView) linearLayout.findViewById(ViewIds.menuIconIv);
        Context context2 = this.context;
        belritoTextView.applyFont(context2, AppUtils.getFont(context2, FontStyle.LIGHT.toString()));
        belritoTextView.setSpacing(0.05f);
        // 17 is Gravity.CENTER.
        belritoTextView.setGravity(17);
        // Titles are capped at 180 dp. GROUP rows with an icon URL drop to 164 dp.
        belritoTextView.setMaxWidth(AppUtils.dpToPx(this.context, 180));
        LinearLayout linearLayout3 = (LinearLayout) linearLayout.findViewById(ViewIds.collapseMenuLy);
        if (this.items.get(i11) instanceof MenuItem) {
            Objects.requireNonNull((MenuItem) this.items.get(i11));
            // Rows failing this check keep only the font setup above and the layout defaults.
            if (RealmObject.isValid((MenuItem) this.items.get(i11))) {
                if (this.selectedId.equals(((MenuItem) this.items.get(i11)).getId())) {
                    bindSelected((MenuItem) this.items.get(i11), belritoTextView, imageView2);
                } else {
                    bindUnselected((MenuItem) this.items.get(i11), belritoTextView, imageView2);
                }
                linearLayout2.setGravity(AppUtils.getGravity(((MenuItem) this.items.get(i11)).getAlignment()));
                linearLayout.setContentDescription(((MenuItem) this.items.get(i11)).getType());
                belritoTextView.setText(((MenuItem) this.items.get(i11)).getTitle());
                imageView.setVisibility(View.GONE);
                if (((MenuItem) this.items.get(i11)).getType().equals("GROUP")) {
                    if (((MenuItem) this.items.get(i11)).isIconTinted()) {
                        imageView.setColorFilter(Color.parseColor(((MenuItem) this.items.get(i11)).getColor()), PorterDuff.Mode.SRC_IN);
                    } else {
                        imageView.setColorFilter(null);
                    }
                    if (AppUtils.getMenuIconUrl((MenuItem) this.items.get(i11), false) != null) {
                        belritoTextView.setMaxWidth(AppUtils.dpToPx(this.context, 164));
                    }
                    // children that got a row, in row order
                    ArrayList<MenuItem> shownChildren = new ArrayList<MenuItem>();
                    Iterator<MenuItem> it = ((RealmList<MenuItem>) ((MenuItem) this.items.get(i11)).getChildren()).iterator();
                    LinearLayout inflate;
                    while (it.hasNext()) {
                        MenuItem next = it.next();
                        // message items are only shown when messaging is enabled
                        if (next.getType() == null || !next.getType().equals("SHOPNEY_MESSAGE") || this.showMessageItem.booleanValue()) {
                            // A child with a null type is always shown.
                            inflate = (LinearLayout) LayoutInflater.from(this.context).inflate(LayoutIds.item_child_menu_type7, linearLayout3, false);
                            inflate.setTag(next.getParentId() + next.getId());
                            BelritoTextView belritoTextView2 = (BelritoTextView) inflate.findViewById(ViewIds.child_menu_item_tv);
                            ImageView imageView3 = (ImageView) inflate.findViewById(ViewIds.childMenuIconIv);
                            belritoTextView2.setText(next.getTitle());
                            FontHelper.applyFont(FontStyle.LIGHT, this.context, belritoTextView2, this.context, 0.05f);
                            linearLayout3.addView(inflate);
                            // Added right after addView, so shownChildren index i matches
                            // container child i. Skipped message items mean getChildren() indices
                            // may not match.
                            shownChildren.add(next);
                            inflate.setGravity(AppUtils.getGravity(next.getAlignment()));
                            inflate.setOnClickListener(new ChildClickListener(this, next));
                        }
                    }
                    // Child rows are inflated even when collapsed; only the arrow and container
                    // visibility differ.
                    if (this.expandedIds.contains(((MenuItem) this.items.get(i11)).getId())) {
                        imageView.setVisibility(View.VISIBLE);
                        imageView.setImageDrawable(this.context.getResources().getDrawable(DrawableIds.up_arrow));
                        linearLayout3.setVisibility(View.VISIBLE);
                        for (int i13 = 0; i13 < linearLayout3.getChildCount(); i13++) {
                            LinearLayout linearLayout4 = (LinearLayout) linearLayout3.getChildAt(i13);
                            BelritoTextView belritoTextView3 = (BelritoTextView) linearLayout4.findViewById(ViewIds.child_menu_item_tv);
                            ImageView imageView4 = (ImageView) linearLayout4.findViewById(ViewIds.childMenuIconIv);
                            // Only the child whose tag equals selectedChildTag is drawn selected,
                            // and child colours are applied only while the group is expanded.
                            if (this.selectedChildTag.equals(linearLayout4.getTag())) {
                                bindSelected(shownChildren.get(i13), belritoTextView3, imageView4);
                            } else {
                                bindUnselected(shownChildren.get(i13), belritoTextView3, imageView4);
                            }
                        }
                    } else {
                        imageView.setVisibility(View.VISIBLE);
                        imageView.setImageDrawable(this.context.getResources().getDrawable(DrawableIds.down_arrow));
                        linearLayout3.setVisibility(View.GONE);
                    }
                } else {
                    // 8 is View.GONE. Non-GROUP items get no child container or arrow.
                    linearLayout3.setVisibility(8);
                    imageView.setVisibility(View.GONE);
                }
            }
        } else if (this.items.get(i11) instanceof MenuHeader) {
            linearLayout3.setVisibility(View.GONE);
            imageView.setVisibility(View.GONE);
            // Header rows take alignment and colour from the first list entry, which must be a
            // MenuItem or the cast throws ClassCastException.
            linearLayout2.setGravity(AppUtils.getGravity(((MenuItem) this.items.get(0)).getAlignment()));
            imageView2.setVisibility(View.GONE);
            linearLayout.setContentDescription(((MenuHeader) this.items.get(i11)).type);
            belritoTextView.setTextColor(Color.parseColor(((MenuItem) this.items.get(0)).getColor()));
            belritoTextView.setText(((MenuHeader) this.items.get(i11)).title);
        }
        return linearLayout;
    }
}
