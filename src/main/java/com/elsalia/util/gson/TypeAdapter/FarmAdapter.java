/*
 * Serialises a Farm to a flat JSON object and parses one back with Gson's streaming API. write
 * sends the contact and registration fields, plus the group as a nested {"id": ...}. read accepts
 * the same keys in any order, keeps only the id of the nested farmGroup, and then stamps the farm
 * with the user role and message count held by the adapter. Those two values never come from the
 * JSON but from the constructor, so an instance built with no arguments leaves them null and 0.
 */
package com.elsalia.util.gson.TypeAdapter;

import com.elsalia.entity.farm.Farm;
import com.elsalia.entity.farm.Farmgroup;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class FarmAdapter extends TypeAdapter<Farm>{

	/**
	 * Copied onto every Farm that read returns and never written out.
	 */
	private String userRole;
	private int messagesCount;

	/*
	 * Use for create or update
	 */
	public FarmAdapter(){
		
	}
	
	/*
	 * Use for read
	 */
	public FarmAdapter(String userRole, int messagesCount){
		this.userRole = userRole;
		this.messagesCount = messagesCount;
	}

	@Override
	public void write(JsonWriter out, Farm farm) throws IOException {
		
		out.beginObject();
		// A null farm is written as an empty object {}.
		if(farm != null){
			out.name("id").value(farm.getId());
			out.name("name").value(farm.getName());
			out.name("nif").value(farm.getNif());
			out.name("address").value(farm.getAddress());
			out.name("city").value(farm.getCity());
			out.name("postalCode").value(farm.getPostalCode());
			out.name("province").value(farm.getProvince());
			out.name("registroExplotaciones").value(farm.getRegistroExplotaciones());
			out.name("registroExplotacionesAutonomico").value(farm.getRegistroExplotacionesAutonomico());
			out.name("phone").value(farm.getPhone());
			out.name("mobilePhone").value(farm.getMobilePhone());
			out.name("mail").value(farm.getMail());
			// The group is sent as a nested object holding only its id, so getFarmGroup() must not
			// be null.
			out.name("farmGroup").beginObject();
				out.name("id").value(farm.getFarmGroup().getId());
			out.endObject();
		}
		out.endObject();
		
	}

	@Override
	public Farm read(JsonReader in) throws IOException {
		
		Farm farm = new Farm();
		in.beginObject();
	
	    // Reads keys until the object's closing brace; keys not listed below are skipped.
	    while(in.hasNext()) {
	         switch (in.nextName()) {
	             case "id":
	            	 farm.setId(in.nextInt());
	            	 break;
	             case "name":
	            	 farm.setName(in.nextString());
	            	 break;
	             case "nif":
	            	 farm.setNif(in.nextString());
	            	 break;
	             case "address":
	            	 farm.setAddress(in.nextString());
	            	 break;
	             case "city":
	            	 farm.setCity(in.nextString());
	            	 break;
	             case "postalCode":
	            	 farm.setPostalCode(in.nextString());
	            	 break;
	             case "province":
	            	 farm.setProvince(in.nextString());
	            	 break;
	             case "registroExplotaciones":
	            	 farm.setRegistroExplotaciones(in.nextString());
	            	 break;
	             case "registroExplotacionesAutonomico":
	            	 farm.setRegistroExplotacionesAutonomico(in.nextString());
	            	 break;
	             case "phone":
	            	 farm.setPhone(in.nextString());
	            	 break;
	             case "mobilePhone":
	            	 farm.setMobilePhone(in.nextString());
	            	 break;
	             case "mail":
	            	 farm.setMail(in.nextString());
	            	 break;
	             case "farmGroup":
	            	 in.beginObject();
	       	         while(in.hasNext()) {
	       		         switch (in.nextName()) {
	       		         	case "id":
	       		         		// The Farmgroup is built from the id alone; any other group fields
	       		         		// are skipped.
	       		         		Farmgroup farmgroup = new Farmgroup(in.nextInt());
	       		         		farm.setFarmGroup(farmgroup);
	       		         		break;
	     		       default:
	     		    	   in.skipValue();
	     		    	   break;
	       		         }
	       		     }
	       		    in.endObject();
	            	 break;
	             
	             default:
	            	 in.skipValue();
	            	 break;
	         }
	    }
	    
	    // Applied after parsing whatever the JSON contained, so these values always come from the
	    // adapter and not from the input.
	    farm.setUserRole(userRole);
	    farm.setMessagesCount(messagesCount);
	    
	    in.endObject();
		return farm;
		
	}

}
