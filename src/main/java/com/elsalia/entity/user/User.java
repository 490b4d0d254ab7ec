/*
 * Plain holder for the logged-in user's account fields, read and written only through its getters
 * and setters, with no logic of its own. Fields that can be missing use Integer and the rest use
 * primitives, so a primitive left unset reads as 0 or false rather than null.
 */
package com.elsalia.entity.user;

/**
 * Logged-in user and the state of the account (licence type, status and expiry). phone and
 * zipCode are null when unknown. latMunicipio and lonMunicipio locate the user's municipality.
 */
public class User {

    private int id;
    private int accountId;
    private String email;
    private String firstName;
    private String lastName;
    /**
     * Integer rather than int so a missing phone stays null instead of 0; callers must check for
     * null before unboxing it.
     */
    private Integer phone;
    /**
     * Signup and expiration dates are plain strings; nothing here parses or compares them.
     */
    private String signupDate;
    private String expirationDate;
    /**
     * accountStatus and licenseTypeId are numeric codes whose meanings are not defined in this
     * class.
     */
    private int accountStatus;
    private int licenseTypeId;
    private boolean admin;
    private boolean messageModule;
    /**
     * A String, so it stays null until a setter or reader fills it.
     */
    private String oneSignalId;
    private int defaultCampaignId;
    /**
     * Coordinates are held as text, as received, so they must be parsed before any arithmetic.
     */
    private String latMunicipio;
    private String lonMunicipio;
    private Integer zipCode;

    public User() {

    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getAccountId() {
        return accountId;
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public Integer getPhone() {
        return phone;
    }

    /**
     * Passing null clears the phone.
     */
    public void setPhone(Integer phone) {
        this.phone = phone;
    }

    public String getSignupDate() {
        return signupDate;
    }

    public void setSignupDate(String signupDate) {
        this.signupDate = signupDate;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }

    public int getAccountStatus() {
        return accountStatus;
    }

    public void setAccountStatus(int accountStatus) {
        this.accountStatus = accountStatus;
    }

    public int getLicenseTypeId() {
        return licenseTypeId;
    }

    public void setLicenseTypeId(int licenseTypeId) {
        this.licenseTypeId = licenseTypeId;
    }

    public boolean isAdmin() {
        return admin;
    }

    public void setAdmin(boolean admin) {
        this.admin = admin;
    }

    public boolean isMessageModule() {
        return messageModule;
    }

    public void setMessageModule(boolean messageModule) {
        this.messageModule = messageModule;
    }

    public String getOneSignalId() {
        return oneSignalId;
    }

    public void setOneSignalId(String oneSignalId) {
        this.oneSignalId = oneSignalId;
    }

    public int getDefaultCampaignId() {
        return defaultCampaignId;
    }

    public void setDefaultCampaignId(int defaultCampaignId) {
        this.defaultCampaignId = defaultCampaignId;
    }

    public String getLatMunicipio() {
        return latMunicipio;
    }

    public void setLatMunicipio(String latMunicipio) {
        this.latMunicipio = latMunicipio;
    }

    public String getLonMunicipio() {
        return lonMunicipio;
    }

    public void setLonMunicipio(String lonMunicipio) {
        this.lonMunicipio = lonMunicipio;
    }

    public Integer getZipCode() {
        return zipCode;
    }

    public void setZipCode(Integer zipCode) {
        this.zipCode = zipCode;
    }
}
