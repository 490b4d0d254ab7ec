/*
 * Sets the visibility of the search message in dialog_search_product from one boolean and hands
 * the other five views to the caller as fields. setInitQuery, directly or through setVariable with
 * id 13, stores the value, raises bit 0x1 and requests a pass; invalidateAll raises bit 0x2.
 * executeBindings copies and clears the flags under the lock and, when either bit was set, maps
 * true to View.GONE and false to View.VISIBLE. All inflate and bind paths reach the constructor,
 * which fills the view fields from their slots and leaves a full pass due.
 */
package com.elsalia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elsalia.R;

/**
 * Binds the product search dialog. initQuery hides the "start typing" message, because the list
 * is then loaded without a query.
 */
public class DialogSearchProductBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only the five views without expressions are listed; the search message sits in slot 1
     * through its own tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // views that have an id but no binding expression
    static {
        sViewsWithIds.put(R.id.dialog_search_product_tiet_search, 2);
        sViewsWithIds.put(R.id.dialog_search_product_pb_global, 3);
        sViewsWithIds.put(R.id.dialog_search_product_tv_no_data_message, 4);
        sViewsWithIds.put(R.id.dialog_search_product_rv, 5);
        sViewsWithIds.put(R.id.dialog_search_product_tv_cancel, 6);
    }
    // views
    @NonNull
    public final ProgressBar dialogSearchProductPbGlobal;
    @NonNull
    public final RecyclerView dialogSearchProductRv;
    @NonNull
    public final TextInputEditText dialogSearchProductTietSearch;
    @NonNull
    public final TextView dialogSearchProductTvCancel;
    @NonNull
    public final TextView dialogSearchProductTvNoDataMessage;
    @NonNull
    public final TextView dialogSearchProductTvSearchMessage;
    @NonNull
    private final LinearLayout mboundView0;
    // variables
    private boolean mInitQuery;
    // dirty flag
    private long mDirtyFlags = -1L;

    public DialogSearchProductBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Slot 1 is the tagged search message; 2 to 6 come from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.dialogSearchProductPbGlobal = (ProgressBar) bindings[3];
        this.dialogSearchProductRv = (RecyclerView) bindings[5];
        this.dialogSearchProductTietSearch = (TextInputEditText) bindings[2];
        this.dialogSearchProductTvCancel = (TextView) bindings[6];
        this.dialogSearchProductTvNoDataMessage = (TextView) bindings[4];
        this.dialogSearchProductTvSearchMessage = (TextView) bindings[1];
        this.dialogSearchProductTvSearchMessage.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Pending 0x2 makes the first pass apply mInitQuery even if setInitQuery is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh bit, separate from the 0x1 that setInitQuery raises; it
                // replaces the field's initial -1 during construction.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 13 is the id setInitQuery announces; any other id returns false, and a value that is not
        // a Boolean throws ClassCastException when cast.
        if (13 == variableId) {
            // Unboxing a null variable throws NullPointerException.
            setInitQuery((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setInitQuery(boolean InitQuery) {
        // The value is written outside the lock; only the dirty bit is set inside it.
        this.mInitQuery = InitQuery;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property-change listeners of this binding under id 13.
        notifyPropertyChanged(13);
        // Repeated calls before the pass merge into one, which applies the last value.
        super.requestRebind();
    }
    public boolean getInitQuery() {
        return mInitQuery;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing together under the lock keeps a setInitQuery made during this
            // pass from being lost, since it sets the bit again.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // mInitQuery defaults to false, so the first pass shows the search message until
        // setInitQuery(true) is applied.
        boolean initQuery = mInitQuery;
        int initQueryViewGONEViewVISIBLE = 0;

        // E.g. setInitQuery(true) leaves 0x1; 0x1 & 0x3 = 1, so the message gets View.GONE, and
        // after setInitQuery(false) it gets View.VISIBLE.
        if ((dirtyFlags & 0x3L) != 0) {
            if((dirtyFlags & 0x3L) != 0) {
                if(initQuery) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

                // read initQuery ? View.GONE : View.VISIBLE
                initQueryViewGONEViewVISIBLE = ((initQuery) ? (View.GONE) : (View.VISIBLE));
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // Visibility is the only property this binding writes on the message view.
            this.dialogSearchProductTvSearchMessage.setVisibility(initQueryViewGONEViewVISIBLE);
        }
    }
    @NonNull
    public static DialogSearchProductBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogSearchProductBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<DialogSearchProductBinding>inflate(inflater, R.layout.dialog_search_product, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static DialogSearchProductBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogSearchProductBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // No parent and no attach, so the root's XML layout parameters are not applied, and bind
        // still checks the tag.
        return bind(inflater.inflate(R.layout.dialog_search_product, null, false), bindingComponent);
    }
    @NonNull
    public static DialogSearchProductBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogSearchProductBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws RuntimeException for any other tag, null included.
        if (!"layout/dialog_search_product_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogSearchProductBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): initQuery
        flag 1 (0x2L): null
        flag 2 (0x4L): initQuery ? View.GONE : View.VISIBLE (false branch)
        flag 3 (0x8L): initQuery ? View.GONE : View.VISIBLE (true branch)
    flag mapping end*/
}
