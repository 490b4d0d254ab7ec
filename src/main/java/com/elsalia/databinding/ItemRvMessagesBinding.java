/*
 * Binds a Message to a card row in both directions. executeBindings copies the message's sent-at
 * and subject strings into tvDate and tvSubject, and two inverse listeners copy text edited in
 * those views back into the message through its setters. setMessage stores the message, sets dirty
 * bit 1 and schedules a rebind, while invalidateAll sets bit 2, which also reinstalls the text
 * watchers. The flags are read and cleared under the object's lock, and each pass acts only on the
 * bits set since the previous pass. The icon and inner layout are exposed by id lookup but receive
 * no values.
 */
package com.elsalia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elsalia.R;
import com.elsalia.entity.message.Message;

public class ItemRvMessagesBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final ImageView ivIconMessage;
    @NonNull
    public final LinearLayout linearLayoutMessage;
    /**
     * Fires when tvDate's text changes once its watcher is installed. It reads the current text
     * and stores it as the message's sent-at value. With no message set, the edit is dropped.
     */
    private InverseBindingListener mboundView1androidTextAttrChanged = new InverseBindingListener() {
        public void onChange() {
            String callbackArg_0 = TextViewBindingAdapter.getTextString(ItemRvMessagesBinding.this.tvDate);
            Message message = ItemRvMessagesBinding.this.mMessage;
            boolean messageJavaLangObjectNull = false;
            if (message != null) {
                messageJavaLangObjectNull = true;
            }
            if (messageJavaLangObjectNull) {
                message.setSentAt(callbackArg_0);
            }
        }
    };
    /**
     * Works like the date listener but reads tvSubject and writes the message's subject.
     */
    private InverseBindingListener mboundView2androidTextAttrChanged = new InverseBindingListener() {
        public void onChange() {
            String callbackArg_0 = TextViewBindingAdapter.getTextString(ItemRvMessagesBinding.this.tvSubject);
            Message message = ItemRvMessagesBinding.this.mMessage;
            boolean messageJavaLangObjectNull = false;
            if (message != null) {
                messageJavaLangObjectNull = true;
            }
            if (messageJavaLangObjectNull) {
                message.setSubject(callbackArg_0);
            }
        }
    };
    /**
     * Bit value 1 means the message changed and bit value 2 means a full pass. The value -1 starts
     * with every bit set, so the first pass does both.
     */
    private long mDirtyFlags = -1;
    @Nullable
    private Message mMessage;
    @NonNull
    private final CardView mboundView0;
    @NonNull
    public final TextView tvDate;
    @NonNull
    public final TextView tvSubject;

    static {
        // Only the two views that receive no bound values are mapped by id, to slots 3 and 4.
        // Slots 1 and 2 hold the two text views assigned below, and slot 0 holds the root.
        sViewsWithIds.put(R.id.linear_layout_message, 3);
        sViewsWithIds.put(R.id.iv_icon_message, 4);
    }

    public ItemRvMessagesBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.ivIconMessage = (ImageView) bindings[4];
        this.linearLayoutMessage = (LinearLayout) bindings[3];
        this.mboundView0 = (CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.tvDate = (TextView) bindings[1];
        this.tvDate.setTag(null);
        this.tvSubject = (TextView) bindings[2];
        this.tvSubject.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bit 1 with 2. executeBindings still updates the texts for bit
            // 2, because it tests them with mask 3.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        boolean z;
        synchronized (this) {
            z = this.mDirtyFlags != 0;
        }
        return z;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 15 is routed to setMessage. Any other id leaves state unchanged and
        // returns false, so the caller sees it was not handled.
        if (15 == variableId) {
            setMessage((Message) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setMessage(@Nullable Message Message) {
        // The field is written before the flag is set, so a pass triggered by this call sees the
        // new message. Null is accepted, and the next pass then sets both views to null text.
        this.mMessage = Message;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        // Notifies listeners of property 15, the same id setVariable accepts, before the rebind is
        // scheduled.
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Nullable
    public Message getMessage() {
        return this.mMessage;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        String messageSubject;
        long dirtyFlags;
        String messageSentAt = null;
        // Taking a snapshot of the flags and clearing them under the lock means a setMessage
        // arriving during the pass sets a fresh bit and schedules another pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        Message message = this.mMessage;
        // Mask 3 matches either a new message or a full pass; with a null message both strings
        // stay null. For example, after construction and one setMessage the flags are 3, so the
        // texts are set and the watchers installed. A later setMessage leaves only 1, so just the
        // texts change.
        if ((dirtyFlags & 3) != 0 && message != null) {
            messageSentAt = message.getSentAt();
            messageSubject = message.getSubject();
        } else {
            messageSubject = null;
        }
        // Runs even when the message is null, so removing the message pushes null into both text
        // views.
        if ((dirtyFlags & 3) != 0) {
            TextViewBindingAdapter.setText(this.tvDate, messageSentAt);
            TextViewBindingAdapter.setText(this.tvSubject, messageSubject);
        }
        // Watchers are installed only on full passes (bit 2), not on every message change. Each
        // listener reads mMessage when it fires, so it always writes to the message that is
        // current at that moment.
        if ((dirtyFlags & 2) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.tvDate, null, null, null, this.mboundView1androidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.tvSubject, null, null, null, this.mboundView2androidTextAttrChanged);
        }
    }

    @NonNull
    public static ItemRvMessagesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemRvMessagesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemRvMessagesBinding) DataBindingUtil.inflate(inflater, R.layout.item_rv_messages, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemRvMessagesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemRvMessagesBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then checks the root tag through bind.
        return bind(inflater.inflate(R.layout.item_rv_messages, null, false), bindingComponent);
    }

    @NonNull
    public static ItemRvMessagesBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemRvMessagesBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry exactly this layout tag. Any other tag, or null, throws with the tag
        // it found.
        if ("layout/item_rv_messages_0".equals(view.getTag())) {
            return new ItemRvMessagesBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
