/*
 * Displays a ProductFito received in the arguments and lets the user flip its favourite flag,
 * which is saved through ProductFitoDataSource and then reported to the target fragment or,
 * without one, to the host activity. onCreateDialog inflates the binding, and onActivityCreated
 * does all the wiring after that.
 */
package com.elsalia.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import com.elsalia.R;
import com.elsalia.database.ProductFitoDataSource;
import com.elsalia.databinding.DialogViewProductBinding;
import com.elsalia.entity.generic_data.ProductFito;

public class ViewProductDialog extends DialogFragment {
    private DialogViewProductBinding dialogDataBinding;

    private ProductFitoDataSource productFitoDataSource;
    private Activity activity;
    private ProductFito productFito;

    public interface onFavourite {
        void onFavouriteProduct(ProductFito productFito);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialogDataBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.dialog_view_product, null, false);
        return new AlertDialog.Builder(getActivity())
                .setView(dialogDataBinding.getRoot())
                .create();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //set activity
        if (getTargetFragment() != null) {
            // This activity is the data source's context and the fallback favourite listener.
            activity = getTargetFragment().getActivity();
        } else {
            activity = getActivity();
        }

        // Requires a "productFito" parcelable; getArguments() is dereferenced without a null
        // check.
        productFito = getArguments().getParcelable("productFito");
        productFitoDataSource = new ProductFitoDataSource(activity);

        dialogDataBinding.setProduct(productFito);

        dialogDataBinding.tbFavourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toggle's current checked value becomes the favourite flag and is stored
                // before any listener is told.
                productFito.setFavourite(dialogDataBinding.tbFavourite.isChecked());
                productFitoDataSource.saveProductFito(productFito);

                // The save stands even if the chosen receiver does not implement onFavourite; the
                // cast failure is only printed.
                if (getTargetFragment() == null) {
                    try {
                        ((onFavourite)activity).onFavouriteProduct(productFito);
                    } catch (ClassCastException cce) {
                        cce.printStackTrace();
                    }
                } else {
                    try {
                        ((onFavourite)getTargetFragment()).onFavouriteProduct(productFito);
                    } catch (ClassCastException cce) {
                        cce.printStackTrace();
                    }
                }
            }
        });

        dialogDataBinding.ibClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
