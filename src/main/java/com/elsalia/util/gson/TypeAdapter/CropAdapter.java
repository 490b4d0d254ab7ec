/*
 * Converts Crop objects to and from JSON with Gson's streaming API, with the format chosen by the
 * mode string passed to the constructor. write handles WRITE_CROP, which wraps the crop's own
 * fields in a "data" object, and WRITE_ACTION, which emits only the crop id. read handles
 * READ_INIT, a flat object that also carries parcel and species fields, and READ_CROP, where
 * campaign and species arrive as nested objects. With a mode a method does not handle, write emits
 * nothing and read returns an empty Crop without consuming any input.
 */
package com.elsalia.util.gson.TypeAdapter;

import com.elsalia.entity.generic_data.Campaign;
import com.elsalia.entity.parcel.Crop;
import com.elsalia.entity.parcel.CropSpecie;
import com.elsalia.entity.parcel.Parcel;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class CropAdapter extends TypeAdapter<Crop>{
	
	/**
	 * Mode values matched by the switches: READ_INIT and READ_CROP are only meaningful to read,
	 * and the WRITE_ constants only to write.
	 */
	public static final String READ_INIT = "read_init";
	public static final String WRITE_CROP = "write_crop";
	public static final String WRITE_ACTION = "write_action";
	public static final String READ_CROP = "read_crop";
	
	/**
	 * Set once in the constructor, so one adapter instance serves a single format and each format
	 * needs its own instance.
	 */
	private String type;
	
	public CropAdapter(String type){
		this.type = type;
	}

	@Override
	public void write(JsonWriter out, Crop crop) throws IOException {
		switch(type){
			case WRITE_CROP:
				out.beginObject();
		
					// A null crop is still written as an empty object {}, not as JSON null.
					if(crop != null){
						out.name("data").beginObject();
							out.name("ogm").value(crop.isOgm());
							out.name("distribution").value(crop.getDistribution());
							out.name("superficieCultivable").value(crop.getSuperficieCultivable());
							// Only the species id is sent, so getCropSpecie() must not be null at
							// this point.
							out.name("cropSpecie").value(crop.getCropSpecie().getId());
						out.endObject();
					}
					
				out.endObject();
				break;
				
			case WRITE_ACTION:
				out.beginObject();
				if(crop != null){
					out.name("cropId").value(crop.getId());
				}
				out.endObject();
				break;	
		}
		
	}

	@Override
	public Crop read(JsonReader in) throws IOException {
		// Created before the mode switch, so it is the value returned even when no case matches.
		Crop crop = new Crop();
		
		switch(type){
			case READ_INIT:
				in.beginObject();
				CropSpecie cropSpecieInit = new CropSpecie();
				Parcel parcelInit = new Parcel();
			    // Keys may arrive in any order, and unknown keys fall to skipValue, so extra
			    // fields in the input do not break parsing.
			    while(in.hasNext()) {
			         switch (in.nextName()) {
			             // In this flat format "id" is the parcel's id; the crop's own id arrives
			             // separately as "cropId".
			             case "id":
			            	 parcelInit.setId(in.nextInt());
			            	 break;			             
			             case "humanName":
			            	 parcelInit.setHumanName(in.nextString());
			            	 break;
						case "cropArea":
							// The number is read as a double and narrowed to float, so digits
							// beyond float precision are lost.
							crop.setSuperficieCultivable((float)in.nextDouble());
							break;
						case "cropId":
							crop.setId(in.nextInt());
							break;
						case "distribution":
							crop.setDistribution(in.nextString());
							break;
						case "ogm":
							crop.setOgm(in.nextBoolean());
							break;
						case "specieName":
							cropSpecieInit.setFullName(in.nextString());
							break;
						case "specieId":
							cropSpecieInit.setId(in.nextInt());
							break;
						case "campaign":
							// Only the campaign id is present here, so the Campaign is built from
							// that int alone.
							Campaign campaign = new Campaign(in.nextInt());
							crop.setCampaign(campaign);
							break;
			             default:
			            	 in.skipValue();
			            	 break;
			         }
			    }
				
			    // Species and parcel are attached even when none of their keys appeared, so
			    // callers always get objects with default fields rather than null.
			    crop.setCropSpecie(cropSpecieInit);
			    crop.setParcel(parcelInit);
				in.endObject();
				break;
				
			case READ_CROP:
				in.beginObject();
				CropSpecie cropSpecieCrop = new CropSpecie();
				Parcel parcelCrop = new Parcel();
			    while(in.hasNext()) {
			         switch (in.nextName()) {
			             case "id":
			            	 // Unlike READ_INIT, "id" in this format is the crop's own id.
			            	 crop.setId(in.nextInt());
			            	 break;	
			             case "campaign":
			            	// The campaign is a nested object: only its "id" is kept, other keys
			            	// are skipped, and endObject closes it before the outer loop moves on.
			            	in.beginObject();
			            	while(in.hasNext()) {
			       		         switch (in.nextName()) {
									case "id":
										Campaign campaign = new Campaign(in.nextInt());
										crop.setCampaign(campaign);
										break;
									default:
										in.skipValue();
										break;
			       		         }
				            }
			            	in.endObject();
			            	break;	
			             case "superficieCultivable":
			            	 crop.setSuperficieCultivable((float)in.nextDouble());
			            	 break;
			             case "cropSpecie":
			            	in.beginObject();
			            	while(in.hasNext()) {
			       		         switch (in.nextName()) {
									case "id":
										cropSpecieCrop.setId(in.nextInt());
										break;
									case "fullName":
										cropSpecieCrop.setFullName(in.nextString());
										break;
									default:
										in.skipValue();
										break;
			       		         }
				            }
			            	in.endObject();
			            	break;
			             case "ogm":
			            	 crop.setOgm(in.nextBoolean());
			            	 break;
			             case "distribution":
			            	 crop.setDistribution(in.nextString());
			            	 break;
			             default:
			            	 in.skipValue();
			            	 break;
			         }
			    }
				crop.setCropSpecie(cropSpecieCrop);
				// No key in this format fills the parcel, so it stays an empty Parcel.
				crop.setParcel(parcelCrop);
				in.endObject();
				break;
		}
		return crop;
	}

}
