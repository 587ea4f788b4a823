/*
 * Holds ten String values in mutable fields, set together by the constructor and read or replaced
 * one at a time through a getter and a setter for each field.
 */
package com.jaldatra.nebula.adapters;

public class SponsorTreeValues {
    /**
     * These fields are package-private, so classes in this package can also read and write them
     * directly. Every value is stored as text, including level, joiningDate, gbv and bvP, so any
     * number or date parsing is left to callers.
     */
    String memberId,memberName,rank,level,leg,mobile,email,joiningDate,gbv,bvP;
    /**
     * Each argument is stored in its field of the same name with no checks, so null or empty
     * strings are kept as given and the getters later return them unchanged.
     */
    public SponsorTreeValues(String memberId,String memberName,String rank,
                             String level,String leg,String mobile,String email,String joiningDate,
                             String gbv,String bvP){
        this.memberId=memberId;
        this.memberName=memberName;
        this.rank=rank;
        this.level=level;
        this.leg = leg;
        this.mobile=mobile;
        this.email=email;
        this.joiningDate=joiningDate;
        this.gbv=gbv;
        this.bvP=bvP;
    }

    /**
     * The accessor names keep the field's lower-case first letter (getmemberId, not getMemberId).
     * Tools that find getters by the JavaBeans capitalised convention will therefore not match
     * them.
     */
    public String getmemberId(){
        return memberId;
    }
    public void setmemberId(String memberId){
        this.memberId = memberId;
    }
    public String getmemberName(){
        return memberName;
    }
    public void setmemberName(String memberName){
        this.memberName = memberName;
    }
    public String getrank(){
        return rank;
    }
    public void setrank(String rank){
        this.rank = rank;
    }
    public String getlevel(){
        return level;
    }
    public void setlevel(String level){
        this.level=level;
    }
    public String getleg(){
        return leg;
    }
    public void setleg(String leg){
        this.leg = leg;
    }
    public String getmobile(){
        return mobile;
    }

    public void setmobile(String mobile){
        this.mobile = mobile;
    }
    public String getemail(){
        return email;
    }
    public void setemail(String email){
        this.email = email;
    }
    public String getjoiningDate(){
        return joiningDate;
    }
    public void setjoiningDate(String joiningDate){
        this.joiningDate = joiningDate;
    }
    public String getgbv(){
        return gbv;
    }
    public void setgbv(String gbv){
        this.gbv = gbv;
    }

    public String getbvP(){
        return bvP;
    }
    public void setbvP(String bvP){
        this.bvP = bvP;
    }
}
