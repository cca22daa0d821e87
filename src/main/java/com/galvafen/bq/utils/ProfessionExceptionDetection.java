/*
 * Checks, in debug builds, the arguments passed to IBQProfession methods. checkParamException
 * takes a reflected Method and its arguments. It ignores the call if the method is not one of
 * IBQProfession's public methods or if Constant.isDebug is false. Otherwise it picks a validator
 * by method name, and the validator throws RuntimeException on the first bad value. The method
 * list is captured once per instance in the constructor. get lazily creates one shared instance
 * with double-checked locking on a volatile field.
 */
package com.galvafen.bq.utils;

import com.alibaba.fastjson.JSON;
import com.galvafen.bq.common.IBQProfession;
import com.galvafen.bq.entity.TrackingOrder;
import com.galvafen.bq.entity.TrackingPay;
import com.galvafen.bq.entity.TrackingUser;
import com.galvafen.sdk.common.Constant;
import com.galvafen.sdk.common.utils.DataFormatUtils;
import com.galvafen.sdk.common.utils.LogUtils;
import com.galvafen.sdk.common.utils.StringUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ProfessionExceptionDetection {
    private static volatile ProfessionExceptionDetection mBqPluginExceptionDetection = null;
    /**
     * Replaced in the constructor by a fixed-size list that cannot be added to.
     */
    private List<Method> professionMethodList = new ArrayList<>();

    public ProfessionExceptionDetection() {
        Method[] methods = IBQProfession.class.getMethods();
        professionMethodList = Arrays.asList(methods);
    }

    public static ProfessionExceptionDetection get() {
        if (mBqPluginExceptionDetection == null) {
            synchronized (ProfessionExceptionDetection.class) {
                if (mBqPluginExceptionDetection == null) {
                    mBqPluginExceptionDetection = new ProfessionExceptionDetection();
                }
            }
        }
        return mBqPluginExceptionDetection;
    }


    public void checkParamException(Method method, Object[] params) {
        // Method.equals compares the declaring class, name, parameter types and return type. A
        // Method looked up on an implementing class therefore does not match, and the call is
        // silently skipped.
        if (method == null || !professionMethodList.contains(method)) {
            return ;
        }
        // Outside debug nothing is logged or validated.
        if(!Constant.isDebug) return ;
        LogUtils.d("广告投放数据回传检查开始 调用方法：" + method.getName() + "\nparams:" + JSON.toJSONString(params));

        // Register and login share the account check; setTrackingEvent reads two arguments, the
        // others only the first.
        if(method.getName().equals("setTrackingRegister") || method.getName().equals("setTrackingLogin")){
            checkAccountException((TrackingUser) params[0]);
        }else if(method.getName().equals("setTrackingOrder")){
            checkOrderException((TrackingOrder)params[0]);
        }else if(method.getName().equals("setTrackingPay")){
            checkPayException((TrackingPay)params[0]);
        }else if(method.getName().equals("setTrackingEvent")){
            checkEventException(params[0],params[1]);
        }
    }





    private void checkAccountException(TrackingUser tu){
        // Only accountId is actually checked here.
        if(tu == null || StringUtils.isEmpty(tu.getAccountId())){
            throw new RuntimeException("accountId and loginMethod is\'nt empty");
        }
        LogUtils.d("参数OK！");
    }

    /**
     * A null order passes without error. The checks run in order and the first failure throws. The
     * transaction id must start with "SDK", for example "SDK123" passes and "A123" throws. The
     * amount must be at least 100, so 99 throws and 100 passes. The extension must be non-null,
     * but an empty string is allowed.
     */
    private void checkOrderException(TrackingOrder to){
        if(to != null){
            if(StringUtils.isEmpty(to.getTransactionId()) || !to.getTransactionId().startsWith("SDK")){
                throw new RuntimeException("transactionid must be the order number of the GalvaFenSDK");
            }else if(to.getCurrencyAmount() < 100){
                throw new RuntimeException("currencyAmount must more than 1 yuan");
            }else if(to.getExtension() == null){
                throw new RuntimeException("extension is\'nt null");
            }
        }
        LogUtils.d("参数OK！");
    }
    /**
     * Same id and amount rules as for orders. A product count of exactly 0 throws, but a negative
     * count passes. The three strings are then checked together through the varargs
     * StringUtils.isEmpty.
     */
    private void checkPayException(TrackingPay pay){
        if(pay != null){
            if(StringUtils.isEmpty(pay.getTransactionId()) || !pay.getTransactionId().startsWith("SDK")){
                throw new RuntimeException("transactionid must be the order number of the GalvaFenSDK");
            }else if(pay.getCurrencyAmount() < 100){
                throw new RuntimeException("currencyAmount must more than 1 yuan");
            }else if(pay.getProductCount() == 0){
                throw new RuntimeException("productCount must more than 1");
            }else if(StringUtils.isEmpty(pay.getProductName(),pay.getCurrencyType(),pay.getProductId())){
                throw new RuntimeException("productName and currencyType and productId is\'nt empty");
            }
        }
        LogUtils.d("参数OK！");
    }

    private void checkEventException(Object eventName,Object extString){
        // Both arguments are tested by their toString forms, so any non-null object with non-empty
        // text passes this step.
        if(eventName == null || extString == null || StringUtils.isEmpty(eventName.toString()) || StringUtils.isEmpty(extString.toString())){
            throw new RuntimeException("eventName or extString is\'nt null");
        }else if(!DataFormatUtils.isParesJSON(extString.toString())){
            throw new RuntimeException("extString is\'nt JSON");
        }
        LogUtils.d("参数OK！");
    }

}
