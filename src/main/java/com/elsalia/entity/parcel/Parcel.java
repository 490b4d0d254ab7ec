/*
 * Parcel models one plot of land: its numeric reference codes, coordinates, surface, land-use and
 * irrigation texts, and place names, and it is Parcelable so Android can pass it between
 * components. writeToParcel and readFromParcel handle all twenty fields in one shared order, using
 * writeSerializable for the Integer and Float fields so that nulls survive the round trip. Two
 * getters derive their result instead of returning the stored field as it is: getApiSuperficie
 * rounds the surface on each read, and getCodigoSigpac joins the seven numeric codes into one
 * colon-separated reference.
 */
package com.elsalia.entity.parcel;

import android.os.Parcelable;

import com.elsalia.util.DecimalUtils;

public class Parcel implements Parcelable {

    private Integer id;
    private String humanName;
    private Integer apiProvinciaCodigo;
    private Integer apiMunicipioCodigo;
    private Integer apiAgregado;
    private Integer apiZona;
    private Integer apiPoligono;
    private Integer apiParcela;
    private Integer apiRecinto;
    /**
     * Both coordinates are kept as text rather than numbers and pass through the parcel unchanged.
     */
    private String xCoord;
    private String yCoord;
    private Float apiSuperficie;
    private String usoSigpac;
    private String secanoRegadio;
    private String aireLibreProtegido;
    private String property;
    private String municipio;
    private String provincia;
    private String polygon;
    /**
     * This stored value is set only from a parcel and written back to one; getCodigoSigpac never
     * reads it and instead rebuilds the code from the numeric fields.
     */
    private String codigoSigpac;

    /**
     * Android looks this field up by name to recreate Parcel objects; both factory methods
     * delegate to the parcel constructor or allocate an empty array.
     */
    public static final Creator<Parcel> CREATOR = new Creator<Parcel>() {
        @Override
        public Parcel createFromParcel(android.os.Parcel in) {
            return new Parcel(in);
        }

        @Override
        public Parcel[] newArray(int size) {
            return new Parcel[size];
        }
    };

    public Parcel() {
    }

    /**
     * Creates an object known only by its id, with every other field left null.
     */
    public Parcel(Integer id) {
        this.id = id;
    }

    public Parcel(android.os.Parcel in) {
        readFromParcel(in);
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getHumanName() {
        return humanName;
    }

    public void setHumanName(String humanName) {
        this.humanName = humanName;
    }

    public Integer getApiProvinciaCodigo() {
        return apiProvinciaCodigo;
    }

    public void setApiProvinciaCodigo(Integer apiProvinciaCodigo) {
        this.apiProvinciaCodigo = apiProvinciaCodigo;
    }

    public Integer getApiMunicipioCodigo() {
        return apiMunicipioCodigo;
    }

    public void setApiMunicipioCodigo(Integer apiMunicipioCodigo) {
        this.apiMunicipioCodigo = apiMunicipioCodigo;
    }

    public Integer getApiAgregado() {
        return apiAgregado;
    }

    public void setApiAgregado(Integer apiAgregado) {
        this.apiAgregado = apiAgregado;
    }

    public Integer getApiZona() {
        return apiZona;
    }

    public void setApiZona(Integer apiZona) {
        this.apiZona = apiZona;
    }

    public Integer getApiPoligono() {
        return apiPoligono;
    }

    public void setApiPoligono(Integer apiPoligono) {
        this.apiPoligono = apiPoligono;
    }

    public Integer getApiParcela() {
        return apiParcela;
    }

    public void setApiParcela(Integer apiParcela) {
        this.apiParcela = apiParcela;
    }

    public Integer getApiRecinto() {
        return apiRecinto;
    }

    public void setApiRecinto(Integer apiRecinto) {
        this.apiRecinto = apiRecinto;
    }

    public String getxCoord() {
        return xCoord;
    }

    public void setxCoord(String xCoord) {
        this.xCoord = xCoord;
    }

    public String getyCoord() {
        return yCoord;
    }

    public void setyCoord(String yCoord) {
        this.yCoord = yCoord;
    }

    /**
     * The raw float is stored unchanged and DecimalUtils.roundFourDecimals is applied on every
     * call, so repeated reads never change the stored value; a null surface returns null without
     * calling the helper.
     */
    public Float getApiSuperficie() {
        return apiSuperficie != null ? DecimalUtils.roundFourDecimals(apiSuperficie) : null;
    }

    public void setApiSuperficie(Float apiSuperficie) {
        this.apiSuperficie = apiSuperficie;
    }

    public String getUsoSigpac() {
        return usoSigpac;
    }

    public void setUsoSigpac(String usoSigpac) {
        this.usoSigpac = usoSigpac;
    }

    public String getSecanoRegadio() {
        return secanoRegadio;
    }

    public void setSecanoRegadio(String secanoRegadio) {
        this.secanoRegadio = secanoRegadio;
    }

    public String getAireLibreProtegido() {
        return aireLibreProtegido;
    }

    public void setAireLibreProtegido(String aireLibreProtegido) {
        this.aireLibreProtegido = aireLibreProtegido;
    }

    public String getProperty() {
        return property;
    }

    public void setProperty(String property) {
        this.property = property;
    }

    public String getMunicipio() {
        return municipio;
    }

    public void setMunicipio(String municipio) {
        this.municipio = municipio;
    }

    public String getProvincia() {
        return provincia;
    }

    public void setProvincia(String provincia) {
        this.provincia = provincia;
    }

    public String getPolygon() {
        return polygon;
    }

    public void setPolygon(String polygon) {
        this.polygon = polygon;
    }

    /**
     * Builds the reference by joining apiProvinciaCodigo, apiMunicipioCodigo, apiAgregado,
     * apiZona, apiPoligono, apiParcela and apiRecinto with ':' and substituting " - " for any null
     * code, so the result always has seven slots and six colons. For example, the values 46, 250,
     * null, 0, 12, 34 and 1 yield "46:250: - :0:12:34:1".
     */
    public String getCodigoSigpac() {
        String apiProvinciaSTR = (apiProvinciaCodigo == null ? " - " : String.valueOf(apiProvinciaCodigo)) + ":";
        String apiMunicipioSTR = (apiMunicipioCodigo == null ? " - " : String.valueOf(apiMunicipioCodigo)) + ":";
        String apiAgregadoSTR = (apiAgregado == null ? " - " : String.valueOf(apiAgregado)) + ":";
        String apiZonaSTR = (apiZona == null ? " - " : String.valueOf(apiZona)) + ":";
        String apiPoligonoSTR = (apiPoligono == null ? " - " : String.valueOf(apiPoligono)) + ":";
        String apiParcelaSTR = (apiParcela == null ? " - " : String.valueOf(apiParcela)) + ":";
        // The last code, apiRecinto, gets no trailing colon, unlike the six before it.
        return apiProvinciaSTR + apiMunicipioSTR + apiAgregadoSTR + apiZonaSTR + apiPoligonoSTR + apiParcelaSTR + (apiRecinto == null ? " - " : String.valueOf(apiRecinto));
    }

    public static Creator<Parcel> getCREATOR() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The reads must follow writeToParcel's order exactly. readSerializable returns null wherever
     * a null Integer or Float was written, and each cast expects exactly the boxed type that was
     * written at that position.
     */
    public void readFromParcel(android.os.Parcel in) {
        id = (Integer) in.readSerializable();
        humanName = in.readString();
        apiProvinciaCodigo = (Integer) in.readSerializable();
        apiMunicipioCodigo = (Integer) in.readSerializable();
        apiAgregado = (Integer) in.readSerializable();
        apiZona = (Integer) in.readSerializable();
        apiPoligono = (Integer) in.readSerializable();
        apiParcela = (Integer) in.readSerializable();
        apiRecinto = (Integer) in.readSerializable();
        xCoord = in.readString();
        yCoord = in.readString();
        apiSuperficie = (Float) in.readSerializable();
        usoSigpac = in.readString();
        secanoRegadio = in.readString();
        aireLibreProtegido = in.readString();
        property = in.readString();
        municipio = in.readString();
        provincia = in.readString();
        polygon = in.readString();
        codigoSigpac = in.readString();
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        // writeSerializable accepts null, unlike writeInt, so the id, the seven codes and the
        // surface can each round-trip as null.
        dest.writeSerializable(id);
        dest.writeString(humanName);
        dest.writeSerializable(apiProvinciaCodigo);
        dest.writeSerializable(apiMunicipioCodigo);
        dest.writeSerializable(apiAgregado);
        dest.writeSerializable(apiZona);
        dest.writeSerializable(apiPoligono);
        dest.writeSerializable(apiParcela);
        dest.writeSerializable(apiRecinto);
        dest.writeString(xCoord);
        dest.writeString(yCoord);
        dest.writeSerializable(apiSuperficie);
        dest.writeString(usoSigpac);
        dest.writeString(secanoRegadio);
        dest.writeString(aireLibreProtegido);
        dest.writeString(property);
        dest.writeString(municipio);
        dest.writeString(provincia);
        dest.writeString(polygon);
        // The stored codigoSigpac field is written here, not the string computed by its getter, so
        // an object rebuilt from a parcel carries whatever value was read in.
        dest.writeString(codigoSigpac);
    }
}
