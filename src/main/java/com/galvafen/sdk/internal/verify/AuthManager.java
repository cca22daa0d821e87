/*
 * Singleton for real-name authentication. queryAuthInfo posts the uid and a type code to the
 * auth-info endpoint and hands the reply to AuthQueryCallback along with the listener and query
 * type. bindAuth reads the stored phone and ID-card values from the session. It either reports
 * AUTH_BIND_SUCCESS at once or launches GalvaFenMainActivity with an action code. The listener
 * given to bindAuth stays in a field until notifyBindResult passes it a status.
 */
package com.galvafen.sdk.internal.verify;

import android.app.Activity;
import android.content.Intent;

import com.galvafen.sdk.CoreInnerSDK;
import com.galvafen.sdk.common.AuthUser;
import com.galvafen.sdk.common.Constant;
import com.galvafen.sdk.common.utils.StringUtils;
import com.galvafen.sdk.p.entity.UserEntity;
import com.galvafen.sdk.session.UserSession;
import com.galvafen.sdk.p.view.activity.GalvaFenMainActivity;
import com.galvafen.sdk.utils.http.HttpUtils;
import com.galvafen.sdk.utils.http.param.BLRequestParam;

public class AuthManager {

    private static final String TYPE_PHONE = "1";
    private static final String TYPE_IDCARD = "2";

    /**
     * Listener from the latest bindAuth call that passed the login check. Each such call replaces
     * it, and notifyBindResult does not clear it.
     */
    AuthUser.IAuthBindListener bindListener;

    private static AuthManager instance = new AuthManager();

    private AuthManager() {
    }

    public static AuthManager getInstance() {
        return instance;
    }

    public void queryAuthInfo(final int queryType, final AuthUser.IAuthQueryListener checkListener) {
        BLRequestParam param = new BLRequestParam<>();
        // The uid is read at call time, and unlike bindAuth this method makes no login check.
        param.put("uid", CoreInnerSDK.getInstance().getSdkUserId());

        // Any query type other than the two known ones falls back to phone.
        switch (queryType) {
            case AuthUser.Query.QUERY_TYPE_PHONE:
                param.put("type", TYPE_PHONE);
                break;
            case AuthUser.Query.QUERY_TYPE_ID:
                param.put("type", TYPE_IDCARD);
                break;
            default:
                param.put("type", TYPE_PHONE);
                break;
        }

        HttpUtils.getInstance().httpPost(Constant.SDK.URL.Universal.GET_AUTH_INFO, param, new AuthQueryCallback(this, checkListener,queryType));
    }

    public void bindAuth(Activity activity,int bindType, AuthUser.IAuthBindListener bindListener) {
        // When no one is logged in, the method returns silently: the listener is neither stored
        // nor called, and no exception is thrown.
        if(!UserSession.getInstance().isLoggedIn()) return;
        // The null check runs only after the login check, so a null listener throws only for a
        // logged-in user.
        if(bindListener==null) throw new NullPointerException("AuthUser.IAuthBindListener  is null");
        this.bindListener = bindListener;
        UserEntity.UserExtend userExtend = UserSession.getInstance().getUserExtend();
        Intent i = new Intent(activity, GalvaFenMainActivity.class);
        // 100000 is the default BIND_MAKE, and only the case where both phone and ID are missing
        // changes it to 100002.
        i.putExtra("BIND_MAKE",100000);

        switch (bindType) {
            case AuthUser.Auth.AUTH_TYPE_PHONE:
                // 判断手机是否实名
                if(!StringUtils.isEmpty(userExtend.getAuthPhone())) {
                    // AUTH_BIND_SUCCESS is reported when the requested binding already exists, and
                    // no activity starts.
                    bindListener.onBind(AuthUser.Status.AUTH_BIND_SUCCESS);
                    return;
                }
                i.putExtra("MAIN_ACTION_MAKE", 206);
                break;
            case AuthUser.Auth.AUTH_TYPE_ID:
                // 判断身份证是否实名
                if(StringUtils.isEmpty(userExtend.getIdCard())) {
                    i.putExtra("MAIN_ACTION_MAKE", 205);
                    break;
                }
                bindListener.onBind(AuthUser.Status.AUTH_BIND_SUCCESS);
                return;
            // Trace: a phone set with the ID empty gives 205. A phone empty with the ID set gives
            // 206. Both empty gives 206 with BIND_MAKE 100002. Both set reports success and starts
            // nothing.
            case AuthUser.Auth.AUTH_TYPE_PHONE_AND_ID:
                // 手机已经实名，身份证未实名
                if(!StringUtils.isEmpty(userExtend.getAuthPhone()) && StringUtils.isEmpty(userExtend.getIdCard())){
                    i.putExtra("MAIN_ACTION_MAKE", 205);
                    break;
                }
//                身份证已经实名，手机未实名
                if(StringUtils.isEmpty(userExtend.getAuthPhone()) && !StringUtils.isEmpty(userExtend.getIdCard())){
                    i.putExtra("MAIN_ACTION_MAKE", 206);
                    break;
                }

                //手机和身份证都未实名
                if(StringUtils.isEmpty(userExtend.getAuthPhone()) && StringUtils.isEmpty(userExtend.getIdCard())){
                    i.putExtra("MAIN_ACTION_MAKE", 206);
                    i.putExtra("BIND_MAKE",100002);
                    break;
                }

                // 手机和身份证均已实名
                bindListener.onBind(AuthUser.Status.AUTH_BIND_SUCCESS);
                return;
                // An unknown bindType still starts the activity, carrying only BIND_MAKE and no
                // MAIN_ACTION_MAKE.
                default:
                    break;
        }
        activity.startActivity(i);
    }


    /**
     * Reaches the listener that bindAuth stored; a real-name check that no bindAuth started has none.
     */
    public void notifyBindResult(int status){
        if (this.bindListener != null) {
            this.bindListener.onBind(status);
        }
    }
}
