/*
 * Lets the user search a remote product list, pick one entry, and fill in quantity, dose and
 * optional details, then hands an ActionProduct to a listener and closes. onActivityCreated finds
 * the host activity, then runs init before setListeners, because setListeners wires the adapter
 * and spinners that init creates. Typing three or more characters in the search box starts a 700
 * ms timer that calls getProductList, whose response replaces the shared products list the adapter
 * displays. The quantity and dose fields fill each other in through the divisor argument, and the
 * save button runs isProductValid before building the result.
 */
package com.elsalia.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.elsalia.R;
import com.elsalia.adapter.RecyclerViewProductsFitoAdapter;
import com.elsalia.database.FarmDataSource;
import com.elsalia.databinding.DialogAddProductFitoBinding;
import com.elsalia.entity.action.ActionProduct;
import com.elsalia.entity.generic_data.ProductFito;
import com.elsalia.service.action.ProductFitoRequest;
import com.elsalia.util.DecimalUtils;
import com.elsalia.util.ParserUtils;
import com.elsalia.util.RegexUtils;
import com.elsalia.util.SpinnerUtils;
import com.elsalia.util.http.RequestCallback;
import com.elsalia.util.http.RequestErrorListener;
import com.elsalia.util.http.RequestManager;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Expects a float argument named "divisor" in getArguments(); init reads it without a null check,
 * so the dialog must be created with arguments set.
 */
public class AddProductFitoDialog extends DialogFragment {

    private DialogAddProductFitoBinding binding;
    /**
     * The same list instance is handed to the adapter in init, so it is only cleared and refilled
     * in place; replacing the reference would leave the adapter showing the old list.
     */
    private ArrayList<ProductFito> products;
    private RecyclerViewProductsFitoAdapter adapter;
    private FarmDataSource farmDataSource;
    private Activity activity;
    /**
     * Ratio between quantity and dose: dose = quantity / divisor and quantity = dose * divisor. At
     * zero or below, both watchers blank the other field instead of dividing.
     */
    private float divisor;
    /**
     * Debounce timer for the search box. It is cancelled on every keystroke and in onDestroyView.
     */
    private Timer timer;
    /**
     * Last text typed in the search box; getProductList reads it when the timer fires, not when it
     * was scheduled.
     */
    private String query = "";
    /**
     * Static, but cleared in init, so a selection from an earlier dialog instance does not count
     * as chosen in isProductValid.
     */
    private static ProductFito productFito;
    /**
     * Kept as fields so the focus listeners can remove and re-add the same instances, which stops
     * the two fields from updating each other in a loop.
     */
    private TextWatcher watcherQuantity, watcherDose;

    /**
     * Implemented by the target fragment if one is set, otherwise by the host activity; the save
     * handler casts to it.
     */
    public interface OnSaveListener {
        void onSaveProductFito(ActionProduct product);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated with a null parent because the AlertDialog supplies the container through
        // setView.
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.dialog_add_product_fito,
                null, false);

        Dialog dialog = new AlertDialog.Builder(getActivity())
                .setView(binding.getRoot())
                .create();

        if (dialog.getWindow() != null) {
            // Asks for the keyboard to be shown when the dialog opens, since the first action is
            // typing a search.
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getTargetFragment() != null) {
            // With a target fragment set, its activity is used as the context, for the spinners,
            // the data source, and the UI-thread hop in the search timer.
            activity = getTargetFragment().getActivity();
        } else {
            activity = getActivity();
        }

        // init must come first: setListeners calls adapter.setOnItemClickListener, and adapter is
        // null until init creates it.
        init();
        setListeners();
    }

    @Override
    public void onDestroyView() {
        // Stops a pending search so its task does not touch the binding after the view is gone.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroyView();
    }

    public void init() {
        divisor = getArguments().getFloat("divisor");
        // Resets the shared static selection, so the save check fails until an item is picked in
        // this dialog.
        productFito = null;
        products = new ArrayList<>();
        farmDataSource = new FarmDataSource(activity);
        adapter = new RecyclerViewProductsFitoAdapter(products);

        binding.dialogAddProductFitoRvProducts.setLayoutManager(new LinearLayoutManager(activity));
        binding.dialogAddProductFitoRvProducts.setHasFixedSize(true);
        binding.dialogAddProductFitoRvProducts.setAdapter(adapter);

        SpinnerUtils.populateStringSpinner(activity, R.array.justifications_types,
                binding.dialogAddProductFitoSpiJustification);
        SpinnerUtils.populateStringSpinner(activity, R.array.quantity_units,
                binding.dialogAddProductFitoSpiUnits);

    }

    public void setListeners() {
        // Tapping the product label swaps the form for the search list; picking an item swaps them
        // back.
        binding.dialogAddProductFitoTvProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.dialogAddProductFitoRlProducts.setVisibility(View.VISIBLE);
                binding.dialogAddProductFitoLlFields.setVisibility(View.GONE);
            }
        });

        binding.dialogAddProductFitoTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        binding.dialogAddProductFitoTietSearchProduct.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example: typing "gl" only cancels any pending timer; typing "gly" schedules a
                // search 700 ms later. Lengths 1 and 2 leave the current results on screen.
                int size = s.length();
                query = s.toString();

                if (timer != null) {
                    timer.cancel();
                    // Hides the spinner of the search just cancelled, so a new keystroke never
                    // leaves it showing.
                    binding.dialogAddProductFitoPbGlobal.setVisibility(View.GONE);
                }

                if (size >= 3) {
                    timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // Timer tasks run on a background thread, so the view change is posted
                            // to the UI thread; getProductList itself is called from the timer
                            // thread.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    binding.dialogAddProductFitoPbGlobal.setVisibility(View.VISIBLE);
                                }
                            });
                            getProductList();
                        }
                    }, 700);
                } else if (size == 0) {
                    // Clearing the text empties the results and shows the search prompt again,
                    // with no request made.
                    products.clear();
                    binding.dialogAddProductFitoRvProducts.getRecycledViewPool().clear();
                    adapter.notifyDataSetChanged();
                    binding.dialogAddProductFitoTvSearchProduct.setVisibility(View.VISIBLE);
                    binding.dialogAddProductFitoTvNoData.setVisibility(View.GONE);
                    binding.dialogAddProductFitoRvProducts.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        adapter.setOnItemClickListener(new RecyclerViewProductsFitoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ProductFito item) {
                // Stored in the static field that isProductValid checks and the save handler
                // attaches to the result.
                productFito = item;
                // The keyboard is hidden only if some view in the dialog holds focus, because its
                // window token comes from that view.
                if (getDialog().getCurrentFocus() != null) {
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getDialog().getCurrentFocus().getWindowToken(), 0);
                }
                binding.dialogAddProductFitoTietActiveIngredient.setText(item.getActiveIngredient());
                binding.dialogAddProductFitoRlProducts.setVisibility(View.GONE);
                binding.dialogAddProductFitoLlFields.setVisibility(View.VISIBLE);
                binding.dialogAddProductFitoTvProduct.setText(item.getCommercialName());
            }
        });

        //Conversion Listeners
        watcherQuantity = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example: with divisor 2.5, typing 10 in quantity sets dose to 10 / 2.5 = 4,
                // formatted by DecimalUtils.formatFloat. Text that fails isNumberValid clears the
                // dose.
                if (RegexUtils.isNumberValid(binding.dialogAddProductFitoTietQuantity.getText().toString())
                        && divisor > 0) {
                    String dose = DecimalUtils.formatFloat(Float.parseFloat(binding.dialogAddProductFitoTietQuantity
                            .getText().toString()) / divisor);
                    binding.dialogAddProductFitoTietDose.setText(dose);
                } else {
                    binding.dialogAddProductFitoTietDose.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };

        watcherDose = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example: with divisor 2.5, a dose of 3 sets quantity to 3 * 2.5 = 7.5.
                if (RegexUtils.isNumberValid(binding.dialogAddProductFitoTietDose.getText().toString())
                        && divisor > 0) {
                    String quantity = DecimalUtils.formatFloat(Float.parseFloat(binding.dialogAddProductFitoTietDose
                            .getText().toString()) * divisor);
                    binding.dialogAddProductFitoTietQuantity.setText(quantity);
                } else {
                    binding.dialogAddProductFitoTietQuantity.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };


        // Calculate dose from Quantity
        binding.dialogAddProductFitoTietQuantity.addTextChangedListener(watcherQuantity);

        // Calculate Quantity from dose
        binding.dialogAddProductFitoTietDose.addTextChangedListener(watcherDose);

        binding.dialogAddProductFitoTietQuantity.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // While quantity has focus, the dose watcher is removed, so the dose text set by
                // watcherQuantity does not write quantity back. It is re-added when focus leaves.
                if (hasFocus) {
                    binding.dialogAddProductFitoTietDose.removeTextChangedListener(watcherDose);
                } else {
                    binding.dialogAddProductFitoTietDose.addTextChangedListener(watcherDose);
                }
            }
        });

        binding.dialogAddProductFitoTietDose.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Mirrors the quantity focus rule: editing dose detaches watcherQuantity until
                // dose loses focus.
                if (hasFocus) {
                    binding.dialogAddProductFitoTietQuantity.removeTextChangedListener(watcherQuantity);
                } else {
                    binding.dialogAddProductFitoTietQuantity.addTextChangedListener(watcherQuantity);
                }
            }
        });

        binding.dialogAddProductFitoSpiUnits.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The quantity hint ends with the chosen unit name, so it changes with every unit
                // selection.
                String quantityHint = getString(R.string.dialog_add_product_fito_hint_quantity)
                        + " " + binding.dialogAddProductFitoSpiUnits.getSelectedItem();
                binding.dialogAddProductFitoTilQuantity.setHint(quantityHint);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Starts on the second entry of quantity_units; the listener above sets the matching hint.
        binding.dialogAddProductFitoSpiUnits.setSelection(1);

        binding.dialogAddProductFitoButSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Nothing is built unless every check passes; isProductValid also marks the
                // failing fields.
                if (isProductValid()) {
                    String activeIngredient = binding.dialogAddProductFitoTietActiveIngredient.getText()
                            .toString().trim();
                    String quantity = binding.dialogAddProductFitoTietQuantity.getText()
                            .toString().trim();
                    // Index lookup into the same array that init used to fill the spinner, so
                    // position and text match.
                    String units = getResources().getStringArray(R.array.quantity_units)[binding
                            .dialogAddProductFitoSpiUnits.getSelectedItemPosition()];
                    String dose = binding.dialogAddProductFitoTietDose.getText()
                            .toString().trim();
                    String volumeTub = binding.dialogAddProductFitoTietVolumeTub.getText()
                            .toString().trim();
                    String termSecurity = binding.dialogAddProductFitoTietTermSecurity.getText()
                            .toString().trim();
                    String problem = binding.dialogAddProductFitoTietProblem.getText()
                            .toString().trim();
                    String justification = SpinnerUtils.getOptionalStringSpinnerValue(
                            binding.dialogAddProductFitoSpiJustification);

                    ActionProduct productAction = new ActionProduct();
                    productAction.setProduct(productFito);
                    productAction.setActiveIngredient(activeIngredient);
                    // The validity check has already rejected blank or zero quantity and dose, so
                    // these parses get numeric text.
                    productAction.setQuantity(Float.valueOf(quantity));
                    productAction.setDose(Float.valueOf(dose));
                    productAction.setUnits(units);
                    // Optional fields become null when left blank rather than zero.
                    productAction.setVolumeTub(!volumeTub.isEmpty() ?
                            Float.valueOf(volumeTub) : null);
                    productAction.setTermSecurity(!termSecurity.isEmpty() ?
                            Integer.valueOf(termSecurity) : null);
                    productAction.setProblem(!problem.isEmpty() ?
                            problem : null);
                    productAction.setJustification(justification);
                    // Always stored as 1; no field in this dialog sets density.
                    productAction.setDensity(1f);

                    // Without a target fragment, the activity receives the result. A host that
                    // does not implement OnSaveListener only gets a printed stack trace, and the
                    // dialog still closes.
                    if (getTargetFragment() == null) {
                        try {
                            ((OnSaveListener) activity).onSaveProductFito(productAction);
                        } catch (ClassCastException cce) {
                            cce.printStackTrace();
                        }
                    } else {
                        try {
                            ((OnSaveListener) getTargetFragment()).onSaveProductFito(productAction);
                        } catch (ClassCastException cce) {
                            cce.printStackTrace();
                        }
                    }

                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    // Hides the keyboard before dismissing so it does not stay open over the host
                    // screen.
                    imm.hideSoftInputFromWindow(binding.dialogAddProductFitoTietDose.getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);

                    dismiss();
                }
            }
        });

    }

    /**
     * Runs every check instead of stopping at the first, so all bad fields get their error at
     * once. Each failure calls requestFocus, so the last failing field in the order quantity,
     * dose, term, volume ends up focused.
     */
    public boolean isProductValid() {
        boolean valid = true;

        String quantitySTR = binding.dialogAddProductFitoTietQuantity.getText().toString().trim();
        // Text that fails isNumberValid counts as 0, so blank, non-numeric and zero input all
        // reach the same error.
        Float quantity = RegexUtils.isNumberValid(quantitySTR) ? Float.valueOf(quantitySTR) : 0;
        // Values within 1e-8 of zero count as zero; for example 0.000000001 fails, 0.01 passes.
        if (Math.abs(quantity - 0) < 0.00000001) {
            binding.dialogAddProductFitoTietQuantity.setError(getString(R.string.dialog_add_product_fito_error_quantity));
            binding.dialogAddProductFitoTietQuantity.requestFocus();
            valid = false;
        }

        String doseSTR = binding.dialogAddProductFitoTietDose.getText().toString().trim();
        Float dose = RegexUtils.isNumberValid(doseSTR) ? Float.valueOf(doseSTR) : 0;
        if (Math.abs(dose - 0) < 0.00000001) {
            binding.dialogAddProductFitoTietDose.setError(getString(R.string.dialog_add_product_fito_error_dose));
            binding.dialogAddProductFitoTietDose.requestFocus();
            valid = false;
        }

        String termSecuritySTR = binding.dialogAddProductFitoTietTermSecurity.getText().toString().trim();
        // Term and volume are optional: blank passes, and only non-empty text that fails
        // isNumberValid is an error.
        if (!termSecuritySTR.isEmpty() && !RegexUtils.isNumberValid(termSecuritySTR)) {
            binding.dialogAddProductFitoTietTermSecurity.setError(getString(R.string.dialog_add_product_fito_error_term_security));
            binding.dialogAddProductFitoTietTermSecurity.requestFocus();
            valid = false;
        }

        String volumenTubSTR = binding.dialogAddProductFitoTietVolumeTub.getText().toString().trim();
        if (!volumenTubSTR.isEmpty() && !RegexUtils.isNumberValid(volumenTubSTR)) {
            binding.dialogAddProductFitoTietVolumeTub.setError(getString(R.string.dialog_add_product_fito_error_volume_tub));
            binding.dialogAddProductFitoTietVolumeTub.requestFocus();
            valid = false;
        }

        // No list item picked since init cleared the static selection; this one is reported by a
        // toast because it has no field to mark.
        if (productFito == null) {
            Toast.makeText(activity, R.string.dialog_add_product_fito_error_product_fito,
                    Toast.LENGTH_SHORT).show();
            valid = false;
        }

        return valid;
    }

    public void getProductList() {
        // Each request parses into its own list, so overlapping requests do not share it
        final ArrayList<ProductFito> responseProducts = new ArrayList<>();
        // Sends the current query, the current farm group id and the value 20 as a
        // ProductFitoRequest.
        RequestManager.queue()
                .useBackgroundQueue()
                .addRequest(new ProductFitoRequest(farmDataSource.getCurrentFarmgroupID(), query, 20), new RequestCallback<JSONObject, Boolean>() {
                    @Override
                    public Boolean doInBackground(JSONObject response) {
                        Log.i(AddProductFitoDialog.class.getSimpleName(), "ProductFito Response Received: " + response.toString());

                        boolean isError = false;
                        try {
                            // Expects a "data" array; a missing key or a malformed entry throws
                            // JSONException, and the method then returns false.
                            JSONArray dataArray = response.getJSONArray("data");
                            // Clears this request's own list first, so a partial parse is not
                            // added to earlier items.
                            responseProducts.clear();
                            for (int i = 0; i < dataArray.length(); i++) {
                                JSONObject productFitoJSON = dataArray.getJSONObject(i);
                                // Each array entry is serialized back to a string and mapped to
                                // ProductFito through ParserUtils.
                                ProductFito productFito = ParserUtils.jsonToObject(productFitoJSON.toString(), ProductFito.class);
                                responseProducts.add(productFito);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            isError = true;
                        }
                        return !isError;
                    }

                    @Override
                    public void onPostExecute(Boolean result) {
                        binding.dialogAddProductFitoPbGlobal.setVisibility(View.GONE);
                        // On a parse failure the previous results stay on screen; only the spinner
                        // is hidden.
                        if (result) {
                            products.clear();
                            products.addAll(responseProducts);
                            binding.dialogAddProductFitoRvProducts.getRecycledViewPool().clear();
                            adapter.notifyDataSetChanged();
                            // An empty result shows the no-data text in place of the list; either
                            // way the search prompt is hidden.
                            binding.dialogAddProductFitoTvNoData.setVisibility(products.isEmpty() ? View.VISIBLE : View.INVISIBLE);
                            binding.dialogAddProductFitoRvProducts.setVisibility(products.isEmpty() ? View.INVISIBLE : View.VISIBLE);
                            binding.dialogAddProductFitoTvSearchProduct.setVisibility(View.INVISIBLE);
                        }
                        super.onPostExecute(result);
                    }

                    @Override
                    public void onError(VolleyError error) {
                        Log.e(AddProductFitoDialog.class.getSimpleName(), "Error parsing products");
                        binding.dialogAddProductFitoPbGlobal.setVisibility(View.GONE);
                        // Transport errors are handed to RequestErrorListener with the host
                        // activity as its context.
                        RequestErrorListener requestErrorListener = new RequestErrorListener(activity);
                        requestErrorListener.onErrorResponse(error);
                        super.onError(error);
                    }
                });
    }
}
