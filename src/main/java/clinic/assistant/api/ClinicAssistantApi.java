/*
 * Declares the HTTP endpoints the app calls, as a Retrofit service interface whose implementation
 * Retrofit generates at runtime. Each method maps to one relative path under a shared base URL and
 * returns a cold Observable, so no request goes out until something subscribes. Most endpoints are
 * POSTs that take a caller-built RequestBody, so the caller supplies both the payload and its
 * content type. A few GETs pass values through query parameters, path segments or a "token" header
 * instead. Every response is decoded into the same BaseServiceData wrapper, which callers unpack
 * themselves.
 */
package clinic.assistant.api;

import cn.pelrino.libnet.data.BaseServiceData;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Calling any method needs a Retrofit instance with an RxJava Observable call adapter and a
 * converter that can produce BaseServiceData; without them Retrofit throws
 * IllegalArgumentException when the method is first invoked. Paths have no leading slash, so
 * Retrofit appends them to the base URL's path rather than replacing it.
 */
public interface ClinicAssistantApi {
    @POST("clinic-diag-assistant/app/auth/logout/v100")
    Observable<BaseServiceData> logout(@Body RequestBody p);

    /**
     * Shares the "app/auth" segment with login and logout; all three take only a RequestBody, so
     * any credentials or identifiers must already be inside it.
     */
    @POST("clinic-diag-assistant/app/auth/getUserInfo/v100")
    Observable<BaseServiceData> getUserInfo(@Body RequestBody p);

    @POST("clinic-diag-assistant/app/auth/login/v100")
    Observable<BaseServiceData> login(@Body RequestBody p);

    /**
     * Because the Observable is cold, each new subscription sends this POST again, so subscribing
     * twice submits the request twice.
     */
    @POST("clinic-diag-assistant/app/order/orderSendSample/v110")
    Observable<BaseServiceData> orderSendSample(@Body RequestBody p);

    @POST("clinic-diag-assistant/app/delivery/v1100")
    Observable<BaseServiceData> getDelivery(@Body RequestBody p);

    @POST("clinic-diag-assistant/app/order/specimenDetail/v1100")
    Observable<BaseServiceData> getSpecimenDetail(@Body RequestBody p);

    @POST("clinic-diag-assistant/app/delivery/companies/v1100")
    Observable<BaseServiceData> listDeliveryCompanies(@Body RequestBody p);

    /**
     * The route segment is receiveOrder0 exactly, not the method name; Retrofit sends the
     * annotation string verbatim, so it must match the server route character for character.
     */
    @POST("clinic-diag-assistant/app/order/receiveOrder0/v110")
    Observable<BaseServiceData> receiveOrder(@Body RequestBody p);

    @POST("clinic-diag-assistant/app/order/cancelOrder/v1100")
    Observable<BaseServiceData> cancelOrder(@Body RequestBody p);

    /**
     * The trailing path segment differs between endpoints (v1160 here, v1100 for cancelOrder);
     * each string must match the server route exactly, or the request fails with an HTTP error.
     */
    @POST("clinic-diag-assistant/app/order/refundOrder/v1160")
    Observable<BaseServiceData> refundOrder(@Body RequestBody p);

    @POST("clinic-diag-assistant/app/order/getOrderDetail/v1100")
    Observable<BaseServiceData> getOrderDetail(@Body RequestBody p);

    @POST("clinic-diag-assistant/app/order/edit/v1140")
    Observable<BaseServiceData> editOrder(@Body RequestBody p);

    /**
     * Several list queries come in pairs, with and without the WithBd suffix, each pair having its
     * own trailing segment; the caller chooses which route to hit.
     */
    @POST("clinic-diag-assistant/app/order/getOrderListOfReportHasGetWithBd/v180")
    Observable<BaseServiceData> getOrderListOfReportHasGetWithBd(@Body RequestBody p);

    @POST("clinic-diag-assistant/app/order/getAllOrderWithBd/v180")
    Observable<BaseServiceData> getAllOrderWithBd(@Body RequestBody p);

    @POST("clinic-diag-assistant/app/sign/userSignList/v140")
    Observable<BaseServiceData> listUserSigns(@Body RequestBody p);

    /**
     * Pairs with getWaitToReceiveOrderList below; both routes share the trailing segment v1140 and
     * differ only in the WithBd suffix.
     */
    @POST("clinic-diag-assistant/app/order/getWaitToReceiveOrderListWithBd/v1140")
    Observable<BaseServiceData> getWaitToReceiveOrderListWithBd(@Body RequestBody p);

    @POST("clinic-diag-assistant/app/order/getWaitToReceiveOrderList/v1140")
    Observable<BaseServiceData> getWaitToReceiveOrderList(@Body RequestBody p);

    @POST("clinic-diag-assistant/app/order/getWaitToTakeOrderListWithBd/v110")
    Observable<BaseServiceData> getWaitToTakeOrderListWithBd(@Body RequestBody p);

    @POST("clinic-diag-assistant/app/order/getWaitSendOrderListWithBd/v110")
    Observable<BaseServiceData> getWaitSendOrderListWithBd(@Body RequestBody p);

    // 查询报告未生成列表，按照机构分组
    @POST("clinic-diag-assistant/app/order/getOrderListOfReportNotGetWithBd/v180")
    Observable<BaseServiceData> getOrderListOfReportNotGetWithBd(@Body RequestBody p);

    /**
     * Counterpart of getOrderListOfReportHasGetWithBd, but on route v1160 rather than v180.
     */
    @POST("clinic-diag-assistant/app/order/getOrderListOfReportHasGet/v1160")
    Observable<BaseServiceData> getOrderListOfReportHasGet(@Body RequestBody p);

    @POST("clinic-diag-assistant/app/order/getOrderListOfReportNotGet/v1160")
    Observable<BaseServiceData> getOrderListOfReportNotGet(@Body RequestBody p);

    // 查询退款的订单，按照机构分组
    @POST("clinic-diag-assistant/app/order/getOrderListOfRefundWithBd/v180")
    Observable<BaseServiceData> getOrderListOfRefundWithBd(@Body RequestBody p);

    /**
     * The route segment ReAcSe is used as it stands in the path string.
     */
    @POST("clinic-diag-assistant/app/order/getOrderListOfWaitReAcSeWithBd/v110")
    Observable<BaseServiceData> getOrderListOfWaitReAcSeWithBd(@Body RequestBody p);

    @POST("clinic-diag-assistant/app/order/getOrderListOfRefund/v1160")
    Observable<BaseServiceData> getOrderListOfRefund(@Body RequestBody p);

    @POST("clinic-diag-assistant/app/order/pushOrder/v190")
    Observable<BaseServiceData> pushOrder(@Body RequestBody p);

    /**
     * GET with two query parameters, which Retrofit URL-encodes; for phoneNo "123" and type 1 the
     * URL ends with "sendVerificationCode/v100?phoneNo=123&type=1". A null phoneNo is left out of
     * the query, while the int type is always sent.
     */
    @GET("clinic-diag-assistant/app/msg/sendVerificationCode/v100")
    Observable<BaseServiceData> sendVerificationCode(@Query("phoneNo") String phoneNo, @Query("type") int type);

    /**
     * Sends the token as an HTTP header named "token" and fills clinicId into the path with its
     * string form; clinicId 42 yields ".../app/order/42/pending/sample/v1140". Retrofit skips the
     * header when token is null.
     */
    @GET("clinic-diag-assistant/app/order/{clinicId}/pending/sample/v1140")
    Observable<BaseServiceData> getPendingSampleOfClinic(@Header("token") String token, @Path("clinicId") int clinicId);

    /**
     * Only the token header is sent, with no body or query, so the result depends solely on that
     * header.
     */
    @GET("clinic-diag-assistant/app/clinic/list/v1120")
    Observable<BaseServiceData> listClinics(@Header("token") String token);

    /**
     * clinicId is placed between "clinic/" and "/order", e.g. 5 gives
     * ".../clinic/5/order/taker/list/v110".
     */
    @GET("clinic-diag-assistant/app/clinic/{clinicId}/order/taker/list/v110")
    Observable<BaseServiceData> listTakersOfClinic(@Header("token") String token, @Path("clinicId") int clinicId);

    @POST("clinic-diag-assistant/app/clinic/order/taker/v110")
    Observable<BaseServiceData> setClinicOrderTaker(@Body RequestBody p);

    @POST("clinic-diag-assistant/app/delivery/brand/receiver/{brandId}/v1100")
    Observable<BaseServiceData> receiveBrandDelivery(@Header("token") String token, @Path("brandId") int brandId);

    /**
     * Uses a different route from takeSample below even though both share the trailing segment
     * v1140.
     */
    @POST("clinic-diag-assistant/app/order/takeSampleRecord/v1140")
    Observable<BaseServiceData> takeSampleRecord(@Body RequestBody p);

    @POST("clinic-diag-assistant/app/order/take/sample/v1140")
    Observable<BaseServiceData> takeSample(@Body RequestBody p);
    
    @POST("clinic-diag-assistant/app/order/listSampleAbnormalTypes/v1140")
    Observable<BaseServiceData> listSampleAbnormalTypes(@Body RequestBody p);

    /**
     * Pairs with the WithBd variant on the next route, which uses trailing segment v110 instead of
     * v160.
     */
    @POST("clinic-diag-assistant/app/order/getPendingAndReportNotGetOrderCount/v160")
    Observable<BaseServiceData> getPendingAndReportNotGetOrderCount(@Body RequestBody p);

    @POST("clinic-diag-assistant/app/order/getPendingAndReportNotGetOrderCountWithBd/v110")
    Observable<BaseServiceData> getPendingAndReportNotGetOrderCountWithBd(@Body RequestBody p);
    
    @POST("clinic-diag-assistant/app/order/getProxyOrderList/v1160")
    Observable<BaseServiceData> getProxyOrderList(@Body RequestBody p);
    
    @POST("clinic-diag-assistant/app/order/warn/mark/v1140")
    Observable<BaseServiceData> markWarnOrder(@Body RequestBody p);

    @POST("clinic-diag-assistant/app/order/changeOrdersReceiverTo/v110")
    Observable<BaseServiceData> changeOrdersReceiver(@Body RequestBody p);

    @POST("clinic-diag-assistant/app/order/getAvailableCourierList/v110")
    Observable<BaseServiceData> getAvailableCourierList(@Body RequestBody p);

    /**
     * Same wrapper return type as getOrderDetail; the two differ only in route and in what the
     * caller puts in the body.
     */
    @POST("clinic-diag-assistant/app/order/getOrderDetailBySn/v1140")
    Observable<BaseServiceData> getOrderDetailBySn(@Body RequestBody p);

    @POST("clinic-diag-assistant/app/order/getAllOrder/v1160")
    Observable<BaseServiceData> getAllOrders(@Body RequestBody p);

    /**
     * Unlike most routes here, this path has no trailing version-style segment, so it ends at
     * "getOrderStateList".
     */
    @POST("clinic-diag-assistant/app/order/getOrderStateList")
    Observable<BaseServiceData> getOrderStateList(@Body RequestBody p);

    @POST("clinic-diag-assistant/app/order/getWaitSendSampleListByBrandId/v1140")
    Observable<BaseServiceData> getWaitSendSampleListByBrandId(@Body RequestBody p);

    @POST("clinic-diag-assistant/app/order/getReceiveAndSendOrderList/v1140")
    Observable<BaseServiceData> getReceiveAndSendOrderList(@Body RequestBody p);

    /**
     * Uses the "clinic-diag-doctor" top-level prefix instead of "clinic-diag-assistant", yet still
     * resolves against the same base URL. configItems is sent as a single encoded query value, and
     * a null value drops the parameter.
     */
    @GET("clinic-diag-doctor/common/getSysConfigByItems")
    Observable<BaseServiceData> getSysConfigByItems(@Query("configItems") String configItems);

    /**
     * Here the token is a query parameter, not a header as in listClinics, so it becomes part of
     * the request URL.
     */
    @GET("clinic-diag-assistant/app/invitation/clue/num/v170")
    Observable<BaseServiceData> getInvitationClueNum(@Query("token") String token);

    @POST("clinic-diag-assistant/app/order/getAddOrderListByParentOrderId/v1130")
    Observable<BaseServiceData> getAddOrdersByParentOrderId(@Body RequestBody p);

    @POST("clinic-diag-assistant/app/msg/listTask/v190")
    Observable<BaseServiceData> listTasks(@Body RequestBody p);

    @POST("clinic-diag-assistant/app/msg/getNotReadMsgCount/v141")
    Observable<BaseServiceData> getNotReadMsgCount(@Body RequestBody p);

    @POST("clinic-diag-assistant/app/msg/getAllMsgByPage/v160")
    Observable<BaseServiceData> getAllMsgByPage(@Body RequestBody p);

    @POST("clinic-diag-assistant/app/msg/markUserAllMsgHasRead/v141")
    Observable<BaseServiceData> markUserAllMsgHasRead(@Body RequestBody p);

    /**
     * Routed under the "clinic-diag-admin" prefix, like checkAppVersion below, while still sharing
     * this interface's base URL.
     */
    @POST("clinic-diag-admin/wechatStore/getQiNiuPicToken")
    Observable<BaseServiceData> getQiNiuPicToken(@Body RequestBody p);

    @POST("clinic-diag-admin/appVersion/checkVersion/v001")
    Observable<BaseServiceData> checkAppVersion(@Body RequestBody p);

    /**
     * Both appointOrder routes take only a RequestBody, so any filters or paging values must be
     * encoded by the caller.
     */
    @POST("clinic-diag-assistant/app/appointOrder/count/v190")
    Observable<BaseServiceData> countAppointOrders(@Body RequestBody p);

    @POST("clinic-diag-assistant/app/appointOrder/listWithClinic/v1140")
    Observable<BaseServiceData> listAppointOrdersWithClinic(@Body RequestBody p);

    @POST("clinic-diag-assistant/app/msg/markOneMsgHasRead/v141")
    Observable<BaseServiceData> markOneMsgHasRead(@Body RequestBody p);

    /**
     * The clinic management routes from here on share the trailing segment v1110 and all take a
     * caller-built body.
     */
    @POST("clinic-diag-assistant/app/clinic/updateTaker/v1110")
    Observable<BaseServiceData> updateTaker(@Body RequestBody p);

    @POST("clinic-diag-assistant/app/clinic/areaListOfMyClinic/v1110")
    Observable<BaseServiceData> listAreasOfMyClinic(@Body RequestBody p);

    @POST("clinic-diag-assistant/app/clinic/pageGetMyAll/v1110")
    Observable<BaseServiceData> pageGetMyAllClinics(@Body RequestBody p);

    @POST("clinic-diag-assistant/app/clinic/getTakerList/v1110")
    Observable<BaseServiceData> getTakerList(@Body RequestBody p);

    @POST("clinic-diag-assistant/app/clinic/assistantListOfMyClinic/v1110")
    Observable<BaseServiceData> listAssistantsOfMyClinic(@Body RequestBody p);

    /**
     * Pairs with batchUpdateBd below; the two differ only in route.
     */
    @POST("clinic-diag-assistant/app/clinic/updateBdAndTaker/v1110")
    Observable<BaseServiceData> updateBdAndTaker(@Body RequestBody p);

    @POST("clinic-diag-assistant/app/clinic/batchUpdateBd/v1110")
    Observable<BaseServiceData> batchUpdateBd(@Body RequestBody p);

    @POST("clinic-diag-assistant/app/clinic/getBusinessCard/v1110")
    Observable<BaseServiceData> getBusinessCard(@Body RequestBody p);

    @POST("clinic-diag-assistant/app/exam/getMyExamNum/v120")
    Observable<BaseServiceData> getMyExamNum(@Body RequestBody p);

    @POST("clinic-diag-assistant/app/logistic/navigation/list/v1160")
    Observable<BaseServiceData> listLogisticNavigation(@Body RequestBody p);

    @POST("clinic-diag-assistant/app/logisticsOrder/listAbnormalTypes/v1140")
    Observable<BaseServiceData> listLogisticsAbnormalTypes(@Body RequestBody p);

    /**
     * The logisticsOrder routes mix trailing segments v160 and v1140, so each path string has to
     * be kept as written.
     */
    @POST("clinic-diag-assistant/app/logisticsOrder/getOrderList/v160")
    Observable<BaseServiceData> getLogisticsOrderList(@Body RequestBody p);

    @POST("clinic-diag-assistant/app/logisticsOrder/add/v1140")
    Observable<BaseServiceData> addLogisticsOrder(@Body RequestBody p);

    @POST("clinic-diag-assistant/app/logisticsOrder/delete/v160")
    Observable<BaseServiceData> deleteLogisticsOrder(@Body RequestBody p);

    @POST("clinic-diag-assistant/app/logisticsOrder/getOrderDetail/v1140")
    Observable<BaseServiceData> getLogisticsOrderDetail(@Body RequestBody p);

    @POST("clinic-diag-assistant/app/logisticsOrder/update/v1140")
    Observable<BaseServiceData> updateLogisticsOrder(@Body RequestBody p);

    /**
     * Starts the proxyOrder group; all of them POST a caller-built body to routes under
     * "app/proxyOrder".
     */
    @POST("clinic-diag-assistant/app/proxyOrder/genPayQRCode/thirdPay/v130")
    Observable<BaseServiceData> genThirdPayQRCode(@Body RequestBody p);

    /**
     * Each subscription sends one POST; re-checking the state means subscribing again or repeating
     * the Observable.
     */
    @POST("clinic-diag-assistant/app/proxyOrder/getOrderState/v130")
    Observable<BaseServiceData> getProxyOrderState(@Body RequestBody p);

    @POST("clinic-diag-assistant/app/proxyOrder/getOrderPayInfo/v130")
    Observable<BaseServiceData> getOrderPayInfo(@Body RequestBody p);

    @POST("clinic-diag-assistant/app/proxyOrder/getClinicList/v1120")
    Observable<BaseServiceData> getProxyClinicList(@Body RequestBody p);

    @POST("clinic-diag-assistant/app/proxyOrder/getBrandList/v130")
    Observable<BaseServiceData> getProxyBrandList(@Body RequestBody p);

    @POST("clinic-diag-assistant/app/proxyOrder/checkShoppingCart/v130")
    Observable<BaseServiceData> checkShoppingCart(@Body RequestBody p);

    @POST("clinic-diag-assistant/app/proxyOrder/searchPage/v130")
    Observable<BaseServiceData> searchProxyOrderPage(@Body RequestBody p);

    @POST("clinic-diag-assistant/app/proxyOrder/mpHelpPayUrl/v130")
    Observable<BaseServiceData> getMpHelpPayUrl(@Body RequestBody p);

    /**
     * A second subscription to the same Observable sends this POST again, so the caller decides
     * when it fires.
     */
    @POST("clinic-diag-assistant/app/proxyOrder/createOrder/v130")
    Observable<BaseServiceData> createProxyOrder(@Body RequestBody p);

    @POST("clinic-diag-assistant/app/saleResult/searchSaleList/v150")
    Observable<BaseServiceData> searchSaleList(@Body RequestBody p);

    @POST("clinic-diag-assistant/app/clinic/info/queryBrands/v160")
    Observable<BaseServiceData> queryBrands(@Body RequestBody p);
    
    @POST("clinic-diag-assistant/app/clinic/info/queryDefaultInfo/v160")
    Observable<BaseServiceData> queryDefaultInfo(@Body RequestBody p);
    
    @POST("clinic-diag-assistant/app/clinic/info/queryDefaultDoctors/v160")
    Observable<BaseServiceData> queryDefaultDoctors(@Body RequestBody p);
    
    @POST("clinic-diag-assistant/app/clinic/info/showMainBarcodeInput/v160")
    Observable<BaseServiceData> showMainBarcodeInput(@Body RequestBody p);
    
    /**
     * Like the other POSTs, errors surface through the Observable rather than as a return value,
     * so callers handle them in their subscriber.
     */
    @POST("clinic-diag-assistant/app/report/pullReport/v1101")
    Observable<BaseServiceData> pullReport(@Body RequestBody p);

    @POST("clinic-diag-assistant/app/performance/personal/v1120")
    Observable<BaseServiceData> getPersonalPerformance(@Body RequestBody p);

    @POST("clinic-diag-assistant/app/performance/vice/manager/v1120")
    Observable<BaseServiceData> getViceManagerPerformance(@Body RequestBody p);

    @POST("clinic-diag-assistant/app/performance/team/member/v1120")
    Observable<BaseServiceData> getTeamMembers(@Body RequestBody p);
 
    /**
     * Single route for this list; the request carries nothing beyond the caller's body.
     */
    @POST("clinic-diag-assistant/app/all/listEntrance/v1110")
    Observable<BaseServiceData> listEntrance(@Body RequestBody p);
    
    /**
     * The sign routes from here to the end share the trailing segment v140 and take only a
     * RequestBody.
     */
    @POST("clinic-diag-assistant/app/sign/getClinicSignInfo/v140")
    Observable<BaseServiceData> getClinicSignInfo(@Body RequestBody p);
    
    @POST("clinic-diag-assistant/app/sign/signStatisticsOne/v140")
    Observable<BaseServiceData> signStatisticsOne(@Body RequestBody p);
    
    @POST("clinic-diag-assistant/app/sign/getReasonSelectListForSign/v140")
    Observable<BaseServiceData> getReasonSelectListForSign(@Body RequestBody p);
    
    @POST("clinic-diag-assistant/app/sign/checkStateForSign/v140")
    Observable<BaseServiceData> checkStateForSign(@Body RequestBody p);
    
    /**
     * Each subscription submits the body once more, so subscribing again repeats the submission.
     */
    @POST("clinic-diag-assistant/app/sign/submitSign/v140")
    Observable<BaseServiceData> submitSign(@Body RequestBody p);
    
    @POST("clinic-diag-assistant/app/sign/getSignDetail/v140")
    Observable<BaseServiceData> getSignDetail(@Body RequestBody p);
    
    @POST("clinic-diag-assistant/app/sign/getAllClinicsOfCurrent/v140")
    Observable<BaseServiceData> getAllClinicsOfCurrent(@Body RequestBody p);
    
    /**
     * The Nearby variants differ from the All variants only by route; any location or paging
     * fields must be supplied inside the caller's body.
     */
    @POST("clinic-diag-assistant/app/sign/getNearbyClinicsOfCurrent/v140")
    Observable<BaseServiceData> getNearbyClinicsOfCurrent(@Body RequestBody p);

    @POST("clinic-diag-assistant/app/sign/getAllClinicsOfNotOpen/v140")
    Observable<BaseServiceData> getAllClinicsOfNotOpen(@Body RequestBody p);

    @POST("clinic-diag-assistant/app/sign/getNearbyClinicsOfNotOpen/v140")
    Observable<BaseServiceData> getNearbyClinicsOfNotOpen(@Body RequestBody p);

}
