/*
 * Runs under Robolectric, so the DataSources, preference files and Gson adapters work against a
 * simulated Android runtime on the JVM. The first test feeds one init response through
 * InitListener.saveAll and reads it back through each DataSource, checking how server fields are
 * renamed and converted on the way. The next three tests save entities directly and check the
 * filtering, joining and paging the DataSources apply. The last two register the TypeAdapters as
 * the app's screens do and check which subclass each JSON object becomes. Each test writes the
 * rows it reads.
 */
package com.elsalia;

import android.content.Context;

import com.elsalia.database.CampaignDataSource;
import com.elsalia.database.CropDataSource;
import com.elsalia.database.FarmDataSource;
import com.elsalia.database.ParcelDataSource;
import com.elsalia.database.UserDataSource;
import com.elsalia.database.WorkerDataSource;
import com.elsalia.entity.farm.Farm;
import com.elsalia.entity.farm.Farmgroup;
import com.elsalia.entity.finance.Cost;
import com.elsalia.entity.finance.ProductCost;
import com.elsalia.entity.finance.WorkerCost;
import com.elsalia.entity.generic_data.Campaign;
import com.elsalia.entity.generic_data.Fertilizer;
import com.elsalia.entity.generic_data.ProductFito;
import com.elsalia.entity.generic_data.Worker;
import com.elsalia.entity.parcel.Crop;
import com.elsalia.entity.parcel.CropSpecie;
import com.elsalia.entity.parcel.Parcel;
import com.elsalia.entity.user.User;
import com.elsalia.entity.warehouse.Product;
import com.elsalia.util.SharedPreferencesUtils;
import com.elsalia.util.UserUtils;
import com.elsalia.util.gson.TypeAdapter.CostAdapter;
import com.elsalia.util.gson.TypeAdapter.ProductAdapter;
import com.elsalia.util.gson.TypeAdapter.ProductAdapter2;
import com.elsalia.util.listener.InitListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Local storage: the init response written by InitListener, the DataSources' own SQL rules, and
 * the TypeAdapters that pick a subclass while reading server JSON.
 */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

    /** An init response in the shape of the server's, without a warehouse (unpaid plan). */
    private static final String INIT_RESPONSE = "{"
            + "\"user\":{\"id\":1,\"accountId\":1,\"email\":\"lucia@example.com\",\"firstName\":\"Lucía\","
            + "\"lastName\":\"Martín\",\"phone\":600111222,\"accountStatus\":1,\"licenseTypeId\":1,\"isAdmin\":true,"
            + "\"messageModule\":true,\"defaultCampaignId\":2,\"zipCode\":47001},"
            + "\"farm\":{\"id\":3,\"name\":\"Finca Los Almendros\",\"city\":\"Valladolid\",\"farmGroup\":{\"id\":7}},"
            + "\"userRole\":\"admin\",\"messagesCount\":4,"
            + "\"workers\":[{\"id\":11,\"name\":\"Pedro Gil\",\"nif\":\"12345678Z\",\"driverLicenseBasic\":true,"
            + "\"driverLicenseQualified\":false,\"driverLicenseFumigate\":false,\"driverLicensePilot\":false,"
            + "\"consultant\":false,\"ecological\":false,\"global\":false,\"farmGroup\":{\"id\":7}}],"
            + "\"machineries\":[{\"id\":21,\"brand\":\"John Deere\",\"model\":\"6120M\",\"ownership\":true,"
            + "\"global\":false,\"fito\":false,\"machineryType\":{\"id\":1},\"farmGroup\":{\"id\":7}}],"
            + "\"suppliers\":[{\"id\":31,\"name\":\"Agrosur\",\"global\":false,\"farmGroup\":{\"id\":7}}],"
            + "\"customers\":[{\"id\":41,\"name\":\"Cooperativa del Duero\",\"global\":false,\"farmGroup\":{\"id\":7}}],"
            + "\"parcels\":[{\"id\":\"51\",\"humanName\":\"La Vega\",\"xCoord\":\"-4.72\",\"yCoord\":\"41.65\","
            + "\"apiSuperficie\":\"2.5\",\"apiProvinciaCodigo\":\"47\",\"municipio\":\"Valladolid\",\"provincia\":\"Valladolid\","
            + "\"polygon\":[{\"lat\":\"41.65\",\"lon\":\"-4.72\"},{\"lat\":\"41.66\",\"lon\":\"-4.73\"}]}],"
            + "\"crops\":[{\"id\":51,\"humanName\":\"La Vega\",\"cropId\":61,\"cropArea\":2.0,\"distribution\":\"Secano\","
            + "\"ogm\":false,\"specieName\":\"Trigo blando\",\"specieId\":1,\"campaign\":2}],"
            + "\"campaigns\":[{\"id\":1,\"name\":\"2025/2026\"},{\"id\":2,\"name\":\"2026/2027\"}]"
            + "}";

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void saveAllStoresTheInitResponseForTheDataSources() throws Exception {
        // A warehouse left over from an earlier init must not survive a response without one.
        SharedPreferencesUtils.saveInteger(R.string.finance_module_prefs, R.string.key_finance_module_warehouse_id, 9);
        // These finance values are the opposite of what the end of the test expects, so the final
        // asserts pass only if saveAll overwrites them when the response has no warehouse.
        SharedPreferencesUtils.saveBoolean(R.string.finance_module_prefs, R.string.key_finance_module_expired, false);

        // Every section of the response is written in one call, and everything below reads it back
        // through new DataSource objects.
        new InitListener(context, new JSONObject(INIT_RESPONSE)).saveAll();

        // The farm combines the farm object with the top-level userRole and messagesCount fields
        // of the response, plus the id 7 of its nested farmGroup.
        Farm farm = new FarmDataSource(context).get();
        assertEquals("Finca Los Almendros", farm.getName());
        assertEquals(7, farm.getFarmGroup().getId());
        assertEquals("admin", farm.getUserRole());
        assertEquals(4, farm.getMessagesCount());

        // The default campaign id 2 matches the second of the two campaigns checked next.
        User user = new UserDataSource(context).get();
        assertEquals("lucia@example.com", user.getEmail());
        assertEquals(2, user.getDefaultCampaignId());

        // get() with no argument lists every stored campaign and get(2) looks one up by id; with
        // only two entries, 2 cannot be a position.
        CampaignDataSource campaignDataSource = new CampaignDataSource(context);
        assertEquals(2, campaignDataSource.get().size());
        assertEquals("2026/2027", campaignDataSource.get(2).getName());

        // Workers are read by farm group id, the 7 taken from each worker's nested farmGroup
        // object.
        List<Worker> workers = new WorkerDataSource(context).get(7);
        assertEquals(1, workers.size());
        assertEquals("Pedro Gil", workers.get(0).getName());
        assertTrue(workers.get(0).isDriverLicenseBasic());

        // In the crops section, id is the parcel's id (51) and cropId is the crop's own id (61),
        // so the stored crop gets id 61 and parcel 51. The arguments "20", "0" ask for up to 20
        // crops after id 0, as the paging test below expects.
        List<Crop> crops = new CropDataSource(context).getParcelData("20", "0");
        assertEquals(1, crops.size());
        Crop crop = crops.get(0);
        assertEquals(Integer.valueOf(61), crop.getId());
        assertEquals(2, crop.getCampaign().getId());
        assertEquals("Trigo blando", crop.getCropSpecie().getFullName());
        // The parcel fields arrive as JSON strings ("51", "47", "2.5") and come back as Integer
        // and float values.
        Parcel parcel = crop.getParcel();
        assertEquals(Integer.valueOf(51), parcel.getId());
        assertEquals("La Vega", parcel.getHumanName());
        assertEquals(Integer.valueOf(47), parcel.getApiProvinciaCodigo());
        assertEquals(2.5f, parcel.getApiSuperficie(), 0.0001f);
        // The polygon list is stored as one text with "|lat,lon" for each point, in list order, so
        // two points give two "|" segments.
        assertEquals("|41.65,-4.72|41.66,-4.73", parcel.getPolygon());

        // The warehouse 9 and the false expired flag written at the start are gone: with no
        // warehouse in the response, the module counts as disabled and expired.
        assertFalse(UserUtils.isFinanceModuleEnabled());
        assertTrue(UserUtils.isFinanceModuleExpired());
    }

    @Test
    public void workersOfOtherFarmGroupsAreLeftOut() {
        WorkerDataSource workerDataSource = new WorkerDataSource(context);
        // Worker 11 belongs to farm group 7 and worker 12 to group 8; both are saved.
        workerDataSource.save(new ArrayList<>(Arrays.asList(worker(11, 7, "Pedro Gil"), worker(12, 8, "Ana Ruiz"))));

        // Only group 7 is asked for, so the query itself must leave worker 12 out.
        List<Worker> workers = workerDataSource.get(7);

        assertEquals(1, workers.size());
        assertEquals("Pedro Gil", workers.get(0).getName());
    }

    @Test
    public void cropListKeepsOnlyCropsWithAStoredParcelAndPagesAfterTheLastId() {
        // Only parcels 51 and 52 are stored. The crop list fills each crop's parcel from these
        // rows, as the name check at the end shows.
        new ParcelDataSource(context).save(new ArrayList<>(Arrays.asList(parcel(51, "La Vega"), parcel(52, "El Olivar"))));
        CropDataSource cropDataSource = new CropDataSource(context);
        // Crop 63 points at parcel 99, which is not stored.
        cropDataSource.save(new ArrayList<>(Arrays.asList(crop(61, 51), crop(62, 52), crop(63, 99))));

        // Crop 63 has no stored parcel and is dropped, which leaves 61 and 62 in id order.
        List<Crop> all = cropDataSource.getParcelData("20", "0");
        assertEquals(2, all.size());
        assertEquals(Integer.valueOf(61), all.get(0).getId());
        assertEquals(Integer.valueOf(62), all.get(1).getId());

        // With limit 1 after id 61, the next crop is 62; its parcel name comes back even though
        // crop() set only the parcel id, so it was read from the parcel row.
        List<Crop> nextPage = cropDataSource.getParcelData("1", "61");
        assertEquals(1, nextPage.size());
        assertEquals(Integer.valueOf(62), nextPage.get(0).getId());
        assertEquals(Integer.valueOf(52), nextPage.get(0).getParcel().getId());
        assertEquals("El Olivar", nextPage.get(0).getParcel().getHumanName());
    }

    @Test
    public void parcelSearchMatchesPartOfTheName() {
        ParcelDataSource parcelDataSource = new ParcelDataSource(context);
        parcelDataSource.save(new ArrayList<>(Arrays.asList(parcel(51, "La Vega"), parcel(52, "El Olivar"), parcel(53, "Olivar Alto"))));

        // Lower-case "olivar" has to match names that contain "Olivar" at the start or in the
        // middle, and must not match "La Vega".
        List<Parcel> found = parcelDataSource.query("olivar", "20");

        assertEquals(2, found.size());
        assertEquals("El Olivar", found.get(0).getHumanName());
        assertEquals("Olivar Alto", found.get(1).getHumanName());
    }

    @Test
    public void costAdapterReadsEachCostAsTheSubclassItsTypeNames() {
        // As CostsFragment reads the cost list.
        Gson gson = new GsonBuilder().registerTypeAdapter(Cost.class, new CostAdapter()).create();

        // The type field picks the subclass: "worker" gives a WorkerCost with its nested worker
        // and service flag.
        Cost workerCost = gson.fromJson("{\"type\":\"worker\",\"id\":5,\"date\":\"2026-03-04\",\"totalValue\":80.5,"
                + "\"service\":true,\"worker\":{\"id\":11,\"name\":\"Pedro Gil\"}}", Cost.class);
        assertTrue(workerCost instanceof WorkerCost);
        assertEquals(Integer.valueOf(5), workerCost.getId());
        // The server's yyyy-MM-dd date comes back in the app's dd/MM/yyyy form, the same
        // conversion DateUtils.formatApp makes.
        assertEquals("04/03/2026", workerCost.getDate());
        assertEquals("Pedro Gil", ((WorkerCost) workerCost).getWorker().getName());
        assertTrue(((WorkerCost) workerCost).isService());

        // Type "product" gives a ProductCost; its nested product carries its own productType, and
        // only the product name is checked.
        Cost productCost = gson.fromJson("{\"type\":\"product\",\"id\":6,\"operation\":\"IN\","
                + "\"supplier\":{\"id\":31,\"name\":\"Agrosur\"},"
                + "\"product\":{\"id\":404,\"fullName\":\"Sulfato amónico 21%\",\"productType\":\"fertilizer\"}}", Cost.class);
        assertTrue(productCost instanceof ProductCost);
        assertEquals("IN", ((ProductCost) productCost).getOperation());
        assertEquals("Agrosur", ((ProductCost) productCost).getSupplier().getName());
        assertEquals("Sulfato amónico 21%", ((ProductCost) productCost).getProduct().getFullName());
    }

    @Test
    public void productAdaptersPickTheProductClass() {
        // As SearchProductDialog reads a product search.
        Product searched = new GsonBuilder().registerTypeAdapter(Product.class, new ProductAdapter2()).create()
                .fromJson("{\"productType\":\"fertilizer\",\"id\":404,\"fullName\":\"Sulfato amónico 21%\","
                        + "\"registerNumber\":\"F-0404\"}", Product.class);
        // ProductAdapter2 picks the class from productType, so registerNumber, a field only
        // Fertilizer has, is filled too.
        assertTrue(searched instanceof Fertilizer);
        assertEquals(404, searched.getId());
        assertEquals("F-0404", ((Fertilizer) searched).getRegisterNumber());

        // As FitoActivity reads the products of an action: the class comes from the caller.
        Product inAction = new GsonBuilder().registerTypeAdapter(Product.class, new ProductAdapter(ProductFito.class.getName())).create()
                .fromJson("{\"id\":201,\"commercialName\":\"Herbisol 36\"}", Product.class);
        // The JSON has no productType, so ProductAdapter2 alone would not give a ProductFito;
        // ProductAdapter builds one from the class name and copies over the id and commercialName.
        assertTrue(inAction instanceof ProductFito);
        assertEquals(201, inAction.getId());
        assertEquals("Herbisol 36", inAction.getCommercialName());
    }

    /**
     * Only the id, farm group and name are set; the farm group is built from its id alone.
     */
    private static Worker worker(int id, int farmGroup, String name) {
        Worker worker = new Worker();
        worker.setId(id);
        worker.setFarmGroup(new Farmgroup(farmGroup));
        worker.setName(name);
        return worker;
    }

    /**
     * A parcel with only an id and a name, which is enough for the name search and for filling in
     * a crop's parcel.
     */
    private static Parcel parcel(int id, String humanName) {
        Parcel parcel = new Parcel(id);
        parcel.setHumanName(humanName);
        return parcel;
    }

    /**
     * The parcel is given by id only, so whether the crop is listed depends on a parcel row saved
     * separately; campaign 2 and species 1 fill the crop's other references.
     */
    private static Crop crop(int id, int parcelId) {
        Crop crop = new Crop();
        crop.setId(id);
        crop.setParcel(new Parcel(parcelId));
        crop.setCampaign(new Campaign(2));
        crop.setOgm(false);
        CropSpecie cropSpecie = new CropSpecie();
        cropSpecie.setId(1);
        crop.setCropSpecie(cropSpecie);
        return crop;
    }
}
