/*
 * Holds twenty independent boolean flags, ten in the is1st… group and ten matching ones in the
 * is2st… group, named after applicant fields such as first name, date of birth, city or mobile.
 * Every flag starts false and changes only through its own setter. The class computes nothing, so
 * any combined result, such as whether all flags of a group are set, must be worked out by the
 * caller.
 */
package com.jaldatra.nebula.CustomerBooking.Model;

public class SubmitValidation {

    private boolean is1stFirstName = false;
    private boolean is1stLastName = false;
    /**
     * is1stName is its own flag; nothing ties it to is1stFirstName or is1stLastName, so all three
     * can disagree.
     */
    private boolean is1stName = false;
    private boolean is1stDob = false;
    private boolean is1stResidentialAddress = false;
    /**
     * is1stCity and is1stCommunicationCity are separate flags, set and read independently.
     */
    private boolean is1stCity = false;
    private boolean is1stCommunicationAddress = false;
    private boolean is1stCommunicationCity = false;
    private boolean is1stOffice = false;
    private boolean is1stMobile = false;


    /**
     * The second group repeats the ten names of the first group one for one; adding a flag to one
     * group without the other breaks that pairing.
     */
    private boolean is2stFirstName = false;
    private boolean is2stLastName = false;
    private boolean is2stName = false;
    private boolean is2stDob = false;
    private boolean is2stResidentialAddress = false;
    private boolean is2stCity = false;
    private boolean is2stCommunicationAddress = false;
    private boolean is2stCommunicationCity = false;
    private boolean is2stOffice = false;
    private boolean is2stMobile = false;



    /**
     * The getters reuse each field's name, such as is1stFirstName(), with no get prefix, while the
     * setters are named setIs1stFirstName and so on.
     */
    public boolean is1stFirstName() {
        return is1stFirstName;
    }

    /**
     * Setters overwrite the flag with no check, so a later call with false clears an earlier true.
     */
    public void setIs1stFirstName(boolean is1stFirstName) {
        this.is1stFirstName = is1stFirstName;
    }

    public boolean is1stLastName() {
        return is1stLastName;
    }

    public void setIs1stLastName(boolean is1stLastName) {
        this.is1stLastName = is1stLastName;
    }

    /**
     * Returns is1stName alone; it does not combine the first and last name flags.
     */
    public boolean is1stName() {
        return is1stName;
    }

    public void setIs1stName(boolean is1stName) {
        this.is1stName = is1stName;
    }

    public boolean is1stDob() {
        return is1stDob;
    }

    public void setIs1stDob(boolean is1stDob) {
        this.is1stDob = is1stDob;
    }

    public boolean is1stResidentialAddress() {
        return is1stResidentialAddress;
    }

    public void setIs1stResidentialAddress(boolean is1stResidentialAddress) {
        this.is1stResidentialAddress = is1stResidentialAddress;
    }

    public boolean is1stCity() {
        return is1stCity;
    }

    public void setIs1stCity(boolean is1stCity) {
        this.is1stCity = is1stCity;
    }

    public boolean is1stCommunicationAddress() {
        return is1stCommunicationAddress;
    }

    public void setIs1stCommunicationAddress(boolean is1stCommunicationAddress) {
        this.is1stCommunicationAddress = is1stCommunicationAddress;
    }

    public boolean is1stCommunicationCity() {
        return is1stCommunicationCity;
    }

    public void setIs1stCommunicationCity(boolean is1stCommunicationCity) {
        this.is1stCommunicationCity = is1stCommunicationCity;
    }

    public boolean is1stOffice() {
        return is1stOffice;
    }

    public void setIs1stOffice(boolean is1stOffice) {
        this.is1stOffice = is1stOffice;
    }

    public boolean is1stMobile() {
        return is1stMobile;
    }

    public void setIs1stMobile(boolean is1stMobile) {
        this.is1stMobile = is1stMobile;
    }

    /**
     * From here on the accessors serve the is2st… group and behave exactly like those above.
     */
    public boolean is2stFirstName() {
        return is2stFirstName;
    }

    public void setIs2stFirstName(boolean is2stFirstName) {
        this.is2stFirstName = is2stFirstName;
    }

    public boolean is2stLastName() {
        return is2stLastName;
    }

    public void setIs2stLastName(boolean is2stLastName) {
        this.is2stLastName = is2stLastName;
    }

    public boolean is2stName() {
        return is2stName;
    }

    public void setIs2stName(boolean is2stName) {
        this.is2stName = is2stName;
    }

    public boolean is2stDob() {
        return is2stDob;
    }

    public void setIs2stDob(boolean is2stDob) {
        this.is2stDob = is2stDob;
    }

    public boolean is2stResidentialAddress() {
        return is2stResidentialAddress;
    }

    public void setIs2stResidentialAddress(boolean is2stResidentialAddress) {
        this.is2stResidentialAddress = is2stResidentialAddress;
    }

    public boolean is2stCity() {
        return is2stCity;
    }

    public void setIs2stCity(boolean is2stCity) {
        this.is2stCity = is2stCity;
    }

    public boolean is2stCommunicationAddress() {
        return is2stCommunicationAddress;
    }

    public void setIs2stCommunicationAddress(boolean is2stCommunicationAddress) {
        this.is2stCommunicationAddress = is2stCommunicationAddress;
    }

    /**
     * Reports only the second group's communication city flag; is2stCity is read separately.
     */
    public boolean is2stCommunicationCity() {
        return is2stCommunicationCity;
    }

    public void setIs2stCommunicationCity(boolean is2stCommunicationCity) {
        this.is2stCommunicationCity = is2stCommunicationCity;
    }

    public boolean is2stOffice() {
        return is2stOffice;
    }

    public void setIs2stOffice(boolean is2stOffice) {
        this.is2stOffice = is2stOffice;
    }

    public boolean is2stMobile() {
        return is2stMobile;
    }

    /**
     * Clearing is2stMobile affects no other flag, since each setter touches only its own field.
     */
    public void setIs2stMobile(boolean is2stMobile) {
        this.is2stMobile = is2stMobile;
    }
}
