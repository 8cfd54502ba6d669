/*
 * Builds the web page addresses by appending a hash route to AppInitHelper.h5Url; each constant is
 * computed once when the class initializes, so h5Url must hold its final value before any of them
 * is first read.
 */
package app.dorveria;

import app.init.AppInitHelper;

public class H5Urls {
    //考试列表
    public static final String examListUrl = AppInitHelper.h5Url + "#/examList";

    //线索池
    public static final String clueUrl = AppInitHelper.h5Url + "#/clue-pool";

    //考试统计
    public static final String statisticsUrl = AppInitHelper.h5Url + "#/examination-statistics";

    public static final String imgExplainUrl = AppInitHelper.h5Url + "#/img-explain";

    public static final String logisticsImgExplainUrl = AppInitHelper.h5Url + "#/logistics-img-explain";

    public static final String userAgreementUrl = AppInitHelper.h5Url + "#/user-agreement";

    public static final String privacyPolicyUrl = AppInitHelper.h5Url + "#/privacy-policy";
}
