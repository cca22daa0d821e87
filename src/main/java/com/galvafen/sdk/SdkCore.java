/*
 * Validates SDK calls before SdkInvocationHandler runs them. checkBeforeInvoke switches on the
 * method name and sends "init", "pay" and "submitExtraData" to their checkers. The init checks run
 * every time, while the pay and extra-data checks run only when Constant.isDebug is set. Most
 * problems are only logged with a level tag. The returned flag stops the call in just two cases:
 * init with a null context or listener, and pay with a null params object. The extra-data check
 * also keeps the role-creation time in shared preferences between calls.
 */
package com.galvafen.sdk;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galvafen.sdk.common.Constant;
import com.galvafen.sdk.common.bean.UserExtraData;
import com.galvafen.sdk.common.encryption.MD5;
import com.galvafen.sdk.common.utils.DataFormatUtils;
import com.galvafen.sdk.common.utils.LogUtils;
import com.galvafen.sdk.common.utils.StringUtils;
import com.galvafen.sdk.common.utils.GalvaFenSharedPUtils;
import com.galvafen.sdk.model.PayParams;

import java.lang.reflect.Method;
import java.util.List;

public class SdkCore {
    private static SdkCore instance = null;
    /**
     * Holds the creation time last read back from shared preferences in checkExtraData, so that
     * later reports can be compared with the type-2 value.
     */
    private int createRoleTime = 0;//缓存上次创建时间，用于检查创建时间是否一致

    public static SdkCore getInstance() {
        return instance == null ? instance = new SdkCore() : instance;
    }

    /**
     * Returns whether the proxied call may go ahead. If a check throws, the exception is printed
     * and the flag keeps the value it had at that moment. For example, if checkLauncherActivity
     * throws, checkInitParams never runs and init proceeds.
     */
    public boolean checkBeforeInvoke(Method m, Object[] args) {
        boolean isInvoke = true;
        try {
            switch (m.getName()) {
                case "init":
                    // The application check and the launcher check only log their findings, so
                    // checkInitParams alone decides whether init runs.
                    checkApplication();//检查application
                    checkLauncherActivity();//检查入口activity
                    isInvoke = checkInitParams(args);//检查初始化参数
                    break;
                case "pay":
                    if (Constant.isDebug)
                        isInvoke = checkPayParams(args);///检查支付参数
                    break;
                case "submitExtraData":

                    if (Constant.isDebug)
                        isInvoke = checkExtraData(args);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //如果返回false，就不执行任何操作了
        return isInvoke;
    }

    /**
     * Collects every problem in a UserExtraData report into one log message and always returns
     * true, so reports are never blocked. A null args[0] is logged and the call still proceeds.
     */
    private boolean checkExtraData(Object[] args) {
        if (args[0] == null) {
            LogUtils.e("数据上报参数不能为空");
        } else {
            UserExtraData userExtraData = (UserExtraData) args[0];
            StringBuilder sb = new StringBuilder();
            //记录创建角色的时间，用于提示和type2上报时间不一致
            if (userExtraData.getDataType() == 2)
                GalvaFenSharedPUtils.putInt(CoreInnerSDK.getInstance().getContext(), "TEST_CACHE_CREATE_ROLE_TIME", DataFormatUtils.obj2Basis(userExtraData.getRoleCTime() + "", 0));
            // A type-2 report stores its own time just above, so it matches itself here. Later
            // types compare against the stored value. For example, type 2 with 1600000000 is
            // stored, and a later type 3 with 1600000001 gets the level-2 mismatch line.
            createRoleTime = GalvaFenSharedPUtils.getInt(CoreInnerSDK.getInstance().getContext(), "TEST_CACHE_CREATE_ROLE_TIME", 0);
            // obj2Basis is given a default of 0 here, and any result of 0 counts as invalid, so a
            // server ID that converts to 0 is rejected.
            if (StringUtils.isEmpty(userExtraData.getServerID()) || DataFormatUtils.obj2Basis(userExtraData.getServerID(),0)==0)
                sb.append("区服id必须为数字且大于0（level = 1） -> please call setServerID").append("\n");
            if (StringUtils.isEmpty(userExtraData.getServerName()))
                sb.append("区服名称不能为空（level = 1） -> please call setServerName").append("\n");
            if (StringUtils.isEmpty(userExtraData.getRoleID()))
                sb.append("角色id不能为空（level = 1） -> please call setRoleID").append("\n");
            if (StringUtils.isEmpty(userExtraData.getRoleName()))
                sb.append("角色昵称不能为空（level = 1） -> please call setRoleName").append("\n");

            // The default is -1 so that level 0 stays valid and only a result of -1 is flagged.
            if (StringUtils.isEmpty(userExtraData.getRoleLevel()) || DataFormatUtils.obj2Basis(userExtraData.getRoleLevel(),-1)==-1) {
                sb.append("角色等级必须为数字（level = 1） -> please call setServerID").append("\n");
            }

            // A 10-digit value matches a timestamp in seconds. For example, 1600000000 passes,
            // while 0 or a 13-digit millisecond value fails. The mismatch check runs only when the
            // format passes.
            if (userExtraData.getRoleCTime() == 0 || String.valueOf(userExtraData.getRoleCTime()).length() != 10) {
                sb.append("创角时间必须为10位时间戳（level = 1） -> please call setRoleCTime").append("\n");
            } else {
                //验证与类型2上报时缓存的创角时间是否一致
                if (userExtraData.getRoleCTime() != createRoleTime)
                    sb.append("角色创角时间与type=2上报的创角时间不一致，创角时间请先缓存服务器，等用户下次登录时取出用于上报（level = 2）").append("\n");
            }

            if (userExtraData.getRoleLevelIMTime() == 0 || String.valueOf(userExtraData.getRoleLevelIMTime()).length() != 10) {
                sb.append("角色升级时间必须为10位时间戳（level = 1） -> please call setRoleLevelIMTime").append("\n");
            }

            // Money, VIP and power use the same -1 default as role level, so 0 is accepted.
            if (DataFormatUtils.obj2Basis(userExtraData.getMoneyNum(),-1)==-1) {
                sb.append("角色身上拥有的游戏币数量,必须为数字（level = 2） -> please call setMoneyNum").append("\n");
            }
            if (DataFormatUtils.obj2Basis(userExtraData.getVip(),-1)==-1) {
                sb.append("Vip等级不能为空，默认传0 （level = 2） -> please call setVip").append("\n");
            }
            if (DataFormatUtils.obj2Basis(userExtraData.getPower(),-1)==-1) {
                sb.append("战力不能为空，默认传0 （level = 2） -> please call setPower").append("\n");
            }
            // All problems go into one error log, tagged with the event type.
            if (sb.length() > 0)
                LogUtils.e(String.format("数据上报参数异常：事件 type=%d\n%s", userExtraData.getDataType(), sb.toString()));
        }
        return true;
    }

    /**
     * Stops the payment only when args[0] is null. Otherwise it logs every problem it finds and
     * returns true.
     */
    private boolean checkPayParams(Object[] args) {
        boolean isInvoke = false;
        if (args[0] == null) {
            LogUtils.e("支付参数不能为空");
        } else {
            isInvoke = true;
            PayParams payParams = (PayParams) args[0];
            StringBuilder sb = new StringBuilder();

            if (StringUtils.isEmpty(payParams.getProductName()))
                sb.append("商品名称不能为空（level = 1） -> please call setProductName").append("\n");
            if (StringUtils.isEmpty(payParams.getProductDesc()))
                sb.append("商品描述不能为空（level = 1） -> please call setProductDesc").append("\n");
            if (payParams.getRatio() == 0)
                sb.append("人民币：游戏货币兑换比例不能为0（level = 2） -> please call setRatio").append("\n");
            if (StringUtils.isEmpty(payParams.getCoinName()))
                sb.append("货币名称不能为空（level = 2） -> please call setCoinName").append("\n");
            if (payParams.getBuyNum()==0)
                sb.append("购买数量不能为0（level = 2） -> please call setBuyNum").append("\n");
            if (StringUtils.isEmpty(payParams.getRoleID()))
                sb.append("角色id不能为空（level = 1） -> please call setRoleID").append("\n");
            if (StringUtils.isEmpty(payParams.getRoleName()))
                sb.append("角色名称不能为空（level = 1） -> please call setRoleName").append("\n");
            if (StringUtils.isEmpty(payParams.getServerID()))
                sb.append("区服id不能为空（level = 1） -> please call setServerID").append("\n");
            if (StringUtils.isEmpty(payParams.getServerName()))
                sb.append("区服名称不能为空（level = 1） -> please call setServerName").append("\n");
            // A valid order ID must be non-empty and must start with "SDK".
            if (StringUtils.isEmpty(payParams.getOrderID()) || !payParams.getOrderID().startsWith("SDK"))
                sb.append("订单号不能为空,并且传入西游SDK服务器生成的订单，以“SDK”开头的订单号（level = 1） -> please call setOrderID").append("\n");

            //校验支付参数与服务端创建订单时的参数是否一致
            StringBuilder buffer = new StringBuilder();
            //拼接： 商品id|商品名称|金额|角色id|角色名称|区服ID|区服名称|订单号
            buffer.append(payParams.getProductId())
                    .append("|")
                    .append(payParams.getProductName())
                    .append("|")
                    .append(payParams.getPrice())
                    .append("|")
                    .append(payParams.getRoleID())
                    .append("|")
                    .append(payParams.getRoleName())
                    .append("|")
                    .append(payParams.getServerID())
                    .append("|")
                    .append(payParams.getServerName())
                    .append("|")
                    .append(payParams.getOrderID());
            // The MD5 of productId|productName|price|roleID|roleName|serverID|serverName|orderID
            // is compared, ignoring case, with the "cipher" field of the extension JSON. Any field
            // that differs from the server-side order, such as the price alone, changes the digest
            // and logs the level-2 mismatch. Null fields are joined as the text "null".
            String cipherStr = MD5.md5(buffer.toString());
            // If the extension does not parse as JSON, a level-2 line is logged instead of the
            // comparison. If the JSON has no "cipher" field, ext is null and the mismatch is
            // logged.
            if (DataFormatUtils.isParesJSON(payParams.getExtension())) {
                JSONObject jsonObject = JSON.parseObject(payParams.getExtension());
                String ext = jsonObject.getString("cipher");
                if (!cipherStr.equalsIgnoreCase(ext)) {
                    sb.append("服务端创建订单用的参数与传入客户端支付的参数不一致，请核对后修改（level = 2)!").append("\n");
                }
            } else {
                sb.append("extension字段必须是创建订单时返回的extension（level = 2） -> please call setExtension").append("\n");
            }
            if (sb.length() > 0)
                LogUtils.e("支付参数异常：\n" + sb.toString());
        }
        return isInvoke;
    }

    /**
     * Only args[0] and args[2] are required. If either is null, init is blocked. args[1] is not
     * checked.
     */
    private boolean checkInitParams(Object[] args) {
        boolean isInvoke = false;
        if (args[0] == null || args[2] == null) {
            LogUtils.e("初始化参数上下文和监听不能为空");
        } else {
            isInvoke = true;
        }
        return isInvoke;
    }

    /**
     * Logs when there is no application or it is not a GalvaFenApplication. This check never
     * blocks the call.
     */
    private void checkApplication() {
        if (CoreInnerSDK.getInstance().getApplication() == null || !(CoreInnerSDK.getInstance().getApplication() instanceof GalvaFenApplication))
            LogUtils.e("application 必须是XiYouApplication，或者XiYouApplication的子类，请在androidManifest.xml中配置（level = 1）");
    }

    /**
     * Asks the package manager for every MAIN/LAUNCHER activity and keeps the name of the last one
     * from this app's package. If that name is not GalvaFenSplashActivity, an error is logged.
     * When nothing matches, the empty name fails the check.
     */
    private void checkLauncherActivity() {
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> resolveInfos = CoreInnerSDK.getInstance().getApplication().getPackageManager().queryIntentActivities(intent, 0);
        String launcherActivityName = "";
        for (ResolveInfo res : resolveInfos) {
            String pkg = res.activityInfo.packageName;
            if (pkg.equals(CoreInnerSDK.getInstance().getApplication().getPackageName()))
                launcherActivityName = res.activityInfo.name;
        }
        if (!GalvaFenSplashActivity.class.getName().equals(launcherActivityName))
            LogUtils.e("androidManifest配置异常，主activity必须是：‘com.galvafen.sdk.GalvaFenSplashActivity’，请参照文档修改（level = 1）");
    }
}
