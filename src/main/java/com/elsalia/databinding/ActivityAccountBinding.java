/*
 * Connects the account screen layout to a User object, holding references to its views and writing
 * the user's details into them. The constructor finds the views, clears their tags and calls
 * invalidateAll, which asks for a rebind. setUser stores the user, sets a dirty bit and requests
 * another. executeBindings runs later: it takes and clears the dirty bits under a lock, reads
 * email, names, phone and zip code, and puts the unspecified string in place of any missing value.
 * The static inflate and bind methods build an instance, and bind first checks that the root view
 * carries the expected layout tag.
 */
package com.elsalia.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.elsalia.R;
import com.elsalia.entity.user.User;

public class ActivityAccountBinding extends ViewDataBinding {
    
    /**
     * Null because the layout passes no included layouts to mapBindings.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the resource id of each view that is reached by id rather than by tag to its slot in
     * the bindings array.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        
        // Slots 9 to 17 hold views that only get an id; slots 0 to 8 are the views the constructor
        // reads by tag and later fills with text.
        sViewsWithIds.put(R.id.activity_account_ll_first_name, 9);
        sViewsWithIds.put(R.id.activity_account_ll_last_name, 10);
        sViewsWithIds.put(R.id.activity_account_ll_phone, 11);
        sViewsWithIds.put(R.id.activity_account_ll_zip_code, 12);
        sViewsWithIds.put(R.id.activity_account_ll_logout, 13);
        sViewsWithIds.put(R.id.activity_account_ll_required_login, 14);
        sViewsWithIds.put(R.id.activity_account_sw_required_login, 15);
        sViewsWithIds.put(R.id.activity_account_ll_delete_account, 16);
        sViewsWithIds.put(R.id.activity_account_ll_web, 17);
    }
    
    /**
     * Exposed so the screen code can reach them; executeBindings never writes to these layouts or
     * to the switch.
     */
    @NonNull
    public final android.widget.LinearLayout activityAccountLlDeleteAccount;
    
    @NonNull
    public final android.widget.LinearLayout activityAccountLlFirstName;
    
    @NonNull
    public final android.widget.LinearLayout activityAccountLlLastName;
    
    @NonNull
    public final android.widget.LinearLayout activityAccountLlLogout;
    
    @NonNull
    public final android.widget.LinearLayout activityAccountLlPhone;
    
    @NonNull
    public final android.widget.LinearLayout activityAccountLlRequiredLogin;
    
    @NonNull
    public final android.widget.LinearLayout activityAccountLlWeb;
    
    @NonNull
    public final android.widget.LinearLayout activityAccountLlZipCode;
    
    @NonNull
    public final android.widget.Switch activityAccountSwRequiredLogin;
    
    /**
     * These four receive the user's names, phone and zip code in executeBindings.
     */
    @NonNull
    public final android.widget.TextView activityAccountTvFirstName;
    
    @NonNull
    public final android.widget.TextView activityAccountTvLastName;
    
    @NonNull
    public final android.widget.TextView activityAccountTvPhone;
    
    @NonNull
    public final android.widget.TextView activityAccountTvZipCode;
    
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    
    /**
     * Receives the user's email or the unspecified string.
     */
    @NonNull
    private final android.widget.TextView mboundView3;
    
    /**
     * These three are written only when bit 0x2 is set, that is after invalidateAll, and never
     * from user data.
     */
    @NonNull
    private final android.widget.TextView mboundView6;
    
    @NonNull
    private final android.widget.TextView mboundView7;
    
    @NonNull
    private final android.widget.TextView mboundView8;
    
    // data
    @Nullable
    private User mUser;
    
    /**
     * Bit 0x1 means the user changed and bit 0x2 means a full refresh; executeBindings treats
     * either as a reason to rebind user text (mask 0x3). The higher bits are set only on a local
     * copy inside executeBindings to record which null or empty branch was taken. The starting
     * value of -1 is replaced at once by the invalidateAll call in the constructor.
     */
    private long mDirtyFlags = -1L;
    
    public ActivityAccountBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        super(bindingComponent, root, 0);
        // mapBindings fills an array of 18 views from the root, placing tagged views at their tag
        // index and id-mapped views at the slots in sViewsWithIds; each cast below depends on that
        // slot layout.
        final Object[] bindings = mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
        this.activityAccountLlDeleteAccount = (android.widget.LinearLayout) bindings[16];
        this.activityAccountLlFirstName = (android.widget.LinearLayout) bindings[9];
        this.activityAccountLlLastName = (android.widget.LinearLayout) bindings[10];
        this.activityAccountLlLogout = (android.widget.LinearLayout) bindings[13];
        this.activityAccountLlPhone = (android.widget.LinearLayout) bindings[11];
        this.activityAccountLlRequiredLogin = (android.widget.LinearLayout) bindings[14];
        this.activityAccountLlWeb = (android.widget.LinearLayout) bindings[17];
        this.activityAccountLlZipCode = (android.widget.LinearLayout) bindings[12];
        this.activityAccountSwRequiredLogin = (android.widget.Switch) bindings[15];
        
        this.activityAccountTvFirstName = (android.widget.TextView) bindings[1];
        // Each view is cleared of its tag once it is stored in its field.
        this.activityAccountTvFirstName.setTag(null);
        
        this.activityAccountTvLastName = (android.widget.TextView) bindings[2];
        this.activityAccountTvLastName.setTag(null);
        
        this.activityAccountTvPhone = (android.widget.TextView) bindings[4];
        this.activityAccountTvPhone.setTag(null);
        
        this.activityAccountTvZipCode = (android.widget.TextView) bindings[5];
        this.activityAccountTvZipCode.setTag(null);
        
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        
        // The root keeps its tag, and invalidateAll then schedules a first pass that sets every
        // text view.
        setRootTag(root);
        invalidateAll();
    }
    
    @Override
    public void invalidateAll( ) {
        synchronized (this) {
            // Assigns rather than ORs, so a pending 0x1 is dropped, but nothing is lost because
            // the 0x3 mask in executeBindings covers bit 0x2 as well.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings( ) {
        // True from construction until executeBindings clears the flags, and again after each
        // setUser or invalidateAll.
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }
    
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 23 is accepted; any other id returns false and leaves the binding as it
        // was, and a wrong object type for id 23 fails at the cast.
        if (23 == variableId) {
            setUser((User) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
    
    /**
     * Stores the reference first, then marks bit 0x1 under the lock so that a pass already running
     * will see the new bit and bind again. A null user is allowed and makes every field show the
     * unspecified string.
     */
    public void setUser(@Nullable User User) {
        this.mUser = User;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }
    
    @Nullable
    public User getUser( ) {
        return mUser;
    }
    
    /**
     * The super call registers no observed fields, so edits made inside the same User object are
     * not shown until setUser or invalidateAll is called again.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    
    @Override
    protected void executeBindings( ) {
        // Takes and zeroes the flags in one locked step, so a change that arrives during this pass
        // leaves new bits and causes a further pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String userEmail = null;
        java.lang.String userFirstName = null;
        java.lang.String userLastName = null;
        java.lang.Integer userPhone = null;
        java.lang.Integer userZipCode = null;
        boolean userEmailIsNotNull = false;
        boolean userFirstNameIsNotNull = false;
        boolean userLastNameIsNotNull = false;
        boolean userPhoneIsNotNull = false;
        boolean userZipCodeIsNotNull = false;
        boolean userFirstNameIsEmpty = false;
        boolean userFirstNameIsNotEmpty = false;
        boolean userLastNameIsEmpty = false;
        boolean userLastNameIsNotEmpty = false;
        boolean userFirstNameIsPresent = false;
        boolean userLastNameIsPresent = false;
        java.lang.String userPhoneFormatted = null;
        java.lang.String userZipCodeFormatted = null;
        java.lang.String userEmailText = null;
        java.lang.String userFirstNameText = null;
        java.lang.String userLastNameText = null;
        java.lang.String userPhoneText = null;
        java.lang.String userZipCodeText = null;
        // Reads the field once so the whole pass uses one user even if setUser runs at the same
        // time.
        User user = mUser;
        
        if ((dirtyFlags & 0x3L) != 0) {
            // A null user leaves all five values null, which selects the unspecified text for each
            // one below.
            if (user != null) {
                // read user.email
                userEmail = user.getEmail();
                // read user.firstName
                userFirstName = user.getFirstName();
                // read user.phone
                userPhone = user.getPhone();
                // read user.zipCode
                userZipCode = user.getZipCode();
                // read user.lastName
                userLastName = user.getLastName();
            }
            userEmailIsNotNull = (userEmail) != (null);
            userFirstNameIsNotNull = (userFirstName) != (null);
            userPhoneIsNotNull = (userPhone) != (null);
            userZipCodeIsNotNull = (userZipCode) != (null);
            userLastNameIsNotNull = (userLastName) != (null);
            // Each check records in the local flags whether a value is null or not; later blocks
            // test these bits to decide whether to compute the formatted or emptiness values.
            if ((dirtyFlags & 0x3L) != 0) {
                if (userEmailIsNotNull) {
                    dirtyFlags |= 0x2000L;
                } else {
                    dirtyFlags |= 0x1000L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (userFirstNameIsNotNull) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (userPhoneIsNotNull) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (userZipCodeIsNotNull) {
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x400L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (userLastNameIsNotNull) {
                    dirtyFlags |= 0x8000L;
                } else {
                    dirtyFlags |= 0x4000L;
                }
            }
        }
        // Runs only when the last name is not null (bit 0x8000). For an empty string the last name
        // counts as not present, so "" shows the unspecified text instead of a blank line.
        if ((dirtyFlags & 0x8000L) != 0) {
            if (userLastName != null) {
                // read user.lastName.isEmpty()
                userLastNameIsEmpty = userLastName.isEmpty();
            }
            // read !user.lastName.isEmpty()
            userLastNameIsNotEmpty = !userLastNameIsEmpty;
        }
        if ((dirtyFlags & 0x80L) != 0) {
            if (userFirstName != null) {
                // read user.firstName.isEmpty()
                userFirstNameIsEmpty = userFirstName.isEmpty();
            }
            // read !user.firstName.isEmpty()
            userFirstNameIsNotEmpty = !userFirstNameIsEmpty;
        }
        // Formats the zip code with R.string.integer_format only when it is not null (bit 0x800);
        // a null Integer never reaches the formatter.
        if ((dirtyFlags & 0x800L) != 0) {
            // read @string/integer_format with user.zipCode
            userZipCodeFormatted = activityAccountTvZipCode.getResources().getString(R.string.integer_format, userZipCode);
        }
        // A non-null email is shown as it is, even when empty, unlike the names, which are also
        // checked for emptiness.
        if ((dirtyFlags & 0x3L) != 0) {
            // read user.email != null ? user.email : @string/unspecified
            userEmailText = ((userEmailIsNotNull) ? (userEmail) : (mboundView3.getResources().getString(R.string.unspecified)));
        }
        if ((dirtyFlags & 0x20L) != 0) {
            // read @string/integer_format with user.phone
            userPhoneFormatted = activityAccountTvPhone.getResources().getString(R.string.integer_format, userPhone);
        }
        // Example: phone null shows unspecified; phone 5551234 shows the text produced by
        // integer_format; firstName "" gives userFirstNameIsNotNull true, userFirstNameIsNotEmpty
        // false and so userFirstNameIsPresent false.
        if ((dirtyFlags & 0x3L) != 0) {
            // read user.phone != null ? formatted phone : @string/unspecified
            userPhoneText = ((userPhoneIsNotNull) ? (userPhoneFormatted) : (activityAccountTvPhone.getResources().getString(R.string.unspecified)));
            // read user.firstName != null ? !user.firstName.isEmpty() : false
            userFirstNameIsPresent = ((userFirstNameIsNotNull) ? (userFirstNameIsNotEmpty) : (false));
            // read user.zipCode != null ? formatted zip code : @string/unspecified
            userZipCodeText = ((userZipCodeIsNotNull) ? (userZipCodeFormatted) : (activityAccountTvZipCode.getResources().getString(R.string.unspecified)));
            // read user.lastName != null ? !user.lastName.isEmpty() : false
            userLastNameIsPresent = ((userLastNameIsNotNull) ? (userLastNameIsNotEmpty) : (false));
            // These bits record the present or missing branch; the ternaries below test the
            // booleans directly.
            if ((dirtyFlags & 0x3L) != 0) {
                if (userFirstNameIsPresent) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (userLastNameIsPresent) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }
        }
        // A name is shown only when it is both non-null and non-empty; otherwise the unspecified
        // string is read from the resources of that same view.
        if ((dirtyFlags & 0x3L) != 0) {
            // read last name or @string/unspecified
            userLastNameText = ((userLastNameIsPresent) ? (userLastName) : (activityAccountTvLastName.getResources().getString(R.string.unspecified)));
            // read first name or @string/unspecified
            userFirstNameText = ((userFirstNameIsPresent) ? (userFirstName) : (activityAccountTvFirstName.getResources().getString(R.string.unspecified)));
        }
        
        // All five user text views are written together whenever the user changed or a full
        // refresh was asked for.
        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.activityAccountTvFirstName, userFirstNameText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.activityAccountTvLastName, userLastNameText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.activityAccountTvPhone, userPhoneText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.activityAccountTvZipCode, userZipCodeText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, userEmailText);
        }
        // Only a full refresh (bit 0x2) writes these fixed texts; setUser alone sets 0x1 and
        // leaves them as they are.
        if ((dirtyFlags & 0x2L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, "Harvest");
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, mboundView7.getResources().getString(R.string.activity_account_title_web, "https://harvest.example"));
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, "1.8.2");
        }
    }
    
    /**
     * Uses the default binding component and the parent given, and lets DataBindingUtil build and
     * return the binding.
     */
    @NonNull
    public static ActivityAccountBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static ActivityAccountBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityAccountBinding) android.databinding.DataBindingUtil.<ActivityAccountBinding>inflate(inflater, R.layout.activity_account, root, attachToRoot, bindingComponent);
    }
    
    @NonNull
    public static ActivityAccountBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    
    /**
     * Inflates with no parent and without attaching, then goes through bind, so the tag check
     * applies on this path too.
     */
    @NonNull
    public static ActivityAccountBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_account, null, false), bindingComponent);
    }
    
    @NonNull
    public static ActivityAccountBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static ActivityAccountBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Rejects a view whose tag is not the one for this layout, so a root from another layout
        // fails here instead of at a bad cast in the constructor.
        if (!"layout/activity_account_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityAccountBinding(bindingComponent, view);
    }
}
