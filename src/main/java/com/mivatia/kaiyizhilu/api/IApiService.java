/*
 * Declares the app's remote calls as one interface. Each method pairs a POST path, given by @POST,
 * with request fields named by the @ReqPackData string on each parameter. Every method returns
 * void and takes an ApiResponHandler as its last argument, so any reply can reach the caller only
 * through that handler. Paths fall into two families. /BO/<name>/Add, Modify or Query calls pass
 * one data or where string, plus paging on some. /Action/... calls send individually named fields.
 * Two paths are declared twice as overloads, so the overload a caller picks decides which fields
 * are declared for that call.
 */
package com.mivatia.kaiyizhilu.api;

import com.mivatia.kaiyizhilu.annotation.POST;
import com.mivatia.kaiyizhilu.annotation.ReqPackData;

/**
 * Callers depend only on these signatures. Changing a parameter's order or type affects every call
 * site. Editing an annotation string quietly alters the declared path or field name, and no
 * compiler check relates it to what the server expects.
 */
public interface IApiService {
    /**
     * Login sends the credentials under LoginName and Password, while Registered below sends Tel
     * in place of LoginName.
     */
    @POST("/Action/PK01/Login")
    public void phoneLogin(@ReqPackData("LoginName") String LoginName,
                           @ReqPackData("Password") String Password,
                           ApiResponHandler handler);

    @POST("/Action/PK01/Registered")
    public void Registered(@ReqPackData("Tel") String Tel,
                           @ReqPackData("Password") String Password,
                           ApiResponHandler handler);
    /**
     * Add and Modify on a /BO path take the whole record as one string under the key data. The
     * layout of that string is built by the caller and is not constrained by this signature.
     */
    @POST("/BO/CO_Section/Add")
    public void CO_SectionAdd(@ReqPackData("data") String data,
                              ApiResponHandler handler);
    @POST("/BO/CO_Section/Modify")
    public void CO_SectionModify(@ReqPackData("data") String data,
                                 ApiResponHandler handler);
    /**
     * CO_SectionQuery sends only a where string with no pagesize or pageindex, unlike the paged
     * CO_CourseQuery below.
     */
    @POST("/BO/CO_Section/Query")
    public void CO_SectionQuery(@ReqPackData("where") String where,
                                ApiResponHandler handler);
    @POST("/BO/CO_Course/Add")
    public void CO_CourseAdd(@ReqPackData("data") String data,
                             ApiResponHandler handler);
    @POST("/BO/CO_Course/Modify")
    public void CO_CourseModify(@ReqPackData("data") String data,
                                ApiResponHandler handler);
    /**
     * Paged queries list pagesize before pageindex. Both are int, so a caller who swaps them still
     * compiles; for example, asking for page 2 of 20 items as (2, 20) would send pagesize 2 and
     * pageindex 20. Most paging methods keep this order, and the exceptions are noted where they
     * occur.
     */
    @POST("/BO/CO_Course/Query")
    public void CO_CourseQuery(@ReqPackData("where") String where,
                               @ReqPackData("pagesize") int pagesize,
                               @ReqPackData("pageindex") int pageindex,
                               ApiResponHandler handler);
    /**
     * All six PK01Reviews fields are declared as String, including DocType and PersonType, so any
     * conversion from other types happens at the call site.
     */
    @POST("/Action/PK01/Reviews")
    public void PK01Reviews(@ReqPackData("CommID") String CommID,
                            @ReqPackData("Content") String Content,
                            @ReqPackData("DocType") String DocType,
                            @ReqPackData("FileURL") String FileURL,
                            @ReqPackData("MebID") String MebID,
                            @ReqPackData("PersonType") String PersonType,
                            ApiResponHandler handler);
    /**
     * Page-data calls such as CoursePageData declare no request fields; the handler is their only
     * argument.
     */
    @POST("/Action/PK01/CoursePageData")
    public void CoursePageData(ApiResponHandler handler);
    @POST("/Action/PK01/AddSectionPlays")
    public void AddSectionPlays(@ReqPackData("SectionID") String SectionID,
                             ApiResponHandler handler);
    /**
     * DeleteCourse takes its IDs in one string under CourseIDs. How several IDs are joined is left
     * to the caller, as with MCIDS, CollectionIDs and GoodsIDs below.
     */
    @POST("/Action/PK01/DeleteCourse")
    public void DeleteCourse(@ReqPackData("CourseIDs") String CourseIDs,
                             ApiResponHandler handler);
    @POST("/Action/PersonalCenter/DeleteMyCourse")
    public void DeleteMyCourse(@ReqPackData("MCIDS") String MCIDS,
                               ApiResponHandler handler);
    /**
     * CourseID and MebID are strings, but SectionID is an int, so a section ID held as text must
     * be parsed before this call.
     */
    @POST("/Action/PK01/GetSectionDetail")
    public void GetSectionDetail(@ReqPackData("CourseID") String CourseID,
                                 @ReqPackData("SectionID") int SectionID,
                                 @ReqPackData("MebID") String MebID,
                                 ApiResponHandler handler);
    /**
     * The path segment CO_Groods is kept exactly as written; the annotation's path string, not the
     * method name, names the target.
     */
    @POST("/BO/CO_Groods/Query")
    public void CO_GroodsQuery(@ReqPackData("where") String where,
                               @ReqPackData("pagesize") int pagesize,
                               @ReqPackData("pageindex") int pageindex,
                               ApiResponHandler handler);
    @POST("/BO/CO_Groods/Add")
    public void CO_GroodsAdd(@ReqPackData("data") String data,
                             ApiResponHandler handler);

    /**
     * Test posts to the only /System path in this interface and sends no fields.
     */
    @POST("/System/Test")
    public void Test(ApiResponHandler handler);
    /**
     * CO_LabelQuery declares neither where nor paging fields. To_ListenMusicQuery below also omits
     * where but keeps paging.
     */
    @POST("/BO/CO_Label/Query")
    public void CO_LabelQuery(ApiResponHandler handler);

    @POST("/BO/CO_ApplicationTeacher/Add")
    public void CO_ApplicationTeacherAdd(@ReqPackData("data") String data,
                                         ApiResponHandler handler);
    /**
     * The method name suggests a CO_ApplicationTeacher query, but the declared path is
     * /Action/PersonalCenter/IsPassedTeacher, and only MebID is sent.
     */
    @POST("/Action/PersonalCenter/IsPassedTeacher")
    public void CO_ApplicationTeacherQuery(@ReqPackData("MebID") String MebID,
                                           ApiResponHandler handler);

    @POST("/BO/MB_MyCollection/Add")
    public void MB_MyCollectionAdd(@ReqPackData("data") String data,
                                   ApiResponHandler handler);
    @POST("/Action/AloneSparring/GetTeacherSpar")
    public void GetTeacherSpar(@ReqPackData("MebID") String MebID,
                               ApiResponHandler handler);
    /**
     * This query takes a where string without paging, unlike CO_CommentsQuery below, which adds
     * pagesize and pageindex.
     */
    @POST("/BO/CO_CommentsDetail/Query")
    public void CO_CommentsDetailQuery(@ReqPackData("where") String where,
                                       ApiResponHandler handler);

    /**
     * CO_CommentsGetData uses the lowercase key id, unlike the capitalised ID keys of the /Action
     * calls.
     */
    @POST("/BO/CO_Comments/GetData")
    public void CO_CommentsGetData(@ReqPackData("id") String id,
                                   ApiResponHandler handler);
    /**
     * ModifyComment sends the answer together with TFileType and TFileUrl. CommentsAddComment
     * below uses the parallel names SFileType and SFileUrl, so the two must not be mixed up when
     * copying code.
     */
    @POST("/Action/Comments/ModifyComment")
    public void ModifyComment(@ReqPackData("Answer") String Answer,
                                        @ReqPackData("CommID") String CommID,
                                        @ReqPackData("TFileType") String TFileType,
                                        @ReqPackData("TFileUrl") String TFileUrl,
                                        ApiResponHandler handler);
    @POST("/Action/Comments/CommentTeachers")
    public void CommentTeachers(ApiResponHandler handler);
    @POST("/BO/CO_Comments/Query")
    public void CO_CommentsQuery(@ReqPackData("where") String where,
                                 @ReqPackData("pagesize") int pagesize,
                                 @ReqPackData("pageindex") int pageindex,
                                 ApiResponHandler handler);
    /**
     * CommentDelete and CommentRefund each send only CommID, while EvaluationComment below adds an
     * int Evaluation.
     */
    @POST("/Action/Comments/CommentDelete")
    public void CommentDelete(@ReqPackData("CommID") String CommID,
                              ApiResponHandler handler);

    @POST("/Action/Comments/CommentRefund")
    public void CommentRefund(@ReqPackData("CommID") String CommID,
                              ApiResponHandler handler);

    @POST("/Action/Comments/EvaluationComment")
    public void EvaluationComment(@ReqPackData("CommID") String CommID,
                              @ReqPackData("Evaluation") int Evaluation,
                              ApiResponHandler handler);

    /**
     * Money is the only double among these fields. SPsnID and TPsnID are both strings, so passing
     * them in the wrong order still compiles.
     */
    @POST("/Action/Comments/AddComment")
    public void CommentsAddComment(@ReqPackData("Problem") String Problem,
                                  @ReqPackData("SFileType") String SFileType,
                                  @ReqPackData("SFileUrl") String SFileUrl,
                                  @ReqPackData("SPsnID") String SPsnID,
                                  @ReqPackData("TPsnID") String TPsnID,
                                  @ReqPackData("Money") double Money,
                                  ApiResponHandler handler);

    /**
     * Personal-center lists take MebID first and then pagesize and pageindex, in the common paging
     * order.
     */
    @POST("/Action/PersonalCenter/GetMyCourse")
    public void PersonalCenterGetMyCourse(@ReqPackData("MebID") String MebID,
                                          @ReqPackData("pagesize") int pagesize,
                                          @ReqPackData("pageindex") int pageindex,
                                          ApiResponHandler handler);

    @POST("/Action/PersonalCenter/RefreshMy")
    public void PersonalCenterRefreshMy(@ReqPackData("MebID") String MebID,
                                        ApiResponHandler handler);

    /**
     * The path segment MyorderUndone differs in case from MyOrderCompleted further down. Each path
     * string is declared exactly as written and must match the server's path, so neither should be
     * normalised.
     */
    @POST("/Action/PersonalCenter/MyorderUndone")
    public void PersonalMyorderUndone(@ReqPackData("MebID") String MebID,
                                      @ReqPackData("pagesize") int pagesize,
                                      @ReqPackData("pageindex") int pageindex,
                                      ApiResponHandler handler);

    @POST("/Action/PersonalCenter/DeleteMyCollection")
    public void DeleteMyCollection(@ReqPackData("CollectionIDs") String CollectionIDs,
                                   ApiResponHandler handler);
    /**
     * The five VCollection queries share one shape, where then pagesize then pageindex, and differ
     * only in the path.
     */
    @POST("/BO/VCollectionActiveNews/Query")
    public void VCollectionActiveNewsQuery(@ReqPackData("where") String where,
                                           @ReqPackData("pagesize") int pagesize,
                                           @ReqPackData("pageindex") int pageindex,
                                           ApiResponHandler handler);
    @POST("/BO/VCollectionCourse/Query")
    public void VCollectionCourseQuery(@ReqPackData("where") String where,
                                       @ReqPackData("pagesize") int pagesize,
                                       @ReqPackData("pageindex") int pageindex,
                                       ApiResponHandler handler);
    @POST("/BO/VCollectionTeacher/Query")
    public void VCollectionTeacherQuery(@ReqPackData("where") String where,
                                        @ReqPackData("pagesize") int pagesize,
                                        @ReqPackData("pageindex") int pageindex,
                                        ApiResponHandler handler);
    @POST("/BO/VCollectionTeacherDayRec/Query")
    public void VCollectionTeacherDayRecQuery(@ReqPackData("where") String where,
                                              @ReqPackData("pagesize") int pagesize,
                                              @ReqPackData("pageindex") int pageindex,
                                              ApiResponHandler handler);
    @POST("/BO/VCollectionTeacherGoods/Query")
    public void VCollectionTeacherGoodsQuery(@ReqPackData("where") String where,
                                             @ReqPackData("pagesize") int pagesize,
                                             @ReqPackData("pageindex") int pageindex,
                                             ApiResponHandler handler);
    /**
     * Here pageindex comes before pagesize, the reverse of most paged methods. Because both are
     * int, arguments copied from another paged call would be swapped without any compile error.
     */
    @POST("/Action/PK01/TeacherLive")
    public void PK01TeacherLive(@ReqPackData("MebID") String MebID,
                                @ReqPackData("pageindex") int pageindex,
                                @ReqPackData("pagesize") int pagesize,
                                @ReqPackData("State") int State,
                                ApiResponHandler handler);

    /**
     * MebID and TeacherMebID are separate string fields, so their order at the call site is not
     * checked by the compiler.
     */
    @POST("/Action/PK01/CanBuyLives")
    public void PK01CanBuyLives(@ReqPackData("MebID") String MebID,
                                @ReqPackData("TeacherMebID") String TeacherMebID,
                                @ReqPackData("pagesize") int pagesize,
                                @ReqPackData("pageindex") int pageindex,
                                ApiResponHandler handler);
    /**
     * PK01AddLive mixes types. StartTime and IsNeedRecord are strings, Price is a double, and
     * ArtCID and ParentArtCID are ints, so callers convert each value to its declared type before
     * the call.
     */
    @POST("/Action/PK01/AddLive")
    public void PK01AddLive(@ReqPackData("MebID") String MebID,
                            @ReqPackData("Title") String Title,
                            @ReqPackData("StartTime") String StartTime,
                            @ReqPackData("IsNeedRecord") String IsNeedRecord,
                            @ReqPackData("Price") double Price,
                            @ReqPackData("Synopsis") String Synopsis,
                            @ReqPackData("ArtCID") int ArtCID,
                            @ReqPackData("ParentArtCID") int ParentArtCID,
                            ApiResponHandler handler);

    /**
     * DeleteLive and PK01EndLive take only LiveID, while StartLive and PK01SerachLive also send
     * MebID.
     */
    @POST("/Action/PK01/DeleteLive")
    public void DeleteLive(@ReqPackData("LiveID") String LiveID,
                            ApiResponHandler handler);
    @POST("/Action/PK01/BuyLivePage")
    public void BuyLivePage(@ReqPackData("TeacherMebID") String TeacherMebID,
                            @ReqPackData("MebID") String MebID,
                            ApiResponHandler handler);
    /**
     * The path segment SerachLive is kept as written. Changing that string would declare a
     * different path.
     */
    @POST("/Action/PK01/SerachLive")
    public void PK01SerachLive(@ReqPackData("LiveID") String LiveID,
                               @ReqPackData("MebID") String MebID,
                               ApiResponHandler handler);
    @POST("/Action/PK01/StartLive")
    public void StartLive(@ReqPackData("LiveID") String LiveID,
                              @ReqPackData("MebID") String MebID,
                              ApiResponHandler handler);
    @POST("/Action/PK01/EndLive")
    public void PK01EndLive(@ReqPackData("LiveID") String LiveID,
                              ApiResponHandler handler);
    /**
     * As in PK01TeacherLive, pageindex precedes pagesize here, followed by an int State.
     */
    @POST("/Action/PK01/GetMyLive")
    public void PK01GetMyLive(@ReqPackData("MebID") String MebID,
                              @ReqPackData("pageindex") int pageindex,
                              @ReqPackData("pagesize") int pagesize,
                              @ReqPackData("State") int State,
                              ApiResponHandler handler);
    /**
     * Type and Synopsis are both free strings, and this signature places no limit on the values of
     * Type.
     */
    @POST("/Action/PersonalCenter/TeacherSynopsis")
    public void TeacherSynopsis(@ReqPackData("MebID") String MebID,
                            @ReqPackData("Type") String Type,
                                @ReqPackData("Synopsis") String Synopsis,
                            ApiResponHandler handler);
    @POST("/Action/PersonalCenter/GetOfflineTeaching")
    public void GetOfflineTeaching(@ReqPackData("MebID") String MebID,
                                   ApiResponHandler handler);
    /**
     * Price is a double while Phone stays a String, so a phone number's leading zeros survive,
     * which they would not as a number.
     */
    @POST("/Action/PK01/OpenTeaching")
    public void PK01OpenTeaching(@ReqPackData("Address") String Address,
                                 @ReqPackData("Price") double Price,
                                 @ReqPackData("Phone") String Phone,
                                 @ReqPackData("MebID") String MebID,
                                 ApiResponHandler handler);
    @POST("/Action/PK01/HotSelection")
    public void HotSelection(ApiResponHandler handler);

    /**
     * RealWithdrawalMoney sends only Money. WithdrawalApplication below is a separate path that
     * also sends MemberId and IsInvoice.
     */
    @POST("/Action/PK01/RealWithdrawalMoney")
    public void RealWithdrawalMoney(@ReqPackData("Money") double Money,
                                         ApiResponHandler handler);
    /**
     * To_ListenMusicQuery declares paging but no where field.
     */
    @POST("/BO/To_ListenMusic/Query")
    public void To_ListenMusicQuery(@ReqPackData("pagesize") int pagesize,
                                    @ReqPackData("pageindex") int pageindex,
                                    ApiResponHandler handler);

    /**
     * The member key here is MemberId rather than the MebID used elsewhere, and IsInvoice is an
     * int.
     */
    @POST("/Action/PersonalCenter/WithdrawalApplication")
    public void WithdrawalApplication(@ReqPackData("MemberId") String MemberId,
                                      @ReqPackData("Money") double Money,
                                      @ReqPackData("IsInvoice") int IsInvoice,
                                      ApiResponHandler handler);
    /**
     * TR_DetailQuery lists pagesize and pageindex before where. Arguments copied from a
     * where-first query will not compile, because a String cannot fill the first int slot.
     */
    @POST("/BO/TR_Detail/Query")
    public void TR_DetailQuery(@ReqPackData("pagesize") int pagesize,
                               @ReqPackData("pageindex") int pageindex,
                               @ReqPackData("where") String where,
                               ApiResponHandler handler);

    /**
     * The three Teacher* comment lists and the three MyQuestion* lists below all take MebID,
     * pagesize and pageindex in that order and differ only in the path.
     */
    @POST("/Action/Comments/TeacherAnswered")
    public void TeacherAnswered(@ReqPackData("MebID") String MebID,
                            @ReqPackData("pagesize") int pagesize,
                            @ReqPackData("pageindex") int pageindex,
                            ApiResponHandler handler);
    @POST("/Action/Comments/TeacherUNanswered")
    public void TeacherUNanswered(@ReqPackData("MebID") String MebID,
                                @ReqPackData("pagesize") int pagesize,
                                @ReqPackData("pageindex") int pageindex,
                                ApiResponHandler handler);
    @POST("/Action/Comments/TeacherCancel")
    public void TeacherCancel(@ReqPackData("MebID") String MebID,
                                @ReqPackData("pagesize") int pagesize,
                                @ReqPackData("pageindex") int pageindex,
                                ApiResponHandler handler);

    @POST("/Action/Comments/MyQuestionAnswered")
    public void MyQuestionAnswered(@ReqPackData("MebID") String MebID,
                                    @ReqPackData("pagesize") int pagesize,
                                    @ReqPackData("pageindex") int pageindex,
                                    ApiResponHandler handler);
    @POST("/Action/Comments/MyQuestionUnanswered")
    public void MyQuestionUnanswered(@ReqPackData("MebID") String MebID,
                                  @ReqPackData("pagesize") int pagesize,
                                  @ReqPackData("pageindex") int pageindex,
                                  ApiResponHandler handler);
    @POST("/Action/Comments/MyQuestionRefund")
    public void MyQuestionRefund(@ReqPackData("MebID") String MebID,
                                     @ReqPackData("pagesize") int pagesize,
                                     @ReqPackData("pageindex") int pageindex,
                                     ApiResponHandler handler);
    @POST("/Action/PK01/TeachingPrice")
    public void PK01TeachingPrice(@ReqPackData("MebID") String MebID,
                                     ApiResponHandler handler);
    /**
     * BalancePay uses the key MebId, which differs in case from MebID elsewhere, and it must keep
     * its spelling. Amount is a double while SOCode is a string.
     */
    @POST("/Action/PK01/BalancePay")
    public void BalancePay(@ReqPackData("Amount") double Amount,
                           @ReqPackData("MebId") String MebId,
                           @ReqPackData("SOCode") String SOCode,
                                        ApiResponHandler handler);
    /**
     * These keys are lowercase with underscores, unlike the rest of the interface. total_fee is a
     * String, so the caller formats the amount itself, whereas AddRecharge takes Money as a
     * double.
     */
    @POST("/Action/PK01/PayUnifiedorder")
    public void PayUnifiedorder(@ReqPackData("body") String body,
                                @ReqPackData("out_trade_no") String out_trade_no,
                                @ReqPackData("spbill_create_ip") String spbill_create_ip,
                                @ReqPackData("total_fee") String total_fee,
                                @ReqPackData("notify_url") String notify_url,
                                ApiResponHandler handler);
    @POST("/Action/PK01/GetShareUrl")
    public void PK01GetShareUrl(ApiResponHandler handler);
    @POST("/BO/TO_Topic/Query")
    public void TO_TopicQuery(@ReqPackData("where") String where,
                              @ReqPackData("pagesize") int pagesize,
                              @ReqPackData("pageindex") int pageindex,
                              ApiResponHandler handler);
    @POST("/BO/TO_ActiveNews/Query")
    public void TO_ActiveNewsQuery(@ReqPackData("where") String where,
                                   @ReqPackData("pagesize") int pagesize,
                                   @ReqPackData("pageindex") int pageindex,
                                   ApiResponHandler handler);

    /**
     * getQiNiuToken is the only path under /api rather than /Action, /BO or /System, and it sends
     * no fields.
     */
    @POST("/api/content/backtoken")
    public void getQiNiuToken(ApiResponHandler handler);

    @POST("/Action/PK01/SellingCourse")
    public void SellingCourse(ApiResponHandler handler);
    /**
     * SA_OrderAdd follows the /BO Add pattern, so the whole order goes in one data string.
     */
    @POST("/BO/SA_Order/Add")
    public void SA_OrderAdd(@ReqPackData("data") String data,
                            ApiResponHandler handler);

    @POST("/Action/AloneSparring/AloneSparring")
    public void AloneSparring(ApiResponHandler handler);

    @POST("/BO/SA_Recharge/Query")
    public void SA_RechargeQuery(@ReqPackData("where") String where,
                                 ApiResponHandler handler);


    /**
     * MoneySum is a String, so the caller chooses the amount's textual form, unlike BalancePay's
     * double Amount.
     */
    @POST("/Action/PK01/AlipayRSASign")
    public void AlipayRSASign(@ReqPackData("Body") String Body,
                              @ReqPackData("MoneySum") String MoneySum,
                              @ReqPackData("SOCode") String SOCode,
                                            ApiResponHandler handler);

    /**
     * Money is a double and PayType a string. AddMySparring at the end also sends a PayType
     * string.
     */
    @POST("/Action/PK01/AddRecharge")
    public void AddRecharge(@ReqPackData("Money") double Money,
                            @ReqPackData("PayType") String PayType,
                            ApiResponHandler handler);

    @POST("/Action/PK01/GetArtClass")
    public void GetArtClass(@ReqPackData("ArtType") String ArtType,
                            ApiResponHandler handler);
    /**
     * The method name ends in PK01 rather than starting with it. The declared path is
     * /Action/PK01/GetTeacherList, with an int ArtCID.
     */
    @POST("/Action/PK01/GetTeacherList")
    public void GetTeacherListPK01(@ReqPackData("ArtCID") int ArtCID,
                               ApiResponHandler handler);

    /**
     * This PK01Search and the overload below post to the same path. This one sends only SearchText
     * and paging, while the other adds MaxPrice, MinPrice, IsOnLine, Label, Area, OrderBy and
     * ArtCID.
     */
    @POST("/Action/PK01/Search")
    public void PK01Search(@ReqPackData("SearchText") String SearchText,
                           @ReqPackData("pagesize") int pagesize,
                           @ReqPackData("pageindex") int pageindex,
                           ApiResponHandler handler);

    /**
     * Java picks this overload by argument count, here ten fields plus the handler against three.
     * MaxPrice precedes MinPrice and both are int, so a range of 100 to 500 must be passed as 500
     * then 100, and a swapped pair compiles unnoticed.
     */
    @POST("/Action/PK01/Search")
    public void PK01Search(@ReqPackData("SearchText") String SearchText,
                           @ReqPackData("pagesize") int pagesize,
                           @ReqPackData("pageindex") int pageindex,
                           @ReqPackData("MaxPrice") int MaxPrice,
                           @ReqPackData("MinPrice") int MinPrice,
                           @ReqPackData("IsOnLine") int IsOnLine,
                           @ReqPackData("Label") String Label,
                           @ReqPackData("Area") String Area,
                           @ReqPackData("OrderBy") String OrderBy,
                           @ReqPackData("ArtCID") int ArtCID,
                           ApiResponHandler handler);

    @POST("/Action/PK01/GetTeacherDetails")
    public void GetTeacherDetails(@ReqPackData("MebID") String MebID,
                                  ApiResponHandler handler);

    @POST("/Action/PK01/GetProvinceCity")
    public void PK01GetProvinceCity(ApiResponHandler handler);
    /**
     * GiveALikeAdd follows the /BO Add pattern with a single data string.
     */
    @POST("/BO/GiveALike/Add")
    public void GiveALikeAdd(@ReqPackData("data") String data,
                            ApiResponHandler handler);

    /**
     * TO_AdvertisingQuery takes a where string with no paging fields.
     */
    @POST("/BO/TO_Advertising/Query")
    public void TO_AdvertisingQuery(@ReqPackData("where") String where,
                                    ApiResponHandler handler);
    @POST("/Action/PK01/GetHomeUpData")
    public void GetHomeUpData(ApiResponHandler handler);
    @POST("/Action/PK01/GetNewsDetail")
    public void GetNewsDetail(@ReqPackData("NewsID") String NewsID,
                              ApiResponHandler handler);
    @POST("/Action/PK01/GoodsPageData")
    public void GoodsPageData(ApiResponHandler handler);

    /**
     * MB_DayRec has Add, Query and Modify declared. Add and Modify take the whole record in data,
     * while Query takes where and paging.
     */
    @POST("/BO/MB_DayRec/Add")
    public void MB_DayRecAdd(@ReqPackData("data") String data,
                             ApiResponHandler handler);
    @POST("/Action/PK01/Gethudongtese")
    public void PK01Gethudongtese(ApiResponHandler handler);
    @POST("/BO/MB_DayRec/Query")
    public void MB_DayRecQuery(@ReqPackData("where") String where,
                               @ReqPackData("pagesize") int pagesize,
                               @ReqPackData("pageindex") int pageindex,
                               ApiResponHandler handler);
    @POST("/Action/PK01/GetDayrecDetail")
    public void GetDayrecDetail(@ReqPackData("MDRID") String MDRID,
                              ApiResponHandler handler);

    @POST("/Action/PK01/GetGoodsDetail")
    public void GetGoodsDetail(@ReqPackData("GoodsID") String GoodsID,
                              ApiResponHandler handler);
    /**
     * The method is named DeleteGoodsDelete, but the declared path is /Action/PK01/DeleteGoods.
     * GoodsIDs carries the IDs in a single string.
     */
    @POST("/Action/PK01/DeleteGoods")
    public void DeleteGoodsDelete(@ReqPackData("GoodsIDs") String GoodsIDs,
                              ApiResponHandler handler);

    @POST("/BO/MB_DayRec/Modify")
    public void MB_DayRecModify(@ReqPackData("data") String data,
                                ApiResponHandler handler);

    @POST("/Action/PK01/GuessLoveGoods")
    public void GuessLoveGoods(ApiResponHandler handler);
    @POST("/BO/TO_GoodsAlbum/Query")
    public void TO_GoodsAlbumQuery(@ReqPackData("where") String where,
                                    @ReqPackData("pagesize") int pagesize,
                                    @ReqPackData("pageindex") int pageindex,
                                    ApiResponHandler handler);

    /**
     * Buylive sends Price as a String, unlike the double Price of PK01AddLive and
     * PK01OpenTeaching, so a numeric price must be turned into text first.
     */
    @POST("/Action/PK01/Buylive")
    public void Buylive(@ReqPackData("LiveID") String LiveID,
                             @ReqPackData("TeacherID") String TeacherID,
                             @ReqPackData("BuyerID") String BuyerID,
                             @ReqPackData("Price") String Price,
                                    ApiResponHandler handler);
    @POST("/Action/PK01/LivePageData")
    public void LivePageData(ApiResponHandler handler);

    /**
     * GetOrganization uses the lowercase key type, while ParentArtCID and the paging fields are
     * ints.
     */
    @POST("/Action/PK01/GetOrganization")
    public void GetOrganization(@ReqPackData("type") String type,
                                @ReqPackData("ParentArtCID") int ParentArtCID,
                                @ReqPackData("pagesize") int pagesize,
                                @ReqPackData("pageindex") int pageindex,
                                ApiResponHandler handler);

    /**
     * MebID comes after the paging fields here, so the argument order differs from methods that
     * lead with MebID.
     */
    @POST("/Action/PK01/FindByParentArtCID")
    public void FindByParentArtCID(@ReqPackData("ParentArtCID") int ParentArtCID,
                                   @ReqPackData("pagesize") int pagesize,
                                   @ReqPackData("pageindex") int pageindex,
                                   @ReqPackData("MebID") String MebID,
                                   ApiResponHandler handler);

    /**
     * Unlike FindByParentArtCID above, this call sends no MebID, only ParentArtCID and paging.
     */
    @POST("/Action/PK01/GetTeachersByParentArtCIDer")
    public void GetTeachersByParentArtCIDer(@ReqPackData("ParentArtCID") int ParentArtCID,
                                            @ReqPackData("pagesize") int pagesize,
                                            @ReqPackData("pageindex") int pageindex,
                                            ApiResponHandler handler);
    @POST("/BO/GA_Game/Query")
    public void GA_GameQuery(@ReqPackData("where") String where,
                             @ReqPackData("pagesize") int pagesize,
                             @ReqPackData("pageindex") int pageindex,
                             ApiResponHandler handler);


    @POST("/Action/PK01/OrganizationDetail")
    public void OrganizationDetail(@ReqPackData("OrganizationID") String OrganizationID,
                             ApiResponHandler handler);
    /**
     * ModifyMember is overloaded on one path. This four-field form sends only HeadImage, MebID,
     * MebName and Tel, and Java picks it by argument count.
     */
    @POST("/Action/PK01/ModifyMember")
    public void  ModifyMember(@ReqPackData("HeadImage") String HeadImage,
                             @ReqPackData("MebID") String MebID,
                             @ReqPackData("MebName") String MebName,
                             @ReqPackData("Tel") String Tel,
                             ApiResponHandler handler);
    /**
     * All nine fields here are Strings, so the compiler cannot catch a misordered pair such as Tel
     * and BankTel, or IDCard and BankCardNumber.
     */
    @POST("/Action/PK01/ModifyMember")
    public void  ModifyMember(@ReqPackData("HeadImage") String HeadImage,
                              @ReqPackData("MebID") String MebID,
                              @ReqPackData("MebName") String MebName,
                              @ReqPackData("Tel") String Tel,
                              @ReqPackData("BankBranch") String BankBranch,
                              @ReqPackData("BankCardNumber") String BankCardNumber,
                              @ReqPackData("BankTel") String BankTel,
                              @ReqPackData("IDCard") String IDCard,
                              @ReqPackData("RealName") String RealName,
                              ApiResponHandler handler);

    @POST("/Action/PersonalCenter/MyOrderCompleted")
    public void  PersonalMyOrderCompleted(@ReqPackData("MebID") String MebID,
                             @ReqPackData("pagesize") int pagesize,
                             @ReqPackData("pageindex") int pageindex,
                             ApiResponHandler handler);
    @POST("/Action/PersonalCenter/GetMymoneys")
    public void GetMymoneys(@ReqPackData("MebID") String MebID,
                              ApiResponHandler handler);
    @POST("/BO/SA_OfflineTeaching/Add")
    public void SA_OfflineTeachingAdd(@ReqPackData("data") String data,
                                      ApiResponHandler handler);
    /**
     * PK01ForgetPassword sends CheckCode, Password and Tel. PK01CheckAuth below sends Tel with an
     * SMSType string.
     */
    @POST("/Action/PK01/ForgetPassword")
    public void  PK01ForgetPassword(@ReqPackData("CheckCode") String CheckCode,
                              @ReqPackData("Password") String Password,
                              @ReqPackData("Tel") String Tel,
                              ApiResponHandler handler);
    @POST("/Action/PK01/CheckAuth")
    public void  PK01CheckAuth(@ReqPackData("Tel") String Tel,
                              @ReqPackData("SMSType") String SMSType,
                              ApiResponHandler handler);
    @POST("/Action/PK01/GetTopic")
    public void  PK01GetTopic(@ReqPackData("TopicType") String TopicType,
                               @ReqPackData("pagesize") int pagesize,
                               @ReqPackData("pageindex") int pageindex,
                               ApiResponHandler handler);
    @POST("/BO/SA_PrivateCustom/Add")
    public void  SA_PrivateCustomAdd(@ReqPackData("data") String data,
                              ApiResponHandler handler);
    /**
     * TeacherMebID and StudentMebID are both strings followed by paging and an int State, so the
     * two IDs can be swapped without a compile error.
     */
    @POST("/Action/AloneSparring/GetSparringList")
    public void  GetSparringList(@ReqPackData("TeacherMebID") String TeacherMebID,
                                @ReqPackData("StudentMebID") String StudentMebID,
                              @ReqPackData("pagesize") int pagesize,
                              @ReqPackData("pageindex") int pageindex,
                              @ReqPackData("State") int State,
                                 ApiResponHandler handler);

    /**
     * The keys States and TReamrk must keep their spelling as written; States differs from the
     * State used in other calls. MySparID is an int here and in GetSparring.
     */
    @POST("/Action/AloneSparring/AcceptOrRefuse")
    public void  AcceptOrRefuse(@ReqPackData("MySparID") int MySparID,
                                 @ReqPackData("TeacherMebID") String TeacherMebID,
                                @ReqPackData("States") int States,
                                @ReqPackData("TReamrk") String TReamrk,
                                 ApiResponHandler handler);

    @POST("/Action/AloneSparring/GetSparring")
    public void  GetSparring(@ReqPackData("MySparID") int MySparID,
                                 ApiResponHandler handler);

    /**
     * StartTime and EndTime are ints here, whereas PK01AddLive sends StartTime as a String and
     * AddMySparring sends SparringTime as a String.
     */
    @POST("/Action/AloneSparring/AddAloneSparring")
    public void  AddAloneSparring(@ReqPackData("MebID") String MebID,
                                @ReqPackData("StartTime") int StartTime,
                                @ReqPackData("EndTime") int EndTime,
                                @ReqPackData("Price") double Price,
                                 ApiResponHandler handler);
    /**
     * ModifyAloneSparring identifies the record by an int ASID instead of MebID and adds an int
     * State to the same time and price fields as AddAloneSparring.
     */
    @POST("/Action/AloneSparring/ModifyAloneSparring")
    public void  ModifyAloneSparring(@ReqPackData("ASID") int ASID,
                                @ReqPackData("StartTime") int StartTime,
                                @ReqPackData("EndTime") int EndTime,
                                @ReqPackData("Price") double Price,
                                @ReqPackData("State") int State,
                                 ApiResponHandler handler);
    /**
     * Price is a double while PayType and SparringTime are strings. StudentMebID and TeacherMebID
     * are separate string fields, so passing them in the wrong order still compiles.
     */
    @POST("/Action/AloneSparring/AddMySparring")
    public void  AddMySparring(@ReqPackData("SRemark") String SRemark,
                                     @ReqPackData("StudentMebID") String StudentMebID,
                                     @ReqPackData("TeacherMebID") String TeacherMebID,
                                     @ReqPackData("Price") double Price,
                                     @ReqPackData("PayType") String PayType,
                                     @ReqPackData("SparringTime") String SparringTime,
                                 ApiResponHandler handler);
}
