/*
 * Holds the views of the product dialog layout and fills them from one ProductFito kept in
 * mProduct. setProduct or invalidateAll sets bits in mDirtyFlags and asks for a rebind.
 * executeBindings later takes and clears those bits, reads each product field once, and writes the
 * seven texts and the favourite toggle. Any null string field, or a null product, is shown as a
 * fallback string resource instead. The static inflate and bind methods create an instance from
 * the dialog_view_product layout.
 */
package com.elsalia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.elsalia.R;
import com.elsalia.entity.generic_data.ProductFito;

public class DialogViewProductBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // ib_close has no binding expression, so it is found by its id and stored at slot 9 of the
        // bindings array, after the nine expression-bound views at slots 0 to 8.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ib_close, 9);
    }
    // views
    @NonNull
    public final ImageButton ibClose;
    /**
     * The ScrollView at slot 0 is the layout root; it stays private and callers reach it through
     * getRoot() of the base class.
     */
    @NonNull
    private final ScrollView rootView;
    @NonNull
    public final ToggleButton tbFavourite;
    @NonNull
    public final TextView tvActiveIngredient;
    @NonNull
    public final TextView tvExpirationDate;
    @NonNull
    public final TextView tvFunctions;
    @NonNull
    public final TextView tvGeneralConditioning;
    @NonNull
    public final TextView tvManufacturer;
    @NonNull
    public final TextView tvNameProduct;
    @NonNull
    public final TextView tvRegisterNumber;
    // variables
    @Nullable
    private ProductFito mProduct;

    /**
     * Bit 0x1 means the product reference changed and bit 0x2 means a full refresh;
     * executeBindings acts when either is set (mask 0x3). Starting at -1 sets every bit, so a
     * binding is pending from construction onward.
     */
    private long mDirtyFlags = -1L;
    public DialogViewProductBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 tells the base class that no observable fields are registered, which matches
        // onFieldChange never reacting to anything.
        super(bindingComponent, root, 0);
        // Finds all ten views in one walk of the hierarchy; views with binding expressions are
        // matched by their layout tags, and those tags are then cleared with setTag(null) below.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.ibClose = (ImageButton) bindings[9];
        this.rootView = (ScrollView) bindings[0];
        this.rootView.setTag(null);
        this.tbFavourite = (ToggleButton) bindings[1];
        this.tbFavourite.setTag(null);
        this.tvActiveIngredient = (TextView) bindings[6];
        this.tvActiveIngredient.setTag(null);
        this.tvExpirationDate = (TextView) bindings[7];
        this.tvExpirationDate.setTag(null);
        this.tvFunctions = (TextView) bindings[5];
        this.tvFunctions.setTag(null);
        this.tvGeneralConditioning = (TextView) bindings[8];
        this.tvGeneralConditioning.setTag(null);
        this.tvManufacturer = (TextView) bindings[4];
        this.tvManufacturer.setTag(null);
        this.tvNameProduct = (TextView) bindings[2];
        this.tvNameProduct.setTag(null);
        this.tvRegisterNumber = (TextView) bindings[3];
        this.tvRegisterNumber.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view, then
        // invalidateAll schedules the first full pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing replaces any pending bits with the full-refresh bit
                // 0x2, which alone is enough to pass the 0x3 test in executeBindings.
                mDirtyFlags = 0x2L;
        }
        // Schedules a binding pass instead of writing the views now, so several changes in a row
        // end in one executeBindings call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any dirty bit means the views lag behind the data; the read is done under the same
            // lock the setters and executeBindings use for the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 19 is handled; any other id returns false so the caller learns this
        // layout has no such variable. A value of the wrong type fails with ClassCastException in
        // the cast.
        if (19 == variableId) {
            setProduct((ProductFito) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Null is allowed: every text then falls back to its unspecified string and the toggle is
     * unchecked. The product is not registered for change notifications, so edits inside the same
     * ProductFito object reach the views only when setProduct or invalidateAll is called again.
     */
    public void setProduct(@Nullable ProductFito Product) {
        this.mProduct = Product;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners of this binding that the variable changed before the rebind is
        // requested.
        notifyPropertyChanged(19);
        super.requestRebind();
    }
    @Nullable
    public ProductFito getProduct() {
        return mProduct;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so field-change callbacks never mark anything dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so a setter that runs during this pass sets
        // bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String productGeneralConditioningJavaLangStringNullTvGeneralConditioningAndroidStringUnspecifiedGeneralProductGeneralConditioning = null;
        java.lang.String productRegisterNumberJavaLangStringNullTvRegisterNumberAndroidStringUnspecifiedGeneralProductRegisterNumber = null;
        java.lang.String productActiveIngredientJavaLangStringNullTvActiveIngredientAndroidStringUnspecifiedGeneralProductActiveIngredient = null;
        java.lang.String productExpirationDateJavaLangStringNullTvExpirationDateAndroidStringUnspecifiedGeneralProductExpirationDate = null;
        java.lang.String productExpirationDate = null;
        java.lang.String productActiveIngredient = null;
        boolean productActiveIngredientJavaLangStringNull = false;
        boolean productTypesSTRJavaLangStringNull = false;
        boolean productExpirationDateJavaLangStringNull = false;
        java.lang.String productCommercialName = null;
        java.lang.String productCommercialNameJavaLangStringNullTvNameProductAndroidStringUnspecifiedCommercialNameProductCommercialName = null;
        boolean productManufacturerJavaLangStringNull = false;
        java.lang.String productManufacturer = null;
        java.lang.String productTypesSTRJavaLangStringNullTvFunctionsAndroidStringUnspecifiedGeneralProductTypesSTR = null;
        java.lang.String productTypesSTR = null;
        boolean productFavourite = false;
        java.lang.String productManufacturerJavaLangStringNullTvManufacturerAndroidStringUnspecifiedGeneralProductManufacturer = null;
        boolean productGeneralConditioningJavaLangStringNull = false;
        java.lang.String productGeneralConditioning = null;
        boolean productCommercialNameJavaLangStringNull = false;
        java.lang.String productRegisterNumber = null;
        boolean productRegisterNumberJavaLangStringNull = false;
        // Reads mProduct once into a local so the whole pass uses the same object even if
        // setProduct swaps it meanwhile.
        com.elsalia.entity.generic_data.ProductFito product = mProduct;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null product every getter is skipped, so all strings stay null and
                // productFavourite stays false; the null checks below then turn each string into
                // its fallback text.
                if (product != null) {
                    // read product.expirationDate
                    productExpirationDate = product.getExpirationDate();
                    // read product.commercialName
                    productCommercialName = product.getCommercialName();
                    // read product.activeIngredient
                    productActiveIngredient = product.getActiveIngredient();
                    // read product.manufacturer
                    productManufacturer = product.getManufacturer();
                    // read product.typesSTR
                    productTypesSTR = product.getTypesSTR();
                    // read product.favourite
                    productFavourite = product.isFavourite();
                    // read product.generalConditioning
                    productGeneralConditioning = product.getGeneralConditioning();
                    // read product.registerNumber
                    productRegisterNumber = product.getRegisterNumber();
                }


                // read product.expirationDate == null
                productExpirationDateJavaLangStringNull = (productExpirationDate) == (null);
                // read product.commercialName == null
                productCommercialNameJavaLangStringNull = (productCommercialName) == (null);
                // read product.activeIngredient == null
                productActiveIngredientJavaLangStringNull = (productActiveIngredient) == (null);
                // read product.manufacturer == null
                productManufacturerJavaLangStringNull = (productManufacturer) == (null);
                // read product.typesSTR == null
                productTypesSTRJavaLangStringNull = (productTypesSTR) == (null);
                // read product.generalConditioning == null
                productGeneralConditioningJavaLangStringNull = (productGeneralConditioning) == (null);
                // read product.registerNumber == null
                productRegisterNumberJavaLangStringNull = (productRegisterNumber) == (null);
            if((dirtyFlags & 0x3L) != 0) {
                if(productExpirationDateJavaLangStringNull) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(productCommercialNameJavaLangStringNull) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(productActiveIngredientJavaLangStringNull) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(productManufacturerJavaLangStringNull) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(productTypesSTRJavaLangStringNull) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(productGeneralConditioningJavaLangStringNull) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(productRegisterNumberJavaLangStringNull) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
                // read product.expirationDate == null ? @string/unspecified_general : product.expirationDate
                productExpirationDateJavaLangStringNullTvExpirationDateAndroidStringUnspecifiedGeneralProductExpirationDate = ((productExpirationDateJavaLangStringNull) ? (tvExpirationDate.getResources().getString(R.string.unspecified_general)) : (productExpirationDate));
                // read product.commercialName == null ? @string/unspecified_commercial_name : product.commercialName
                productCommercialNameJavaLangStringNullTvNameProductAndroidStringUnspecifiedCommercialNameProductCommercialName = ((productCommercialNameJavaLangStringNull) ? (tvNameProduct.getResources().getString(R.string.unspecified_commercial_name)) : (productCommercialName));
                // read product.activeIngredient == null ? @string/unspecified_general : product.activeIngredient
                productActiveIngredientJavaLangStringNullTvActiveIngredientAndroidStringUnspecifiedGeneralProductActiveIngredient = ((productActiveIngredientJavaLangStringNull) ? (tvActiveIngredient.getResources().getString(R.string.unspecified_general)) : (productActiveIngredient));
                // read product.manufacturer == null ? @string/unspecified_general : product.manufacturer
                productManufacturerJavaLangStringNullTvManufacturerAndroidStringUnspecifiedGeneralProductManufacturer = ((productManufacturerJavaLangStringNull) ? (tvManufacturer.getResources().getString(R.string.unspecified_general)) : (productManufacturer));
                // read product.typesSTR == null ? @string/unspecified_general : product.typesSTR
                productTypesSTRJavaLangStringNullTvFunctionsAndroidStringUnspecifiedGeneralProductTypesSTR = ((productTypesSTRJavaLangStringNull) ? (tvFunctions.getResources().getString(R.string.unspecified_general)) : (productTypesSTR));
                // read product.generalConditioning == null ? @string/unspecified_general : product.generalConditioning
                productGeneralConditioningJavaLangStringNullTvGeneralConditioningAndroidStringUnspecifiedGeneralProductGeneralConditioning = ((productGeneralConditioningJavaLangStringNull) ? (tvGeneralConditioning.getResources().getString(R.string.unspecified_general)) : (productGeneralConditioning));
                // read product.registerNumber == null ? @string/unspecified_general : product.registerNumber
                productRegisterNumberJavaLangStringNullTvRegisterNumberAndroidStringUnspecifiedGeneralProductRegisterNumber = ((productRegisterNumberJavaLangStringNull) ? (tvRegisterNumber.getResources().getString(R.string.unspecified_general)) : (productRegisterNumber));
        }
        // Example: a product with commercialName "X" and a null manufacturer gives tvNameProduct
        // the text X and tvManufacturer the unspecified_general string. Each fallback is loaded
        // from the resources of the view that shows it, and only the name view uses
        // unspecified_commercial_name.
        if ((dirtyFlags & 0x3L) != 0) {

            // The adapters only write when the value differs from what the view already shows, so
            // a rebind with unchanged data leaves the views and their listeners untouched.
            CompoundButtonBindingAdapter.setChecked(this.tbFavourite, productFavourite);
            TextViewBindingAdapter.setText(this.tvActiveIngredient, productActiveIngredientJavaLangStringNullTvActiveIngredientAndroidStringUnspecifiedGeneralProductActiveIngredient);
            TextViewBindingAdapter.setText(this.tvExpirationDate, productExpirationDateJavaLangStringNullTvExpirationDateAndroidStringUnspecifiedGeneralProductExpirationDate);
            TextViewBindingAdapter.setText(this.tvFunctions, productTypesSTRJavaLangStringNullTvFunctionsAndroidStringUnspecifiedGeneralProductTypesSTR);
            TextViewBindingAdapter.setText(this.tvGeneralConditioning, productGeneralConditioningJavaLangStringNullTvGeneralConditioningAndroidStringUnspecifiedGeneralProductGeneralConditioning);
            TextViewBindingAdapter.setText(this.tvManufacturer, productManufacturerJavaLangStringNullTvManufacturerAndroidStringUnspecifiedGeneralProductManufacturer);
            TextViewBindingAdapter.setText(this.tvNameProduct, productCommercialNameJavaLangStringNullTvNameProductAndroidStringUnspecifiedCommercialNameProductCommercialName);
            TextViewBindingAdapter.setText(this.tvRegisterNumber, productRegisterNumberJavaLangStringNullTvRegisterNumberAndroidStringUnspecifiedGeneralProductRegisterNumber);
        }
    }

    @NonNull
    public static DialogViewProductBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default binding component; the four-argument form inflates through
        // DataBindingUtil, which builds this binding for the layout's root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogViewProductBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (DialogViewProductBinding) android.databinding.DataBindingUtil.<DialogViewProductBinding>inflate(inflater, R.layout.dialog_view_product, root, attachToRoot, bindingComponent);

    }
    @NonNull
    public static DialogViewProductBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogViewProductBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then hands the detached root to bind, which
        // checks its layout tag before building the binding.
        return bind(inflater.inflate(R.layout.dialog_view_product, null, false), bindingComponent);
    }
    @NonNull
    public static DialogViewProductBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogViewProductBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root tag written by the layout names the layout it came from; a view from any other
        // layout, or one with no tag, throws RuntimeException before any of its children are cast.
        if (!"layout/dialog_view_product_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogViewProductBinding(bindingComponent, view);
    }
}
