/*
 * Declares the server endpoints as a Retrofit interface; UrlFile.getMyApi turns it into a proxy,
 * and each method returns a Call that has not started yet. Every path is relative, so it is
 * appended to the base URL set in UrlFile. Gson decodes each JSON reply into the class named in
 * the Call type, or into a List of it when the server sends an array. GET methods take no input,
 * while the @FormUrlEncoded POST methods send their @Field arguments as a form body. Most per-user
 * POSTs carry the same umob and usessid pair.
 */
package com.sc.app.user.api.files;

import com.sc.app.user.api.response.AddMoney;
import com.sc.app.user.api.response.Admin;
import com.sc.app.user.api.response.BidHistory;
import com.sc.app.user.api.response.Games;
import com.sc.app.user.api.response.GetUPI;
import com.sc.app.user.api.response.IFSC;
import com.sc.app.user.api.response.KgGames;
import com.sc.app.user.api.response.KsStatus;
import com.sc.app.user.api.response.Notice;
import com.sc.app.user.api.response.PlayGames;
import com.sc.app.user.api.response.PlayKgGames;
import com.sc.app.user.api.response.Profile;
import com.sc.app.user.api.response.Register;
import com.sc.app.user.api.response.Services;
import com.sc.app.user.api.response.TimesNowKg;
import com.sc.app.user.api.response.Transactions;
import com.sc.app.user.api.response.UserLogin;
import com.sc.app.user.api.response.Winners;
import com.sc.app.user.api.response.WithLimit;
import com.sc.app.user.api.response.Withdraw;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface MyApi {

    @FormUrlEncoded
    @POST("TestingDemo/registerUser")
    Call<Register> registerUser(
            @Field("uname") String uname,
            @Field("umob") String umob,
            @Field("upass") String upass,
            @Field("dev_id") String dev_id,
            @Field("umail") String umail,
            @Field("utkn") String utkn,
            @Field("usessid") String usessid
    );


    /**
     * Uses the same keys as registerUser minus uname and umail, in a different order. Retrofit
     * leaves a field out of the body when its argument is null, so a null utkn or usessid is not
     * sent at all.
     */
    @FormUrlEncoded
    @POST("TestingDemo/userLogin")
    Call<UserLogin> usrLogin(
            @Field("umob") String umob,
            @Field("upass") String upass,
            @Field("utkn") String utkn,
            @Field("usessid") String usessid,
            @Field("dev_id") String dev_id

    );

    @GET("TestingDemo/getNotice")
    Call<List<Notice>> getNotices();


    /**
     * Reuses the UserLogin reply type, so the result is read from its wallet key, with status and
     * message filled from the same keys as for login.
     */
    @FormUrlEncoded
    @POST("TestingDemo/userBal")
    Call<UserLogin> getWallet(
            @Field("str1") String str1
    );

    @GET("TestingDemo/getAdmin")
    Call<Admin> getAdmin();


    @GET("TestingDemo/getUPI")
    Call<GetUPI> getUpi();


    /**
     * checkVer, gameRate and sendwReq all decode into Withdraw, so changing a key in that class
     * affects all three calls.
     */
    @GET("TestingDemo/checkVer")
    Call<Withdraw> getVer();

    @GET("TestingDemo/GetGmnm")
    Call<List<Games>> getGamesNames();

    @GET("TestingDemo/getGamesStar")
    Call<List<Games>> getGamesStar();

    /**
     * getkgGamesUser and getkgRates share KgGames as their element type.
     */
    @GET("TestingDemo/getkgGamesUser")
    Call<List<KgGames>> getKgGames();

    @GET("TestingDemo/getKsStaus")
    Call<KsStatus> getKsStatus();

    @GET("TestingDemo/gameRate")
    Call<Withdraw> getRate();

    @GET("TestingDemo/withLimit")
    Call<WithLimit> withLimit();


    @FormUrlEncoded
    @POST("TestingDemo/getProfile")
    Call<Profile> getProfile(@Field("umob") String umob, @Field("usessid") String usessid);

    @FormUrlEncoded
    @POST("TestingDemo/valBank")
    Call<IFSC> getIFSC(
            @Field("str1") String str1,
            @Field("str2") String str2,
            @Field("str3") String str3,
            @Field("str4") String str4,
            @Field("str5") String str5
    );


    /**
     * addMoney, checkMoneyTime, checkUser and changePassword all decode into AddMoney.
     */
    @FormUrlEncoded
    @POST("TestingDemo/addMoney")
    Call<AddMoney> addMoney(
            @Field("umob") String umob,
            @Field("usessid") String usessid,
            @Field("txnid") String txnid,
            @Field("amount") String amount,
            @Field("ttype") String ttype,
            @Field("flag") String flag
    );

    /**
     * Like every method here, the returned Call runs only once, through execute or enqueue.
     * Repeating a request needs clone() or a fresh call to this method.
     */
    @FormUrlEncoded
    @POST("TestingDemo/getBidHistory")
    Call<List<BidHistory>> getBidHis(
            @Field("umob") String umob,
            @Field("usessid") String usessid
    );

    /**
     * Each item has the same first eight keys as Transactions, plus gmselect and gtype.
     */
    @FormUrlEncoded
    @POST("TestingDemo/doIWon")
    Call<List<Winners>> getWinns(
            @Field("umob") String umob,
            @Field("usessid") String usessid
    );

    @FormUrlEncoded
    @POST("TestingDemo/getTransactions")
    Call<List<Transactions>> getTransHis(
            @Field("umob") String umob,
            @Field("usessid") String usessid
    );


    @GET("TestingDemo/getkgRates")
    Call<List<KgGames>> getkgRates();

    /**
     * The dateandtime field is sent exactly as the caller formats it, and the reply's date key
     * lands in Services.
     */
    @FormUrlEncoded
    @POST("TestingDemo/timeCheck")
    Call<Services> timeCheck(@Field("dateandtime") String dateandtime);

    @FormUrlEncoded
    @POST("TestingDemo/sendwReq")
    Call<Withdraw> sendReq(
            @Field("str1") String str1,
            @Field("str2") String str2,
            @Field("str3") String str3,
            @Field("str4") String str4,
            @Field("str5") String str5,
            @Field("str6") String str6,
            @Field("str7") String str7
            );

    @FormUrlEncoded
    @POST("TestingDemo/playAB")
    Call<PlayGames> sendGames(
            @Field("umob") String umob,
            @Field("usessid") String usessid,
            @Field("uamt") String uamt,
            @Field("strid") String strid,
            @Field("strselect") String strselect,
            @Field("strtype") String strtype

    );

    @FormUrlEncoded
    @POST("TestingDemo/playkgGames")
    Call<PlayKgGames> playKgGames(@Field("str1") String str1);


    @FormUrlEncoded
    @POST("TestingDemo/timesNowKg")
    Call<TimesNowKg> timesNowKg(
            @Field("str1") String str1
    );


    @FormUrlEncoded
    @POST("TestingDemo/checkMoneyTime")
    Call<AddMoney> checkMoneyTime(
            @Field("ttype") String ttype
    );


    @FormUrlEncoded
    @POST("TestingDemo/checkUser")
    Call<AddMoney> checkUser(@Field("str1") String str1);


    @FormUrlEncoded
    @POST("TestingDemo/changePassword")
    Call<AddMoney> changePassword(
            @Field("umob") String umob,
            @Field("upass") String upass
    );


}
