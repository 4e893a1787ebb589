/*
 * Declares the mine module's network endpoints as an interface with one method per call. Each
 * method carries a GET or POST annotation with a relative path, takes a request object or no
 * argument, and returns a BaseTask whose result is wrapped in RT with the response type. The
 * methods have no bodies; the annotations and the request and response types describe each call.
 */
package com.pribevan.xsb_mine.api;

import com.core.network.BaseTask;
import com.pribevan.xsb_core_net.annotation.GET;
import com.pribevan.xsb_core_net.annotation.MvpNetIsCache;
import com.pribevan.xsb_core_net.annotation.POST;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_core_net.basebean.RT;
import com.pribevan.xsb_mine.request.AvatarRequest;
import com.pribevan.xsb_mine.request.DeleteCommentRequest;
import com.pribevan.xsb_mine.request.DeleteMessageRequest;
import com.pribevan.xsb_mine.request.InvitationCodeRequest;
import com.pribevan.xsb_mine.request.MineFavouriteRequest;
import com.pribevan.xsb_mine.request.MinePageRequest;
import com.pribevan.xsb_mine.request.NicknameRequest;
import com.pribevan.xsb_mine.request.ReportNewsRequest;
import com.pribevan.xsb_mine.request.SubmitRequest;
import com.pribevan.xsb_mine.request.ZanCommentRequest;
import com.pribevan.xsb_mine.response.AvatarListResponse;
import com.pribevan.xsb_mine.response.FunctionSwitcherResponse;
import com.pribevan.xsb_mine.response.InvitationCodeResponse;
import com.pribevan.xsb_mine.response.InvitationSwitchResponse;
import com.pribevan.xsb_mine.response.MessageResponse;
import com.pribevan.xsb_mine.response.MineAccountDetailsResponse;
import com.pribevan.xsb_mine.response.MineActivityResponse;
import com.pribevan.xsb_mine.response.MineCommentResponse;
import com.pribevan.xsb_mine.response.MineFavouriteResponse;
import com.pribevan.xsb_mine.response.UploadFileResponse;

public interface MineApi {

    /**
     * The reply list and the comment list both parse into MineCommentResponse and differ only in
     * path.
     */
    @GET("account_dynamic/dynamic_list")
    BaseTask<RT<MineCommentResponse>> getMyReplyList(MinePageRequest request);

    @GET("account_dynamic/dynamic_notice")
    BaseTask<RT<MessageResponse>> getMessageList(MinePageRequest request);

    @GET("account_comment/comment_list")
    BaseTask<RT<MineCommentResponse>> getMyCommentList(MinePageRequest request);

    /**
     * Paged with a MinePageRequest like the other list calls; setFavourite below posts to the same
     * favorite path group.
     */
    @GET("favorite/collect_list")
    BaseTask<RT<MineFavouriteResponse>> getMyFavouriteList(MinePageRequest request);
    
    @POST("favorite/collect")
    BaseTask<RT<BaseResponse>> setFavourite(MineFavouriteRequest request);

    @POST("account_dynamic/delete")
    BaseTask<RT<BaseResponse>> deleteMessage(DeleteMessageRequest request);

    @POST("comment/delete")
    BaseTask<RT<BaseResponse>> deleteComment(DeleteCommentRequest request);

    @POST("comment/like")
    BaseTask<RT<BaseResponse>> zanComment(ZanCommentRequest request);

    /**
     * Returns MineActivityResponse, the type whose collection_list the activity list screen
     * receives.
     */
    @GET("favorite/collect_activity_list")
    BaseTask<RT<MineActivityResponse>> getMyActivityList(MinePageRequest request);

    /**
     * This and getAccountDetails are the only calls marked with MvpNetIsCache, both in AFTER mode,
     * and neither takes a request object.
     */
    @GET("app_feature_switch/list")
    @MvpNetIsCache(cacheMode = MvpNetIsCache.CacheMode.AFTER)
    BaseTask<RT<FunctionSwitcherResponse>> getFunctionSwitchers();

    @GET("user_mumber/account_detail")
    @MvpNetIsCache(cacheMode = MvpNetIsCache.CacheMode.AFTER)
    BaseTask<RT<MineAccountDetailsResponse>> getAccountDetails();

    @GET("account/portrait_list")
    BaseTask<RT<AvatarListResponse>> getAvatarList();

    @POST("account/update_portrait")
    BaseTask<RT<BaseResponse>> setAvatar(AvatarRequest request);

    @POST("account/update_nick_name")
    BaseTask<RT<BaseResponse>> setNickname(NicknameRequest request);

    /**
     * Unlike the other account updates, this one returns a typed InvitationCodeResponse rather
     * than BaseResponse.
     */
    @POST("account/update_ref_code")
    BaseTask<RT<InvitationCodeResponse>> setInvitationCode(InvitationCodeRequest request);

    @POST("account/add_suggest")
    BaseTask<RT<BaseResponse>> submit(SubmitRequest request);

    @POST("account/add_revelation")
    BaseTask<RT<BaseResponse>> reportNews(ReportNewsRequest request);

    /**
     * Takes no request object and answers with UploadFileResponse.
     */
    @POST("file/upload")
    BaseTask<RT<UploadFileResponse>> uploadFile();


    /**
     * 首次登录邀请码开关
     */
    @GET("zbtxz/first_login")
    BaseTask<RT<InvitationSwitchResponse>> getInvitationSwitch();

}
