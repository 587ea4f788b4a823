/*
 * Bundles the applicants and unit preferences for one submission; the constructor makes both lists
 * empty so callers can add to them at once.
 */
package com.jaldatra.nebula.CustomerBooking.Model;

import java.util.ArrayList;
import java.util.List;

public class SubmitRequestJSON {

    private List<ApplicantInfo> Applicants;

    public List<ProjectUnit> getPrefrence() {
        return Prefrence;
    }

    /**
     * Replaces the list outright; passing null here makes getPrefrence return null.
     */
    public void setPrefrence(List<ProjectUnit> prefrence) {
        Prefrence = prefrence;
    }

    private List<ProjectUnit> Prefrence;

    public SubmitRequestJSON() {
        Applicants = new ArrayList<>();
        Prefrence=new ArrayList<>();
    }

    public List<ApplicantInfo> getApplicants() {
        return Applicants;
    }

    public void setApplicants(List<ApplicantInfo> applicants) {
        Applicants = applicants;
    }
}
