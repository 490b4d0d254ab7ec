/*
 * Builds Volley JSON requests for the crops of one parcel in one campaign within a farm group. The
 * ids are turned into text once in the constructor. Each action then sets the HTTP method and
 * assembles the full URL: create posts to the crop collection, while read, update and delete
 * address a single crop. create() runs the action named by operation through reflection and sends
 * jsonObject as the body.
 */
package com.elsalia.service.parcel;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.elsalia.service.common.RestInterface;
import com.elsalia.util.http.RequestInterface;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.json.JSONObject;

public class CropRequest extends RequestInterface<JSONObject,Void> implements RestInterface {

    private String operation;
    private String url;
    private String farmGroup;
    private String campaign;
    private String parcel;
    private String crop;
    private int method;

    private JSONObject jsonObject;

    /**
     * Argument order is farm group, campaign, parcel, but the URL puts parcel before campaign.
     * String.valueOf on a null Integer gives "null", so a missing crop id yields a path ending in
     * "/crops/null" for read, update and delete.
     */
    public CropRequest(String operation, Integer farmGroup, Integer campaign, Integer parcel, Integer crop,JSONObject jsonObject) {
        this.operation = operation;
        this.farmGroup = String.valueOf(farmGroup);
        this.campaign = String.valueOf(campaign);
        this.parcel = String.valueOf(parcel);
        this.crop = String.valueOf(crop);
        this.jsonObject = jsonObject;
    }

    @Override
    public void createAction() {
        this.method = Request.Method.POST;
        // With farm 3, parcel 8 and campaign 2 the URL is ".../farm/3/parcel/8/campaign/2/crops".
        // The crop id is not used here.
        this.url = "https://app.agriplatform.example/api/v2"
                .concat("/farm").concat("/").concat(farmGroup)
                .concat("/parcel").concat("/").concat(parcel)
                .concat("/campaign").concat("/").concat(campaign)
                .concat("/crops");
    }

    @Override
    public void readAction() {
        this.method = Request.Method.GET;
        this.url = "https://app.agriplatform.example/api/v2"
                .concat("/farm").concat("/").concat(farmGroup)
                .concat("/parcel").concat("/").concat(parcel)
                .concat("/campaign").concat("/").concat(campaign)
                .concat("/crops").concat("/").concat(crop);
    }

    @Override
    public void updateAction() {
        this.method = Request.Method.PUT;
        this.url = "https://app.agriplatform.example/api/v2"
                .concat("/farm").concat("/").concat(farmGroup)
                .concat("/parcel").concat("/").concat(parcel)
                .concat("/campaign").concat("/").concat(campaign)
                .concat("/crops").concat("/").concat(crop);
    }

    @Override
    public void deleteAction() {
        this.method = Request.Method.DELETE;
        this.url = "https://app.agriplatform.example/api/v2"
                .concat("/farm").concat("/").concat(farmGroup)
                .concat("/parcel").concat("/").concat(parcel)
                .concat("/campaign").concat("/").concat(campaign)
                .concat("/crops").concat("/").concat(crop);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public Request create() {
        try {
            // If operation names no public action, the exception is only printed, leaving url null
            // and method at 0.
            Method method = this.getClass().getMethod(this.operation + "Action");
            method.invoke(this);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        Log.i(CropRequest.class.getSimpleName(),"CropRequest: " + this.url + " - JSON: "+jsonObject);
        // The trailing braces create an anonymous subclass with no overrides, so it behaves as a
        // plain JsonObjectRequest.
        return new JsonObjectRequest(this.method, this.url, this.jsonObject,
            useInterfaceListener(), useInterfaceErrorListener()) {};
    }
}
