package com.mivatia.kaiyizhilu.api;

/**
 * Request codes 50-52 and 100-103, and result codes 104-105; keep them distinct from other codes
 * compared against the same requestCode or resultCode.
 */
public class ActivityCode {
    //get project code
    public static final int Project_REQUESTCODE = 50;

    //get Technician code
    public static final int Technician_REQUESTCODE = 51;

    //get information code
    public static final int Information_REQUESTCODE = 52;

    //get login code
    public static final int LOGIN_REQUESTCODE = 100;

    //get address code
    public static final int Address_REQUESTCODE = 101;
    //get coupon code
    public static final int COUPON_REQUESTCODE = 102;
    //get collection code
    public static final int COLLECTION_REQUESTCODE = 103;

    //login code
    public static final int LOGIN_RESULT_OK_CODE = 104;
    public static final int LOGIN_RESULT_CANCLE_CODE = 105;


}
