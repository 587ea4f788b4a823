/*
 * Declares the app's Retrofit HTTP contract: each abstract method binds one server endpoint to a
 * request shape and a response type, and Retrofit builds the implementation at runtime. A call
 * returns an unsent Call, and nothing goes over the network until the caller executes or enqueues
 * it. Arguments become URL query parameters (@Query), form fields (@Field), multipart parts
 * (@Part) or a converted body (@Body). Responses are converted into the declared model class, or
 * left as a raw JsonObject that the caller must read field by field. Paths that start with a slash
 * replace the base URL's path; the few without one resolve relative to it.
 */
package com.jaldatra.nebula.Network;

import com.google.gson.JsonObject;
import com.jaldatra.nebula.CustomerBooking.Model.CheckSRNStatus;
import com.jaldatra.nebula.CustomerBooking.Model.CustomerDashboard;
import com.jaldatra.nebula.CustomerBooking.Model.MYSRNStatus;
import com.jaldatra.nebula.CustomerBooking.Model.MyApplicant;
import com.jaldatra.nebula.CustomerBooking.Model.MyUnits;
import com.jaldatra.nebula.CustomerBooking.Model.ProjectDetailInfo;
import com.jaldatra.nebula.CustomerBooking.Model.ProjectUnits;
import com.jaldatra.nebula.CustomerBooking.Model.SubmitRequestJSON;
import com.jaldatra.nebula.CustomerBooking.Model.UnitInstallment;
import com.jaldatra.nebula.Model.CustomerLogin.CustomerDetails;
import com.jaldatra.nebula.Model.CustomerLogin.PasswordInformaiton;
import com.jaldatra.nebula.Model.CustomerLogin.ProjectInfomation;
import com.jaldatra.nebula.Model.CustomerLogin.SendPassword;
import com.jaldatra.nebula.Model.CustomerLogin.UnitListDetails;
import com.jaldatra.nebula.Model.Guest.CompanyProjectDetailsModel;
import com.jaldatra.nebula.Model.Guest.EDocuments;
import com.jaldatra.nebula.Model.Guest.Events;
import com.jaldatra.nebula.Model.Guest.NewSiteProgressImages;
import com.jaldatra.nebula.Model.Guest.NewSubEventDetails;
import com.jaldatra.nebula.Model.Guest.Newsletter;
import com.jaldatra.nebula.Model.Guest.Notification;
import com.jaldatra.nebula.Model.Guest.Projects;
import com.jaldatra.nebula.Model.Guest.SiteProducts;
import com.jaldatra.nebula.Model.Guest.SiteProgress;
import com.jaldatra.nebula.Model.Guest.SubEventDetails;
import com.jaldatra.nebula.Model.Guest.VersionCheck;
import com.jaldatra.nebula.Model.Guest.Videos;
import com.jaldatra.nebula.Model.IBOLogin.Bonanza;
import com.jaldatra.nebula.Model.IBOLogin.BoosterIncomeDetails;
import com.jaldatra.nebula.Model.IBOLogin.CRUpdates;
import com.jaldatra.nebula.Model.IBOLogin.CarProgramIncomeDetails;
import com.jaldatra.nebula.Model.IBOLogin.ChangePassword;
import com.jaldatra.nebula.Model.IBOLogin.DownlineIBORankDetails;
import com.jaldatra.nebula.Model.IBOLogin.DownlineRanks;
import com.jaldatra.nebula.Model.IBOLogin.DownlineStatusDetails;
import com.jaldatra.nebula.Model.IBOLogin.DreamVolumeDetails;
import com.jaldatra.nebula.Model.IBOLogin.GenerationIncomeDetails;
import com.jaldatra.nebula.Model.IBOLogin.GetIBORank;
import com.jaldatra.nebula.Model.IBOLogin.GoldIncomeDetails;
import com.jaldatra.nebula.Model.IBOLogin.HolidayAchieverBonus;
import com.jaldatra.nebula.Model.IBOLogin.HolidayAchieverDetails;
import com.jaldatra.nebula.Model.IBOLogin.HolidayDownlineDetails;
import com.jaldatra.nebula.Model.IBOLogin.IBODetails;
import com.jaldatra.nebula.Model.IBOLogin.IBOListPlacement;
import com.jaldatra.nebula.Model.IBOLogin.IBOListSponsor;
import com.jaldatra.nebula.Model.IBOLogin.IncomeHistory;
import com.jaldatra.nebula.Model.IBOLogin.IncomeSummary;
import com.jaldatra.nebula.Model.IBOLogin.LastTenJoin;
import com.jaldatra.nebula.Model.IBOLogin.LeadershipBonusDetails;
import com.jaldatra.nebula.Model.IBOLogin.LegDetails;
import com.jaldatra.nebula.Model.IBOLogin.Login;
import com.jaldatra.nebula.Model.IBOLogin.MiniBonanza;
import com.jaldatra.nebula.Model.IBOLogin.MiniBonanzaLeg;
import com.jaldatra.nebula.Model.IBOLogin.MyAccount;
import com.jaldatra.nebula.Model.IBOLogin.MyPurchasesAavaasDetails;
import com.jaldatra.nebula.Model.IBOLogin.MySalesAavaasDetails;
import com.jaldatra.nebula.Model.IBOLogin.MySalesDwarkaDetails;
import com.jaldatra.nebula.Model.IBOLogin.NewJoinees;
import com.jaldatra.nebula.Model.IBOLogin.PlacementTreeDetails;
import com.jaldatra.nebula.Model.IBOLogin.ProductList;
import com.jaldatra.nebula.Model.IBOLogin.ProductMaster;
import com.jaldatra.nebula.Model.IBOLogin.ProjectDetail;
import com.jaldatra.nebula.Model.IBOLogin.RankAndVolumes;
import com.jaldatra.nebula.Model.IBOLogin.RankBonusDetails;
import com.jaldatra.nebula.Model.IBOLogin.RankHistory;
import com.jaldatra.nebula.Model.IBOLogin.RateCharts;
import com.jaldatra.nebula.Model.IBOLogin.RateChartsDetail;
import com.jaldatra.nebula.Model.IBOLogin.SponsorIncomeDetails;
import com.jaldatra.nebula.Model.IBOLogin.SponsorTreeDetails;
import com.jaldatra.nebula.Model.IBOLogin.SpotIncomeDetails;
import com.jaldatra.nebula.Model.IBOLogin.StarClubIncomeDetails;
import com.jaldatra.nebula.Model.IBOLogin.StateDetails;
import com.jaldatra.nebula.Model.IBOLogin.SuBoosterIncomeDetails;
import com.jaldatra.nebula.Model.IBOLogin.SuperBoosterIncomeDetails;
import com.jaldatra.nebula.Model.IBOLogin.ThreeStarClubIncomeDetails;
import com.jaldatra.nebula.Model.IBOLogin.Updates;
import com.jaldatra.nebula.Model.IBOLogin.VacationBoosterDetails;
import com.jaldatra.nebula.Model.IBOLogin.WeakestLegDetails;
import com.jaldatra.nebula.Model.IncomeList;
import com.jaldatra.nebula.Model.RetailIncomeList;
import com.jaldatra.nebula.NebulaNewDesign.Model.AdvertisementImageList;
import com.jaldatra.nebula.NebulaNewDesign.Model.ArrivalDate;
import com.jaldatra.nebula.NebulaNewDesign.Model.BackgroundImage;
import com.jaldatra.nebula.NebulaNewDesign.Model.BookingFormIboIdList;
import com.jaldatra.nebula.NebulaNewDesign.Model.FAQsList;
import com.jaldatra.nebula.NebulaNewDesign.Model.HolidayGalleryDetails;
import com.jaldatra.nebula.NebulaNewDesign.Model.HolidayListDetails;
import com.jaldatra.nebula.NebulaNewDesign.Model.HolidayPackageList;
import com.jaldatra.nebula.NebulaNewDesign.Model.HolidayVideoList;
import com.jaldatra.nebula.NebulaNewDesign.Model.HotelDetail;
import com.jaldatra.nebula.NebulaNewDesign.Model.IBOGeoLocation;
import com.jaldatra.nebula.NebulaNewDesign.Model.PackageDetails;
import com.jaldatra.nebula.NebulaNewDesign.Model.ReviewList;
import com.jaldatra.nebula.NebulaNewDesign.Model.TermsAndConditionsList;
import com.jaldatra.nebula.PaymentMerchant.PaymentDetails;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Holds no state or default methods, so the only contract is the annotation on each method.
 * Several endpoints appear more than once with different return types; the same server JSON is
 * then parsed into whichever class the chosen method names. Any method whose model does not match
 * the actual payload gets unmatched fields left at their defaults rather than an error, assuming
 * the usual lenient field mapping.
 */
public interface APIInterface {

    /**
     * Sends the three values as an application/x-www-form-urlencoded body. The reply stays an
     * untyped JsonObject, so the caller pulls the token fields out by name.
     */
    @FormUrlEncoded
    @POST("/API/Token")
    Call<JsonObject> getToken(@Field("username") String mobile, @Field("password") String password, @Field("grant_type") String type);


    /**
     * Builds exactly the same POST and form fields as getToken; only the Java method name differs.
     */
    @FormUrlEncoded
    @POST("/API/Token")
    Call<JsonObject> getUpdateToken(@Field("username") String mobile, @Field("password") String password,@Field("grant_type") String type);

    /**
     * All four values travel in the URL query string. A null Boolean or String is left out of the
     * URL rather than sent as "null", because Retrofit skips null query values.
     */
    @GET("/API/Login/GetLogin")
    Call<Login> getLogin(@Query("AdminLogin") Boolean adminLogin, @Query("Username") String userName, @Query("Password") String password, @Query("IMEINumberID") String IMEINumberID );



    /**
     * Form-encoded, so the two passwords go in the request body, not the URL.
     */
    @FormUrlEncoded
    @POST("/API/Profile/ChangePassword")
    Call<ChangePassword> ChangePassword(@Field("OldPassword") String OldPassword, @Field("NewPassword") String NewPassword );

    @GET("/API/Dashboard/UpdateNotification")
    Call<Updates> getUpdates();

    /**
     * Paging is passed as boxed Integers; passing null drops that parameter, and the server's
     * default then applies.
     */
    @GET("/API/Dashboard/UpdateTeamNotification")
    Call<Updates> getTeamUpdates(@Query("PageIndex") Integer PageIndex,@Query("PageLength") Integer PageLength );

    @GET("/API/Dashboard/UpdatePersonalNotification")
    Call<Updates> getPersonalUpdates(@Query("PageIndex") Integer PageIndex,@Query("PageLength") Integer PageLength);


    @GET("/API/Profile/Me")
    Call<MyAccount> getMyAccountDetails();


    @GET("/API/Income/IncomeSummary")
    Call<IncomeSummary> getIncomeSummary();

    /**
     * This endpoint is shared by about a dozen methods below that differ only in the model they
     * parse into. The IncomeType string picks what the server returns, so it must match the model
     * the method declares.
     */
    @GET("/API/Income/IncomeDetails")
    Call<SpotIncomeDetails> getSpotIncome(@Query("IncomeType") String IncomeType);


    @GET("/API/Income/IncomeDetails")
    Call<StarClubIncomeDetails> getStarClubIncome(@Query("IncomeType") String IncomeType);

    /**
     * Takes no arguments, so the server decides whose bonanza data to return, from request context
     * that this interface does not carry.
     */
    @GET("/API/HolidayIncome/BonanzaDetails")
    Call<Bonanza> getBonanza();


    @GET("/API/HolidayIncome/MiniBonanzaDetails")
    Call<MiniBonanza> getMiniBonanza();


    @GET("/API/Income/IncomeDetails")
    Call<ThreeStarClubIncomeDetails> getThreeStarClubIncome(@Query("IncomeType") String IncomeType);


    @GET("/API/Income/IncomeDetails")
    Call<GenerationIncomeDetails> getGenerationIncome(@Query("IncomeType") String IncomeType);


    @GET("/API/Income/IncomeDetails")
    Call<GoldIncomeDetails> getGoldIncome(@Query("IncomeType") String IncomeType);

    @GET("/API/Income/IncomeDetails")
    Call<SponsorIncomeDetails> getSponsorIncome(@Query("IncomeType") String IncomeType);


    @GET("/API/Income/IncomeDetails")
    Call<BoosterIncomeDetails> getBoosterIncome(@Query("IncomeType") String IncomeType);

    @GET("/API/Income/IncomeDetails")
    Call<SuBoosterIncomeDetails> getSuBoosterIncome(@Query("IncomeType") String IncomeType);



    @GET("/API/Income/IncomeDetails")
    Call<SuperBoosterIncomeDetails> getSuperBoosterIncome(@Query("IncomeType") String IncomeType);

    @GET("/API/Income/IncomeDetails")
    Call<DreamVolumeDetails> getDreamVolume(@Query("IncomeType") String IncomeType);

    @GET("/API/Income/IncomeDetails")
    Call<CarProgramIncomeDetails> getCarProgramIncome(@Query("IncomeType") String IncomeType);

    @GET("/API/Income/IncomeDetails")
    Call<RankBonusDetails> getRankBonus(@Query("IncomeType") String IncomeType);

    @GET("/API/Income/IncomeDetails")
    Call<LeadershipBonusDetails> getLeadershipBonus(@Query("IncomeType") String IncomeType);

    /**
     * MyIncome is also shared by many methods and parsed into different models. IncomeId selects
     * the income kind and MemberID the member; a null for either is omitted from the URL.
     */
    @GET("/API/Income/MyIncome")
    Call<SpotIncomeDetails> getSpotIncomeDetails(@Query("IncomeId") String IncomeId,@Query("MemberID") String MemberID);

    @GET("/API/Income/MyIncome")
    Call<DreamVolumeDetails> getDreamVolumeDetails(@Query("IncomeId") String IncomeId,@Query("MemberID") String MemberID);

    @GET("/API/Income/MyIncome")
    Call<StarClubIncomeDetails> getStarClubIncomeDetails(@Query("IncomeId") String IncomeId,@Query("MemberID") String MemberID);

    @GET("/API/Income/MyIncome")
    Call<ThreeStarClubIncomeDetails> getThreeStarClubIncomeDetails(@Query("IncomeId") String IncomeId,@Query("MemberID") String MemberID);

    @GET("/API/Income/MyIncome")
    Call<GenerationIncomeDetails> getGenerationIncomeDetails(@Query("IncomeId") String IncomeId,@Query("MemberID") String MemberID);

    @GET("/API/Income/MyIncome")
    Call<GoldIncomeDetails> getGoldIncomeDetails(@Query("IncomeId") String IncomeId,@Query("MemberID") String MemberID);

    @GET("/API/Income/MyIncome")
    Call<LeadershipBonusDetails> getLeadershipBonusDetails(@Query("IncomeId") String IncomeId,@Query("MemberID") String MemberID);

    @GET("/API/Income/MyIncome")
    Call<BoosterIncomeDetails> getBoosterIncomeDetails(@Query("IncomeId") String IncomeId,@Query("MemberID") String MemberID);

    @GET("/API/Income/MyIncome")
    Call<SuBoosterIncomeDetails> getSuBoosterIncomeDetails(@Query("IncomeId") String IncomeId,@Query("MemberID") String MemberID);

    @GET("/API/Income/MyIncome")
    Call<SuperBoosterIncomeDetails> getSuperBoosterIncomeDetails(@Query("IncomeId") String IncomeId,@Query("MemberID") String MemberID);

    @GET("/API/Income/MyIncome")
    Call<CarProgramIncomeDetails> getCarProgramIncomeDetails(@Query("IncomeId") String IncomeId,@Query("MemberID") String MemberID);

    /**
     * The only MyIncome variant that parses into VacationBoosterDetails; it still uses the same
     * two query keys as its siblings.
     */
    @GET("/API/Income/MyIncome")
    Call<VacationBoosterDetails> getVacationBoosterDetails(@Query("IncomeId") String IncomeId,@Query("MemberID") String MemberID);

    @GET("/API/Dashboard/RankHistory")
    Call<RankHistory> getRankHistory();

    @GET("/API/Dashboard/RankAndVolumes")
    Call<RankAndVolumes> getRankAndVolumes();

    /**
     * The IBOKeyID query value is written into the path literal, so every call sends that same
     * fixed value and callers cannot supply another.
     */
    @GET("/API/Dashboard/IBORankInfo?IBOKeyID=00000000-0000-0000-0000-000000000000")
    Call<GetIBORank> getIBORank();

    @GET("/API/Dashboard/DownlineRankCount")
    Call<DownlineRanks> getDownlineRanks();

    @GET("/API/Dashboard/DownlineIBORankCountWiseList")
    Call<DownlineIBORankDetails> getDownlineIBORank(@Query("RankId") String RankId);

    /**
     * The Java parameter is named MemberID, but it is sent under the query key MemberID10User.
     */
    @GET("/API/Dashboard/Getlast10User")
    Call<LastTenJoin> getLastTenJoin(@Query("MemberID10User") String MemberID);

    @GET("/API/Dashboard/Last10Joinings")
    Call<NewJoinees> getNewJoinees();


    /**
     * The Tree value is sent as-is alongside MemberID; its accepted values are defined by the
     * server.
     */
    @GET("/API/DownlineData/GetPlacement")
    Call<PlacementTreeDetails> getPlacementTreeDetails(@Query("MemberID") String MemberID,@Query("Tree") String Tree);

    @GET("/API/Config/StateInfo")
    Call<StateDetails> getStates(@Query("CountryName") String CountryName);

    /**
     * StateId is a primitive int, so it is always present in the URL, including when it is 0.
     */
    @GET("/API/Config/CityInfo")
    Call<JsonObject> getCities(@Query("StateId") int StateId);

    /**
     * Returns raw JSON; callers build their payment-mode list from it themselves.
     */
    @GET("/API/Config/PaymentModeInfo")
    Call<JsonObject> getPaymentModeList();

    @GET("/API/Config/BankInfo")
    Call<JsonObject> getBankList();

    /**
     * Shares its path with getProjectDetail; the same response is parsed into ProductList here and
     * into ProjectDetail there.
     */
    @GET("/API/Inventory/Project")
    Call<ProductList> getProductList() ;

    /**
     * A null ProjectId omits the parameter entirely instead of sending an empty value.
     */
    @GET("/API/Inventory/ProductMaster")
    Call<ProductMaster> getProductMaster(@Query("ProjectId") Integer ProjectId) ;

    @GET("/API/Inventory/Project")
    Call<ProjectDetail> getProjectDetail() ;

    @GET("/API/SiteProgress/SiteProgressMaster")
    Call<SiteProducts> getSiteProductList() ;


    @GET("/API/SiteProgress/GetSiteCategory")
    Call<SiteProgress> getSiteProgressList(@Query("ProjectId") Integer ProjectId) ;

    /**
     * Paged and filterable. Overloads with getSponsorTreeDetails(), which hits the same path with
     * no parameters, so the server applies its own paging and search defaults there.
     */
    @GET("/API/MyDownline/SponsorTree")
    Call<IBOListSponsor> getSponsortTree(@Query("PageIndex") Integer PageIndex,@Query("PageLength") Integer PageLength ,@Query("SearchText") String SearchText );

    /**
     * Spelled GetSponser, with the key MemberIDSponser, exactly as the server expects; correcting
     * the spelling would change the request.
     */
    @GET("/API/DownlineData/GetSponser")
    Call<SponsorTreeDetails> getSponsorTreeDetails(@Query("MemberIDSponser") String MemberIDSponser,@Query("Tree") String Tree);

    /**
     * Shares its Java name with the two-argument getSponsorTreeDetails but not its endpoint. Java
     * picks the overload by argument count, and this one calls MyDownline/SponsorTree with no
     * query parameters.
     */
    @GET("/API/MyDownline/SponsorTree")
    Call<IBOListSponsor> getSponsorTreeDetails();

    @GET("/API/MyDownline/PlacementTree")
    Call<IBOListPlacement> getPlacementTree(@Query("PageIndex") Integer PageIndex,@Query("PageLength") Integer PageLength ,@Query("SearchText") String SearchText );

    /**
     * Has the same name as the two-argument getPlacementTreeDetails, which hits
     * DownlineData/GetPlacement instead. Calling with no arguments lands here, on the unpaged
     * placement tree list.
     */
    @GET("/API/MyDownline/PlacementTree")
    Call<IBOListPlacement> getPlacementTreeDetails();

    @GET("/API/Dashboard/IncomeHistory")
    Call<IncomeHistory> getIncomeHistory();

    @GET("/API/Projects/CompanyProjects")
    Call<Projects> getProjectList() ;

    /**
     * The no-argument overload of getProject. The int overload below is a POST to a different
     * endpoint and returns a different model.
     */
    @GET("/API/Projects/ProjectInfo")
    Call<ProjectInfomation> getProject() ;

    @POST("/API/ProjectFacility/ProjectFacility2")
    Call<CompanyProjectDetailsModel> getProject(@Query("projectid") int projectid) ;

    @GET("/API/Downloads/MasterRateChart")
    Call<RateCharts> getRateChartList() ;

    @GET("/API/Downloads/RateCharts")
    Call<RateChartsDetail> getRateChartsDetail(@Query("RateChartId") String RateChartId) ;

    /**
     * DocumentName is fixed in the path, so this always asks for the same document category.
     */
    @GET("/API/EDocument/GetEDocument?DocumentName=Newsletters")
    Call<Newsletter> getNewsLetterList() ;

    @GET("/API/EDocument/LoadDocument")
    Call<EDocuments> getEDocuments(@Query("EDocumentType") String EDocumentType) ;

    /**
     * Uses the /Api casing; whether the server treats it the same as /API is decided on the server
     * side.
     */
    @GET("/Api/Video/Company")
    Call<Videos> getVideos() ;

    @GET("/Api/Event/Category")
    Call<Events> getEventList() ;

    /**
     * Overloads with getEvents(String) further down on the same path. The three-argument form
     * parses into Events, the one-argument form into SubEventDetails.
     */
    @GET("/API/Event/EventByCategoryWithLikeWithPagination")
    Call<Events> getEvents(@Query("EventId") Integer EventId ,@Query("Category") String Category,@Query("Status") String Status ) ;

    /**
     * Has no leading slash, so the path is appended to the base URL's own path rather than
     * replacing it.
     */
    @GET("API/Notifications/NotificationList")
    Call<Notification> getNotificationList() ;

    @GET("/API/Config/ProjectInfo")
    Call<ProjectDetailInfo> getProjectDetails() ;

    /**
     * Reuses IncomeDetails but parses into RetailIncomeList. IncomeType must select an income
     * whose payload has that shape.
     */
    @GET("/API/Income/IncomeDetails")
    Call<RetailIncomeList> getRetailIncome(@Query("IncomeType") String IncomeType) ;

    /**
     * Drills into one retail income row, using the same IncomeId and MemberID pair as the MyIncome
     * endpoints but a different path.
     */
    @GET("/API/SubIncomes/ShowSubIncomes")
    Call<RetailIncomeList> getRetailIncomeDetails(@Query("IncomeId") String IncomeId ,@Query("MemberID") String MemberID) ;

    @GET("/API/CustomerPanel/CustomerDashboard")
    Call<CustomerDashboard> getCustomerDashboard() ;

    @GET("/API/CustomerPanel/MYUnits")
    Call<MyUnits> getMYUnits() ;

    @GET("/API/CustomerPanel/MySRNStatus")
    Call<MYSRNStatus> getMYSRNStatus() ;

    /**
     * Looks up a single request by its SRN number; a null SRNNo omits the key.
     */
    @GET("/API/CustomerPanel/CheckSRNStatus")
    Call<CheckSRNStatus> getCheckSRNStatus(@Query("SRNNo") String SRNNo) ;

    @GET("/API/CustomerPanel/ProjectUnits")
    Call<ProjectUnits> getUnitListByUser() ;

    /**
     * SaleID is a primitive int, so a value is always sent. Callers take it from a unit returned
     * by getUnitListByUser.
     */
    @GET("/API/CustomerPanel/ProjectEMIDetail")
    Call<UnitInstallment> getInstallmentListByUnit(@Query("SaleID") int SaleID);

    @GET("/API/CustomerPanel/ApplicantDetails")
    Call<MyApplicant> getMyApplicantByUnit(@Query("SaleID") int SaleID);

    /**
     * The whole SubmitRequestJSON object is serialized by the converter into the request body;
     * only the raw JsonObject reply comes back.
     */
    @POST("/API/BookingRequest/RequestInitiate")
    Call<JsonObject> doSubmitRequest(@Body SubmitRequestJSON submitRequestJSON);


    /**
     * Despite the getter-style name, this POSTs a forgot-password request. The phone number or
     * email goes in the URL query, and the reply lists the matching units.
     */
    @POST("/API/Profile/CustForgotPassword")
    Call<UnitListDetails> getUnitList( @Query ("CustPhoneNumberEmail")  String CustPhoneNumberEmail) ;

    /**
     * Takes the same phone-or-email value as getUnitList, plus a unitid, presumably one of the
     * units that call returned. A null unitid drops the key.
     */
    @POST("/API/Profile/CustomerResetPassword")
    Call<PasswordInformaiton> gettPasswordInformaiton( @Query ("CustPhoneNumberEmail")  String CustPhoneNumberEmail,@Query ("unitid")  Integer unitid) ;

    @GET("/Api/Dashboard/VersionChecker")
    Call<VersionCheck> getVersion() ;

    /**
     * Both values go in the query string of a POST with no body. The reply is read as raw JSON.
     */
    @POST("/API/Profile/CustomerUpdatePassword")
    Call<JsonObject> getOtp(@Query("customerUserName") String customerUserName, @Query("newPassword") String newPassword) ;

    /**
     * Sends all five values as form fields. Null arguments are omitted from the form body rather
     * than sent empty.
     */
    @FormUrlEncoded
    @POST("/API/Notifications/UpdateDeviceToken")
    Call<JsonObject> postTokenKey(@Field("TokenKey") String TokenKey, @Field("DeviceId") String DeviceId,
                                  @Field("IMEI1") String IMEI1,@Field("IMEI2") String IMEI2,
                                  @Field("UserId") String UserId);


    /**
     * PaymentDetails is serialized into the JSON body by the converter.
     */
    @POST("/API/PaymentGateway/PaymentResponse")
    Call<JsonObject> doSubmitPaymentDetail(@Body PaymentDetails PaymentDetails);

    /**
     * Both the order and access code are sent as query values; the key material comes back inside
     * a raw JsonObject.
     */
    @GET("/API/PaymentGateway/GetRSA")
    Call<JsonObject> getRSAKey(@Query("order_id") String orderId, @Query("access_code") String accessCode);


    /**
     * Doubles are primitives and always present, so a 0.0 coordinate is sent like any other value.
     */
    @FormUrlEncoded
    @POST("/API/Dashboard/DownlineLocator")
    Call<IBOGeoLocation> postIBOGeoLocation(@Field("Latitude") double Latitude, @Field("Longitude") double Longitude);

    @FormUrlEncoded
    @POST("/API/Dashboard/LocationUpdate")
    Call<JsonObject> sendLocation(@Field("Latitude") double Latitude, @Field("Longitude") double Longitude);


    /**
     * No leading slash, so this resolves relative to the base URL path like the other unslashed
     * paths here.
     */
    @GET("API/ForgotPassword/OTPSendIBO")
    Call<JsonObject> getIBOForgotPasswordOTP(@Query("IBOID") String IBOID);

    /**
     * Five form fields; the second argument, whatever its Java name, is sent under the OTP key,
     * and the first under PhoneNumber.
     */
    @FormUrlEncoded
    @POST("/API/ForgotPassword/ForgotPasswordOTP")
    Call<JsonObject> postIBOForgotPasswordOTPVerify(@Field("PhoneNumber") String phoneNumber, @Field("OTP") String phoneNumber1, @Field("UserName") String UserName, @Field("Code") String Code, @Field("Password") String Password);



    /**
     * Shares the IBOID query key with the OTP sender above but calls CheckUserDetails instead.
     */
    @GET("/API/ForgotPassword/CheckUserDetails")
    Call<JsonObject> getIBOForgotPassword(@Query("IBOID") String IBOID);

    @GET("/API/Holidays/GetCustomerDetail")
    Call<CustomerDetails> getCustomerDetails();

    /**
     * PageLength and StartIndex are Strings here, so callers format the numbers themselves.
     * ProjectId is a boxed Integer and is dropped when null.
     */
    @GET("/API/Sales/MySale")
    Call<MySalesAavaasDetails> getMySalesAavaas(@Query("Category") String Category,@Query("PageLength") String PageLength,
                                            @Query("StartIndex") String StartIndex,@Query("ProjectId") Integer ProjectId) ;

    @GET("/API/Sales/MyPurchase")
    Call<MyPurchasesAavaasDetails> getMyPurchase(@Query("Category") String Category,@Query("PageLength") String PageLength,
                                                    @Query("StartIndex") String StartIndex,@Query("ProjectId") Integer ProjectId) ;

    /**
     * Builds the same request as getMyPurchase. Only the Java name differs, so the Category and
     * ProjectId arguments are what separate the two uses.
     */
    @GET("/API/Sales/MyPurchase")
    Call<MyPurchasesAavaasDetails> getMyPurchaseVacation(@Query("Category") String Category,@Query("PageLength") String PageLength,
                                                    @Query("StartIndex") String StartIndex,@Query("ProjectId") Integer ProjectId) ;

    @GET("/API/MySalePurchase/GetMyProductSale")
    Call<MySalesDwarkaDetails> getMySalesDwarkaDetails(@Query("SaleMemberID") String SaleMemberID) ;

    /**
     * Same path and query key as getMySalesDwarkaDetails; only the model it parses into differs.
     */
    @GET("/API/MySalePurchase/GetMyProductSale")
    Call<MySalesAavaasDetails> getMySalesAavaasDetails(@Query("SaleMemberID") String SaleMemberID) ;

    /**
     * The Java parameter is named SaleMemberID, but it is sent under the query key MemberID.
     */
    @GET("/API/MySalePurchase/GetMyProductPurchase")
    Call<MyPurchasesAavaasDetails> getMyPurchasesAavaasDetails(@Query("MemberID") String SaleMemberID) ;

    /**
     * The parameter's Java name does not matter; it is sent under MemberIDlevelNo.
     */
    @GET("/API/Dashboard/GetDownlinelevelNo")
    Call<DownlineStatusDetails> getDownlineStatusDetails(@Query("MemberIDlevelNo") String getDownlinelevelNo) ;

    @GET("/API/VactionLegDashboard/GetMainWeakerLegSaleDisplay")
    Call<LegDetails> getLegDetails(@Query("MainWeakerMemberID") String MainWeakerMemberID) ;

    /**
     * Needs all three identifiers. Any that is null is omitted, and what the server does with a
     * missing key is up to the server.
     */
    @GET("/API/VactionLegDashboard/GetOtherLegSaleDisplay")
    Call<WeakestLegDetails> getWeakestLegDetails(@Query("IBOId") String IBOId, @Query("MainLegMemberID") String MainLegMemberID,
                                                 @Query("WeakerLegMemberID") String WeakerLegMemberID) ;


    /**
     * Sends the value under IBOId, even though the Java parameter is named getDownlinelevelNo.
     */
    @GET("/API/Holidays/GetSponsorDetails")
    Call<IBODetails> getIBODetails(@Query("IBOId") String getDownlinelevelNo) ;

    /**
     * PageIndex and PageLength are primitives and always sent. ProjectId and Month are boxed and
     * drop out when null, and Year is passed as text.
     */
    @GET("/API/SiteProgress/GetSiteProgressWithPagination")
    Call<NewSiteProgressImages> getSiteProgressImages(@Query("PageIndex") int PageIndex, @Query("PageLength") int PageLength, @Query("ProjectId") Integer ProjectId, @Query("Month") Integer Month, @Query("Year") String Year);

    /**
     * Third method on this events path. Selection is by page, category and user here, unlike the
     * EventId and Status filters of getEvents.
     */
    @GET("/API/Event/EventByCategoryWithLikeWithPagination")
    Call<NewSubEventDetails> getEvent(@Query("PageIndex") int PageIndex, @Query("PageLength") int PageLength, @Query("Category") String Category, @Query("UserId") String UserId);

    /**
     * One-argument overload: only Category is sent, so paging falls back to the server's defaults.
     */
    @GET("/API/Event/EventByCategoryWithLikeWithPagination")
    Call<SubEventDetails> getEvents(@Query("Category") String Category) ;

    /**
     * Form-encoded POST that carries only the user name.
     */
    @FormUrlEncoded
    @POST("/API/Profile/ForgotPassword")
    Call<JsonObject> getChangedPassword(@Field("Username") String Username) ;

    //Holiday

    @GET("/API/Holidays/TermsAndCondition?projectid=8")
    Call<TermsAndConditionsList> getTermsAndConditions() ;

    /**
     * The projectid value is fixed in the path. This method and getTermsAndConditions differ only
     * in that literal.
     */
    @GET("/API/Holidays/TermsAndCondition?projectid=9")
    Call<TermsAndConditionsList> getTermsAndConditionsDwarka() ;

    /**
     * No leading slash and a fixed projectid, so the request goes relative to the base URL path
     * with that constant.
     */
    @GET("api/Holidays/FaqsQuestion?projectid=8")
    Call<FAQsList> getFAQsThailand() ;

    @GET("api/Holidays/FaqsQuestion?projectid=9")
    Call<FAQsList> getFAQsDwarka() ;

    @GET("/Api/Holidays/ImageForProject")
    Call<HolidayListDetails> getHolidayList() ;

    /**
     * Another fixed-projectid pair with getThailandBackground; choosing the method chooses the
     * project.
     */
    @GET("/Api/Holidays/TermsConditionAndFaqsBackGroundImage?projectid=9")
    Call<BackgroundImage> getDwarkaBackground();

    @GET("/Api/Holidays/TermsConditionAndFaqsBackGroundImage?projectid=8")
    Call<BackgroundImage> getThailandBackground();

    /**
     * Paired with getHolidayPackageList on the same path: this one sends no query, while the other
     * adds PackageId and projectid.
     */
    @GET("/API/Holidays/Packages")
    Call<HolidayPackageList> getHolidayPackageListOld() ;

    @GET("/API/Holidays/PackageDetails")
    Call<PackageDetails> getHolidayPackageDetailold(@Query("PackageId") int PackageId) ;

    /**
     * Newer form of getHolidayPackageDetailold that also sends projectid. Both int values are
     * always present.
     */
    @GET("/API/Holidays/PackageDetails")
    Call<PackageDetails> getHolidayPackageDetail(@Query("PackageId") int PackageId,@Query("projectid") int projectid) ;

    @GET("/API/Holidays/Packages")
    Call<HolidayPackageList> getHolidayPackageList(@Query("PackageId") int PackageId,@Query("projectid") int projectid) ;

    @GET("/API/Holidays/HotelInfo")
    Call<HotelDetail> getHotelDetail(@Query("HotelId") int HotelId) ;

    @GET("/API/Holidays/ShowReview")
    Call<ReviewList> getReviews() ;

    /**
     * projectid is a primitive int and is always sent, so there is no way to omit it.
     */
    @GET("/API/Holidays/HolidayGallery")
    Call<HolidayGalleryDetails> getHolidayGallery(@Query("projectid") int projectid) ;

    @GET("/API/Holidays/HolidayVideo")
    Call<HolidayVideoList> getHolidayVideo(@Query("VideoType") String VideoType,@Query("projectid") int projectid) ;

    /**
     * Both holiday charge lookups return raw JSON, and callers read the amount fields themselves.
     */
    @GET("/API/Holidays/HolidayNameChangeCharges")
    Call<JsonObject> getHolidayNameCharges(@Query("ProductSaleID") String ProductSaleID) ;

    @GET("/API/Holidays/HolidayCRCharges")
    Call<JsonObject> getHolidayCharges() ;

    /**
     * MyIncome again, this time parsed as HolidayDownlineDetails, so the IncomeId passed must
     * yield that payload.
     */
    @GET("/API/Income/MyIncome")
    Call<HolidayDownlineDetails> getHolidayDownlineSalesDetails(@Query("IncomeId") String IncomeId,@Query("MemberID") String MemberID) ;

    @GET("/API/HolidayIncome/AchieverDetails")
    Call<HolidayAchieverDetails> getHolidayAchieverDetails() ;

    @GET("/API/Holidayincome/flightDate")
    Call<HolidayAchieverBonus> checkHolidayAchieverBonus() ;

    /**
     * A POST with both values in the query and no body; a null id or flag is left out of the URL.
     */
    @POST("/API/HolidayIncome/PostflightDate")
    Call<JsonObject> sendHolidayAchieverBonus(@Query("id") Integer id, @Query("flag") String flag) ;

    /**
     * Shares the MiniBonanzaLeg model with getMiniBonanzaLegDetails, so both endpoints must return
     * the same shape.
     */
    @GET("/API/Holidayincome/BonanzaLegDetails")
    Call<MiniBonanzaLeg> getBonanzaLegDetails(@Query("LegIBOKeyId") String LegIBOKeyId) ;

    @GET("/API/Holidayincome/MiniBonanzaLegDetails")
    Call<MiniBonanzaLeg> getMiniBonanzaLegDetails(@Query("LegIBOKeyId") String LegIBOKeyId);

    /**
     * A GET that takes the project, block and flat to identify the customer; null values drop
     * their keys.
     */
    @GET("/API/Profile/CustomerForgotPassword")
    Call<SendPassword> sendPassword(@Query("ProjectId") Integer ProjectId,@Query("BlockNo") String BlockNo,@Query("flat") String flat);

    @GET("/API/HolidayIncome/GetRequestStatus")
    Call<CRUpdates> getCRUpdates(@Query("ProductSaleID") int ProductSaleID) ;

    /**
     * The int and double parts are not RequestBody, so Retrofit runs them through the converter to
     * build each part's body.
     */
    @Multipart
    @POST("/API/HolidayBooking/CancelHolidayPackage")
    Call<JsonObject> doSubmitCancelDate(@Part("ProductSaleID") int ProductSaleID,@Part("ChargeAmount") double ChargeAmount);

    @GET("/API/Holidays/GetArrivalDateChangeBind\n")
    Call<ArrivalDate> getDateChangeList(@Query("ProductSaleID") int ProductSaleID) ;

    /**
     * Same three-part shape as doSubmitArrivalDate but posts to ArrivalDateChange; the two differ
     * only in endpoint.
     */
    @Multipart
    @POST("/API/HolidayBooking/ArrivalDateChange")
    Call<JsonObject> doUpdateArrivalDate(@Part("ProductSaleID") int ProductSaleID,@Part("ChargeAmount") int ChargeAmount,
                                              @Part("ArrivalDate") long ArrivalDate);

    /**
     * Sends the image as a self-named MultipartBody.Part, whose name and filename the caller sets
     * when building it, plus a converted ReviewId part.
     */
    @Multipart
    @POST("/API/Holidays/SaveImage")
    Call<JSONObject> SubmitImage(@Part MultipartBody.Part First, @Part("ReviewId") int ReviewId) ;

    @Multipart
    @POST("/API/HolidayBooking/UpdateArrivalDate")
    Call<JsonObject> doSubmitArrivalDate(@Part("ProductSaleID") int ProductSaleID,@Part("ChargeAmount") int ChargeAmount,
                                         @Part("ArrivalDate") long ArrivalDate);

    /**
     * Returns the Login model from the NebulaNewDesign package, written fully qualified because
     * the IBO Login model is already imported under that simple name.
     */
    @GET("API/HolidayPackage/GetCustomerLogin")
    Call<com.jaldatra.nebula.NebulaNewDesign.Model.Login> getLoginDetails(@Query("UserName")String username,@Query("Password")String password);

    @GET("/API/Holidays/GetArrivalDate")
    Call<ArrivalDate> getArrivalDate(@Query("ProductSaleID") int ProductSaleID) ;

    /**
     * No leading slash, so this path resolves relative to the base URL.
     */
    @GET("API/CheckIBO/CheckIBOID")
    Call<BookingFormIboIdList> getIBOIdList(@Query("MemberID") String MemberID) ;

    /**
     * The text fields arrive as prebuilt RequestBody objects and are sent unchanged. The two long
     * date parts go through the converter instead. The last two unnamed parts must each carry
     * their own form-data name.
     */
    @Multipart
    @POST("/API/HolidayBooking/NameChange")
    Call<JsonObject> nameChangeRequest( @Part("ProductSaleID") RequestBody ProductSaleID,
                                  @Part("FirstName") RequestBody fname,
                                  @Part("LastName") RequestBody lname,
                                  @Part("Gender") RequestBody Gender,
                                  @Part("MaritalStatus") RequestBody maritalStatus,
                                  @Part("DOB") long dob,
                                  @Part("AddressLine1") RequestBody AddressLine1,
                                  @Part("PhoneNumber") RequestBody PhoneNumber,
                                  @Part("AlternateMobile") RequestBody AlternateMobile,
                                  @Part("State") RequestBody StateId,
                                  @Part("City") RequestBody CityId,
                                  @Part("Country") RequestBody Country,
                                  @Part("ZIPCode") RequestBody ZIPCode,
                                  @Part("Email") RequestBody Email,
                                  @Part("PassportNo") RequestBody PassportNo,
                                  @Part("PassportExpiryDate") long PassportExpiryDate,
                                  @Part("EmergencyContactName") RequestBody EmergencyContactName,
                                  @Part("EmergencyContact") RequestBody EmergencyContactNumber,
                                  @Part MultipartBody.Part First,@Part MultipartBody.Part Second) ;

    /**
     * Same field list as nameChangeRequest but keyed by SaleIBOKeyId instead of ProductSaleID,
     * with an extra PackageType part; the two trailing parts are again caller-named files.
     */
    @Multipart
    @POST("/API/HolidayBooking/HolidayOnlineBookingForm")
    Call<JsonObject> submitBookingForm( @Part("SaleIBOKeyId") RequestBody SaleIBOKeyId,
                                  @Part("FirstName") RequestBody fname,
                                  @Part("LastName") RequestBody lname,
                                  @Part("Gender") RequestBody Gender,
                                  @Part("MaritalStatus") RequestBody maritalStatus,
                                  @Part("DOB") long dob,
                                  @Part("AddressLine1") RequestBody AddressLine1,
                                  @Part("PhoneNumber") RequestBody PhoneNumber,
                                  @Part("AlternateMobile") RequestBody AlternateMobile,
                                  @Part("State") RequestBody StateId,
                                  @Part("City") RequestBody CityId,
                                  @Part("Country") RequestBody Country,
                                  @Part("ZIPCode") RequestBody ZIPCode,
                                  @Part("Email") RequestBody Email,
                                  @Part("PassportNo") RequestBody PassportNo,
                                  @Part("PassportExpiryDate") long PassportExpiryDate,
                                  @Part("EmergencyContactName") RequestBody EmergencyContactName,
                                  @Part("EmergencyContact") RequestBody EmergencyContactNumber,
                                  @Part("PackageType") RequestBody PackageType,
                                  @Part MultipartBody.Part First,@Part MultipartBody.Part Second) ;

    /**
     * Fixed projectid in the path; getAdvertisementListDwarka differs only in that literal.
     */
    @GET("/API/Holidays/AdvertisementBanner?projectid=8")
    Call<AdvertisementImageList> getAdvertisementList() ;

    @GET("/API/Holidays/AdvertisementBanner?projectid=9")
    Call<AdvertisementImageList> getAdvertisementListDwarka() ;

    /**
     * Form-encoded; Rating is a primitive int and is always sent, while null strings are omitted.
     */
    @FormUrlEncoded
    @POST("/API/Holidays/SaveReview")
    Call<JsonObject> submitReview( @Field("Title") String Title,@Field("Comment") String Comment,
                                   @Field("Rating") int Rating,@Field("SaleId") String saleID);

    /**
     * Overloads with the two-argument getCurrentCurrency. That one uses the relative path latest
     * and adds symbols, so the argument count picks the endpoint.
     */
    @GET("/Api/Config/CurrencyConverter")
    Call<JsonObject> getCurrentCurrency(@Query("base") String base) ;

    /**
     * "latest" has no leading slash and resolves against the base URL of whichever Retrofit
     * instance created this interface.
     */
    @GET("latest")
    Call<JsonObject> getCurrentCurrency(@Query("base") String base, @Query("symbols") String symbols);

    /**
     * Calls MyIncome with no IncomeId or MemberID, so the server applies its own defaults and the
     * result is parsed as IncomeList.
     */
    @GET("/API/Income/MyIncome")
    Call<IncomeList> getIncomeList();

    /**
     * The image is sent as one already-encoded string in a form field, so the caller must encode
     * it before the call.
     */
    @FormUrlEncoded
    @POST("/API/Profile/UpdateProfilePic")
    Call<JsonObject> UpdateProfilePic(@Field("EncodedImage") String EncodedImage) ;

    //For Dwarka E-Document

    @GET("/API/Holidays/EdocumentHoliday")
    Call<EDocuments> getDocumentListDwarka(@Query("projectid") int projectid) ;

    /**
     * Both IDs go in the query; the raw JsonObject reply tells the caller whether the check
     * passed.
     */
    @GET("/API/ChennaiBooking/GetCheckDownlineIBO")
    Call<JsonObject> doCheckIBOId(@Query("MemberID") String MemberID, @Query("OtherIBOID") String OtherIBOID) ;

    /**
     * Six self-named file parts followed by two text parts, sent under the keys SRN and
     * DocumentConfig whatever the Java parameter names are. Every file part must carry its own
     * form-data name.
     */
    @Multipart
    @POST("/API/BookingRequest/UploadDocuments")
    Call<JsonObject> doUploadDocuments( @Part MultipartBody.Part Id1,@Part MultipartBody.Part Id1Back,
                                      @Part MultipartBody.Part Id2,@Part MultipartBody.Part PanFront,
                                      @Part MultipartBody.Part AppProof,@Part MultipartBody.Part ReqCheque,
                                      @Part("SRN") RequestBody ApplicantName,@Part("DocumentConfig") RequestBody ApplicantContact) ;

}
