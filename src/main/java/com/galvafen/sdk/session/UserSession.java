/*
 * A singleton holding the logged-in user in memory. It keeps the saved account name, password hash
 * and user type in shared preferences, through the application context given to init. setUser and
 * notifyUserChanged post the current user on EventBus; setUserExtend does not post, so callers
 * that want listeners told must call notifyUserChanged.
 */
package com.galvafen.sdk.session;

import android.app.Application;
import android.content.Context;

import com.galvafen.sdk.common.utils.GalvaFenSharedPUtils;
import com.galvafen.sdk.model.bean.UserType;
import com.galvafen.sdk.p.entity.UserEntity;

/**
 * 当前登录用户和保存的账号信息；用户变化时在 EventBus 上以 UserEntity.class 通知
 */
public class UserSession {

    private static final String KEY_USERNAME = "galvafen_key_username";
    private static final String KEY_PASSWORD = "galvafen_key_password";

    private static final UserSession instance = new UserSession();
    /**
     * Set only by init; every preference method passes it on, so init must run before those
     * methods.
     */
    private Context context;
    private volatile UserEntity user;

    public static UserSession getInstance() {
        return instance;
    }

    public void init(Application application) {
        this.context = application;
    }

    public boolean isLoggedIn() {
        return user != null;
    }

    public UserEntity getUser() {
        return user;
    }

    public void setUser(UserEntity user) {
        this.user = user;
        notifyUserChanged();
    }

    /** 未取得账户信息时返回空的 UserExtend */
    public UserEntity.UserExtend getUserExtend() {
        // Reads the volatile field once, so both checks below use the same user.
        UserEntity current = user;
        if (current == null) {
            // This fallback object is not stored, so changes made to it are lost.
            return new UserEntity.UserExtend();
        }
        if (current.getUserExtend() == null) {
            // When a user exists, the new empty extend is attached to it, so later calls return
            // the same object.
            current.setUserExtend(new UserEntity.UserExtend());
        }
        return current.getUserExtend();
    }

    public void setUserExtend(UserEntity.UserExtend userExtend) {
        if (user != null) {
            user.setUserExtend(userExtend);
        }
    }

    public void notifyUserChanged() {
        EventBus.getInstance().post(UserEntity.class, user);
    }

    public String getSessionKey() {
        return user == null ? "" : user.getToken();
    }

    public UserType getUserType() {
        // valueOf throws IllegalArgumentException if the stored string is not a constant name;
        // UN_LOGIN's name is the default passed in.
        return UserType.valueOf(GalvaFenSharedPUtils.getString(context, UserType.SP_KEY, UserType.UN_LOGIN.name()));
    }

    /** type 为 UserType 的序号，其他值（如 -1）记为未登录 */
    public void setUserType(int type) {
        UserType[] types = UserType.values();
        UserType userType = type >= 0 && type < types.length ? types[type] : UserType.UN_LOGIN;
        GalvaFenSharedPUtils.putString(context, UserType.SP_KEY, userType.name());
    }

    public String getSavedUserName() {
        return GalvaFenSharedPUtils.getString(context, KEY_USERNAME, "");
    }

    public void saveUserName(String userName) {
        GalvaFenSharedPUtils.putString(context, KEY_USERNAME, userName);
    }

    public String getPassword() {
        return GalvaFenSharedPUtils.getString(context, KEY_PASSWORD, "");
    }

    public void savePassword(String passwordMD5) {
        GalvaFenSharedPUtils.putString(context, KEY_PASSWORD, passwordMD5);
    }
}
