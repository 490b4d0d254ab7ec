/*
 * Converts Parcel to and from JSON with Gson's streaming API, with the format chosen by the
 * constructor's mode. write supports only WRITE_PARCEL, which wraps the name, area, use and api*
 * code fields in a "data" object. read supports two formats. READ_PARCEL expects a wrapper with a
 * nested "parcel" object and a "municipio" object that itself nests "provincia". READ_INIT expects
 * a flat object whose numbers arrive as strings and whose outline is an array of lat/lon points.
 * With any other mode, write emits nothing and read returns an empty Parcel.
 */
package com.elsalia.util.gson.TypeAdapter;

import com.elsalia.entity.parcel.Parcel;
import com.elsalia.entity.parcel.ParcelGeoCoordinate;
import com.elsalia.util.action.ParcelUtils;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;

public class ParcelAdapter extends TypeAdapter<Parcel>{
	
	public static final String READ_INIT = "read_init";
	public static final String WRITE_PARCEL = "write_parcel";
	public static final String READ_PARCEL = "read_parcel";
	
	/**
	 * Fixed at construction, so each format needs its own adapter instance.
	 */
	private String type;
	
	public ParcelAdapter(String type){
		this.type = type;
	}

	@Override
	public void write(JsonWriter out, Parcel parcel) throws IOException {
		
		switch(type){
		
			case WRITE_PARCEL:
				out.beginObject();
					// A null parcel is written as {}.
					if(parcel != null){
						// No id is written; only these fields go under "data".
						out.name("data").beginObject();
							out.name("humanName").value(parcel.getHumanName());
							out.name("usoSigpac").value(parcel.getUsoSigpac());
							out.name("apiSuperficie").value(parcel.getApiSuperficie());
							out.name("apiProvinciaCodigo").value(parcel.getApiProvinciaCodigo());
							out.name("apiMunicipioCodigo").value(parcel.getApiMunicipioCodigo());
							out.name("apiAgregado").value(parcel.getApiAgregado());
							out.name("apiZona").value(parcel.getApiZona());
							out.name("apiPoligono").value(parcel.getApiPoligono());
							out.name("apiParcela").value(parcel.getApiParcela());
							out.name("apiRecinto").value(parcel.getApiRecinto());
							out.name("property").value(parcel.getProperty());
							out.name("secanoRegadio").value(parcel.getSecanoRegadio());
							out.name("aireLibreProtegido").value(parcel.getAireLibreProtegido());
						out.endObject();
					}
				out.endObject();
				break;	
		}
		
		
		
		
		
	}

	@Override
	public Parcel read(JsonReader in) throws IOException {
		
		// Created before the mode switch, so it is returned with default fields when no case
		// matches.
		Parcel parcel = new Parcel();
		
		switch(type){
			
			case READ_PARCEL:
				in.beginObject();
				
		    	while(in.hasNext()) {
			         switch (in.nextName()) {
				         // The parcel's own fields sit under "parcel", and here the codes are read
				         // as JSON numbers.
				         case "parcel":
				        	 in.beginObject();
					    	 while(in.hasNext()) {
						         switch (in.nextName()) {
						         	case "id":
						     			parcel.setId(in.nextInt());
						     			break;
						         	case "humanName":
						     			parcel.setHumanName(in.nextString());
						     			break;			
						         	case "apiProvinciaCodigo":
						     			parcel.setApiProvinciaCodigo(in.nextInt());
						     			break;
						         	case "apiMunicipioCodigo":
						     			parcel.setApiMunicipioCodigo(in.nextInt());
						     			break;
						         	case "apiAgregado":
						     			parcel.setApiAgregado(in.nextInt());
						     			break;
						         	case "apiZona":
						     			parcel.setApiZona(in.nextInt());
						     			break;
						         	case "apiPoligono":
						     			parcel.setApiPoligono(in.nextInt());
						     			break;
						         	case "apiParcela":
						     			parcel.setApiParcela(in.nextInt());
						     			break;			
						         	case "apiRecinto":
						     			parcel.setApiRecinto(in.nextInt());
						     			break;
						     		case "xCoord":
						     			parcel.setxCoord(in.nextString());
						     			break;
						         	case "yCoord":
						     			parcel.setyCoord(in.nextString());
						     			break;	
						         	case "apiSuperficie":
						     			// Read as double and narrowed to float, dropping precision
						     			// beyond float.
						     			parcel.setApiSuperficie((float)in.nextDouble());
						     			break;	
						     		case "usoSigpac":
						     			parcel.setUsoSigpac(in.nextString());
						     			break;
						     		case "secanoRegadio":
						     			parcel.setSecanoRegadio(in.nextString());
						     			break;
						     		case "aireLibreProtegido":
						     			parcel.setAireLibreProtegido(in.nextString());
						     			break;	
						     		case "property":
						     			parcel.setProperty(in.nextString());
						     			break;	    		 
						    		default:
						    			in.skipValue();
						    			break;
						         }
					    	 }
					    	 in.endObject();
				        	 break;
			    		 // Municipality and province names come from a sibling object of "parcel";
			    		 // only their "name" strings are kept, copied onto the parcel's municipio
			    		 // and provincia fields.
			    		 case "municipio":
			    			 in.beginObject();
					    	 while(in.hasNext()) {
						         switch (in.nextName()) {
						         
						         	case "name":
						     			parcel.setMunicipio(in.nextString());
					     				break;
						         	// One level deeper: the inner loop consumes the whole
						         	// provincia object before the municipio loop continues.
						         	case "provincia":
						        		in.beginObject();
								    	 while(in.hasNext()) {
									         switch (in.nextName()) {	
									         	case "name":
									     			parcel.setProvincia(in.nextString());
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
					    	 in.endObject();
				        	 break;
			         default:
		            	 in.skipValue();
		            	 break;
			         }
			    }
			    in.endObject();
				break;	
			
			// Flat format in which numeric fields are converted from strings, e.g. "id":"42"
			// becomes Integer.valueOf("42") = 42. A non-numeric string throws
			// NumberFormatException out of read.
			case READ_INIT:
					in.beginObject();
				    while(in.hasNext()) {
				         switch (in.nextName()) {
				         	case "id":
				     			parcel.setId(Integer.valueOf(in.nextString()));
				     			break;
				         	case "humanName":
				     			parcel.setHumanName(in.nextString());
				     			break;
				     		case "xCoord":
				     			parcel.setxCoord(in.nextString());
				     			break;
				         	case "yCoord":
				     			parcel.setyCoord(in.nextString());
				     			break;
				         	case "usoSigpac":
				     			parcel.setUsoSigpac(in.nextString());
				     			break;
				         	case "apiSuperficie":
				     			// For example "12.5" becomes 12.5f.
				     			parcel.setApiSuperficie(Float.valueOf(in.nextString()));
				     			break;
				         	case "apiProvinciaCodigo":
				     			parcel.setApiProvinciaCodigo(Integer.valueOf(in.nextString()));
				     			break;
				         	case "apiMunicipioCodigo":
				     			parcel.setApiMunicipioCodigo(Integer.valueOf(in.nextString()));
				     			break;
				         	case "apiAgregado":
				     			parcel.setApiAgregado(Integer.valueOf(in.nextString()));
				     			break;
				         	case "apiZona":
				     			parcel.setApiZona(Integer.valueOf(in.nextString()));
				     			break;
				         	case "apiPoligono":
				     			parcel.setApiPoligono(Integer.valueOf(in.nextString()));
				     			break;
				         	case "apiParcela":
				     			parcel.setApiParcela(Integer.valueOf(in.nextString()));
				     			break;	
				         	case "apiRecinto":
				     			parcel.setApiRecinto(Integer.valueOf(in.nextString()));
				     			break;
				         	case "secanoRegadio":
				     			parcel.setSecanoRegadio(in.nextString());
				     			break;
				         	case "aireLibreProtegido":
				     			parcel.setAireLibreProtegido(in.nextString());
				     			break;	
				     		// In this format municipio and provincia are plain strings, not nested
				     		// objects as in READ_PARCEL.
				     		case "municipio":
								parcel.setMunicipio(in.nextString());
				     			break;
				     		case "provincia":
								parcel.setProvincia(in.nextString());
				     			break;	
				     		case "property":
				     			parcel.setProperty(in.nextString());
				     			break;	
				     		// Each array element is a {lat, lon} object. Points are collected in
				     		// array order, then ParcelUtils.getPolygonStr converts the list into
				     		// the value given to setPolygon. An empty array passes an empty list.
				     		case "polygon":
				     			ArrayList<ParcelGeoCoordinate> polygon = new ArrayList<ParcelGeoCoordinate>();
								in.beginArray();  
								while(in.hasNext()) {
									// A fresh coordinate per element, so entries share no state; a
									// missing lat or lon stays at its default.
									ParcelGeoCoordinate parcelGeoCoordinate = new ParcelGeoCoordinate();
									in.beginObject();
							  	 	while(in.hasNext()) {
								  	 	switch (in.nextName()) {
								  	 		case "lat":
								  	 			parcelGeoCoordinate.setLat(in.nextString());
								  	 			break;
								  	 		case "lon":
								  	 			parcelGeoCoordinate.setLon(in.nextString());
								  	 			break;
								  	 		default:
								  	 			in.skipValue();
								  	 			break;
								  	 	}
								    }
								  	in.endObject();
								  	polygon.add(parcelGeoCoordinate);
								}
								in.endArray();
								
								parcel.setPolygon(ParcelUtils.getPolygonStr(polygon));
				     			break;		
				         	default:
				        	
			            	 	in.skipValue();
			            	 	break;
				         }
				    }
				    in.endObject();
				break;	
		}
		return parcel;
	}
	
	

}
