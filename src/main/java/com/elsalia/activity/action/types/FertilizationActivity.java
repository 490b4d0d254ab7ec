/*
 * Hosts the form for creating or editing one fertilization action inside a shared action screen,
 * and saves or deletes it. onCreate runs init before anything reads the "bundleOperation" extra,
 * then branches: new forms are filled with defaults from the passed crops, while edits fetch the
 * action group and its first action from the server and fill the views in the request callback.
 * The worker, machinery and product lists are created once in init and then changed only in place,
 * because the adapter and several ActionUtils listeners hold those same list objects. Dialog
 * callbacks change the action or lists and then call updateViews, which derives which sections are
 * shown.
 */
package com.elsalia.activity.action.types;

import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.android.volley.ParseError;
import com.android.volley.VolleyError;
import com.elsalia.AppController;
import com.elsalia.R;
import com.elsalia.adapter.RecyclerViewActionProductFertilizerAdapter;
import com.elsalia.database.CampaignDataSource;
import com.elsalia.database.FarmDataSource;
import com.elsalia.database.MachineryDataSource;
import com.elsalia.database.WorkerDataSource;
import com.elsalia.databinding.ActivityFertilizationBinding;
import com.elsalia.databinding.ActivityGlobalActionBinding;
import com.elsalia.dialog.AddCustomMachineryDialog;
import com.elsalia.dialog.AddCustomWorkerDialog;
import com.elsalia.dialog.AddFertilizerDialog;
import com.elsalia.dialog.AddSludgeProductDialog;
import com.elsalia.dialog.SelectMachineryDialog;
import com.elsalia.dialog.SelectWorkerDialog;
import com.elsalia.entity.action.ActionGroup;
import com.elsalia.entity.action.ActionProduct;
import com.elsalia.entity.action.types.Fertilization;
import com.elsalia.entity.generic_data.Fertilizer;
import com.elsalia.entity.generic_data.Machinery;
import com.elsalia.entity.generic_data.Worker;
import com.elsalia.entity.parcel.Crop;
import com.elsalia.entity.warehouse.Product;
import com.elsalia.service.action.ActionRequest;
import com.elsalia.util.DateUtils;
import com.elsalia.util.DecimalUtils;
import com.elsalia.util.RegexUtils;
import com.elsalia.util.SpinnerUtils;
import com.elsalia.util.ViewUtils;
import com.elsalia.util.action.ActionUtils;
import com.elsalia.util.gson.TypeAdapter.MachineryAdapter;
import com.elsalia.util.gson.TypeAdapter.ProductAdapter;
import com.elsalia.util.gson.TypeAdapter.WorkerAdapter;
import com.elsalia.util.http.RequestCallback;
import com.elsalia.util.http.RequestErrorListener;
import com.elsalia.util.http.RequestManager;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FertilizationActivity extends AppCompatActivity implements
		AddCustomWorkerDialog.OnSaveListener,
		AddCustomMachineryDialog.OnSaveListener,
		SelectWorkerDialog.OnSelectWorkerListListener,
		SelectMachineryDialog.OnSelectMachineryListListener,
		AddFertilizerDialog.OnSaveListener,
		AddSludgeProductDialog.OnSaveListener,
		RecyclerViewActionProductFertilizerAdapter.OnDeleteListener{
	private ActivityGlobalActionBinding globalBinding;
	private ActivityFertilizationBinding binding;
	private Bundle bundle;
	private String bundleOperation;
	private ActionGroup actionGroup;
	private Fertilization action;
	private ArrayList<Worker> workers;
	private ArrayList<Machinery> machinery;
	private FarmDataSource farmDataSource;
	private CampaignDataSource campaignDataSource;
	private ArrayList<Crop> crops;
	private ArrayList<ActionProduct> products;
	private AddFertilizerDialog addFertilizerDialog;
	private AddSludgeProductDialog addSludgeProductDialog;
	private RecyclerViewActionProductFertilizerAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The shared action layout becomes the content view, and the fertilization layout is
		// inflated without a parent and added into its container, so both bindings address views
		// in one screen.
		globalBinding = DataBindingUtil.setContentView(this, R.layout.activity_global_action);
		binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_fertilization, null, false);
		globalBinding.activityGlobalActionLlAction.addView(binding.getRoot());

		// init must come first: it sets bundleOperation, which setActionBar and the branch below
		// read with equals, so a missing extra would throw here.
		init();
		setActionBar();

		// Check if it's new or edit action
		if(bundleOperation.equals("new")){
			initNewData();
		}else{
			initEditData();
		}
	}

	/**
	 * Creates the working objects and wires the product list; the adapter receives the products
	 * list itself, so later add, clear and addAll calls on that list are what the RecyclerView
	 * shows after a notify.
	 */
	public void init(){
		action = new Fertilization();
		actionGroup = new ActionGroup();
		bundle = getIntent().getExtras();
		bundleOperation = bundle.getString("bundleOperation");
		farmDataSource = new FarmDataSource(this);
		campaignDataSource = new CampaignDataSource(this);
		workers = new ArrayList<>();
		machinery = new ArrayList<>();
		crops = new ArrayList<>();
		products = new ArrayList<>();
		addFertilizerDialog = new AddFertilizerDialog();
		addSludgeProductDialog = new AddSludgeProductDialog();
		adapter = new RecyclerViewActionProductFertilizerAdapter(this, products);
		binding.activityFertilizationRvFertilizers.setLayoutManager(new LinearLayoutManager(this));
		binding.activityFertilizationRvFertilizers.setAdapter(adapter);

		// Init date and time
		ActionUtils.initDates(this, globalBinding, Calendar.getInstance(), Calendar.getInstance());

		// Populate Spinners
		SpinnerUtils.populateStringSpinner(this, R.array.action_status_types, globalBinding.commonStartAction.commonStartActionSpiStatus);
		// The spinner shows fertilizer_types labels, while the stored value comes from
		// fertilizer_types_id at the same index, so the two arrays must keep the same order and
		// length.
		SpinnerUtils.populateStringSpinner(this, R.array.fertilizer_types, binding.activityFertilizationSpiTypeFertilization);
	}

	@SuppressWarnings("ConstantConditions")
	public void setActionBar(){
		setSupportActionBar(globalBinding.activityGlobalActionToolbar);
		if(getSupportActionBar() != null){
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			// The title depends only on the operation: "new" gives the new-fertilization title,
			// and any other value gives the edit title.
			String s = bundleOperation.equals("new") ? getResources().getString(R.string.activity_fertilization_title_new_fertilization) :
					getResources().getString(R.string.activity_fertilization_title_edit_fertilization);
			invalidateOptionsMenu();
			getSupportActionBar().setTitle(s);
		}
	}

	/**
	 * New Fertilization
	 */
	public void initNewData(){
		// Set default values here
		actionGroup.setType("fertilizacion");
		// Start and end both default to the current date in the app date format.
		actionGroup.setActionDate(DateUtils.formatApp(new Date()));
		actionGroup.setActionDateEnd(DateUtils.formatApp(new Date()));
		actionGroup.setStatus(3);
		// The first id matches the spinner's initial position 0, so the model and the spinner
		// agree before the user picks anything.
		action.setTipoFertilizacion(getResources().getStringArray(R.array.fertilizer_types_id)[0]);

		// Set crops data
		crops = bundle.getParcelableArrayList("crops");
		// crops must hold at least one entry: the species is taken from the first crop, and the
		// total area is summed from all of them.
		actionGroup.setTotalArea(ActionUtils.getTotalArea(crops));
		actionGroup.setCropSpecie(crops.get(0).getCropSpecie());
		// By default the whole area is treated, which matches the entire-surface radio button
		// checked two lines below.
		action.setSuperficieTratada(actionGroup.getTotalArea());
		globalBinding.commonStartAction.commonStartActionSpiStatus.setSelection(2);
		binding.activityFertilizationRbEntireSurface.setChecked(true);
		// The hint shows the total area, so the user sees the upper bound enforced by
		// isTreatedSurfaceValid.
		binding.activityFertilizationTilTreatedSurface.setHint(getString(R.string.activity_fertilization_hint_treated_surface,
				DecimalUtils.formatFloat(actionGroup.getTotalArea())));

		// Set listeners
		setListeners();
		updateViews();
		binding.setAction(action);
		globalBinding.setActionGroup(actionGroup);
	}

	/**
	 * Get Fertilization data
	 */
	public void initEditData(){
		// The progress bar stays visible and the form stays hidden until the server response is
		// applied in onPostExecute.
		globalBinding.activityGlobalActionPb.setVisibility(View.VISIBLE);
		globalBinding.activityGlobalActionNsv.setVisibility(View.GONE);
		// The group from the bundle supplies the id for the read request; getActionGroup replaces
		// it with the server copy.
		actionGroup = bundle.getParcelable("actionGroup");
		getActionGroup();
	}

	/**
	 * Set listeners
	 */
	private void setListeners(){
		// Workers and machinery
		ActionUtils.setListenerCreateWorker(this, globalBinding.commonStartAction.commonStartActionIbNewWorker);
		ActionUtils.setListenerCreateMachinery(this, globalBinding.commonStartAction.commonStartActionIbNewMachinery);
		// These listeners receive the workers and machinery lists themselves, which is why later
		// code clears and refills those lists instead of assigning new ones.
		ActionUtils.setListenerAssignWorkers(this, globalBinding.commonStartAction.commonStartActionButAssignWorkers, workers);
		ActionUtils.setListenerAssignMachinery(this, globalBinding.commonStartAction.commonStartActionButAssignMachinery, machinery);
		ActionUtils.setListenerStatus(this, globalBinding.commonStartAction.commonStartActionSpiStatus, actionGroup);

		// Treated surface
		binding.activityFertilizationRgTreatedSurface.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Switching between entire and partial surface only toggles the treated-surface
				// field through updateViews; the model value is computed at save time.
				updateViews();
			}
		});

		// Add product
		binding.activityFertilizationButAddProduct.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// If treated surface is valid we open AddFertilizerDialog
				if(isTreatedSurfaceValid()){
					// The divisor passed to the dialog is the area the product dose applies to.
					// For example, with a total area of 10 and partial surface "4" typed, the
					// dialog gets 4. Validation above has already rejected an empty, zero or too
					// large entry.
					Float divisor = binding.activityFertilizationRbEntireSurface.isChecked() ?
							actionGroup.getTotalArea() : Float.valueOf(binding.activityFertilizationTietTreatedSurface.getText().toString().trim());

					// Set the divisor argument to the dialog
					Bundle bundleDialog = new Bundle();
					bundleDialog.putFloat("divisor", divisor);
					addFertilizerDialog.setArguments(bundleDialog);

					// Open dialog
					addFertilizerDialog.show(getSupportFragmentManager(), "");
				}
			}
		});

		// Add sludge product
		binding.activityFertilizationButAddSludgeProduct.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A sludge product is stored on the action itself, not in the products list;
				// onSaveSludgeProduct receives the result.
				addSludgeProductDialog.show(getSupportFragmentManager(), "");
			}
		});

		// Remove sludge product
		binding.activityFertilizationItemLayoutSludgeProduct.layoutActivityFertilizationSludgeProductIbRemove.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Removing the sludge product clears the flag and all five sludge fields, so none
				// of them is saved with the action; rebinding the included layout refreshes its
				// displayed values.
				action.setSludgeProduct(false);
				action.setSludgeQuantity(null);
				action.setSludgeOrigin(null);
				action.setSoilAnalysisLab(null);
				action.setSludgeAnalysisDate(null);
				action.setSoilAnalysisDate(null);
				binding.activityFertilizationItemLayoutSludgeProduct.setAction(action);
				updateViews();
			}
		});

		// On type fertilization select
		binding.activityFertilizationSpiTypeFertilization.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// The selected position indexes the id array, so the model always holds an id, not
				// the visible label.
				action.setTipoFertilizacion(getResources().getStringArray(R.array.fertilizer_types_id)[position]);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		// Finalize fertilization button
		globalBinding.activityGlobalActionButFinalize.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// isActionValid shows its own field errors or toast, so an invalid form simply
				// does nothing here.
				if(isActionValid()){
					// The progress bar is shown and the button disabled before the save starts, so
					// a second tap cannot send the same save twice while it runs.
					globalBinding.activityGlobalActionAppBarPb.setVisibility(View.VISIBLE);
					globalBinding.activityGlobalActionButFinalize.setEnabled(false);

					// Convert treated surface
					Float superficieTratada;
					if(binding.activityFertilizationRbEntireSurface.isChecked()){
						// With the entire surface selected the typed text is ignored; otherwise it
						// was already checked by isTreatedSurfaceValid inside isActionValid.
						superficieTratada = actionGroup.getTotalArea();
					}else{
						superficieTratada = Float.valueOf(binding.activityFertilizationTietTreatedSurface.getText().toString().trim());
					}
					action.setSuperficieTratada(superficieTratada);

					// Set products
					actionGroup.setProducts(products.isEmpty() ? null : products);

					// Set data to bindings
					binding.setAction(action);
					globalBinding.setActionGroup(actionGroup);

					// Do request here
					ActionUtils.saveAction(FertilizationActivity.this, globalBinding, globalBinding.getActionGroup(), binding
							.getAction(), bundleOperation, crops);
				}
			}
		});
	}

	/**
	 * GET ActionGroup's data from server
	 */
	public void getActionGroup(){
		// Reads the stored action group by id for the current farm group and campaign on the
		// background queue; the response is parsed in doInBackground and applied to the views in
		// onPostExecute.
		RequestManager.queue().useBackgroundQueue().addRequest(new ActionRequest("read", farmDataSource.getCurrentFarmgroupID(),
				campaignDataSource.getCurrentCampaignID(), actionGroup.getId().intValue()), new RequestCallback<JSONObject, Boolean>() {
			@Override
			public Boolean doInBackground(JSONObject response) {
				Log.i(FertilizationActivity.class.getSimpleName(), "ActionGroup Response Received: " + response.toString());

				try{
					GsonBuilder builderActionGroup = new GsonBuilder();
					// Custom adapters control how products, workers and machinery in the response
					// are built; the product adapter is given the Fertilizer class name.
					builderActionGroup.registerTypeAdapter(Product.class, new ProductAdapter(Fertilizer.class.getName()));
					builderActionGroup.registerTypeAdapter(Worker.class, new WorkerAdapter("action"));
					builderActionGroup.registerTypeAdapter(Machinery.class, new MachineryAdapter("action"));
					// Only fields marked with @Expose are read into the ActionGroup; the action
					// below is parsed with a plain Gson that has no such filter.
					builderActionGroup.excludeFieldsWithoutExposeAnnotation();
					Gson gsonActionGroup = builderActionGroup.create();
					actionGroup = gsonActionGroup.fromJson(response.toString(), ActionGroup.class);

					JSONArray actionsArray = response.getJSONArray("actions");
					GsonBuilder builderAction = new GsonBuilder();
					Gson gsonAction = builderAction.create();
					// Only the first element of "actions" is used as this screen's Fertilization;
					// an empty array makes get(0) throw a JSONException, which the catch turns
					// into false.
					action = gsonAction.fromJson(actionsArray.get(0).toString(), Fertilization.class);

					// Convert dates to user date format
					if(actionGroup.getActionDate() != null && actionGroup.getActionDateEnd() != null){
						// The start and end dates are reformatted only when both are present;
						// onPostExecute checks the same pair before parsing them back into
						// calendars.
						actionGroup.setActionDate(DateUtils.formatApp(actionGroup.getActionDate()));
						actionGroup.setActionDateEnd(DateUtils.formatApp(actionGroup.getActionDateEnd()));
					}
					if(action.getSludgeAnalysisDate() != null){
						action.setSludgeAnalysisDate(DateUtils.formatApp(action.getSludgeAnalysisDate()));
					}
					if(action.getSoilAnalysisDate() != null){
						action.setSoilAnalysisDate(DateUtils.formatApp(action.getSoilAnalysisDate()));
					}

					// Set data to bindings
					binding.setAction(action);
					globalBinding.setActionGroup(actionGroup);
				}catch(JSONException e){
					e.printStackTrace();
					// On false, onPostExecute reports the error and hides the progress bar.
					return false;
				}
				return true;
			}

			@Override
			public void onPostExecute(Boolean result) {
				// False covers the JSON failure above; it is turned into a ParseError so the
				// shared error path reports it.
				if(result){
					// Set hint in treated surface
					binding.activityFertilizationTilTreatedSurface.setHint(getString(R.string.activity_fertilization_hint_treated_surface,
							DecimalUtils.formatFloat(actionGroup.getTotalArea())));

					// Populate dates
					if(actionGroup.getActionDate() != null && actionGroup.getActionDateEnd() != null){
						Calendar startCalendar = Calendar.getInstance();
						// parseApp reads the app-format strings produced in doInBackground, so the
						// date pickers start at the stored dates.
						startCalendar.setTime(DateUtils.parseApp(actionGroup.getActionDate()));
						Calendar endCalendar = Calendar.getInstance();
						endCalendar.setTime(DateUtils.parseApp(actionGroup.getActionDateEnd()));
						ActionUtils.initDates(FertilizationActivity.this, globalBinding, startCalendar, endCalendar);
					}

					// Populate duration
					if(actionGroup.getDuration() != null){
						globalBinding.commonStartAction.commonStartActionTietHours.setText(ActionUtils.getHours(actionGroup.getDuration()));
						globalBinding.commonStartAction.commonStartActionTietMinutes.setText(ActionUtils.getMinutes(actionGroup.getDuration()));
					}

					// Populate status
					if(actionGroup.getStatus() != null){
						// The stored status is an id; getIntIndex finds its position in
						// action_status_types_id, the same order as the status labels spinner.
						globalBinding.commonStartAction.commonStartActionSpiStatus.setSelection(
								SpinnerUtils.getIntIndex(getResources().getIntArray(R.array.action_status_types_id), actionGroup.getStatus()));
					}

					// Populate Workers
					if(actionGroup.getWorkers() != null){
						// The lists are refilled in place so the assign listeners attached in
						// setListeners see the loaded workers and machinery.
						workers.clear();
						workers.addAll(actionGroup.getWorkers());
						ActionUtils.updateWorkerButton(FertilizationActivity.this, workers.size(),
								globalBinding.commonStartAction.commonStartActionButAssignWorkers);
					}

					// Populate Machinery
					if(actionGroup.getMachineries() != null){
						machinery.clear();
						machinery.addAll(actionGroup.getMachineries());
						ActionUtils.updateMachineryButton(FertilizationActivity.this, machinery.size(),
								globalBinding.commonStartAction.commonStartActionButAssignMachinery);
					}

					// Populate treated surface
					if(action.getSuperficieTratada() != null){
						binding.activityFertilizationTietTreatedSurface.setText(String.valueOf(action.getSuperficieTratada()));
						// The radio choice is derived by exact float equality. For example, 12.5
						// stored with a total area of 12.5 checks entire surface, while 8.0 checks
						// partial surface. The text field is filled in both cases.
						binding.activityFertilizationRbEntireSurface.setChecked(action.getSuperficieTratada().floatValue() == actionGroup.getTotalArea().floatValue());
						binding.activityFertilizationRbPartSurface.setChecked(action.getSuperficieTratada().floatValue() == actionGroup.getTotalArea().floatValue() ? false : true);
					}

					// Populate products
					if(actionGroup.getProducts() != null){
						// Refilling in place keeps the adapter's list reference;
						// notifyDataSetChanged then redraws the rows.
						products.clear();
						products.addAll(actionGroup.getProducts());
						adapter.notifyDataSetChanged();
					}

					// Populate fertilization type
					if(action.getTipoFertilizacion() != null){
						// getStringIndex maps the stored id to its spinner position through the
						// same id array the selection listener reads.
						binding.activityFertilizationSpiTypeFertilization.setSelection(SpinnerUtils.getStringIndex(getResources()
								.getStringArray(R.array.fertilizer_types_id), action.getTipoFertilizacion()));
					}

					// Populate sludge product quantity
					if(action.getSludgeQuantity() != null){
						binding.activityFertilizationItemLayoutSludgeProduct.layoutActivityFertilizationSludgeProductSludgeQuantity
								.setText(String.valueOf(action.getSludgeQuantity()));
					}

					// Set listeners
					setListeners();
					updateViews();
					globalBinding.activityGlobalActionPb.setVisibility(View.GONE);
					globalBinding.activityGlobalActionNsv.setVisibility(View.VISIBLE);
				}else{
					// A false result goes through onError, which reports the failure and hides the
					// progress bar; the form stays hidden.
					onError(new ParseError());
				}
			}

			@Override
			public void onError(VolleyError error) {
				// The shared RequestErrorListener reports the error; only the progress bar is
				// changed here.
				RequestErrorListener requestErrorListener =new RequestErrorListener(FertilizationActivity.this);
				requestErrorListener.onErrorResponse(error);
				globalBinding.activityGlobalActionPb.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * Validate treated surface
	 */
	public boolean isTreatedSurfaceValid(){
		// The entire-surface choice needs no input and is always valid; only the partial-surface
		// text is checked.
		boolean valid = true;

		if(!binding.activityFertilizationRbEntireSurface.isChecked()){
			String treatedSurfaceSTR = binding.activityFertilizationTietTreatedSurface.getText().toString().trim();
			// Text rejected by RegexUtils.isNumberValid is treated as 0, so "abc" and an empty
			// field both fall into the zero error below.
			Float treatedSurface = RegexUtils.isNumberValid(treatedSurfaceSTR) ? Float.valueOf(treatedSurfaceSTR) : 0;

			// Values within 1e-8 of zero count as zero. A value equal to the total area passes:
			// with a total of 10, "10" is valid and "12" gets the total-area error.
			if(Math.abs(treatedSurface - 0) < 0.00000001){
				binding.activityFertilizationTietTreatedSurface.setError(getString(R.string.activity_fertilization_error_treated_surface));
				binding.activityFertilizationTietTreatedSurface.requestFocus();
				valid = false;
			}else if(treatedSurface > actionGroup.getTotalArea()){
				binding.activityFertilizationTietTreatedSurface.setError(getString(R.string.activity_fertilization_error_treated_surface_total));
				binding.activityFertilizationTietTreatedSurface.requestFocus();
				valid = false;
			}
		}

		return valid;
	}

	/**
	 * Validate action form before save
	 */
	public boolean isActionValid(){
		boolean valid = true;
		String hoursSTR = globalBinding.commonStartAction.commonStartActionTietHours.getText().toString().trim();
		String minutesSTR = globalBinding.commonStartAction.commonStartActionTietMinutes.getText().toString().trim();

		// Each check below runs even if an earlier one failed, so every invalid field gets its
		// error at once; where several fail, the last requestFocus call decides which field has
		// focus.
		if(!isTreatedSurfaceValid()){
			valid = false;
		}

		// Hours above 99 and minutes above 59 are rejected; empty fields are allowed and skip the
		// check.
		if(!hoursSTR.isEmpty() && Integer.valueOf(hoursSTR) > 99){
			globalBinding.commonStartAction.commonStartActionTietHours.setError(getString(R.string.common_start_action_error_hours_max));
			globalBinding.commonStartAction.commonStartActionTietHours.requestFocus();
			valid = false;
		}
		if(!minutesSTR.isEmpty() && Integer.valueOf(minutesSTR) > 59){
			globalBinding.commonStartAction.commonStartActionTietMinutes.setError(getString(R.string.common_start_action_error_minutes_max));
			globalBinding.commonStartAction.commonStartActionTietMinutes.requestFocus();
			valid = false;
		}
		// An action needs either a sludge product or at least one product from the list.
		if(!action.isSludgeProduct() && products.isEmpty()){
			Toast.makeText(this, R.string.activity_fertilization_error_no_products, Toast.LENGTH_LONG).show();
			valid = false;
		}
		return valid;
	}

	/**
	 * Update views
	 */
	public void updateViews(){
		// All visibility is derived from three inputs: the radio choice, whether products is
		// empty, and the action's sludge flag. Once a product exists the crop section is disabled
		// and the sludge button hidden; once a sludge product exists the add-product section is
		// hidden, so the two kinds are never added together from this screen.
		binding.activityFertilizationTilTreatedSurface.setVisibility(binding.activityFertilizationRbEntireSurface.isChecked() ? View.GONE : View.VISIBLE);
		ViewUtils.setEnabledChild(products.isEmpty(), binding.activityFertilizationLayoutCrop);
		binding.activityFertilizationButAddProduct.setVisibility(action.isSludgeProduct() ? View.GONE : View.VISIBLE);
		binding.activityFertilizationButAddSludgeProduct.setVisibility(products.isEmpty() ? View.VISIBLE : View.GONE);
		binding.activityFertilizationLayoutAddProducts.setVisibility(action.isSludgeProduct() ? View.GONE : View.VISIBLE);
		binding.activityFertilizationLayoutProductsAdded.setVisibility(products.isEmpty() ? View.GONE : View.VISIBLE);
		binding.activityFertilizationLayoutSludgeProductAdded.setVisibility(action.isSludgeProduct() ? View.VISIBLE : View.GONE);
	}

	/*
	* Listeners from Common Dialogs
	* */
	@Override
	public void onSaveWorker(Worker worker){
		// The new worker is saved through WorkerDataSource and also added to the current
		// selection; the action group then holds the same list object.
		WorkerDataSource workerDataSource = new WorkerDataSource(this);
		workerDataSource.save(worker);
		workers.add(worker);
		actionGroup.setWorkers(workers);
		ActionUtils.updateWorkerButton(this, workers.size(), globalBinding.commonStartAction.commonStartActionButAssignWorkers);
	}

	@Override
	public void onSaveMachinery(Machinery machinery){
		// Same flow as onSaveWorker: save through MachineryDataSource, add to the selection, and
		// refresh the button count.
		MachineryDataSource machineryDataSource = new MachineryDataSource(this);
		machineryDataSource.save(machinery);
		this.machinery.add(machinery);
		actionGroup.setMachineries(this.machinery);
		ActionUtils.updateMachineryButton(this, this.machinery.size(), globalBinding.commonStartAction.commonStartActionButAssignMachinery);
	}

	@Override
	public void onSelectWorkerList(ArrayList<Worker> selected){
		// The selection replaces the list's contents in place rather than swapping the list,
		// keeping the reference held by the assign listener.
		workers.clear();
		workers.addAll(selected);
		actionGroup.setWorkers(workers);
		ActionUtils.updateWorkerButton(this, workers.size(), globalBinding.commonStartAction.commonStartActionButAssignWorkers);
	}

	@Override
	public void onSelectMachineryList(ArrayList<Machinery> selected){
		machinery.clear();
		machinery.addAll(selected);
		actionGroup.setMachineries(machinery);
		ActionUtils.updateMachineryButton(this, machinery.size(), globalBinding.commonStartAction.commonStartActionButAssignMachinery);
	}

	/*
	* Listener from AddFertilizerDialog.class
	* */
	@Override
	public void onSaveFertilizer(ActionProduct fertilizer){
		// The dialog's product is appended to the shared list, and updateViews then hides the
		// sludge button and disables the crop section.
		products.add(fertilizer);
		adapter.notifyDataSetChanged();
		updateViews();
	}

	/*
	* Listener from RecyclerViewActionProductFertilizerAdapter.class
	* */
	@Override
	public void onDeleteFertilizer(){
		// No item is passed in; the visibility refresh reads the products list the adapter was
		// built with.
		Toast.makeText(this, R.string.removed_success, Toast.LENGTH_SHORT).show();
		updateViews();
	}

	/*
	* Listener from AddSludgeProductDialog.class
	* */
	@Override
	public void onSaveSludgeProduct(Float sludgeQuantity, String sludgeOrigin, String soilAnalysisLab,
									String sludgeAnalysisDate, String soilAnalysisDate){
		// Setting the flag makes updateViews hide the product-adding section and show the sludge
		// summary.
		action.setSludgeProduct(true);
		action.setSludgeQuantity(sludgeQuantity);
		action.setSludgeOrigin(sludgeOrigin);
		action.setSoilAnalysisLab(soilAnalysisLab);
		action.setSludgeAnalysisDate(sludgeAnalysisDate);
		action.setSoilAnalysisDate(soilAnalysisDate);
		// The quantity text is set directly as well as through the rebound action, as the edit
		// path also does after loading.
		binding.activityFertilizationItemLayoutSludgeProduct.layoutActivityFertilizationSludgeProductSludgeQuantity
				.setText(String.valueOf(sludgeQuantity));
		binding.activityFertilizationItemLayoutSludgeProduct.setAction(action);
		updateViews();
	}

	/*
	* Menu Methods
	*/

	@Override
	public boolean onCreateOptionsMenu(Menu menu){
		getMenuInflater().inflate(R.menu.menu_action, menu);
		MenuItem iconDelete = menu.findItem(R.id.menu_delete_action);
		// Deleting is offered only when editing, since a new action has no stored id yet.
		iconDelete.setVisible(!bundleOperation.equals("new"));

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item){
		switch(item.getItemId()){
			case R.id.menu_delete_action:
				AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialog);
				builder.setMessage(getString(R.string.action_delete_confirmation));
				builder.setPositiveButton(getString(R.string.delete), new DialogInterface.OnClickListener(){
					public void onClick(DialogInterface dialog, int id){
						// The delete uses the id of the current action group, which in edit mode
						// is the copy loaded from the server.
						ActionUtils.deleteAction(FertilizationActivity.this, globalBinding, item,
								farmDataSource.getCurrentFarmgroupID(), campaignDataSource.getCurrentCampaignID(), actionGroup.getId());
					}
				});
				// Cancel only closes the dialog.
				builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener(){
					public void onClick(DialogInterface dialog, int id){
					}
				});
				builder.show();
				break;
		}
		// Every item, including the delete entry and the home button, is also passed to the
		// superclass.
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onDestroy(){
		// Flush the Mixpanel pending messages
		AppController.getMixpanelAPI().flush();
		// Pending Mixpanel messages are flushed before the activity is torn down.
		super.onDestroy();
	}
}
