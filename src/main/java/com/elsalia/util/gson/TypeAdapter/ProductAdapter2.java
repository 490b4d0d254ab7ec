package com.elsalia.util.gson.TypeAdapter;

import com.elsalia.entity.generic_data.Fertilizer;
import com.elsalia.entity.generic_data.ProductFito;
import com.elsalia.entity.warehouse.CropProduct;
import com.elsalia.entity.warehouse.FuelProduct;
import com.elsalia.entity.warehouse.Product;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Gson adapter for Product. It writes only a reference by id and reads into the subclass named by
 * productType.
 */
public class ProductAdapter2 extends TypeAdapter<Product>{

	@Override
	public void write(JsonWriter out, Product value) throws IOException {
		out.beginObject();
		if(value != null){
			// A null product is written as {}.
			out.name("id").value(value.getId());
		}
		out.endObject();	
		
	}

	@Override
	public Product read(JsonReader in) throws IOException {

		in.beginObject();
		Product product = new Product();
	    while(in.hasNext()) {
	         switch (in.nextName()) {
	         // Replaces the product with a fresh subclass instance, so keys read before
	         // productType are lost. For example, {"id":5,"productType":"fertilizer"} yields a
	         // Fertilizer with no id. An unknown type keeps the current object.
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
	        	 product.setProductType(productType);
	        	 break;
	         case "fullName":
	        	 product.setFullName(in.nextString());
	        	 break;	 
             case "id":
            	 product.setId(in.nextInt());
            	 break;
             case "commercialName":
            	 product.setCommercialName(in.nextString());
            	 break;
             case "registerNumber":
 	        	// Stored only if productType came first and named fertilizer or productfito;
 	        	// otherwise the value is skipped.
 	        	if(product instanceof Fertilizer || product instanceof ProductFito){
	 	        	if(product instanceof Fertilizer){
		        		Fertilizer fert = (Fertilizer) product;
		        		fert.setRegisterNumber(in.nextString());
		        	}else{
		        		ProductFito productFito = (ProductFito) product;
		        		productFito.setRegisterNumber(in.nextString());
		        	}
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
		return product;
	}

}
