/*
 * Sets an adapter on the given RecyclerView that shows each value of one variant type as a padded
 * text option, then adds the row to the root layout. An option is highlighted when its value
 * equals the choice stored in commonVariant.selectedOptions under the type's name. Tapping an
 * option records the choice through commonVariant.select and rebinds the list. As a Runnable,
 * nothing happens until run is called.
 */
package variant;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.CommonVariant;
import com.belrito.base.util.AppUtils;
import com.belrito.base.view.BelritoTextView;

import java.util.Objects;

import model.VariantType;

/**
 * Fills one block-selector row with the values of a variant type and adds the row to the
 * selector. A tapped value becomes the type's choice.
 */
public class VariantOptionsBinder implements Runnable {
    public final RecyclerView recyclerView;
    public final CommonVariant commonVariant;
    public final VariantType variantType;
    public final LinearLayout root;
    public final LinearLayout row;

    public VariantOptionsBinder(RecyclerView recyclerView, CommonVariant commonVariant, VariantType variantType, LinearLayout root, LinearLayout row) {
        this.recyclerView = recyclerView;
        this.commonVariant = commonVariant;
        this.variantType = variantType;
        this.root = root;
        this.row = row;
    }

    @Override
    public void run() {
        this.recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                BelritoTextView option = new BelritoTextView(parent.getContext());
                // 10 dp converted to pixels for the current display, applied to all four sides.
                int padding = AppUtils.dpToPx(parent.getContext(), 10);
                option.setPadding(padding, padding, padding, padding);
                return new RecyclerView.ViewHolder(option) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                String value = variantType.getValues().get(position);
                BelritoTextView option = (BelritoTextView) holder.itemView;
                option.setText(value);
                // Objects.equals copes with a null choice: with none stored for this type, every
                // non-null value shows as unselected.
                option.setSelected(Objects.equals(value, commonVariant.selectedOptions.get(variantType.getName())));
                option.setTextColor(option.isSelected() ? AppUtils.getThemeColor() : android.graphics.Color.BLACK);
                option.setOnClickListener((View view) -> {
                    commonVariant.select(variantType.getName(), value);
                    // Rebinding every item, not just the tapped one, is what clears the highlight
                    // from the value chosen before.
                    notifyDataSetChanged();
                });
            }

            @Override
            public int getItemCount() {
                // A null value list counts as empty, so onBindViewHolder is never asked to read
                // from it.
                return variantType.getValues() == null ? 0 : variantType.getValues().size();
            }
        });
        this.root.addView(this.row);
    }
}
