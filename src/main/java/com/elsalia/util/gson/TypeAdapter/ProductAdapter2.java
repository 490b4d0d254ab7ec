/*
 * Reads a JSON object into the Product subclass named by its "productType" and writes a product
 * back as only {"id": ...}. While scanning, it collects the fields in locals because the product
 * object may be swapped partway through. It then applies them to whichever object is current after
 * the closing brace.
 */
package com.elsalia.util.gson.TypeAdapter;

import com.elsalia.entity.generic_data.Fertilizer;
import com.elsalia.entity.generic_data.ProductFito;
import com.elsalia.entity.warehouse.CropProduct;
import com.elsalia.entity.warehouse.FuelProduct;
import com.elsalia.entity.warehouse.Product;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class ProductAdapter2 extends TypeAdapter<Product>{

	@Override
	public void write(JsonWriter out, Product value) throws IOException {
		// A null product is written as {}; otherwise only the id is sent.
		out.beginObject();
		if(value != null){
			out.name("id").value(value.getId());
		}
		out.endObject();	
		
	}

	@Override
	public Product read(JsonReader in) throws IOException {

		in.beginObject();
		// Stays a base Product if productType is absent or not one of the four listed values.
		Product product = new Product();
		// Boxed so that an absent key (null) can be told apart from 0; only keys actually present
		// are applied.
		Integer id = null;
		String fullName = null;
		String commercialName = null;
		String registerNumber = null;
	    while(in.hasNext()) {
	         switch (in.nextName()) {
	         // Replaces the product with a fresh subclass instance; id and names are kept
	         // aside and set once the whole object is read, so their order does not matter.
	         // An unknown type keeps the current object.
	         case "productType":
	        	 String productType = in.nextString();
	        	 switch (productType) {
				case "fertilizer":
					product = new Fertilizer();
					break;
				case "productfito":
					product = new ProductFito();
					break;
				case "cropproduct":
					product = new CropProduct();
					break;
				case "fuelproduct":
					product = new FuelProduct();
					break;
				}
	        	 // The type string is recorded even when it matched no case, on whatever object is
	        	 // current.
	        	 product.setProductType(productType);
	        	 break;
	         case "fullName":
	        	 fullName = in.nextString();
	        	 break;	 
             case "id":
            	 id = in.nextInt();
            	 break;
             case "commercialName":
            	 commercialName = in.nextString();
            	 break;
             case "registerNumber":
 	        	// Stored only for fertilizer or productfito; a value read before the
 	        	// productType is known is kept aside and applied after the object is read.
 	        	if(product instanceof Fertilizer || product instanceof ProductFito){
	 	        	if(product instanceof Fertilizer){
		        		Fertilizer fert = (Fertilizer) product;
		        		fert.setRegisterNumber(in.nextString());
		        	}else{
		        		ProductFito productFito = (ProductFito) product;
		        		productFito.setRegisterNumber(in.nextString());
		        	}
	 	        }else if(in.peek() == JsonToken.STRING || in.peek() == JsonToken.NUMBER){
	 	        	registerNumber = in.nextString();
	 	        }else{
	 	        	in.skipValue();
	 	        }
            	break;
	         default:
            	 in.skipValue();
            	 break;
	         }
	    }
	    in.endObject();
	    // Example {"id":7,"productType":"fertilizer","registerNumber":"R1"}: 7 is held in id, the
	    // product becomes a Fertilizer, R1 is set on it directly, and setId(7) lands here on the
	    // Fertilizer instead of on the discarded base Product.
	    if(id != null) product.setId(id);
	    if(fullName != null) product.setFullName(fullName);
	    if(commercialName != null) product.setCommercialName(commercialName);
	    // For a base Product, CropProduct or FuelProduct the held register number is dropped.
	    if(registerNumber != null){
	    	if(product instanceof Fertilizer){
	    		((Fertilizer) product).setRegisterNumber(registerNumber);
	    	}else if(product instanceof ProductFito){
	    		((ProductFito) product).setRegisterNumber(registerNumber);
	    	}
	    }
		return product;
	}

}
