/*
 * Connects the activity_view_message layout to a Message in both directions. setMessage stores the
 * message, marks it dirty and asks for a rebind, and executeBindings later copies its content and
 * subject into two text views. On the first pass after construction or invalidateAll it also
 * attaches text watchers that call two inverse listeners, and these write edits made in those
 * views back into the current message through its setters. The dirty-flag word, guarded by
 * synchronizing on this binding, is the state shared between the setters and the binding pass.
 * Instances are built through the static inflate and bind methods.
 */
package com.elsalia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elsalia.R;
import com.elsalia.entity.message.Message;

public class ActivityViewMessageBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageView ivIconMessage;
    @NonNull
    public final LinearLayout linearLayoutMessage;
    /**
     * Read both by the binding pass and by the two inverse listeners, so replacing it also
     * redirects later edits to the new object.
     */
    @Nullable
    private Message mMessage;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView tvSubject;
    @NonNull
    private final CoordinatorLayout rootLayout;
    @NonNull
    private final TextView tvContent;
    // Bit 0x1: message changed; bit 0x2: full rebind including text watchers.
    private long mDirtyFlags;

    static {
        sIncludes = null;
        // Slots 3 to 5 come from these ids; slots 0 to 2 are the tagged views that carry binding
        // expressions.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.linear_layout_message, 4);
        sViewsWithIds.put(R.id.iv_icon_message, 5);
    }

    public ActivityViewMessageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Every bit starts set, but invalidateAll at the end of the constructor overwrites the
        // word with 2, so the first pass is a full rebind.
        this.mDirtyFlags = -1;
        // Six slots indexed by the layout: 0 root, 1 subject, 2 content, then 3 to 5 from
        // sViewsWithIds, matching the casts below.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.ivIconMessage = (ImageView) bindings[5];
        this.linearLayoutMessage = (LinearLayout) bindings[4];
        this.rootLayout = (CoordinatorLayout) bindings[0];
        // Only the tagged views have their tags cleared once mapped; the toolbar, linear layout
        // and icon, found by id, are left as they are.
        this.rootLayout.setTag(null);
        this.tvContent = (TextView) bindings[2];
        this.tvContent.setTag(null);
        this.toolbar = (Toolbar) bindings[3];
        this.tvSubject = (TextView) bindings[1];
        this.tvSubject.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Schedules the first pass, which both fills the texts and attaches the watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so a pending bit 1 is folded into the full rebind; 2 alone
            // still passes the & 3 tests in executeBindings.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from any setter or invalidateAll until the next executeBindings resets the word
            // to 0.
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any other id returns false; a value that is not a Message for id 15 fails the cast.
        switch (variableId) {
            // binding id of the "message" variable
            case 15:
                setMessage((Message) variable);
                return true;
            default:
                return false;
        }
    }

    public void setMessage(@Nullable Message Message) {
        // Only the dirty bit is written under the lock; the field itself is assigned outside it.
        this.mMessage = Message;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(15);
        // Schedules executeBindings rather than running it, so several setMessage calls before the
        // pass yield one pass that reads the latest message.
        super.requestRebind();
    }

    @Nullable
    public Message getMessage() {
        return this.mMessage;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (the super constructor got 0 local fields), so there is
        // nothing here to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        String messageContent = null;
        String messageSubject = null;
        // Reading and clearing the flags under the lock means a setter that runs during this pass
        // sets a fresh bit and gets its own later pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        Message message = this.mMessage;
        // Example: after setMessage alone the word is 1; 1 & 3 is nonzero, so both texts are set,
        // but 1 & 2 is 0, so the watchers are not attached again.
        if ((dirtyFlags & 3) != 0) {
            if (message != null) {
                messageContent = message.getContent();
                messageSubject = message.getSubject();
            }
        }
        if ((dirtyFlags & 3) != 0) {
            TextViewBindingAdapter.setText(this.tvContent, messageContent);
            TextViewBindingAdapter.setText(this.tvSubject, messageSubject);
        }
        // Only on a full rebind (bit 2), so the watchers are attached once after construction or
        // invalidateAll, not on every message change.
        if ((2 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.tvContent, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, this.contentAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.tvSubject, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, this.subjectAttrChanged);
        }
    }

    private InverseBindingListener contentAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String contentString = TextViewBindingAdapter.getTextString(ActivityViewMessageBinding.this.tvContent);
            Message message = ActivityViewMessageBinding.this.mMessage;
            // With no message the typed text is read and then dropped.
            if ((message != null) ? true : false) {
                message.setContent(contentString);
            }
        }
    };

    private InverseBindingListener subjectAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String subjectString = TextViewBindingAdapter.getTextString(ActivityViewMessageBinding.this.tvSubject);
            Message message = ActivityViewMessageBinding.this.mMessage;
            if ((message != null) ? true : false) {
                message.setSubject(subjectString);
            }
        }
    };

    @NonNull
    public static ActivityViewMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityViewMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil builds the binding for the inflated root; attachToRoot decides whether
        // that tree is added to root.
        return (ActivityViewMessageBinding) DataBindingUtil.<ActivityViewMessageBinding>inflate(inflater, R.layout.activity_view_message, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityViewMessageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityViewMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and passes the view to bind, so the tag check there applies.
        return bind(inflater.inflate(R.layout.activity_view_message, (ViewGroup) null, false), bindingComponent);
    }

    @NonNull
    public static ActivityViewMessageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityViewMessageBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root of this layout carries this tag; any other view, or a view with no tag, throws.
        if ("layout/activity_view_message_0".equals(view.getTag())) {
            return new ActivityViewMessageBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
