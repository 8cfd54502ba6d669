package clinic.assistant.api;

import cn.sydatra.libnet.data.BaseServiceData;

import d.a.k;

import f.P;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Each method maps to one server route. The paths have no leading slash, so Retrofit appends them
 * to the base URL's path. That base must therefore be the shared root for the
 * clinic-diag-assistant, clinic-diag-doctor and clinic-diag-admin prefixes used below. Method
 * names do not always match path names (listDeliveryCompanies maps to delivery/companies), so
 * search by path when matching server routes.
 */
public interface ClinicAssistantApi {
    @POST("clinic-diag-assistant/app/auth/logout/v100")
    k<BaseServiceData> logout(@Body P p);

    @POST("clinic-diag-assistant/app/auth/getUserInfo/v100")
    k<BaseServiceData> getUserInfo(@Body P p);

    @POST("clinic-diag-assistant/app/auth/login/v100")
    k<BaseServiceData> login(@Body P p);

    @POST("clinic-diag-assistant/app/order/orderSendSample/v110")
    k<BaseServiceData> orderSendSample(@Body P p);

    @POST("clinic-diag-assistant/app/delivery/v1100")
    k<BaseServiceData> getDelivery(@Body P p);

    @POST("clinic-diag-assistant/app/order/specimenDetail/v1100")
    k<BaseServiceData> getSpecimenDetail(@Body P p);

    @POST("clinic-diag-assistant/app/delivery/companies/v1100")
    k<BaseServiceData> listDeliveryCompanies(@Body P p);

    /**
     * The path segment really is receiveOrder0, unlike the method name. Renaming it to match would
     * call a different route.
     */
    @POST("clinic-diag-assistant/app/order/receiveOrder0/v110")
    k<BaseServiceData> receiveOrder(@Body P p);

    @POST("clinic-diag-assistant/app/order/cancelOrder/v1100")
    k<BaseServiceData> cancelOrder(@Body P p);

    /**
     * The version suffix is part of each route, not a shared setting. refundOrder uses v1160 while
     * cancelOrder uses v1100, so moving one endpoint to a new version leaves the others unchanged.
     */
    @POST("clinic-diag-assistant/app/order/refundOrder/v1160")
    k<BaseServiceData> refundOrder(@Body P p);

    @POST("clinic-diag-assistant/app/order/getOrderDetail/v1100")
    k<BaseServiceData> getOrderDetail(@Body P p);

    @POST("clinic-diag-assistant/app/order/edit/v1140")
    k<BaseServiceData> editOrder(@Body P p);

    /**
     * The WithBd routes pair with non-WithBd routes of similar names but carry their own version
     * suffixes. Here it is v180 against v1160 for getOrderListOfReportHasGet, so the two must be
     * kept and versioned separately.
     */
    @POST("clinic-diag-assistant/app/order/getOrderListOfReportHasGetWithBd/v180")
    k<BaseServiceData> getOrderListOfReportHasGetWithBd(@Body P p);

    @POST("clinic-diag-assistant/app/order/getAllOrderWithBd/v180")
    k<BaseServiceData> getAllOrderWithBd(@Body P p);

    @POST("clinic-diag-assistant/app/sign/userSignList/v140")
    k<BaseServiceData> listUserSigns(@Body P p);

    /**
     * This route and getWaitToReceiveOrderList share v1140, but they are still distinct paths.
     * Changing one does not move the other.
     */
    @POST("clinic-diag-assistant/app/order/getWaitToReceiveOrderListWithBd/v1140")
    k<BaseServiceData> getWaitToReceiveOrderListWithBd(@Body P p);

    @POST("clinic-diag-assistant/app/order/getWaitToReceiveOrderList/v1140")
    k<BaseServiceData> getWaitToReceiveOrderList(@Body P p);

    @POST("clinic-diag-assistant/app/order/getWaitToTakeOrderListWithBd/v110")
    k<BaseServiceData> getWaitToTakeOrderListWithBd(@Body P p);

    @POST("clinic-diag-assistant/app/order/getWaitSendOrderListWithBd/v110")
    k<BaseServiceData> getWaitSendOrderListWithBd(@Body P p);

    // 查询报告未生成列表，按照机构分组
    @POST("clinic-diag-assistant/app/order/getOrderListOfReportNotGetWithBd/v180")
    k<BaseServiceData> getOrderListOfReportNotGetWithBd(@Body P p);

    @POST("clinic-diag-assistant/app/order/getOrderListOfReportHasGet/v1160")
    k<BaseServiceData> getOrderListOfReportHasGet(@Body P p);

    @POST("clinic-diag-assistant/app/order/getOrderListOfReportNotGet/v1160")
    k<BaseServiceData> getOrderListOfReportNotGet(@Body P p);

    // 查询退款的订单，按照机构分组
    @POST("clinic-diag-assistant/app/order/getOrderListOfRefundWithBd/v180")
    k<BaseServiceData> getOrderListOfRefundWithBd(@Body P p);

    @POST("clinic-diag-assistant/app/order/getOrderListOfWaitReAcSeWithBd/v110")
    k<BaseServiceData> getOrderListOfWaitReAcSeWithBd(@Body P p);

    @POST("clinic-diag-assistant/app/order/getOrderListOfRefund/v1160")
    k<BaseServiceData> getOrderListOfRefund(@Body P p);

    @POST("clinic-diag-assistant/app/order/pushOrder/v190")
    k<BaseServiceData> pushOrder(@Body P p);

    /**
     * type is a primitive int, so it is always sent. If phoneNo is null, Retrofit omits that query
     * parameter rather than sending an empty value.
     */
    @GET("clinic-diag-assistant/app/msg/sendVerificationCode/v100")
    k<BaseServiceData> sendVerificationCode(@Query("phoneNo") String phoneNo, @Query("type") int type);

    @GET("clinic-diag-assistant/app/order/{clinicId}/pending/sample/v1140")
    k<BaseServiceData> getPendingSampleOfClinic(@Header("token") String token, @Path("clinicId") int clinicId);

    @GET("clinic-diag-assistant/app/clinic/list/v1120")
    k<BaseServiceData> listClinics(@Header("token") String token);

    @GET("clinic-diag-assistant/app/clinic/{clinicId}/order/taker/list/v110")
    k<BaseServiceData> listTakersOfClinic(@Header("token") String token, @Path("clinicId") int clinicId);

    @POST("clinic-diag-assistant/app/clinic/order/taker/v110")
    k<BaseServiceData> setClinicOrderTaker(@Body P p);

    @POST("clinic-diag-assistant/app/delivery/brand/receiver/{brandId}/v1100")
    k<BaseServiceData> receiveBrandDelivery(@Header("token") String token, @Path("brandId") int brandId);

    @POST("clinic-diag-assistant/app/order/takeSampleRecord/v1140")
    k<BaseServiceData> takeSampleRecord(@Body P p);

    @POST("clinic-diag-assistant/app/order/take/sample/v1140")
    k<BaseServiceData> takeSample(@Body P p);
    
    @POST("clinic-diag-assistant/app/order/listSampleAbnormalTypes/v1140")
    k<BaseServiceData> listSampleAbnormalTypes(@Body P p);

    @POST("clinic-diag-assistant/app/order/getPendingAndReportNotGetOrderCount/v160")
    k<BaseServiceData> getPendingAndReportNotGetOrderCount(@Body P p);

    /**
     * Like the other WithBd routes, this count route pairs with a non-WithBd route. Here the pair
     * has different suffixes, v110 against v160.
     */
    @POST("clinic-diag-assistant/app/order/getPendingAndReportNotGetOrderCountWithBd/v110")
    k<BaseServiceData> getPendingAndReportNotGetOrderCountWithBd(@Body P p);
    
    @POST("clinic-diag-assistant/app/order/getProxyOrderList/v1160")
    k<BaseServiceData> getProxyOrderList(@Body P p);
    
    @POST("clinic-diag-assistant/app/order/warn/mark/v1140")
    k<BaseServiceData> markWarnOrder(@Body P p);

    @POST("clinic-diag-assistant/app/order/changeOrdersReceiverTo/v110")
    k<BaseServiceData> changeOrdersReceiver(@Body P p);

    @POST("clinic-diag-assistant/app/order/getAvailableCourierList/v110")
    k<BaseServiceData> getAvailableCourierList(@Body P p);

    @POST("clinic-diag-assistant/app/order/getOrderDetailBySn/v1140")
    k<BaseServiceData> getOrderDetailBySn(@Body P p);

    @POST("clinic-diag-assistant/app/order/getAllOrder/v1160")
    k<BaseServiceData> getAllOrders(@Body P p);

    /**
     * This is the only assistant route here with no version suffix. Do not append one to line it
     * up with its neighbours.
     */
    @POST("clinic-diag-assistant/app/order/getOrderStateList")
    k<BaseServiceData> getOrderStateList(@Body P p);

    @POST("clinic-diag-assistant/app/order/getWaitSendSampleListByBrandId/v1140")
    k<BaseServiceData> getWaitSendSampleListByBrandId(@Body P p);

    @POST("clinic-diag-assistant/app/order/getReceiveAndSendOrderList/v1140")
    k<BaseServiceData> getReceiveAndSendOrderList(@Body P p);

    /**
     * This route lives under clinic-diag-doctor, not the assistant service, and needs the same
     * base URL to reach it. configItems goes as a single query string, so several items must
     * already be joined by the caller.
     */
    @GET("clinic-diag-doctor/common/getSysConfigByItems")
    k<BaseServiceData> getSysConfigByItems(@Query("configItems") String configItems);

    /**
     * Unlike the header-based GET calls, the token goes in the query string, so it becomes part of
     * the request URL. The server reads it under the name "token" there, not from the header.
     */
    @GET("clinic-diag-assistant/app/invitation/clue/num/v170")
    k<BaseServiceData> getInvitationClueNum(@Query("token") String token);

    @POST("clinic-diag-assistant/app/order/getAddOrderListByParentOrderId/v1130")
    k<BaseServiceData> getAddOrdersByParentOrderId(@Body P p);

    @POST("clinic-diag-assistant/app/msg/listTask/v190")
    k<BaseServiceData> listTasks(@Body P p);

    @POST("clinic-diag-assistant/app/msg/getNotReadMsgCount/v141")
    k<BaseServiceData> getNotReadMsgCount(@Body P p);

    @POST("clinic-diag-assistant/app/msg/getAllMsgByPage/v160")
    k<BaseServiceData> getAllMsgByPage(@Body P p);

    @POST("clinic-diag-assistant/app/msg/markUserAllMsgHasRead/v141")
    k<BaseServiceData> markUserAllMsgHasRead(@Body P p);

    /**
     * This route is served under clinic-diag-admin, outside the assistant prefix.
     */
    @POST("clinic-diag-admin/wechatStore/getQiNiuPicToken")
    k<BaseServiceData> getQiNiuPicToken(@Body P p);

    /**
     * The version suffix here is v001, in a different scheme from the assistant routes.
     */
    @POST("clinic-diag-admin/appVersion/checkVersion/v001")
    k<BaseServiceData> checkAppVersion(@Body P p);

    @POST("clinic-diag-assistant/app/appointOrder/count/v190")
    k<BaseServiceData> countAppointOrders(@Body P p);

    @POST("clinic-diag-assistant/app/appointOrder/listWithClinic/v1140")
    k<BaseServiceData> listAppointOrdersWithClinic(@Body P p);

    @POST("clinic-diag-assistant/app/msg/markOneMsgHasRead/v141")
    k<BaseServiceData> markOneMsgHasRead(@Body P p);

    @POST("clinic-diag-assistant/app/clinic/updateTaker/v1110")
    k<BaseServiceData> updateTaker(@Body P p);

    @POST("clinic-diag-assistant/app/clinic/areaListOfMyClinic/v1110")
    k<BaseServiceData> listAreasOfMyClinic(@Body P p);

    @POST("clinic-diag-assistant/app/clinic/pageGetMyAll/v1110")
    k<BaseServiceData> pageGetMyAllClinics(@Body P p);

    @POST("clinic-diag-assistant/app/clinic/getTakerList/v1110")
    k<BaseServiceData> getTakerList(@Body P p);

    @POST("clinic-diag-assistant/app/clinic/assistantListOfMyClinic/v1110")
    k<BaseServiceData> listAssistantsOfMyClinic(@Body P p);

    @POST("clinic-diag-assistant/app/clinic/updateBdAndTaker/v1110")
    k<BaseServiceData> updateBdAndTaker(@Body P p);

    @POST("clinic-diag-assistant/app/clinic/batchUpdateBd/v1110")
    k<BaseServiceData> batchUpdateBd(@Body P p);

    @POST("clinic-diag-assistant/app/clinic/getBusinessCard/v1110")
    k<BaseServiceData> getBusinessCard(@Body P p);

    @POST("clinic-diag-assistant/app/exam/getMyExamNum/v120")
    k<BaseServiceData> getMyExamNum(@Body P p);

    @POST("clinic-diag-assistant/app/logistic/navigation/list/v1160")
    k<BaseServiceData> listLogisticNavigation(@Body P p);

    @POST("clinic-diag-assistant/app/logisticsOrder/listAbnormalTypes/v1140")
    k<BaseServiceData> listLogisticsAbnormalTypes(@Body P p);

    @POST("clinic-diag-assistant/app/logisticsOrder/getOrderList/v160")
    k<BaseServiceData> getLogisticsOrderList(@Body P p);

    @POST("clinic-diag-assistant/app/logisticsOrder/add/v1140")
    k<BaseServiceData> addLogisticsOrder(@Body P p);

    @POST("clinic-diag-assistant/app/logisticsOrder/delete/v160")
    k<BaseServiceData> deleteLogisticsOrder(@Body P p);

    @POST("clinic-diag-assistant/app/logisticsOrder/getOrderDetail/v1140")
    k<BaseServiceData> getLogisticsOrderDetail(@Body P p);

    @POST("clinic-diag-assistant/app/logisticsOrder/update/v1140")
    k<BaseServiceData> updateLogisticsOrder(@Body P p);

    /**
     * The proxyOrder routes mostly sit on v130, but getProxyClinicList uses v1120. Check each path
     * rather than assuming the group shares one version.
     */
    @POST("clinic-diag-assistant/app/proxyOrder/genPayQRCode/thirdPay/v130")
    k<BaseServiceData> genThirdPayQRCode(@Body P p);

    @POST("clinic-diag-assistant/app/proxyOrder/getOrderState/v130")
    k<BaseServiceData> getProxyOrderState(@Body P p);

    @POST("clinic-diag-assistant/app/proxyOrder/getOrderPayInfo/v130")
    k<BaseServiceData> getOrderPayInfo(@Body P p);

    @POST("clinic-diag-assistant/app/proxyOrder/getClinicList/v1120")
    k<BaseServiceData> getProxyClinicList(@Body P p);

    @POST("clinic-diag-assistant/app/proxyOrder/getBrandList/v130")
    k<BaseServiceData> getProxyBrandList(@Body P p);

    @POST("clinic-diag-assistant/app/proxyOrder/checkShoppingCart/v130")
    k<BaseServiceData> checkShoppingCart(@Body P p);

    @POST("clinic-diag-assistant/app/proxyOrder/searchPage/v130")
    k<BaseServiceData> searchProxyOrderPage(@Body P p);

    @POST("clinic-diag-assistant/app/proxyOrder/mpHelpPayUrl/v130")
    k<BaseServiceData> getMpHelpPayUrl(@Body P p);

    @POST("clinic-diag-assistant/app/proxyOrder/createOrder/v130")
    k<BaseServiceData> createProxyOrder(@Body P p);

    @POST("clinic-diag-assistant/app/saleResult/searchSaleList/v150")
    k<BaseServiceData> searchSaleList(@Body P p);

    @POST("clinic-diag-assistant/app/clinic/info/queryBrands/v160")
    k<BaseServiceData> queryBrands(@Body P p);
    
    @POST("clinic-diag-assistant/app/clinic/info/queryDefaultInfo/v160")
    k<BaseServiceData> queryDefaultInfo(@Body P p);
    
    @POST("clinic-diag-assistant/app/clinic/info/queryDefaultDoctors/v160")
    k<BaseServiceData> queryDefaultDoctors(@Body P p);
    
    @POST("clinic-diag-assistant/app/clinic/info/showMainBarcodeInput/v160")
    k<BaseServiceData> showMainBarcodeInput(@Body P p);
    
    @POST("clinic-diag-assistant/app/report/pullReport/v1101")
    k<BaseServiceData> pullReport(@Body P p);

    @POST("clinic-diag-assistant/app/performance/personal/v1120")
    k<BaseServiceData> getPersonalPerformance(@Body P p);

    @POST("clinic-diag-assistant/app/performance/vice/manager/v1120")
    k<BaseServiceData> getViceManagerPerformance(@Body P p);

    @POST("clinic-diag-assistant/app/performance/team/member/v1120")
    k<BaseServiceData> getTeamMembers(@Body P p);
 
    /**
     * This route sits under app/all, the only one in this interface with that prefix.
     */
    @POST("clinic-diag-assistant/app/all/listEntrance/v1110")
    k<BaseServiceData> listEntrance(@Body P p);
    
    @POST("clinic-diag-assistant/app/sign/getClinicSignInfo/v140")
    k<BaseServiceData> getClinicSignInfo(@Body P p);
    
    @POST("clinic-diag-assistant/app/sign/signStatisticsOne/v140")
    k<BaseServiceData> signStatisticsOne(@Body P p);
    
    @POST("clinic-diag-assistant/app/sign/getReasonSelectListForSign/v140")
    k<BaseServiceData> getReasonSelectListForSign(@Body P p);
    
    @POST("clinic-diag-assistant/app/sign/checkStateForSign/v140")
    k<BaseServiceData> checkStateForSign(@Body P p);
    
    @POST("clinic-diag-assistant/app/sign/submitSign/v140")
    k<BaseServiceData> submitSign(@Body P p);
    
    @POST("clinic-diag-assistant/app/sign/getSignDetail/v140")
    k<BaseServiceData> getSignDetail(@Body P p);
    
    @POST("clinic-diag-assistant/app/sign/getAllClinicsOfCurrent/v140")
    k<BaseServiceData> getAllClinicsOfCurrent(@Body P p);
    
    @POST("clinic-diag-assistant/app/sign/getNearbyClinicsOfCurrent/v140")
    k<BaseServiceData> getNearbyClinicsOfCurrent(@Body P p);

    @POST("clinic-diag-assistant/app/sign/getAllClinicsOfNotOpen/v140")
    k<BaseServiceData> getAllClinicsOfNotOpen(@Body P p);

    @POST("clinic-diag-assistant/app/sign/getNearbyClinicsOfNotOpen/v140")
    k<BaseServiceData> getNearbyClinicsOfNotOpen(@Body P p);

}
