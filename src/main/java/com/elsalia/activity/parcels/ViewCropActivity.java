/*
 * Shows one crop, received under the "crop" extra, together with its parcel, a map image of the
 * parcel's location and the parcel's coded fields turned into readable labels. The user can open
 * the location in a maps app or edit the parcel or the crop. onCreate binds the layout and then
 * calls init, which reads the crop, creates the campaign data source, loads the image and fills
 * the text views; the data source must exist before updateViews runs. The edit screens are started
 * with request code 6 for the parcel and 5 for the crop. onActivityResult either refreshes the
 * shown crop or closes this screen, and passes the same result code back to its own caller.
 */
package com.elsalia.activity.parcels;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.elsalia.R;
import com.elsalia.database.CampaignDataSource;
import com.elsalia.databinding.ActivityViewCropBinding;
import com.elsalia.entity.parcel.Crop;
import com.elsalia.entity.parcel.Parcel;
import com.elsalia.util.SpinnerUtils;
import com.elsalia.util.action.ParcelUtils;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

/**
 * Shows all the information of a crop.
 */
public class ViewCropActivity extends AppCompatActivity {

    //Activity binding and attributtes
    private ActivityViewCropBinding binding;
    /**
     * The crop on screen. A crop update replaces it and a parcel update changes its parcel. The
     * click listeners read this field when clicked, so they always see the current crop.
     */
    private Crop crop;
    /**
     * Used only by updateViews, to reload the crop's campaign by id and get its name.
     */
    private CampaignDataSource campaignDataSource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_view_crop);

        //Init fields
        this.init();

        //Set actionbar
        this.setActionBar();

        //Set listeners
        this.setListeners();
    }

    /**
     * Precondition: the launching intent carries the crop as a parcelable under "crop".
     * Intent.getExtras returns null when there are no extras, and the call on that bundle would
     * then throw.
     */
    public void init() {
        //Get crop
        Bundle bundle = getIntent().getExtras();
        this.crop = bundle.getParcelable("crop");
        this.binding.setCrop(this.crop);

        //Init database
        this.campaignDataSource = new CampaignDataSource(this);

        //Get image url and assign to image view
        this.setImageParcel();

        //Update the rest of the fields.
        this.updateViews();
    }

    /**
     * getSupportActionBar can be null when no toolbar was installed, hence the check. The up arrow
     * shown here is handled by getSupportParentActivityIntent.
     */
    public void setActionBar() {
        setSupportActionBar(this.binding.toolbar);
        if(getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(this.getString(R.string.activity_view_crop_title));
        }
    }

    public void setListeners() {
        //Set listener to header image view
        binding.activityViewCropIvParcel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Open a maps app on click (Only if the parcel has valid coordinates)
                if(ParcelUtils.hasValidCoordinates(crop.getParcel())){
                    // The geo URI puts the y coordinate first as latitude and x second as
                    // longitude, and repeats the point in the q query. For example y 40.1 and x
                    // -3.5 give "geo:40.1,-3.5?q=40.1,-3.5".
                    Intent navigation = new Intent(android.content.Intent.ACTION_VIEW,
                            Uri.parse("geo:" + crop.getParcel().getyCoord() + "," + crop.getParcel().getxCoord() +
                                    "?q=" + crop.getParcel().getyCoord() + "," + crop.getParcel().getxCoord()));

                    startActivity(navigation);
                }
            }
        });

        //Set listener to edit parcel button
        binding.activityViewCropIbEditParcel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("parcel", crop.getParcel()); //Put parcel to edit
                bundle.putString("bundleOperation", "edit"); //Operation perfomed
                final Intent intent = new Intent(ViewCropActivity.this, ParcelActivity.class);
                intent.putExtras(bundle);
                // Request code 6 is matched in onActivityResult. There, 60 means the parcel was
                // deleted and 61 means it was saved and is returned under "parcelSaved".
                startActivityForResult(intent, 6);
            }
        });

        //Set listener to edit crop button
        binding.activityViewCropIbEditCrop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("crop", crop); //Put crop to edit
                bundle.putString("bundleOperation", "edit"); //Operation perfomed
                final Intent intent = new Intent(ViewCropActivity.this, CropActivity.class);
                intent.putExtras(bundle);
                // Request code 5 is matched in onActivityResult. There, 50 means the crop was
                // deleted and 51 means it was saved and is returned under "cropSaved".
                startActivityForResult(intent, 5);
            }
        });
    }

    /**
     * There are three outcomes: Picasso loads the URL and shows it, the load fails and the
     * fallback drawable is shown, or the coordinates are invalid and the fallback is shown at
     * once. In every case the progress bar ends up gone and the image view visible. The load is
     * asynchronous, so the callback runs after this method returns. A parcel update calls this
     * method again so that a changed location reloads.
     */
    public void setImageParcel() {
        if(ParcelUtils.hasValidCoordinates(crop.getParcel())) {
            Picasso.with(this)
                    .load(ParcelUtils.getURL(crop.getParcel()))
                    .into(binding.activityViewCropIvParcel, new Callback() {
                        @Override
                        public void onSuccess() {
                            //Set progress bar invisible
                            binding.activityViewCropPbImage.setVisibility(View.GONE);

                            //Set image
                            binding.activityViewCropIvParcel.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onError() {
                            //Set progress bar invisible
                            binding.activityViewCropPbImage.setVisibility(View.GONE);

                            //Set default image
                            binding.activityViewCropIvParcel.setImageResource(R.drawable.activity_view_crop_no_location);

                            //Set image
                            binding.activityViewCropIvParcel.setVisibility(View.VISIBLE);
                        }
                    });
        }
        else {
            //Set progress bar invisible
            binding.activityViewCropPbImage.setVisibility(View.GONE);

            //Set default image
            binding.activityViewCropIvParcel.setImageResource(R.drawable.activity_view_crop_no_location);

            //Set image
            binding.activityViewCropIvParcel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills the views that the binding cannot fill. Area values get a " Ha" suffix, so 2.5 becomes
     * "2.5 Ha". Coded parcel fields are looked up in an id array, and the index found picks the
     * label at the same position in a parallel label array. A null value shows the "unspecified"
     * string.
     */
    public void updateViews() {
        //Update text views manually (Because some fields are in other tables)

        //Campaign
        String camp = "("+this.campaignDataSource.get(this.crop.getCampaign().getId()).getName()+")";
        // The campaign name is read fresh from the database and wrapped in parentheses, so a
        // campaign named North shows as "(North)".
        binding.activityViewCropTvCampaign.setText(camp);

        //ApiSuperficie
        String sup;
        if(this.crop.getParcel().getApiSuperficie() != null)
            sup = this.crop.getParcel().getApiSuperficie() + " Ha";
        else
            sup = this.getString(R.string.unspecified);

        binding.activityViewCropTvApiSuperficie.setText(sup);

        //Crop Area
        String area;
        if(this.crop.getSuperficieCultivable() != null)
            area = this.crop.getSuperficieCultivable() + " Ha";
        else
            area = this.getString(R.string.unspecified);

        binding.activityViewCropTvCropArea.setText(area);

        //Uso Sigpac
        String uso;
        if(this.crop.getParcel().getUsoSigpac() != null) {
            // The id and label arrays must stay the same length and in the same order. If the
            // stored value is the third id, the third label is shown.
            uso = this.getResources().getStringArray(R.array.available_parcel_kinds)
                    [SpinnerUtils.getStringIndex(this.getResources().getStringArray(R.array.available_parcel_kinds_id), crop.getParcel().getUsoSigpac())];
        }
        else
            uso = this.getString(R.string.unspecified);

        binding.activityViewCropTvUsoSigpac.setText(uso);

        //Property
        String prop;
        if(this.crop.getParcel().getProperty() != null) {
            prop = this.getResources().getStringArray(R.array.property_types)
                    [SpinnerUtils.getStringIndex(this.getResources().getStringArray(R.array.property_types_id), crop.getParcel().getProperty())];
        }
        else
            prop = this.getString(R.string.unspecified);

        binding.activityViewCropTvProperty.setText(prop);

        //SecanoRegadio
        String sec;
        // Unlike the other coded fields, an empty string also counts as unspecified here, not only
        // null.
        if(this.crop.getParcel().getSecanoRegadio() != null && !this.crop.getParcel().getSecanoRegadio().isEmpty()) {
            sec = this.getResources().getStringArray(R.array.available_watering_systems)
                    [SpinnerUtils.getStringIndex(this.getResources().getStringArray(R.array.available_watering_systems_id), crop.getParcel().getSecanoRegadio())];
        }
        else
            sec = this.getString(R.string.unspecified);

        binding.activityViewCropTvSecanoRegadio.setText(sec);

        //AireLibreProtegido
        String air;
        if(this.crop.getParcel().getAireLibreProtegido() != null) {
            air = this.getResources().getStringArray(R.array.available_protections)
                    [SpinnerUtils.getStringIndex(this.getResources().getStringArray(R.array.available_protections_id), crop.getParcel().getAireLibreProtegido())];
        }
        else
            air = this.getString(R.string.unspecified);

        binding.activityViewCropTvAireLibreProtegido.setText(air);
    }

    /**
     * The method finishes and returns null, so the up arrow just closes this screen and returns to
     * whatever started it, without building a parent intent.
     */
    @Override
    public Intent getSupportParentActivityIntent() {
        finish();
        return null;
    }

    /**
     * Any other request or result code, such as a cancelled edit, is ignored and the screen stays
     * as it was. Deletions are passed back and close this screen because the crop it shows no
     * longer exists. Updates refresh the screen and set the same code as this activity's result,
     * so the caller can reload its data.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch(requestCode){
            case 5:
                switch(resultCode){
                    case 50:
                        //Crop deleted
                        this.setResult(50);
                        finish();
                        break;

                    case 51:
                        //Crop updated
                        if(data != null){
                            Bundle bundle = data.getExtras();
                            if(bundle != null){
                                // The saved crop replaces the old one entirely, and it is rebound
                                // before updateViews reads it.
                                this.crop = bundle.getParcelable("cropSaved");
                                this.binding.setCrop(this.crop);
                                this.updateViews();
                                this.setResult(51);
                            }
                        }
                        break;
                }
                break;

            case 6:
                switch(resultCode) {
                    case 60:
                        //Parcel deleted
                        this.setResult(60);
                        finish();
                        break;

                    case 61:
                        //Parcel updated
                        if(data != null){
                            Bundle bundle = data.getExtras();
                            if(bundle != null){
                                // Only the parcel is replaced and the rest of the crop is kept.
                                // The image is reloaded because the coordinates may have changed.
                                this.crop.setParcel((Parcel) bundle.getParcelable("parcelSaved"));
                                binding.setCrop(this.crop);
                                this.setImageParcel();
                                this.updateViews();
                                this.setResult(61);
                            }
                        }
                        break;
                }
                break;
        }
    }
}
