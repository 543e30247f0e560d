/*
 * Binds the change-address layout to typed view fields, so the screen reaches its title bar,
 * search row with locate icon and search box, history label and list, and the status view without
 * looking views up by id. Inflation goes through DataBindingUtil or through bind(), which checks
 * the root tag first. The constructor then collects the id-marked views into an array by slot and
 * copies them into the fields. The layout declares no variables, so the invalidate and execute
 * cycle only toggles a dirty flag and never updates a view.
 */
package com.box.yyej.student.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.box.yyej.base.ui.view.MultipleStatusView;
import com.box.yyej.base.ui.view.SearchAdressEditText;
import com.box.yyej.base.ui.view.TitleBar;
import com.box.yyej.student.R;

public class ActivityChangeAddressBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Assigns each view id a slot in the bindings array. Slot 0 is reserved for the root,
        // which is why mapBindings is asked for 9 slots for these 8 ids.
        sViewsWithIds.put(R.id.titleBar, 1);
        sViewsWithIds.put(R.id.searchLl, 2);
        sViewsWithIds.put(R.id.locateIv, 3);
        sViewsWithIds.put(R.id.fgx, 4);
        sViewsWithIds.put(R.id.searchEt, 5);
        sViewsWithIds.put(R.id.historyTv, 6);
        sViewsWithIds.put(R.id.historyRv, 7);
        sViewsWithIds.put(R.id.multipleStatusView, 8);
    }

    // views
    @NonNull
    public final View fgx;
    @NonNull
    public final RecyclerView historyRv;
    @NonNull
    public final TextView historyTv;
    @NonNull
    public final ImageView locateIv;
    @NonNull
    public final MultipleStatusView multipleStatusView;
    @NonNull
    public final SearchAdressEditText searchEt;
    @NonNull
    public final RelativeLayout searchLl;
    @NonNull
    public final TitleBar titleBar;

    @NonNull
    private final RelativeLayout rootLayout;

    /**
     * All bits start set, so the first hasPendingBindings call reports true; invalidateAll narrows
     * the flags to 1.
     */
    private long mDirtyFlags = -1L;

    public ActivityChangeAddressBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {

        super(bindingComponent, root, 0);
        // Each cast below must use the slot given in the static table; a mismatch gives the wrong
        // view or a ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.fgx = (View) bindings[4];
        this.historyRv = (RecyclerView) bindings[7];
        this.historyTv = (TextView) bindings[6];
        this.locateIv = (ImageView) bindings[3];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Removes the tag that bind() checked, now that the root has been mapped.
        this.rootLayout.setTag(null);
        this.multipleStatusView = (MultipleStatusView) bindings[8];
        this.searchEt = (SearchAdressEditText) bindings[5];
        this.searchLl = (RelativeLayout) bindings[2];
        this.titleBar = (TitleBar) bindings[1];

        setRootTag(root);
        // Marks the binding dirty and schedules a rebind, even though no bound expressions exist.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flags are only touched under this lock, so concurrent rebind requests and
        // executeBindings see a whole value.
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables exist in this layout, so every id is refused with false.
        return false;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is bound, so field changes are never acted on.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Swaps the flags to 0 under the lock; no view is updated afterwards because the layout
        // has no expressions.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

    }

    @NonNull
    public static ActivityChangeAddressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityChangeAddressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @NonNull DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityChangeAddressBinding>inflate(inflater, R.layout.activity_change_address, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityChangeAddressBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityChangeAddressBinding inflate(@NonNull LayoutInflater inflater, @NonNull DataBindingComponent bindingComponent) {
        // Inflated without a parent, so the root has no container layout params before it reaches
        // bind().
        return bind(inflater.inflate(R.layout.activity_change_address, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityChangeAddressBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityChangeAddressBinding bind(@NonNull View view, @NonNull DataBindingComponent bindingComponent) {
        // Throws unless the view's tag exactly equals this layout's expected tag string, which
        // stops a view from another layout being bound here.
        if (!"layout/activity_change_address_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityChangeAddressBinding(bindingComponent, view);
    }

}
