package com.elsalia.dialog;

import android.app.Activity;
import android.app.Dialog;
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
import com.elsalia.adapter.RecyclerViewFertilizerAdapter;
import com.elsalia.database.FarmDataSource;
import com.elsalia.databinding.DialogAddFertilizerBinding;
import com.elsalia.entity.action.ActionProduct;
import com.elsalia.entity.generic_data.Fertilizer;
import com.elsalia.service.common.FertilizerRequest;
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

public class AddFertilizerDialog extends DialogFragment {
  // View binding
  private DialogAddFertilizerBinding binding;

  // Divisor and lists
  private Float divisor;
  private ArrayList<Fertilizer> fertilizers;

  // RecyclerView adapter for fertilizers
  private RecyclerViewFertilizerAdapter adapter;

  // Database
  private FarmDataSource farmDataSource;

  // Context
  private Activity activity;

  // Selected fertilizer
  private Fertilizer fertilizer;

  // Search parameters
  private String query = "";

  // Timer to retrieve data
  private Timer timer;

  // Watchers
  private TextWatcher watcherQuantity;
  private TextWatcher watcherDose;

  @NonNull @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
    // Initialize data binding
    binding = DataBindingUtil.inflate(
        LayoutInflater.from(getContext()), R.layout.dialog_add_fertilizer, null, false);

    // Build the dialog
    AlertDialog dialog = new AlertDialog.Builder(getActivity()).setView(binding.getRoot()).create();

    // Show the keyboard programmatically
    if (dialog.getWindow() != null) {
      dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    return dialog;
  }

  @Override public void onDestroyView() {
    // Stop any pending search once the dialog goes away
    if (timer != null) {
      timer.cancel();
    }
    super.onDestroyView();
  }

  // onActivityCreated() lifecycle callback
  @Override public void onActivityCreated(Bundle savedInstanceState) {
    // onCreateDialog has already run, so binding exists when init and setListeners use it.
    super.onActivityCreated(savedInstanceState);

    // Dialog variables initialization
    init();
    // Dialog buttons and views initialization
    setListeners();
  }

  // Method to initialize Dialog variables
  public void init() {
    // Activity Context
    activity = (getTargetFragment() != null ? getTargetFragment().getActivity() : getActivity());

    // Obtain arguments from bundle
    divisor = getArguments().getFloat("divisor");
    fertilizer = null;

    // Initialize the Arraylists
    fertilizers = new ArrayList<>();

    // Database
    farmDataSource = new FarmDataSource(activity);

    // Recycler view adapter
    adapter = new RecyclerViewFertilizerAdapter(fertilizers);

    // Set RecyclerView adapter
    binding.dialogAddFertilizerRvProducts.setLayoutManager(new LinearLayoutManager(activity));
    binding.dialogAddFertilizerRvProducts.setHasFixedSize(true);
    binding.dialogAddFertilizerRvProducts.setAdapter(adapter);

    // Set the default density
    binding.dialogAddFertilizerTietDensity.setText("1");

    // Set Units Spinner
    SpinnerUtils.populateStringSpinner(activity, R.array.quantity_units,
        binding.dialogAddFertilizerSpiUnits);
  }

  // Method to handle button clicks
  public void setListeners() {
    // "Set product" Button OnClick listener
    binding.dialogAddFertilizerTvProduct.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        binding.dialogAddFertilizerRlProducts.setVisibility(View.VISIBLE);
        binding.dialogAddFertilizerLlFields.setVisibility(View.GONE);
      }
    });

    // "Cancel" Button OnClick listener
    binding.dialogAddFertilizerTvCancel.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // Dismiss the dialog
        dismiss();
      }
    });

    // Search TextWatcher to control changes and fire a new search when text changes
    binding.dialogAddFertilizerTietSearchProduct.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        int length = s.length();

        // Update search query
        query = s.toString();

        // Cancel timer if it's already started
        if (timer != null) {
          // A cancelled Timer can't be scheduled again, so a new one is created below.
          timer.cancel();
          binding.dialogAddFertilizerPbGlobal.setVisibility(View.GONE);
        }

        // Searches start only at three characters and are debounced. Each keystroke cancels the
        // pending timer and schedules a new one, so only the text left after 700 ms without typing
        // sends a request. Lengths 1 and 2 leave the current list as it is.
        if (length >= 3) {
          // Create new timer to avoid too much requests
          timer = new Timer();

          // Set timer with a delay of 700 milliseconds
          timer.schedule(new TimerTask() {
            // TimerTask runs on the timer's own thread, so the progress bar change is posted to
            // the UI thread. getProductList reads query when it runs, so it sends the latest text.
            @Override public void run() {
              activity.runOnUiThread(new Runnable() {
                @Override public void run() {
                  binding.dialogAddFertilizerPbGlobal.setVisibility(View.VISIBLE);
                }
              });
              getProductList();
            }
          }, 700);
        } else if (length == 0) {
          // Clear arrays
          fertilizers.clear();

          // Clear Recycler View
          binding.dialogAddFertilizerRvProducts.getRecycledViewPool().clear();
          adapter.notifyDataSetChanged();

          // Show the "start typing" banner
          binding.dialogAddFertilizerTvSearchProduct.setVisibility(View.VISIBLE);
          binding.dialogAddFertilizerTvNoData.setVisibility(View.GONE);
          binding.dialogAddFertilizerRvProducts.setVisibility(View.GONE);
        }
      }

      @Override public void afterTextChanged(Editable s) {

      }
    });

    adapter.setOnItemClickListener(new RecyclerViewFertilizerAdapter.OnItemClickListener() {
      @Override public void onItemClick(final Fertilizer item) {
        // Store the selected product
        fertilizer = item;

        // Hide the keyboard if it's open
        if (getDialog().getCurrentFocus() != null) {
          InputMethodManager inputMethodManager =
              (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);

          inputMethodManager.hideSoftInputFromWindow(getDialog().getCurrentFocus().getWindowToken(),
              0);
        }

        // Get the NPK text with right decimal precision
        String npkText = DecimalUtils.formatFloat(item.getN()) + "/"
            + DecimalUtils.formatFloat(item.getP()) + "/" + DecimalUtils.formatFloat(item.getK());

        // Set the initial values
        binding.dialogAddFertilizerTietNpk.setText(npkText);

        binding.dialogAddFertilizerRlProducts.setVisibility(View.GONE);
        binding.dialogAddFertilizerLlFields.setVisibility(View.VISIBLE);
        binding.dialogAddFertilizerTvProduct.setText(item.getCommercialName());
      }
    });

    // Set the quantity/dose conversion
    watcherQuantity = new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Empty
      }

      // Dose is quantity divided by divisor, e.g. quantity 10 with divisor 2.5 gives dose 4.
      // Invalid text or a divisor of 0 or less clears dose. Bundle.getFloat returns 0 when
      // "divisor" is absent, so in that case this conversion never runs.
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Run when the field is valid, else set it to empty
        if (RegexUtils.isNumberValid(binding.dialogAddFertilizerTietQuantity.getText().toString())
            && divisor > 0) {
          // Calculate the dose based on the given formula
          float aux = (Float.parseFloat(binding.dialogAddFertilizerTietQuantity.getText()
              .toString())) / divisor;

          // Format the float number
          String doseFiltered = DecimalUtils.formatFloat(aux);

          // Show the answer
          binding.dialogAddFertilizerTietDose.setText(doseFiltered);
        } else {
          binding.dialogAddFertilizerTietDose.setText("");
        }
      }

      @Override public void afterTextChanged(Editable s) {
        // Empty
      }
    };

    // Set the dose/quantity conversion
    watcherDose = new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Empty
      }

      // Inverse of the quantity watcher: dose 4 with divisor 2.5 gives quantity 10.
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Run when the field is valid, else set it to empty
        if (RegexUtils.isNumberValid(binding.dialogAddFertilizerTietDose.getText().toString())
            && divisor > 0) {
          // Calculate the quantity based on the given formula
          float aux = (Float.parseFloat(binding.dialogAddFertilizerTietDose.getText().toString()))
              * divisor;

          // Format the float number
          String quantityFiltered = DecimalUtils.formatFloat(aux);

          // Show the answer
          binding.dialogAddFertilizerTietQuantity.setText(quantityFiltered);
        } else {
          binding.dialogAddFertilizerTietQuantity.setText("");
        }
      }

      @Override public void afterTextChanged(Editable s) {
        // Empty
      }
    };

    // Add the quantity TextWatcher
    binding.dialogAddFertilizerTietQuantity.addTextChangedListener(watcherQuantity);

    // Add the dose TextWatcher
    binding.dialogAddFertilizerTietDose.addTextChangedListener(watcherDose);

    // Disable / Enable the TextWatchers depending on the focus of the TextInputEditTexts
    binding.dialogAddFertilizerTietQuantity.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      // While quantity has focus, the dose watcher is detached. Writing the computed dose then
      // cannot fire it and write quantity back, which would bounce between the two fields. It is
      // attached again when focus leaves.
      @Override public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
          // Remove the listener
          binding.dialogAddFertilizerTietDose.removeTextChangedListener(watcherDose);
        } else {
          // Add the listener again
          binding.dialogAddFertilizerTietDose.addTextChangedListener(watcherDose);
        }
      }
    });
    binding.dialogAddFertilizerTietDose.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      // Mirror of the quantity focus rule: while dose has focus, quantity updates do not trigger
      // the quantity watcher.
      @Override public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
          // Remove the listener
          binding.dialogAddFertilizerTietQuantity.removeTextChangedListener(watcherQuantity);
        } else {
          // Add the listener again
          binding.dialogAddFertilizerTietQuantity.addTextChangedListener(watcherQuantity);
        }
      }
    });

    // Add a listener to detect changes on the quantity units
    binding.dialogAddFertilizerSpiUnits.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Set the quantity hint
        String quantityHint = (getString(R.string.dialog_add_fertilizer_hint_quantity) + " ")
            + binding.dialogAddFertilizerSpiUnits.getSelectedItem();
        binding.dialogAddFertilizerTilQuantity.setHint(quantityHint);

        // Enable / Disable the density edit text depending on the selected units
        if (position != 1 && position != 5 && position != 6) {
          binding.dialogAddFertilizerTietDensity.setText("1");
        }
        binding.dialogAddFertilizerTietDensity.setEnabled(position == 1 || position == 5
            || position == 6);
      }

      @Override public void onNothingSelected(AdapterView<?> parent) {
        // Empty
      }
    });

    // Select the second unit option by default
    binding.dialogAddFertilizerSpiUnits.setSelection(1);

    // "Save" Button OnClick listener
    binding.dialogAddFertilizerButSave.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // Validate the fertilizer fields
        if (isProductValid()) {
          // Get the field values
          String npk = binding.dialogAddFertilizerTietNpk.getText().toString().trim();

          String quantity = binding.dialogAddFertilizerTietQuantity.getText().toString().trim();

          // The unit text is looked up by position in the same array that fills the spinner, so
          // both must keep the same order.
          String units = getResources().getStringArray(R.array.quantity_units)[binding.dialogAddFertilizerSpiUnits.getSelectedItemPosition()];

          String dose = binding.dialogAddFertilizerTietDose.getText().toString().trim();

          String density = binding.dialogAddFertilizerTietDensity.getText().toString().trim();

          String albaranFactura = binding.dialogAddFertilizerTietInvoice.getText().toString().trim();

          // Generate an action product to save
          ActionProduct actionProduct = new ActionProduct();
          actionProduct.setProduct(fertilizer);
          actionProduct.setNpk(npk);
          actionProduct.setQuantity(Float.valueOf(quantity));
          actionProduct.setDose(Float.valueOf(dose));
          actionProduct.setUnits(units);
          actionProduct.setDensity(Float.valueOf(density));
          // An empty invoice is stored as null, not as an empty string.
          actionProduct.setInvoice(albaranFactura.isEmpty() ? null : albaranFactura);

          // Parse/Obtain the Npk
          String[] npks = npk.split("/");
          float n = Float.valueOf(npks[0]);
          float p = Float.valueOf(npks[1]);
          float k = Float.valueOf(npks[2]);

          // Set the final N,P,K values
          actionProduct.setN(n);
          actionProduct.setP(p);
          actionProduct.setK(k);

          // Save the fertilizer
          if (getTargetFragment() == null) {
            try {
              ((OnSaveListener) activity).onSaveFertilizer(actionProduct);
            } catch (ClassCastException cce) {
              cce.printStackTrace();
            }
          } else {
            try {
              ((OnSaveListener) getTargetFragment()).onSaveFertilizer(actionProduct);
            } catch (ClassCastException cce) {
              cce.printStackTrace();
            }
          }

          // Get rid of the keyboard
          InputMethodManager imm =
              (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
          imm.hideSoftInputFromWindow(binding.dialogAddFertilizerTietDose.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

          // Dismiss the dialog
          dismiss();
        }
      }
    });
  }

  // Method to validate the fields before use them
  public boolean isProductValid() {
    // Every check runs, even after a failure, so each bad field shows its error. Each failing
    // field requests focus in turn, so focus ends on the last failure in the order NPK, quantity,
    // dose, density. A missing product only shows a toast.
    boolean result = true;

    String npk = binding.dialogAddFertilizerTietNpk.getText().toString().trim();

    String density = binding.dialogAddFertilizerTietDensity.getText().toString().trim();

    // Validate the NPK
    boolean isValid = RegexUtils.isNPKValid(npk);
    if (!isValid) {
      binding.dialogAddFertilizerTietNpk.setError(getString(R.string.dialog_add_fertilizer_error_npk));
      binding.dialogAddFertilizerTietNpk.requestFocus();
      result = false;
    }

    // Get the quantity
    String auxN = binding.dialogAddFertilizerTietQuantity.getText().toString().trim();
    // Text that is not a valid number becomes 0, so empty, invalid and zero quantities all fail
    // the same check below.
    Float quantity = RegexUtils.isNumberValid(auxN) ? Float.valueOf(auxN) : 0f;

    // Validate the quantity
    if (Math.abs(quantity - 0f) < 0.00000001) {
      binding.dialogAddFertilizerTietQuantity.setError(getString(R.string.dialog_add_fertilizer_error_quantity));
      binding.dialogAddFertilizerTietQuantity.requestFocus();
      result = false;
    }

    // Get the dose
    String auxV = binding.dialogAddFertilizerTietDose.getText().toString().trim();
    Float dose = RegexUtils.isNumberValid(auxV) ? Float.valueOf(auxV) : 0f;

    // Validate the dose
    if (Math.abs(dose - 0f) < 0.00000001) {
      binding.dialogAddFertilizerTietDose.setError(getString(R.string.dialog_add_fertilizer_error_dose));
      binding.dialogAddFertilizerTietDose.requestFocus();
      result = false;
    }

    // Validate the density
    isValid = RegexUtils.isNumberValid(density);
    if (!isValid) {
      binding.dialogAddFertilizerTietDensity.setError(getString(R.string.dialog_add_fertilizer_error_density));
      binding.dialogAddFertilizerTietDensity.requestFocus();
      result = false;
    }

    // Validate that the selected product has been filled
    if (fertilizer == null) {
      Toast.makeText(activity, R.string.dialog_add_fertilizer_error_fertilizer, Toast.LENGTH_SHORT)
          .show();
      result = false;
    }

    return result;
  }

  // Method to get the fertilizer list
  public void getProductList() {
    // Create the fertilizer request
    FertilizerRequest request =
        new FertilizerRequest("read", farmDataSource.getCurrentFarmgroupID(), query, 20);

    // Each request parses into its own list, so overlapping requests do not share it
    final ArrayList<Fertilizer> responseFertilizers = new ArrayList<>();

    // Send the request
    RequestManager.queue()

        // Use the background queue to not collapse the ui
        .useBackgroundQueue()

        // Add the request to the queue
        .addRequest(request, new RequestCallback<JSONObject, Boolean>() {
          @Override public Boolean doInBackground(JSONObject response) {
            Log.i(AddFertilizerDialog.class.getSimpleName(),
                "Fertilizer Response Received: " + response.toString());
            boolean result = false;

            // Parse the response
            try {
              // This runs off the UI thread and fills only responseFertilizers; the shown list is
              // replaced later, on the UI thread. A missing "data" key or a bad item returns false
              // and leaves the shown list untouched.
              JSONArray jsonArray = response.getJSONArray("data");

              responseFertilizers.clear();

              for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonProduct = jsonArray.getJSONObject(i);

                // Create a new fertilizer from the extracted JSON object
                Fertilizer fertilizer =
                    ParserUtils.jsonToObject(jsonProduct.toString(), Fertilizer.class);

                responseFertilizers.add(fertilizer);
              }

              result = true;
            } catch (JSONException e) {
              e.printStackTrace();
            }

            return result;
          }

          @Override public void onPostExecute(Boolean completed) {
            // The progress bar is hidden for both outcomes; on failure the previous results stay
            // visible.
            binding.dialogAddFertilizerPbGlobal.setVisibility(View.GONE);

            if (completed) {
              // Clear the current arraylist to fill it with the retrieved objects
              fertilizers.clear();
              fertilizers.addAll(responseFertilizers);

              // Clear Recycler View
              binding.dialogAddFertilizerRvProducts.getRecycledViewPool().clear();

              // Update adapter
              adapter.notifyDataSetChanged();

              // Show the "No products" banner if is needed
              binding.dialogAddFertilizerTvNoData.setVisibility(fertilizers.isEmpty()
                  ? View.VISIBLE : View.INVISIBLE);

              // Show the Recycler View if is needed
              binding.dialogAddFertilizerRvProducts.setVisibility(fertilizers.isEmpty()
                  ? View.INVISIBLE : View.VISIBLE);

              // Hide the initial "start typing" banner
              binding.dialogAddFertilizerTvSearchProduct.setVisibility(View.INVISIBLE);
            }

            super.onPostExecute(completed);
          }

          @Override public void onError(VolleyError error) {
            Log.e(AddFertilizerDialog.class.getSimpleName(), "Error parsing products");
            binding.dialogAddFertilizerPbGlobal.setVisibility(View.GONE);

            // Use the default error handler
            RequestErrorListener requestErrorListener = new RequestErrorListener(activity);
            requestErrorListener.onErrorResponse(error);

            super.onError(error);
          }
        });
  }

  // -------------------------------------------------------------------------------------------
  // Interfaces
  // -------------------------------------------------------------------------------------------

  // Callback to return data to the caller
  public interface OnSaveListener {
    // Callback to save the selected fertilizer
    void onSaveFertilizer(ActionProduct actionProduct);
  }
}
