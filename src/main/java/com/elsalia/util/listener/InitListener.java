/*
 * Copies an initial data response from the server into local storage. Each top-level key of the
 * response JSON (user, farm, workers, machineries, suppliers, customers, parcels, crops,
 * campaigns, warehouse) is parsed into its entity with ParserUtils and a type adapter, then handed
 * to the matching data source. The finance module values go to shared preferences instead. The
 * constructor stores the response and creates one data source per entity type, and saveAll then
 * runs every section in turn. Each section checks its own key and catches its own JSONException,
 * so a missing or malformed section is only logged or printed and the later sections still run.
 */
package com.elsalia.util.listener;

import android.content.Context;
import android.util.Log;

import com.elsalia.R;
import com.elsalia.database.CampaignDataSource;
import com.elsalia.database.ClientCustomerDataSource;
import com.elsalia.database.CropDataSource;
import com.elsalia.database.FarmDataSource;
import com.elsalia.database.MachineryDataSource;
import com.elsalia.database.ParcelDataSource;
import com.elsalia.database.SupplierDataSource;
import com.elsalia.database.UserDataSource;
import com.elsalia.database.WorkerDataSource;
import com.elsalia.entity.farm.Farm;
import com.elsalia.entity.generic_data.Campaign;
import com.elsalia.entity.generic_data.ClientCustomer;
import com.elsalia.entity.generic_data.Machinery;
import com.elsalia.entity.generic_data.Supplier;
import com.elsalia.entity.generic_data.Worker;
import com.elsalia.entity.parcel.Crop;
import com.elsalia.entity.parcel.Parcel;
import com.elsalia.entity.user.User;
import com.elsalia.util.ParserUtils;
import com.elsalia.util.SharedPreferencesUtils;
import com.elsalia.util.gson.TypeAdapter.CampaignAdapter;
import com.elsalia.util.gson.TypeAdapter.ClientCustomerAdapter;
import com.elsalia.util.gson.TypeAdapter.CropAdapter;
import com.elsalia.util.gson.TypeAdapter.FarmAdapter;
import com.elsalia.util.gson.TypeAdapter.MachineryAdapter;
import com.elsalia.util.gson.TypeAdapter.ParcelAdapter;
import com.elsalia.util.gson.TypeAdapter.SupplierAdapter;
import com.elsalia.util.gson.TypeAdapter.UserAdapter;
import com.elsalia.util.gson.TypeAdapter.WorkerAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InitListener {

    /**
     * The parsed response that every save method reads from. It is set once in the constructor and
     * none of the methods here change it.
     */
    private JSONObject response;

    private UserDataSource userDataSource;
    private FarmDataSource farmDataSource;
    private WorkerDataSource workerDataSource;
    private MachineryDataSource machineryDataSource;
    private SupplierDataSource supplierDataSource;
    private ClientCustomerDataSource clientCustomerDataSource;
    private ParcelDataSource parcelDataSource;
    private CropDataSource cropDataSource;
    private CampaignDataSource campaignDataSource;

    /**
     * The same context is passed to all nine data sources. No data is written until saveAll or
     * saveCrops is called.
     */
    public InitListener(Context context, JSONObject response){
        this.response = response;

        userDataSource = new UserDataSource(context);
        farmDataSource = new FarmDataSource(context);
        workerDataSource = new WorkerDataSource(context);
        machineryDataSource = new MachineryDataSource(context);
        supplierDataSource = new SupplierDataSource(context);
        clientCustomerDataSource = new ClientCustomerDataSource(context);
        parcelDataSource = new ParcelDataSource(context);
        cropDataSource = new CropDataSource(context);
        campaignDataSource = new CampaignDataSource(context);
    }

    /**
     * Sections run in this fixed sequence, but none of them reads another's result. A section
     * whose key is absent only logs a warning, and the next section runs anyway.
     */
    public void saveAll(){
        saveUser();
        saveFarm();
        saveWorkers();
        saveMachinery();
        saveSuppliers();
        saveCustomers();
        saveParcels();
        saveCrops();
        saveCampaigns();
        saveFinanceModule();
    }

    /**
     * Parses the single "user" object with UserAdapter and saves it. If the key is absent, a
     * warning is logged and nothing is written.
     */
    private void saveUser() {
        try {
            if (response.has("user")) {
                JSONObject jsonUser = response.getJSONObject("user");
                User user = ParserUtils.fromJSONRegisterTypeAdapter(jsonUser.toString(), User.class, User.class, new UserAdapter());
                userDataSource.save(user);
            } else {
                Log.w(InitListener.class.getSimpleName(), "There is no jsonObject 'user'");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void saveFarm() {
        try {
            if (response.has("farm")) {
                // These defaults reach FarmAdapter when the response lacks "messagesCount" or
                // "userRole", so a farm is still saved with a count of 0 and an empty role.
                int messagesCount = 0;
                String userRole = "";

                JSONObject jsonFarm = response.getJSONObject("farm");
                if (response.has("messagesCount")) {
                    messagesCount = response.getInt("messagesCount");
                }
                if (response.has("userRole")) {
                    userRole = response.getString("userRole");
                }
                // Unlike the other sections, the adapter here gets values taken from outside the
                // "farm" object itself (the role and message count at the top level of the
                // response).
                Farm farm = ParserUtils.fromJSONRegisterTypeAdapter(jsonFarm.toString(), Farm.class, Farm.class, new FarmAdapter(userRole, messagesCount));
                farmDataSource.save(farm);
            } else {
                // This branch runs only when "farm" is absent. The warnings about "userRole" and
                // "messagesCount" are therefore logged only in that case, never when a farm is
                // present and those keys are missing.
                if (!response.has("farm")) {
                    Log.w(InitListener.class.getSimpleName(), "There is no jsonObject 'farm'");
                }

                if (!response.has("userRole")) {
                    Log.w(InitListener.class.getSimpleName(), "There is no jsonObject 'userRole'");
                }

                if (!response.has("messagesCount")) {
                    Log.w(InitListener.class.getSimpleName(), "There is no jsonObject 'messagesCount'");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the whole list before saving it in one call. If any element is not a JSON object,
     * getJSONObject throws before save is reached, and no worker from this response is stored. An
     * empty array still calls save, with an empty list.
     */
    private void saveWorkers() {
        try {
            if (response.has("workers")) {
                ArrayList<Worker> workersList = new ArrayList<>();
                JSONArray workersArray = response.getJSONArray("workers");
                for (int i = 0; i < workersArray.length(); i++) {
                    JSONObject jsonWorker = workersArray.getJSONObject(i);
                    // Each element is converted to a string and parsed again through the adapter,
                    // which is given the fixed argument "worker".
                    Worker worker = ParserUtils.fromJSONRegisterTypeAdapter(jsonWorker.toString(), Worker.class, Worker.class, new WorkerAdapter("worker"));
                    workersList.add(worker);
                }
                workerDataSource.save(workersList);
            } else {
                Log.w(InitListener.class.getSimpleName(), "There is no jsonObject 'workers'");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same list-then-save pattern as saveWorkers, for the "machineries" array. MachineryAdapter is
     * given "machinery".
     */
    private void saveMachinery() {
        try {
            if (response.has("machineries")) {
                ArrayList<Machinery> machineryList = new ArrayList<>();
                JSONArray machineryArray = response.getJSONArray("machineries");
                for (int i = 0; i < machineryArray.length(); i++) {
                    JSONObject jsonMachinery = machineryArray.getJSONObject(i);
                    Machinery machinery = ParserUtils.fromJSONRegisterTypeAdapter(jsonMachinery.toString(), Machinery.class, Machinery.class, new MachineryAdapter("machinery"));
                    machineryList.add(machinery);
                }
                machineryDataSource.save(machineryList);
            } else {
                Log.w(InitListener.class.getSimpleName(), "There is no jsonObject 'machineries'");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same list-then-save pattern for the "suppliers" array, parsed with
     * SupplierAdapter("supplier").
     */
    private void saveSuppliers() {
        try {
            if (response.has("suppliers")) {
                ArrayList<Supplier> suppliersList = new ArrayList<>();
                JSONArray suppliersArray = response.getJSONArray("suppliers");
                for (int i = 0; i < suppliersArray.length(); i++) {
                    JSONObject jsonSupplier = suppliersArray.getJSONObject(i);
                    Supplier supplier = ParserUtils.fromJSONRegisterTypeAdapter(jsonSupplier.toString(), Supplier.class, Supplier.class, new SupplierAdapter("supplier"));
                    suppliersList.add(supplier);
                }
                supplierDataSource.save(suppliersList);
            } else {
                Log.w(InitListener.class.getSimpleName(), "There is no jsonObject 'suppliers'");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the "customers" array into ClientCustomer entities with
     * ClientCustomerAdapter("client_customer"). As in the other list sections, a bad element
     * aborts the save of the whole list.
     */
    private void saveCustomers() {
        try {
            if (response.has("customers")) {
                ArrayList<ClientCustomer> clientCustomersList = new ArrayList<>();
                JSONArray clientCustomersArray = response.getJSONArray("customers");
                for (int i = 0; i < clientCustomersArray.length(); i++) {
                    JSONObject jsonClientCustomer = clientCustomersArray.getJSONObject(i);
                    ClientCustomer clientCustomer = ParserUtils.fromJSONRegisterTypeAdapter(jsonClientCustomer.toString(), ClientCustomer.class, ClientCustomer.class,
                            new ClientCustomerAdapter("client_customer"));
                    clientCustomersList.add(clientCustomer);
                }
                clientCustomerDataSource.save(clientCustomersList);
            } else {
                Log.w(InitListener.class.getSimpleName(), "There is no jsonObject 'customers'");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Parcels are parsed with ParcelAdapter("read_init"), the same argument the crops section
     * passes to CropAdapter.
     */
    private void saveParcels() {
        try {
            if (response.has("parcels")) {
                ArrayList<Parcel> parcels = new ArrayList<>();
                JSONArray parcelsArray = response.getJSONArray("parcels");
                for (int i = 0; i < parcelsArray.length(); i++) {
                    JSONObject jsonParcel = parcelsArray.getJSONObject(i);
                    Parcel parcel = ParserUtils.fromJSONRegisterTypeAdapter(jsonParcel.toString(), Parcel.class, Parcel.class, new ParcelAdapter("read_init"));
                    parcels.add(parcel);
                }
                parcelDataSource.save(parcels);
            } else {
                Log.w(InitListener.class.getSimpleName(), "There is no jsonObject 'parcels'");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the other sections, this one is public, so callers can store just the crops from a
     * response without running saveAll.
     */
    public void saveCrops() {
        try {
            if (response.has("crops")) {
                ArrayList<Crop> crops = new ArrayList<>();
                JSONArray cropsArray = response.getJSONArray("crops");
                for (int i = 0; i < cropsArray.length(); i++) {
                    JSONObject jsonCrop = cropsArray.getJSONObject(i);
                    Crop crop = ParserUtils.fromJSONRegisterTypeAdapter(jsonCrop.toString(), Crop.class, Crop.class, new CropAdapter("read_init"));
                    crops.add(crop);
                }
                cropDataSource.save(crops);
            } else {
                Log.w(InitListener.class.getSimpleName(), "There is no jsonObject 'crops'");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same list-then-save pattern for "campaigns". CampaignAdapter takes no argument.
     */
    private void saveCampaigns() {
        try {
            if (response.has("campaigns")) {
                ArrayList<Campaign> campaignsList = new ArrayList<>();
                JSONArray campaignsArray = response.getJSONArray("campaigns");
                for (int i = 0; i < campaignsArray.length(); i++) {
                    JSONObject jsonCampaign = campaignsArray.getJSONObject(i);

                    Campaign campaign = ParserUtils.fromJSONRegisterTypeAdapter(jsonCampaign.toString(),
                            Campaign.class, Campaign.class, new CampaignAdapter());
                    campaignsList.add(campaign);
                }
                campaignDataSource.save(campaignsList);
            } else {
                Log.w(InitListener.class.getSimpleName(), "There is no jsonObject 'campaigns'");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the warehouse id and the finance module expiry flag in the finance module preferences
     * rather than in a data source.
     */
    private void saveFinanceModule() {
        // Both keys are removed first, so that values left from an earlier response do not survive
        // when this response lacks "warehouse" or "expiredFinanceModule".
        SharedPreferencesUtils.removeValue(R.string.finance_module_prefs, R.string.key_finance_module_warehouse_id);
        SharedPreferencesUtils.removeValue(R.string.finance_module_prefs, R.string.key_finance_module_expired);
        try {
            if (response.has("warehouse")) {
                // If "warehouse" is not an object or has no integer "id", a JSONException is
                // thrown here. Both keys then stay removed, and the expiry flag is not read.
                SharedPreferencesUtils.saveInteger(R.string.finance_module_prefs, R.string.key_finance_module_warehouse_id,
                        response.getJSONObject("warehouse").getInt("id"));
                // The expiry flag is read only when a warehouse is present. Without
                // "expiredFinanceModule", the key stays removed after the clearing step above.
                if (response.has("expiredFinanceModule")) {
                    SharedPreferencesUtils.saveBoolean(R.string.finance_module_prefs, R.string.key_finance_module_expired,
                            response.getBoolean("expiredFinanceModule"));
                }
            } else {
                Log.w(InitListener.class.getSimpleName(), "There is no jsonObject 'warehouse'");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
