/*
 * Converts Machinery to and from JSON with Gson's streaming API. What write produces depends on
 * the constructor's mode: CREATE_ACTION emits only the id, while CREATE_MACHINERY emits the
 * descriptive fields with the machine type as a nested id object. read ignores the mode and always
 * parses one flat object, keeping only the id of the nested machineryType and farmGroup objects.
 */
package com.elsalia.util.gson.TypeAdapter;

import com.elsalia.entity.farm.Farmgroup;
import com.elsalia.entity.generic_data.Machinery;
import com.elsalia.entity.generic_data.MachineryType;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class MachineryAdapter extends TypeAdapter<Machinery>{
	
	public static final String CREATE_MACHINERY = "machinery";
	public static final String CREATE_ACTION = "action";
	
	/**
	 * Consulted only by write; any other value makes write output nothing at all.
	 */
	private String type;
	
	public MachineryAdapter(String type){
		this.type = type;
	}

	@Override
	public void write(JsonWriter out, Machinery machinery) throws IOException {
		
		switch(type){
			case CREATE_ACTION:
				out.beginObject();
				if(machinery != null){
					// A null machinery is written as {}.
					out.name("id").value(machinery.getId());
				}
					
				out.endObject();
				break;	
			case CREATE_MACHINERY:
				out.beginObject();
	
					// No id is written in this mode, only the descriptive fields.
					if(machinery != null){
						out.name("brand").value(machinery.getBrand());
						out.name("model").value(machinery.getModel());
						out.name("plate").value(machinery.getPlate());
						out.name("machineryType").beginObject();
							// Only the type id is sent, so getMachineryType() must not be null.
							out.name("id").value(machinery.getMachineryType().getId());
						out.endObject();
						out.name("ownership").value(machinery.isOwnership());
						out.name("fito").value(machinery.isFito());
					}
					
				out.endObject();
				break;	
		}
		
	}

	@Override
	public Machinery read(JsonReader in) throws IOException {
		
		Machinery machinery = new Machinery();
		in.beginObject();
	
	    while(in.hasNext()) {
	         switch (in.nextName()) {
             case "id":
            	 machinery.setId(in.nextInt());
            	 break;
             case "brand":
            	 machinery.setBrand(in.nextString());
            	 break;
             case "model":
            	 machinery.setModel(in.nextString());
            	 break;
             case "ownership":
            	 machinery.setOwnership(in.nextBoolean());
            	 break;
             // Dates are stored as the raw strings received, with no parsing, so any format is
             // accepted.
             case "adquisitionDate":
            	 machinery.setAdquisitionDate(in.nextString());
            	 break;
             case "insuranceRenewalDate":
            	 machinery.setInsuranceRenewalDate(in.nextString());
            	 break;
             case "lastInspectionDate":
            	 machinery.setLastInspectionDate(in.nextString());
            	 break;
             case "global":
            	 machinery.setGlobal(in.nextBoolean());
            	 break;
             case "fito":
            	 machinery.setFito(in.nextBoolean());
            	 break;
             case "plate":
            	 machinery.setPlate(in.nextString());
            	 break;
             case "serialNumber":
            	 machinery.setSerialNumber(in.nextString());
            	 break;
             case "roma":
            	 machinery.setRoma(in.nextString());
            	 break;
             // The nested loop consumes every key of the type object, and endObject closes it so
             // the outer loop resumes at the next key.
             case "machineryType":
            	 in.beginObject();
       	         while(in.hasNext()) {
       		         switch (in.nextName()) {
       		         	case "id":
							MachineryType machineryType = new MachineryType(in.nextInt());
       		         		machinery.setMachineryType(machineryType);
       		         		break;
     		       default:
     		    	   in.skipValue();
     		    	   break;
       		         }
       		     }
       		    in.endObject();
            	 break;
            	 
             // Same pattern as machineryType: only the group id is kept.
             case "farmGroup":
            	 in.beginObject();
       	         while(in.hasNext()) {
       		         switch (in.nextName()) {
       		         	case "id":
							Farmgroup farmgroup = new Farmgroup(in.nextInt());
       		         		machinery.setFarmGroup(farmgroup);
       		         		break;
     		       default:
     		    	   in.skipValue();
     		    	   break;
       		         }
       		     }
       		    in.endObject();
            	 break;
	            	 
             default:
            	 // Unknown keys, including any nested objects, are skipped whole, so the reader
            	 // stays in step.
            	 in.skipValue();
            	 break;
	         }
	    }

	    in.endObject();
		return machinery;
	}
	
	

}
